/*
 * Read-only view of one field server's data over a date range: the owning station, its resolution,
 * column names and units, timestamps, and value tables as strings. Every lookup can throw
 * DataNotFoundException.
 */
package net.minofen.fieldserver;

import java.util.Calendar;

import net.minofen.data.DataNotFoundException;
import net.minofen.physical.Duration;
import net.minofen.physical.Interval;

public interface FieldServerData {
	FieldServer getFieldServer();
	String[] getNames(boolean bIgnoreOption)
	throws DataNotFoundException;
	String[] getMainNames(boolean bIgnoreOption)
	throws DataNotFoundException;
	String getUnit(String name)
	throws DataNotFoundException;
	Interval getDateRange();
	Duration getResolution();
	Calendar[] getDates()
	throws DataNotFoundException;
	String[][] getData(boolean bIgnoreOption)
	throws DataNotFoundException;
	String[][] getMainData(boolean bIgnoreOption)
	throws DataNotFoundException;
	String[] getData(String name)
	throws DataNotFoundException;
}
