/*
 * Base for one station's data over a date range: it holds the FieldServerFS and the Interval
 * covered, and takes the resolution from the station. It also lets subclasses test whether a day
 * has a data file, using the station's file list fetched once and cached.
 */
package net.minofen.fieldserver;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import net.minofen.physical.Duration;
import net.minofen.physical.Interval;

public abstract class AbstractFieldServerData
implements FieldServerData, Serializable {
	protected FieldServerFS fs;
	protected Interval interval;

	protected static final String ONE_DAY_DATA = "One_Day_Data";
	protected static final String DATA = "Data";
	protected static final String DATE = "Date";
	protected static final String TIME = "Time";
	protected static final String UNIT = "unit";

	/**
	 * Null until the first existDataFile call, then the data file names with their extension
	 * removed.
	 */
	private Set<String> fileSet;
	/**
	 * Set once the listing fails; from then on every date counts as present and the list is never
	 * fetched again.
	 */
	private boolean bListNotUse;
	
	protected Exception exception;

	/**
	 * clear() before set() zeroes the time fields, so the range starts at midnight of that date in
	 * the default time zone.
	 */
	public AbstractFieldServerData(FieldServerFS fs, Calendar calendar) {
		this.fs = fs;
		Calendar date = Calendar.getInstance();
		date.clear();
		date.set(calendar.get(Calendar.YEAR),
				 calendar.get(Calendar.MONTH),
				 calendar.get(Calendar.DAY_OF_MONTH));
		interval = new Interval(date.getTime(), Duration.ONE_DAY);
	}

	public AbstractFieldServerData(FieldServerFS fs, Interval interval) {
		this.fs = fs;
		this.interval = interval;
	}

	public FieldServer getFieldServer() {
		return fs;
	}

	public Interval getDateRange() {
		return interval;
	}

	public Duration getResolution() {
		return fs.getResolution();
	}

	/**
	 * Matches the date's yyyyMMdd form against the cached names; answers true when no list can be
	 * had, so callers still try to read the data.
	 */
	protected boolean existDataFile(Calendar calendar) {
		if (bListNotUse) {
			return true;
		}
		if (fileSet == null) {
			try {
				String[] names =fs.listDataFilenames();
				fileSet =new HashSet<String>();
				for (int i =0; i < names.length; i++) {
					// A name with no dot makes lastIndexOf give -1 and substring throw; the catch
					// then disables the list.
					fileSet.add(names[i].substring(0, names[i].lastIndexOf(".")));
				}
			} catch (Exception e) {
				bListNotUse =true;
				return true;
			}
		}
		DateFormat df =new SimpleDateFormat("yyyyMMdd");
		return fileSet.contains(df.format(calendar.getTime()));
	}
}
