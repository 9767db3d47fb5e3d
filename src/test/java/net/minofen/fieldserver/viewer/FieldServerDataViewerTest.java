package net.minofen.fieldserver.viewer;

import static org.junit.Assert.assertEquals;

import java.io.File;

import net.minofen.fieldserver.FieldServerFS;

import org.junit.Test;

public class FieldServerDataViewerTest {

	@Test
	public void viewerOfOneServerIsTitledWithItsName() throws Exception {
		FieldServerFS fs =new FieldServerFS("Tsukuba1", "Kanto",
				new File("stubs/site/fieldserver/monitor/Tsukuba1/Tsukuba1.xml").toURI().toURL());
		assertEquals("Tsukuba1", new FieldServerDataViewer(fs).getTitle());
	}
}
