/*
 * Tests loading the sample field server list and profiles, equality of FieldServerFS, and the
 * profile table. site turns a path under the sample monitor directory into a file URL. rows turns
 * a two-column table into a map. The other field server tests reuse both helpers.
 */
package net.minofen.fieldserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.table.TableModel;

import net.minofen.fieldserver.gui.FieldServerProfileTable;

import org.junit.Test;

public class FieldServerFSTest {

	public static URL site(String path) throws Exception {
		// The path is relative, so the tests must run from the project directory.
		return new File("stubs/site/fieldserver/monitor/"+path).toURI().toURL();
	}

	/** The table's first column mapped to its second. */
	public static Map<Object, Object> rows(TableModel m) {
		// If two rows share a first-column value, the later row's second column wins.
		Map<Object, Object> rows =new HashMap<Object, Object>();
		for (int i =0; i < m.getRowCount(); i++) {
			rows.put(m.getValueAt(i, 0), m.getValueAt(i, 1));
		}
		return rows;
	}

	@Test
	public void loaderListsTheSampleListsServersAndCameras() throws Exception {
		URL list =site("Field_Server_List.xml");
		FieldServer[] fs =new FieldServerProfileLoader().listFieldServers(list, false);
		// The list yields three entries: two FieldServerFS and one NetCamera.
		assertEquals(3, fs.length);
		// Field servers sort before cameras, then by group.
		assertTrue(fs[0] instanceof FieldServerFS);
		assertEquals("Sapporo1", fs[0].getName());
		assertTrue(fs[1] instanceof FieldServerFS);
		assertEquals("Tsukuba1", fs[1].getName());
		assertTrue(fs[2] instanceof NetCamera);
		assertEquals("CamTsukuba", fs[2].getName());

		// getInstance picks the named server from the same list, and the group it reports comes
		// from that list.
		FieldServerFS one =FieldServerFS.getInstance(list, "Sapporo1");
		assertEquals("Sapporo1", one.getName());
		assertEquals("Hokkaido", one.getGroup());
	}

	@Test
	public void serversWithOneProfileURLAreOneInAHashSet() throws Exception {
		URL profile =site("Sapporo1/Sapporo1.xml");
		// Two separate instances with the same name, group and profile URL count as one element,
		// so equals and hashCode agree on them.
		assertEquals(1, new HashSet<FieldServer>(Arrays.asList(new FieldServerFS("Sapporo1", "Hokkaido", profile),
				new FieldServerFS("Sapporo1", "Hokkaido", profile))).size());
	}

	@Test
	public void profileTableShowsEngineWirelessLANAndSensors() throws Exception {
		FieldServerFS fs =new FieldServerFS("Tsukuba1", "Kanto", site("Tsukuba1/Tsukuba1.xml"));
		TableModel m =new FieldServerProfileTable(fs).getModel();
		Map<Object, Object> rows =rows(m);
		// Row labels are localized, so the keys are looked up in the same bundle the table uses.
		ResourceBundle rb =ResourceBundle.getBundle("net.minofen.fieldserver.resources.FieldServerResources");
		assertEquals("FS-E2 (2.1.3)", rows.get(rb.getString("FieldServerEngine")));
		assertEquals("WL-54G (1.4)", rows.get(rb.getString("WirelessLAN")));
		// The sensors come last, in profile order.
		int n =m.getRowCount();
		assertEquals("Temperature", m.getValueAt(n-3, 0));
		assertEquals("Air temperature (C)", m.getValueAt(n-3, 1));
		assertEquals("Relative humidity (%)", m.getValueAt(n-2, 1));
		assertEquals("Solar radiation (W/m2)", m.getValueAt(n-1, 1));
	}
}
