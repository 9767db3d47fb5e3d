/*
 * Lists a camera's image file names day by day and filters them by clock time, daylight, a chosen
 * moment or a date interval. Each day's names come from that day's .htm page, reached through
 * NetCamera.getOneDayDataURL, and non-empty lists are cached under a yyyyMMdd key. Reading a page
 * also records whether the day has unprocessed images. The interval methods read the start day and
 * each following midnight the interval covers, gather the per-day lists and trim both ends to the
 * interval. Progress listeners are told about each day read by listImageFilenames(Interval).
 */
package net.minofen.fieldserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.event.EventListenerList;

import net.minofen.data.Latitude;
import net.minofen.data.Longitude;
import net.minofen.data.event.ProgressEvent;
import net.minofen.data.event.ProgressListener;
import net.minofen.modelx.daylength.kishida.SunRiseSet;
import net.minofen.physical.Interval;
import net.minofen.physical.Place;

public class NetCameraImageList {
	// 定数
	public static final int ALL = 0;  // 全時間帯
	public static final int NOON = 1;  // 昼
	public static final int NIGHT = 2;  // 夜
	public static final int SPECIFIED_TIME = 3;  // 時刻指定
	/**
	 * Values for pos in listSpecifiedTimeImageFilenames; they choose which n images around the
	 * first image at or after the given time are kept.
	 */
	public static final int BEFORE = 0;
	public static final int CENTER = 1;
	public static final int AFTER = 2;
	public static final int NEAR = 3;

	private NetCamera nc;
	protected Map<String, String[]> images;
	private final DateFormat df = new SimpleDateFormat("yyyyMMdd");
	private Set<String> fileSet;  // 一日分のデータファイル名（拡張子なし）
	/**
	 * Set once the data file listing fails; existDataFile then treats every day as present.
	 */
	private boolean bListNotUse;
	private Set<String> originalImage = new HashSet<String>();  // 加工なし画像が存在する日
	// イベント
	protected EventListenerList listenerList = new EventListenerList();
	protected transient ProgressEvent progressEvent = null;

	public NetCameraImageList(NetCamera nc) {
		this.nc = nc;
		images = new TreeMap<String, String[]>();
	}
	public String[] listImageFilenames(Calendar time) {
		String key = df.format(time.getTime());
		String[] filenames = null;
		// Today's list is always read again and the stored copy replaced, since the day can still
		// gain images. An empty list, as a failed read gives, is not kept, so the day is read again.
		if (!isToday(time)) {
			filenames = images.get(key);
		}
		if (filenames == null) {
			filenames = readImageFilenameList(time);
			if (filenames.length > 0) images.put(key, filenames);
		}
		return filenames;
	}
	private boolean isToday(Calendar time) {
		Calendar t = Calendar.getInstance();  // today
		return time.get(Calendar.YEAR) == t.get(Calendar.YEAR) &&
			time.get(Calendar.MONTH) == t.get(Calendar.MONTH) &&
			time.get(Calendar.DATE) == t.get(Calendar.DATE);
	}
	protected String[] readImageFilenameList(Calendar time) {
		final String PREFIX_NE = "var addr";
		final String PREFIX_E = "var linkaddr";
		final String PREFIX = "Imgs";
		URL url = nc.getOneDayDataURL(time);
		// A day missing from the server's file listing gives an empty array without opening the
		// page.
		if (!existDataFile(time)) {
			System.out.println("File Not Found: " + url);
			return new String[0];
		}
		List<String> list = new ArrayList<String>();
		try (InputStream is = url.openStream()) {
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String line = br.readLine();
			String addr = null, linkaddr = null;
			// Header lines up to the first Imgs line are scanned for the quoted addr and linkaddr
			// values.
			while (line != null && !line.startsWith(PREFIX)) {
				if (line.startsWith(PREFIX_NE)) {
					addr = line.substring(line.indexOf("\"") + 1, line.lastIndexOf("\""));
				} else if (line.startsWith(PREFIX_E)) {
					linkaddr = line.substring(line.indexOf("\"") + 1, line.lastIndexOf("\""));
				}
				line = br.readLine();
			}
			// A linkaddr that differs from addr marks the day for hasOriginalImage.
			if (linkaddr != null && !linkaddr.equals(addr)) {
				originalImage.add(df.format(time.getTime()));
			}
			// Each following Imgs line gives one quoted file name. Reading stops at the first
			// other line, and a line without quotes is reported and skipped.
			while (line != null && line.startsWith(PREFIX)) {
				try {
					list.add(line.substring(line.indexOf("\"") + 1, line.lastIndexOf("\"")));
				} catch (Exception e) {
					e.printStackTrace();
				}
				line = br.readLine();
			}
		} catch (IOException e) {
			System.out.println(e);
			return new String[0];
		}
		return list.toArray(new String[0]);
	}
	protected boolean existDataFile(Calendar time) {
		if (bListNotUse) return true;
		// The listing is fetched once and kept as names without their extension. Any failure while
		// it is built, such as a name with no dot, switches to assuming every file exists.
		if (fileSet == null) {
			try {
				String[] files = nc.listDataFilenames();
				fileSet = new HashSet<String>();
				for (int i = 0; i < files.length; i++) {
					fileSet.add(files[i].substring(0, files[i].lastIndexOf(".")));
				}
			} catch (Exception e) {
				bListNotUse = true;
				return  true;
			}
		}
		DateFormat df = new SimpleDateFormat("yyyyMMdd");
		return fileSet.contains(df.format(time.getTime()));
	}
	public String[] listImageFilenames(Calendar time, double start, double end) {
		String[] list = listImageFilenames(time);
		if (list.length == 0) return list;
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < list.length; i++) {
			double d = time(list[i]);
			// Times are decimal hours and both bounds count. When start is not below end, the
			// range wraps past midnight: start 18.5 and end 6.0 keep 20.25 and 3.0 but drop 12.0,
			// and equal bounds keep every image.
			if (start < end) {
				if (d >= start && d <= end) {
					l.add(list[i]);
				}
			} else {  // start >= end
				if (d >= start || d <= end) {
					l.add(list[i]);
				}
			}
		}
		return l.toArray(new String[0]);
	}
	/**
	 * Characters 8–9 are read as the hour and 10–11 as the minute, so 1430 there gives 14.5;
	 * digits that fail to parse give 0.0.
	 */
	private double time(String filename) {
		try {
			return Integer.parseInt(filename.substring(8, 10)) +
				Integer.parseInt(filename.substring(10, 12)) / 60.0;
		} catch (NumberFormatException e) {
			return 0.0;
		}
	}
	public String[] listNoonNightImageFilenames(Calendar time, boolean bNoon) {
		Place p = nc.getPlace();
		Latitude latitude = new Latitude(p.getLatitude());
		Longitude longitude = new Longitude(p.getLongitude());
		// Day 366 of a leap year is computed as day 365.
		int dayOfYear = Math.min(time.get(Calendar.DAY_OF_YEAR), 365);
		double rise = SunRiseSet.sunRise(latitude, longitude, dayOfYear);
		if (rise < 0) rise += 360;
		double set = SunRiseSet.sunSet(latitude, longitude, dayOfYear);
		if (set < 0) set += 360;
		if (bNoon) {
			return listImageFilenames(time, rise, set);
		} else {
			// Night passes set before rise, so the clock-time filter takes its wrap-past-midnight
			// branch.
			return listImageFilenames(time, set, rise);
		}
	}
	/**
	 * Drops entries from the front until one falls in the interval, then drops from the back the
	 * same way; names that fail to parse are dropped too. Only the ends are trimmed, so everything
	 * between the first and last match is kept. The passed list is changed in place.
	 */
	private String[] listImageFilenames(Interval interval, List<String> list) {
		if (list.size() == 0) {
			return new String[0];
		}
		String pattern = nc.getDateFormatPattern();
		DateFormat df = new SimpleDateFormat(pattern);
		// Only as many leading characters as the pattern has are parsed: 12 for the default
		// pattern.
		int length = pattern.length();
		while (true) {
			if (list.isEmpty()) {
				return new String[0];
			}
			try {
				if (interval.coincidesWith(df.parse(list.get(0).substring(0, length)))) {
					break;
				} else {
					list.remove(0);
				}
			} catch (ParseException e) {
				list.remove(0);
			}
		}
		// The first loop left a matching head, so this loop stops at or before it and never
		// empties the list.
		while (true) {
			int index = list.size() - 1;
			try {
				if (interval.coincidesWith(df.parse(list.get(index).substring(0, length)))) {
					break;
				} else {
					list.remove(index);
				}
			} catch (ParseException e) {
				list.remove(index);
			}
		}
		return list.toArray(new String[0]);
	}
	private Calendar getCalendar(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.setTime(date);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		calendar.clear();
		calendar.set(year, month, day);
		return calendar;
	}
	public String[] listImageFilenames(Interval interval) {
		int count = 0;
		// Progress goes state 0 with 0, then state 1 after each day with 0, 1, 2 and so on, then
		// state 3 with the last count sent. Three days give (1,0), (1,1), (1,2), (3,2).
		fireProgressChanged(0, count);
		Calendar cal = getCalendar(interval.getStart());
		List<String> list = new ArrayList<String>();
		list.addAll(Arrays.asList(listImageFilenames(cal)));
		fireProgressChanged(1, count++);
		cal.add(Calendar.DATE, 1);
		// The start day is always read; each next midnight is added while coincidesWith(…, true,
		// false) holds.
		while (interval.coincidesWith(cal.getTime(), true, false)) {
			list.addAll(Arrays.asList(listImageFilenames(cal)));
			fireProgressChanged(1, count++);
			cal.add(Calendar.DATE, 1);
		}
		fireProgressChanged(3, count - 1);
		return listImageFilenames(interval, list);
	}
	public String[] listImageFilenames(Interval interval, double start, double end) {
		Calendar cal = getCalendar(interval.getStart());
		List<String> list = new ArrayList<String>();
		list.addAll(Arrays.asList(listImageFilenames(cal, start, end)));
		cal.add(Calendar.DATE, 1);
		while (interval.coincidesWith(cal.getTime(), true, false)) {
			list.addAll(Arrays.asList(listImageFilenames(cal, start, end)));
			cal.add(Calendar.DATE, 1);
		}
		return listImageFilenames(interval, list);
	}
	public String[] listNoonNightImageFilenames(Interval interval, boolean bNoon) {
		Calendar cal = getCalendar(interval.getStart());
		List<String> list = new ArrayList<String>();
		list.addAll(Arrays.asList(listNoonNightImageFilenames(cal, bNoon)));
		cal.add(Calendar.DATE, 1);
		while (interval.coincidesWith(cal.getTime(), true, false)) {
			list.addAll(Arrays.asList(listNoonNightImageFilenames(cal, bNoon)));
			cal.add(Calendar.DATE, 1);
		}
		return listImageFilenames(interval, list);
	}
	public String[] listSpecifiedTimeImageFilenames(Interval interval, double time, int pos, int n) {
		Calendar cal = getCalendar(interval.getStart());
		List<String> list = new ArrayList<String>();
		list.addAll(specifiedTimeList(listImageFilenames(cal), time, pos, n));
		cal.add(Calendar.DATE, 1);
		while (interval.coincidesWith(cal.getTime(), true, false)) {
			list.addAll(specifiedTimeList(listImageFilenames(cal), time, pos, n));
			cal.add(Calendar.DATE, 1);
		}
		return listImageFilenames(interval, list);
	}
	private List<String> specifiedTimeList(String[] image, double time, int pos, int n) {
		List<String> list = new ArrayList<String>();
		// index is the first image, in array order, whose time is at or after the given time.
		int index = getIndex(image, time);
		if (index < 0) {
			// When every image is earlier, NEAR takes the last n of the day and the other
			// positions take none.
			if (pos == NEAR) {
				for (int i = -Math.min(n, image.length); i < 0; i++) {
					list.add(image[image.length + i]);
				}
			}
			return list;
		}
		if (pos == BEFORE) {
			// BEFORE takes up to n images ending at index, and AFTER up to n starting at it; both
			// are cut at the array ends.
			for (int i = n - 1; i >= 0; i--) {
				if (index - i >= 0) {
					list.add(image[index - i]);
				}
			}
		} else if (pos == CENTER) {
			// CENTER spans n/2 before index to (n-1)/2 after it: n 4 covers index-2 to index+1,
			// and n 5 covers index-2 to index+2.
			for (int i = -n / 2; i <= (n - 1) / 2; i++) {
				if (index + i >= 0 && index + i < image.length) {
					list.add(image[index + i]);
				}
			}
		} else if (pos == AFTER) {
			for (int i = 0; i < n; i++) {
				if (index + i < image.length) {
					list.add(image[index + i]);
				}
			}
		} else if (pos == NEAR) {
			// This sorts a copy by distance from the time, then by name, so the result is back in
			// time order and the day's cached list keeps its order.
			image = image.clone();
			// Arrays.sort on objects is stable, so images at equal distance keep their order.
			Arrays.sort(image, new TimeComparator(time));
			for (int i = 0; i < Math.min(n, image.length); i++) {
				list.add(image[i]);
			}
			String[] s = list.toArray(new String[0]);
			Arrays.sort(s);
			list = Arrays.asList(s);
		}
		return list;
	}
	private int getIndex(String[] image, double time) {
		for (int i = 0; i < image.length; i++) {
			if (time <= time(image[i])) {
				return i;
			}
		}
		return -1;
	}
	private class TimeComparator implements Comparator<String> {
		private double time;
		public TimeComparator(double time) {
			this.time = time;
		}
		public int compare(String filename1, String filename2) {
			double d1 = Math.abs(time - time(filename1));
			double d2 = Math.abs(time - time(filename2));
			// Only the sign of the difference is returned, so a gap below one hour still orders
			// correctly instead of truncating to 0.
			return (int) Math.signum(d1 - d2);
		}
	}
	public boolean hasOriginalImage(Calendar time) {
		// True only for days whose page has been read since this list was made.
		return originalImage.contains(df.format(time.getTime()));
	}
	//////////////////////////////////////////////////////////////////
	// イベント
	//////////////////////////////////////////////////////////////////
	public void addProgressListener(ProgressListener listener) {
		listenerList.add(ProgressListener.class, listener);
	}
	public void removeProgressListener(ProgressListener listener) {
		listenerList.remove(ProgressListener.class, listener);
	}
	protected void fireProgressChanged(int state, int count) {
		progressEvent = new ProgressEvent(this, state, count);
		Object[] listeners = listenerList.getListenerList();
		// EventListenerList keeps class and listener in pairs, so the walk steps by two from the
		// end and reaches the last added listener first.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ProgressListener.class) {
				((ProgressListener) listeners[i+1]).progressChanged(progressEvent);
			}
		}
	}
	public boolean hasProgressListener() {
		return listenerList.getListeners(ProgressListener.class).length > 0;
	}
}
