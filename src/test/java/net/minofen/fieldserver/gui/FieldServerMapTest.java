package net.minofen.fieldserver.gui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.minofen.fieldserver.FieldServer;
import net.minofen.physical.GeographicalBox;
import net.minofen.physical.Place;

import org.junit.Test;

public class FieldServerMapTest {

	@Test
	public void defaultPacificAreaCrossesTheDateLine() {
		FieldServerMap map = new FieldServerMap(600, 400, new FieldServer[0]) {
			protected void readImage() {
				// no map broker in tests
			}
		};
		GeographicalBox area = map.getArea();
		assertTrue(area.contains(new Place(35, 155, 0, "155E")));
		assertTrue(area.contains(new Place(20, -170, 0, "170W")));
		assertFalse(area.contains(new Place(35, 0, 0, "0E")));
		assertFalse(area.contains(new Place(70, 155, 0, "north of the view")));
	}
}
