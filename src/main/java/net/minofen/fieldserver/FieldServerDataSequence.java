package net.minofen.fieldserver;

import java.io.InputStream;
import java.net.URL;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.event.EventListenerList;

import net.minofen.data.DataNotFoundException;
import net.minofen.data.event.ProgressEvent;
import net.minofen.data.event.ProgressListener;
import net.minofen.physical.Duration;
import net.minofen.physical.Interval;
import net.minofen.physical.JigsawQuantity;
import net.minofen.physical.SummaryHistory;
import net.minofen.physical.SummaryHistoryElement;
import net.minofen.physical.SummaryKind;
import net.minofen.physical.SynchronousStoreImpl;
import net.minofen.util.SequenceU;
import net.minofen.util.SequenceUtilities;
import net.minofen.util.XMLUtilities;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A field server's records over the interval, read by readData from its one-day data files. Each
 * Data element of a file is a record: Date (yyyy/MM/dd), Time (HH:mm) and one element per item,
 * with the item's unit as attribute. Items come in order of first appearance; main items are
 * those the profile's sensors name, in sensor order. With bIgnoreOption true, names and rows start
 * with Date and Time.
 * The getters with a Duration summarize the records into steps of that duration from the start
 * of the interval: the step (t-d, t] is dated t and holds the average of its values, or "" when it
 * has none.
 */
public class FieldServerDataSequence extends AbstractFieldServerData {
	private List<String> names =new ArrayList<String>();
	private Map<String, String> units =new HashMap<String, String>();
	private List<Calendar> dates =new ArrayList<Calendar>();
	/**
	 * One map per record from element name (Date, Time or item) to its text.
	 */
	private List<Map<String, String>> records =new ArrayList<Map<String, String>>();

	protected EventListenerList listenerList =new EventListenerList();
	protected transient ProgressEvent progressEvent =null;

	public FieldServerDataSequence(FieldServerFS fs, Interval interval) {
		super(fs, interval);
	}

	/**
	 * Reads the day of the start, then each day whose midnight lies in the interval (the end
	 * excluded), as NetCameraImageList does. Days that existDataFile rules out are skipped; a day
	 * that can't be read is skipped too and its failure kept in exception. Progress goes state 0
	 * first, then state 1 per day counting from 0, then state 3 repeating the last day's count.
	 */
	public void readData() {
		names.clear();
		units.clear();
		dates.clear();
		records.clear();
		exception =null;
		int count =0;
		fireProgressChanged(0, count);
		Calendar cal =getCalendar(interval.getStart());
		readData(cal);
		fireProgressChanged(1, count++);
		cal.add(Calendar.DATE, 1);
		while (interval.coincidesWith(cal.getTime(), true, false)) {
			readData(cal);
			fireProgressChanged(1, count++);
			cal.add(Calendar.DATE, 1);
		}
		fireProgressChanged(3, count-1);
	}

	/**
	 * A day's records are added only when its whole file was read.
	 */
	private void readData(Calendar calendar) {
		if (!existDataFile(calendar)) {
			return;
		}
		try {
			URL url =fs.getOneDayDataURL(calendar);
			InputStream is =url.openStream();
			OneDayDataHandler h =new OneDayDataHandler();
			try {
				XMLUtilities.getSAXParser().parse(is, h);
			} finally {
				is.close();
			}
			h.addRecords();
		} catch (Exception e) {
			System.out.println(e);
			exception =e;
		}
	}

	/**
	 * Returns midnight, in the default time zone, of the day containing the date.
	 */
	private Calendar getCalendar(Date date) {
		Calendar calendar =Calendar.getInstance();
		calendar.setTime(date);
		int year =calendar.get(Calendar.YEAR);
		int month =calendar.get(Calendar.MONTH);
		int day =calendar.get(Calendar.DATE);
		calendar.clear();
		calendar.set(year, month, day);
		return calendar;
	}

	/**
	 * Collects the Data records of one One_Day_Data file. An element inside Data opens a value
	 * whose text chunks are joined; a record's date is parsed when Data closes, and a bad one
	 * fails the file.
	 */
	private class OneDayDataHandler extends DefaultHandler {
		private List<String> dayNames =new ArrayList<String>();
		private Map<String, String> dayUnits =new HashMap<String, String>();
		private List<Calendar> dayDates =new ArrayList<Calendar>();
		private List<Map<String, String>> dayRecords =new ArrayList<Map<String, String>>();
		private Map<String, String> record;
		private String tagName ="";
		private boolean bCharacter;
		private DateFormat df =new SimpleDateFormat("yyyy/MM/dd HH:mm");

		public void startElement(String uri,
								 String localName,
								 String tagName,
								 Attributes atts)
		throws SAXException {
			if (tagName.equals(DATA)) {
				record =new HashMap<String, String>();
			} else if (record != null) {
				this.tagName =tagName;
				bCharacter =true;
				record.put(tagName, "");
				if (!tagName.equals(DATE) && !tagName.equals(TIME)) {
					if (!dayNames.contains(tagName)) {
						dayNames.add(tagName);
					}
					String unit =atts.getValue(UNIT);
					if (unit != null && !dayUnits.containsKey(tagName)) {
						dayUnits.put(tagName, unit);
					}
				}
			}
		}

		public void characters(char[] ch, int start, int length)
		throws SAXException {
			if (record != null && tagName.length() > 0) {
				String s =new String(ch, start, length);
				record.put(tagName, (bCharacter ? "" : record.get(tagName))+s);
				bCharacter =false;
			}
		}

		public void endElement(String uri, String localName, String name)
		throws SAXException {
			if (name.equals(DATA)) {
				Calendar calendar =Calendar.getInstance();
				try {
					calendar.setTime(df.parse(record.get(DATE)+" "+record.get(TIME)));
				} catch (ParseException e) {
					throw new SAXException(e);
				}
				dayDates.add(calendar);
				dayRecords.add(record);
				record =null;
			}
			// Clearing the tag keeps whitespace between elements out of the values.
			tagName ="";
		}

		private void addRecords() {
			for (int i =0; i < dayNames.size(); i++) {
				if (!names.contains(dayNames.get(i))) {
					names.add(dayNames.get(i));
				}
			}
			for (Map.Entry<String, String> e : dayUnits.entrySet()) {
				if (!units.containsKey(e.getKey())) {
					units.put(e.getKey(), e.getValue());
				}
			}
			dates.addAll(dayDates);
			records.addAll(dayRecords);
		}
	}

	/**
	 * With no record read, the failure of the last unreadable day (or null) becomes the cause.
	 */
	private void checkData()
	throws DataNotFoundException {
		if (records.isEmpty()) {
			throw new DataNotFoundException(exception);
		}
	}

	private String[] getColumns(List<String> items, boolean bIgnoreOption) {
		List<String> list =new ArrayList<String>();
		if (bIgnoreOption) {
			list.add(DATE);
			list.add(TIME);
		}
		list.addAll(items);
		return list.toArray(new String[0]);
	}

	private List<String> listMainNames() {
		List<String> list =new ArrayList<String>();
		FieldServerSensor[] sensors =fs.listSensors();
		for (int i =0; i < sensors.length; i++) {
			String name =sensors[i].getName();
			if (names.contains(name) && !list.contains(name)) {
				list.add(name);
			}
		}
		return list;
	}

	public String[] getNames(boolean bIgnoreOption)
	throws DataNotFoundException {
		checkData();
		return getColumns(names, bIgnoreOption);
	}

	public String[] getMainNames(boolean bIgnoreOption)
	throws DataNotFoundException {
		checkData();
		return getColumns(listMainNames(), bIgnoreOption);
	}

	/**
	 * The unit attribute of the item's first appearance; "" if it had none.
	 */
	public String getUnit(String name)
	throws DataNotFoundException {
		checkData();
		String unit =units.get(name);
		return unit != null ? unit : "";
	}

	public Calendar[] getDates()
	throws DataNotFoundException {
		checkData();
		return dates.toArray(new Calendar[0]);
	}

	public String[][] getData(boolean bIgnoreOption)
	throws DataNotFoundException {
		return getRows(getNames(bIgnoreOption));
	}

	public String[][] getMainData(boolean bIgnoreOption)
	throws DataNotFoundException {
		return getRows(getMainNames(bIgnoreOption));
	}

	/**
	 * A value a record lacks is "".
	 */
	public String[] getData(String name)
	throws DataNotFoundException {
		checkData();
		String[] data =new String[records.size()];
		for (int i =0; i < data.length; i++) {
			String value =records.get(i).get(name);
			data[i] =value != null ? value : "";
		}
		return data;
	}

	private String[][] getRows(String[] columns) {
		String[][] data =new String[records.size()][columns.length];
		for (int i =0; i < data.length; i++) {
			for (int j =0; j < columns.length; j++) {
				String value =records.get(i).get(columns[j]);
				data[i][j] =value != null ? value : "";
			}
		}
		return data;
	}

	public Calendar[] getDates(Duration duration)
	throws DataNotFoundException {
		checkData();
		List<Date> ends =listStepEnds(duration);
		Calendar[] calendars =new Calendar[ends.size()];
		for (int i =0; i < calendars.length; i++) {
			calendars[i] =Calendar.getInstance();
			calendars[i].setTime(ends.get(i));
		}
		return calendars;
	}

	public String[] getData(String name, Duration duration)
	throws DataNotFoundException {
		checkData();
		return summarize(name, listStepEnds(duration), duration);
	}

	public String[][] getData(boolean bIgnoreOption, Duration duration)
	throws DataNotFoundException {
		return getRows(getNames(bIgnoreOption), duration);
	}

	public String[][] getMainData(boolean bIgnoreOption, Duration duration)
	throws DataNotFoundException {
		return getRows(getMainNames(bIgnoreOption), duration);
	}

	/**
	 * Date and Time columns hold the step's end as yyyy/MM/dd and HH:mm, like the records.
	 */
	private String[][] getRows(String[] columns, Duration duration) {
		List<Date> ends =listStepEnds(duration);
		String[][] data =new String[ends.size()][columns.length];
		DateFormat dateFormat =new SimpleDateFormat("yyyy/MM/dd");
		DateFormat timeFormat =new SimpleDateFormat("HH:mm");
		for (int j =0; j < columns.length; j++) {
			String[] column;
			if (columns[j].equals(DATE)) {
				column =format(ends, dateFormat);
			} else if (columns[j].equals(TIME)) {
				column =format(ends, timeFormat);
			} else {
				column =summarize(columns[j], ends, duration);
			}
			for (int i =0; i < data.length; i++) {
				data[i][j] =column[i];
			}
		}
		return data;
	}

	private String[] format(List<Date> dates, DateFormat df) {
		String[] s =new String[dates.size()];
		for (int i =0; i < s.length; i++) {
			s[i] =df.format(dates.get(i));
		}
		return s;
	}

	/**
	 * start+d, start+2d, ... as long as the step ends within the interval.
	 */
	private List<Date> listStepEnds(Duration duration) {
		List<Date> list =new ArrayList<Date>();
		Date end =duration.addToDate(interval.getStart());
		while (interval.coincidesWith(end)) {
			list.add(end);
			end =duration.addToDate(end);
		}
		return list;
	}

	/**
	 * The item's values go into a store at the field server's resolution, each in the slot that
	 * ends at or after its time; each step gives the average of the filled slots within it.
	 */
	private String[] summarize(String name, List<Date> ends, Duration duration) {
		SequenceU sequence =new SequenceU(createStore(name), SummaryKind.AVERAGE);
		// Written like the records' values, e.g. 1.95 or 2.0, whatever the locale.
		NumberFormat nf =new DecimalFormat("0.0##", new DecimalFormatSymbols(Locale.ROOT));
		String[] s =new String[ends.size()];
		for (int i =0; i < s.length; i++) {
			JigsawQuantity q =SequenceUtilities.getJigsawQuantity(sequence, new Interval(duration, ends.get(i)));
			s[i] =q.getCoverage() > 0 ? nf.format(q.getAmount()) : "";
		}
		return s;
	}

	/**
	 * A missing or non-numeric value leaves its slot empty.
	 */
	private SynchronousStoreImpl createStore(String name) {
		SummaryHistory history =new SummaryHistory();
		history.addHistoryElement(new SummaryHistoryElement(getResolution(), SummaryKind.AVERAGE));
		SynchronousStoreImpl store =new SynchronousStoreImpl(interval, history, name);
		for (int i =0; i < records.size(); i++) {
			try {
				store.putInstantValue(dates.get(i).getTime(), Double.parseDouble(records.get(i).get(name)));
			} catch (Exception e) {}
		}
		return store;
	}

	public void addProgressListener(ProgressListener listener) {
		listenerList.add(ProgressListener.class, listener);
	}

	protected void fireProgressChanged(int state, int count) {
		progressEvent =new ProgressEvent(this, state, count);
		Object[] listeners =listenerList.getListenerList();
		// Entries come in class/listener pairs, so the newest listener is notified first.
		for (int i =listeners.length-2; i >= 0; i -=2) {
			if (listeners[i] == ProgressListener.class) {
				((ProgressListener)listeners[i+1]).progressChanged(progressEvent);
			}
		}
	}
}
