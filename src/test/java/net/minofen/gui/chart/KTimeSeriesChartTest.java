/*
 * Tests the JFreeChart-based time series chart. Hourly data averaged to one day gives the expected
 * mean and coverage, weekly data is shown as Week periods, and points with null dates are dropped.
 * The chart's first child is read as a ChartPanel, and the first series of its XY plot's dataset
 * is what the chart shows. The summarized sequence is read from seqData.
 */
package net.minofen.gui.chart;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.minofen.gui.chart.jfreechart.JFCTimeSeriesChart;
import net.minofen.physical.Duration;
import net.minofen.physical.Interval;
import net.minofen.physical.JigsawQuantity;
import net.minofen.physical.SummaryKind;
import net.minofen.util.SequenceUtilities;

import org.jfree.chart.ChartPanel;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.time.Week;
import org.junit.Test;

public class KTimeSeriesChartTest {

	@Test
	public void hourlyValuesSummarizeToDailyMeanAndCoverage() {
		// Hours 01:00..11:00 hold 1..11 and 24:00 holds 12; hours 12:00..23:00 are missing.
		List<Calendar> dates = new ArrayList<Calendar>();
		// Eleven hours pass the filter below, plus hour 24, giving twelve values.
		double[] values = new double[12];
		for (int h = 1; h <= 24; h++) {
			if (h < 12 || h == 24) {
				Calendar c = Calendar.getInstance();
				// clear() zeroes the seconds and milliseconds, so each date lies exactly on the
				// hour.
				c.clear();
				// A lenient Calendar rolls hour 24 over to 00:00 on December 2.
				c.set(2026, Calendar.DECEMBER, 1, h, 0);
				// The value is written before the date is added, so index i holds i + 1.
				values[dates.size()] = dates.size() + 1;
				dates.add(c);
			}
		}
		JFCTimeSeriesChart chart = new JFCTimeSeriesChart("t", "Date", "Value");
		chart.setData(dates.toArray(new Calendar[0]), values, "t", SummaryKind.AVERAGE);
		chart.setDisplayResolution(Duration.ONE_DAY);

		Calendar day = (Calendar) dates.get(0).clone();
		// The first date is 01:00, so setting the hour to 0 gives midnight on December 1, the
		// start of the day being checked.
		day.set(Calendar.HOUR_OF_DAY, 0);
		JigsawQuantity q = SequenceUtilities.getJigsawQuantity(chart.seqData.getSequence()[0],
				new Interval(day.getTime(), Duration.ONE_DAY));
		// Twelve of the 24 hours have data, giving coverage 12 / 24 = 0.5; the mean is (1 + ... +
		// 12) / 12 = 78 / 12 = 6.5.
		assertEquals(0.5, q.getCoverage(), 1e-9);
		assertEquals(6.5, q.getAmount(), 1e-9);

		TimeSeries shown = ((TimeSeriesCollection) ((ChartPanel) chart.getComponent(0))
				.getChart().getXYPlot().getDataset()).getSeries(0);
		// After the display resolution is set to one day, only the single daily mean is expected
		// to be shown.
		assertEquals(1, shown.getItemCount());
		assertEquals(6.5, shown.getValue(0).doubleValue(), 1e-9);
	}

	/** the series the chart shows */
	private static TimeSeries shown(JFCTimeSeriesChart chart) {
		return ((TimeSeriesCollection) ((ChartPanel) chart.getComponent(0))
				.getChart().getXYPlot().getDataset()).getSeries(0);
	}

	/** four dates a week apart from 2026/12/01 */
	private static Calendar[] weeklyDates() {
		Calendar[] dates = new Calendar[4];
		for (int i = 0; i < dates.length; i++) {
			dates[i] = Calendar.getInstance();
			dates[i].clear();
			dates[i].set(2026, Calendar.DECEMBER, 1 + 7 * i);
		}
		return dates;
	}

	@Test
	public void weeklyValuesAreShownByWeek() {
		JFCTimeSeriesChart chart = new JFCTimeSeriesChart("t", "Date", "Value");
		chart.setData(weeklyDates(), new double[] { 1, 2, 3, 4 }, "t", SummaryKind.AVERAGE);
		// Data spaced seven days apart is expected to be shown by Week, one point per date.
		assertEquals(Week.class, shown(chart).getTimePeriodClass());
		assertEquals(4, shown(chart).getItemCount());
	}

	@Test
	public void nullDatesAreSkipped() {
		JFCTimeSeriesChart chart = new JFCTimeSeriesChart("t", "Date", "Value");
		Calendar[] dates = weeklyDates();
		// The value 3, paired with the null date, is expected to be skipped along with it, leaving
		// three points.
		dates[2] = null;
		chart.setData(dates, new double[] { 1, 2, 3, 4 }, "t", SummaryKind.AVERAGE);
		assertEquals(3, shown(chart).getItemCount());
	}
}
