/*
 * Tests how FieldServerDataSequence reads the daily data files of sample field servers, and the
 * tables and chart built from the result. day and read are shared helpers that other test classes
 * import: read builds a FieldServerFS from a profile file, wraps it with an interval and reads the
 * data before returning. The cases cover hourly and two-hour tables, main-data-only columns, a day
 * with no file that is skipped while progress is reported, and a server whose data can't be read.
 */
package net.minofen.fieldserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.awt.Container;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.table.TableModel;

import net.minofen.data.DataNotFoundException;
import net.minofen.data.event.ProgressEvent;
import net.minofen.data.event.ProgressListener;
import net.minofen.fieldserver.gui.FieldServerChart;
import net.minofen.fieldserver.gui.FieldServerDataTable;
import net.minofen.physical.Duration;
import net.minofen.physical.DurationUnit;
import net.minofen.physical.Interval;

import org.junit.Test;

public class FieldServerDataSequenceTest {

	public static Date day(int month, int day) {
		// clear zeroes every field, including the time and milliseconds, so the result is local
		// midnight; month is 1-based here and Calendar's is 0-based.
		Calendar c =Calendar.getInstance();
		c.clear();
		c.set(2026, month-1, day);
		return c.getTime();
	}

	public static FieldServerDataSequence read(String name, Date start, Date end) throws Exception {
		// The group is left empty, and the profile URL comes from FieldServerFSTest.site.
		FieldServerFS fs =new FieldServerFS(name, "", FieldServerFSTest.site(name+"/"+name+".xml"));
		FieldServerDataSequence seq =new FieldServerDataSequence(fs, new Interval(start, end));
		// readData runs here so that every caller gets a sequence that is ready for getData,
		// getNames and the GUI components.
		seq.readData();
		return seq;
	}

	private static String[] columns(TableModel m) {
		String[] s =new String[m.getColumnCount()];
		for (int i =0; i < s.length; i++) {
			s[i] =m.getColumnName(i);
		}
		return s;
	}

	/**
	 * Row r is read across every column, so a whole row can be compared in one assertion.
	 */
	private static Object[] row(TableModel m, int r) {
		Object[] o =new Object[m.getColumnCount()];
		for (int i =0; i < o.length; i++) {
			o[i] =m.getValueAt(r, i);
		}
		return o;
	}

	@Test
	public void twoDaysGiveTableRowsAndSummaries() throws Exception {
		FieldServerDataSequence seq =read("Sapporo1", day(12, 1), day(12, 3));

		// Two days of one-hour steps give 24 rows each.
		TableModel m =new FieldServerDataTable(seq, Duration.ONE_HOUR).getModel();
		assertArrayEquals(new String[] {"Date", "Time", "Temperature", "Humidity", "Solar_Radiation", "Rain"},
			columns(m));
		// The step (t-1h, t] is dated t: 01:00 on the first day to 00:00 after the second.
		assertEquals(48, m.getRowCount());
		// Row 0 is 01:00 on the first day and row 23 is 00:00 on the second, so row 27 is 04:00 on
		// the second day.
		assertArrayEquals(new Object[] {"2026/12/02", "04:00", "-6.1", "99.0", "0.0", "1.0"}, row(m, 27));
		// No record was read for the last step.
		assertArrayEquals(new Object[] {"2026/12/03", "00:00", "", "", "", ""}, row(m, 47));

		// With two-hour steps the two days give 12 rows each. Row 0 is 02:00 and row 11 is 00:00
		// on the second day, so row 13 is 04:00.
		m =new FieldServerDataTable(seq, new Duration(2, DurationUnit.HOUR)).getModel();
		assertEquals(24, m.getRowCount());
		// The average of 03:00 and 04:00.
		assertArrayEquals(new Object[] {"2026/12/02", "04:00", "-6.5", "99.0", "0.0", "0.75"}, row(m, 13));

		// Main items are the profile's sensors, in sensor order.
		FieldServerDataTable table =new FieldServerDataTable();
		// The flag is set on an empty table, and it takes effect when setData supplies the
		// sequence.
		table.setShowMainDataOnly(true);
		table.setData(seq, Duration.ONE_HOUR);
		assertArrayEquals(new String[] {"Date", "Time", "Temperature", "Rain"}, columns(table.getModel()));
		FieldServerChart chart =new FieldServerChart(2);
		chart.setShowMainDataOnly(true);
		chart.setData(seq, Duration.ONE_HOUR);
		// The chart's first panel has one component per item shown, and only Temperature and Rain
		// are main data.
		assertEquals(2, ((Container)chart.getComponent(0)).getComponentCount());
	}

	@Test
	public void dayWithoutFileIsSkipped() throws Exception {
		FieldServerFS fs =new FieldServerFS("Tsukuba1", "", FieldServerFSTest.site("Tsukuba1/Tsukuba1.xml"));
		FieldServerDataSequence seq =new FieldServerDataSequence(fs, new Interval(day(11, 30), day(12, 2)));
		final List<String> events =new ArrayList<String>();
		seq.addProgressListener(new ProgressListener() {
			public void progressChanged(ProgressEvent evt) {
				// Each event is recorded as state:value, so the whole sequence of events can be
				// checked as one string.
				events.add(evt.getState()+":"+evt.getValue());
			}
		});
		seq.readData();
		// The exact match also shows that the day without a file adds no events beyond these.
		assertEquals("[0:0, 1:0, 1:1, 3:1]", events.toString());
		String[][] data =seq.getData(true);
		// Only the day with a file adds data: 24 hourly rows, starting on the second day of the
		// interval.
		assertEquals(24, data.length);
		assertEquals("2026/12/01", data[0][0]);

		try {
			// The range covers only a day with no file, so there are no names and
			// DataNotFoundException is thrown.
			read("Tsukuba1", day(11, 29), day(11, 30)).getNames(true);
			fail();
		} catch (DataNotFoundException e) {
			// Skipped, not failed: there is no cause.
			assertNull(e.getCause());
		}
	}

	@Test
	public void unreadableDaysGiveTheFailureColumn() throws Exception {
		// readData does not throw for this server; the failure only shows later, from getData,
		// with the underlying cause attached.
		FieldServerDataSequence seq =read("Nowhere", day(12, 1), day(12, 2));
		try {
			seq.getData(true, Duration.ONE_HOUR);
			fail();
		} catch (DataNotFoundException e) {
			assertNotNull(e.getCause());
		}
		TableModel m =new FieldServerDataTable(seq, Duration.ONE_HOUR).getModel();
		ResourceBundle rb =ResourceBundle.getBundle("net.minofen.fieldserver.resources.FieldServerResources");
		// The table then has a single column titled with the DataReadFailed text, and no rows.
		assertArrayEquals(new String[] {rb.getString("DataReadFailed")}, columns(m));
		assertEquals(0, m.getRowCount());
	}
}
