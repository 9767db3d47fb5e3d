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
import org.junit.Test;

public class KTimeSeriesChartTest {

	@Test
	public void hourlyValuesSummarizeToDailyMeanAndCoverage() {
		// Hours 01:00..11:00 hold 1..11 and 24:00 holds 12; hours 12:00..23:00 are missing.
		List<Calendar> dates = new ArrayList<Calendar>();
		double[] values = new double[12];
		for (int h = 1; h <= 24; h++) {
			if (h < 12 || h == 24) {
				Calendar c = Calendar.getInstance();
				c.clear();
				c.set(2026, Calendar.DECEMBER, 1, h, 0);
				values[dates.size()] = dates.size() + 1;
				dates.add(c);
			}
		}
		JFCTimeSeriesChart chart = new JFCTimeSeriesChart("t", "Date", "Value");
		chart.setData(dates.toArray(new Calendar[0]), values, "t", SummaryKind.AVERAGE);
		chart.setDisplayResolution(Duration.ONE_DAY);

		Calendar day = (Calendar) dates.get(0).clone();
		day.set(Calendar.HOUR_OF_DAY, 0);
		JigsawQuantity q = SequenceUtilities.getJigsawQuantity(chart.seqData.getSequence()[0],
				new Interval(day.getTime(), Duration.ONE_DAY));
		assertEquals(0.5, q.getCoverage(), 1e-9);
		assertEquals(6.5, q.getAmount(), 1e-9);

		TimeSeries shown = ((TimeSeriesCollection) ((ChartPanel) chart.getComponent(0))
				.getChart().getXYPlot().getDataset()).getSeries(0);
		assertEquals(1, shown.getItemCount());
		assertEquals(6.5, shown.getValue(0).doubleValue(), 1e-9);
	}
}
