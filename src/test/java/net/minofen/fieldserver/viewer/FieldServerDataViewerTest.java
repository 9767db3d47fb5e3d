/*
 * Tests FieldServerDataViewer and FieldServerDataViewer2 on sample profiles. The cases cover the
 * profile table, current data after Auto Update is ticked, a server with no interval, acquired
 * data reaching the table on the event thread, and switching servers from a list. find walks the
 * component tree depth first, so tests reach inner tables and buttons by type or label text
 * without depending on the layout.
 */
package net.minofen.fieldserver.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JTable;

import net.minofen.fieldserver.FieldServer;
import net.minofen.fieldserver.FieldServerFS;
import net.minofen.fieldserver.FieldServerFSTest;
import net.minofen.fieldserver.gui.FieldServerCurrentDataTable;
import net.minofen.fieldserver.gui.FieldServerDataTable;
import net.minofen.fieldserver.gui.FieldServerProfileTable;
import net.minofen.fieldserver.gui.FieldServerSelector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FieldServerDataViewerTest {

	private static final ResourceBundle rb =ResourceBundle.getBundle("net.minofen.fieldserver.resources.FieldServerResources");

	@Rule
	public TemporaryFolder folder =new TemporaryFolder();

	/** The first component below c, depth first, that p accepts. */
	private static Component find(Container c, Predicate<Component> p) {
		for (Component child : c.getComponents()) {
			// A child that matches is returned without searching below it. Other containers are
			// searched recursively, and the first hit in child order wins.
			Component found =p.test(child) ? child : child instanceof Container ? find((Container)child, p) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static JCheckBox autoUpdate(FieldServerDataViewer viewer) {
		// The check box is found by its localized label, so the text comes from the same bundle
		// the viewer uses.
		return (JCheckBox)find(viewer, c -> c instanceof JCheckBox && ((JCheckBox)c).getText().equals(rb.getString("AutoUpdate")));
	}

	@Test
	public void viewerOfOneServerShowsItsProfileAndCurrentData() throws Exception {
		FieldServerDataViewer viewer =new FieldServerDataViewer(
				new FieldServerFS("Tsukuba1", "Kanto", FieldServerFSTest.site("Tsukuba1/Tsukuba1.xml")));
		assertEquals("Tsukuba1", viewer.getTitle());
		Map<Object, Object> profile =FieldServerFSTest.rows(((JTable)find(viewer, FieldServerProfileTable.class::isInstance)).getModel());
		assertEquals("36.02", profile.get(rb.getString("Latitude")));
		assertEquals("Air temperature (C)", profile.get("Temperature"));

		// The sample server's interval has ended, so its current data come when "Auto Update" is ticked.
		autoUpdate(viewer).doClick();
		JTable current =(JTable)find(viewer, FieldServerCurrentDataTable.class::isInstance);
		// This polls up to 200 times, 50 ms apart, because the current data arrive from a
		// background read.
		for (int i =0; i < 200 && current.getRowCount() == 0; i++) {
			Thread.sleep(50);
		}
		assertEquals("2.9 C", FieldServerFSTest.rows(current.getModel()).get("Temperature"));
	}

	@Test
	public void serverWithNoIntervalShowsItsProfile() throws Exception {
		// Tsukuba1 with no start date and no list of data files has no interval.
		String xml =new String(Files.readAllBytes(Paths.get("stubs/site/fieldserver/monitor/Tsukuba1/Tsukuba1.xml")), "UTF-8");
		File profile =new File(folder.newFolder("Tsukuba1"), "Tsukuba1.xml");
		// Start_Date is removed from a copy in a temporary folder. With no list of data files
		// either, getInterval returns null.
		Files.write(profile.toPath(), xml.replaceAll("<Start_Date>.*</Start_Date>", "").getBytes("UTF-8"));
		FieldServerFS fs =new FieldServerFS("Tsukuba1", "Kanto", profile.toURI().toURL());
		assertNull(fs.getInterval());

		FieldServerDataViewer viewer =new FieldServerDataViewer(fs);
		Map<Object, Object> rows =FieldServerFSTest.rows(((JTable)find(viewer, FieldServerProfileTable.class::isInstance)).getModel());
		assertEquals("36.02", rows.get(rb.getString("Latitude")));
		// Like an open interval, it counts as live.
		assertTrue(autoUpdate(viewer).isSelected());
	}

	@Test
	public void acquiredDataReachTheTableOnTheEventThread() throws Exception {
		FieldServerDataViewer viewer =new FieldServerDataViewer(
				new FieldServerFS("Tsukuba1", "Kanto", FieldServerFSTest.site("Tsukuba1/Tsukuba1.xml")));
		JTable table =(JTable)find(viewer, FieldServerDataTable.class::isInstance);
		CompletableFuture<Boolean> onEventThread =new CompletableFuture<Boolean>();
		// complete has no effect once the future is done, so only the first model change decides
		// the result.
		table.addPropertyChangeListener("model", e -> onEventThread.complete(EventQueue.isDispatchThread()));
		AbstractButton acquire =(AbstractButton)find(viewer, c -> c instanceof AbstractButton && ((AbstractButton)c).getText().equals(rb.getString("AcquireData")));
		acquire.doClick();
		// The wait is bounded at 10 s, so a model change that never happens fails the test instead
		// of hanging it.
		assertTrue(onEventThread.get(10, TimeUnit.SECONDS));
		// The button shows the AcquireData label again once acquisition has ended.
		assertEquals(rb.getString("AcquireData"), acquire.getText());
		assertTrue(table.getRowCount() > 0);
	}

	@Test
	public void viewerWithAListSwitchesToTheChosenServer() throws Exception {
		URL list =FieldServerFSTest.site("Field_Server_List.xml");
		FieldServerDataViewer2 viewer =new FieldServerDataViewer2(list, "Tsukuba1");
		FieldServerSelector selector =(FieldServerSelector)find(viewer, FieldServerSelector.class::isInstance);
		FieldServer[] servers =selector.listFieldServers();
		// The selector gives two servers, although the loader finds three entries in this list
		// file.
		assertEquals(2, servers.length);
		assertEquals("Tsukuba1", viewer.getTitle());
		assertEquals("Tsukuba1", selector.getSelectedFieldServer().getName());

		assertEquals("Sapporo1", servers[0].getName());
		// Choosing another item in the selector switches the viewer, and its title follows.
		selector.setSelectedItem(servers[0]);
		assertEquals("Sapporo1", viewer.getTitle());

		// An unknown name selects nothing.
		assertNull(new FieldServerDataViewer2(list, "Nowhere").getSelectedFieldServer());
	}
}
