/*
 * Draws time-series data with JFreeChart. Every data update empties one shared
 * TimeSeriesCollection, splits each sequence into fixed-width steps at its display resolution, and
 * adds one TimeSeries per sequence. The collection is handed to the chart in the constructor, so
 * later updates show up without building a new chart. Attribute calls inherited from the base
 * class go through a JFreeChartAttribute that wraps the same ChartPanel. The date-axis methods
 * here instead cast the plot's domain axis to DateAxis. After each update the x-axis bounds are
 * set to the span of all display intervals.
 */
package net.minofen.gui.chart.jfreechart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JFrame;

import net.minofen.gui.chart.KTimeSeriesChart;
import net.minofen.physical.Duration;
import net.minofen.physical.DurationUnit;
import net.minofen.physical.Interval;
import net.minofen.physical.JigsawQuantity;
import net.minofen.physical.SummaryHistory;
import net.minofen.physical.SummaryHistoryElement;
import net.minofen.physical.SummaryKind;
import net.minofen.physical.SynchronousStoreImpl;
import net.minofen.util.SequenceC;
import net.minofen.util.SequenceU;
import net.minofen.util.SequenceUtilities;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.data.time.Day;
import org.jfree.data.time.Hour;
import org.jfree.data.time.Millisecond;
import org.jfree.data.time.Minute;
import org.jfree.data.time.Month;
import org.jfree.data.time.Quarter;
import org.jfree.data.time.RegularTimePeriod;
import org.jfree.data.time.Second;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.time.TimeSeriesDataItem;
import org.jfree.data.time.Week;
import org.jfree.data.time.Year;

/** 時系列グラフ JFreeChart 実装クラス
 *
 */
public class JFCTimeSeriesChart
	extends KTimeSeriesChart
{
	/** JFreeChart オブジェクト */
	private JFreeChart chart;

	/** データセット */
	private TimeSeriesCollection dataset = new TimeSeriesCollection();

	/** コンストラクタ
	 */
	public JFCTimeSeriesChart()
	{
		// Passes null title and labels on to the three-argument constructor, which adds the
		// default 300 by 200 size.
		this(null, null, null);
	}

	/** コンストラクタ
	 * 
	 * @param title チャートタイトル
	 * @param xLabel X軸ラベル
	 * @param yLabel Y軸ラベル
	 */
	public JFCTimeSeriesChart(String title, String xLabel, String yLabel)
	{
		this(title, xLabel, yLabel, new Dimension(300, 200));
	}

	/** コンストラクタ
	 * 
	 * @param title チャートタイトル
	 * @param xLabel X軸ラベル
	 * @param yLabel Y軸ラベル
	 * @param dimension コンポーネントサイズ
	 */
	public JFCTimeSeriesChart(String title, String xLabel, String yLabel,
			Dimension dimension)
	{
		// The three true flags ask JChartFactory for a legend, tooltips and URLs, and the dataset
		// field is bound to the chart here once for the chart's whole life.
		chart = ChartFactory.createTimeSeriesChart(title, xLabel, yLabel,
				dataset, true, true, true);
		ChartPanel panel = new ChartPanel(chart);
		// This must be assigned before setSize, because the inherited setSize passes straight to
		// chartAttribute and would fail while it is still null.
		chartAttribute = new JFreeChartAttribute(panel);
		// Sets the panel's preferred size through the attribute object, not the component's own
		// bounds.
		setSize(dimension);
		add(panel);
	}

	/** 期間から対応する RegularTimePeriod のクラスを求める
	 * @param duration 期間
	 * @return 対応する RegularTimePeriod のクラスを求める
	 */
	private Class getRegularTimePeriodClass(Duration duration)
	{
		         // Picks the JFreeChart period type for the first threshold the resolution falls
		         // below. For example, 30 minutes is below one hour and gives Minute, while
		         // exactly one day is not below ONE_DAY but is below 7 days and gives Day.
		         if (duration.compareTo(Duration.ONE_SECOND) < 0) {
			return Millisecond.class;
		} else if (duration.compareTo(Duration.ONE_MINUTE) < 0) {
			return Second.class;
		} else if (duration.compareTo(Duration.ONE_HOUR  ) < 0) {
			return Minute.class;
		} else if (duration.compareTo(Duration.ONE_DAY   ) < 0) {
			return Hour.class;
		} else if (duration.compareTo(new Duration(7.0, DurationUnit.DAY)) < 0) {
			return Day.class;
		} else if (duration.compareTo(Duration.ONE_MONTH ) < 0) {
			return Week.class;
		} else if (duration.compareTo(new Duration(3.0, DurationUnit.MONTH)) < 0) {
			return Month.class;
		} else if (duration.compareTo(Duration.ONE_YEAR  ) < 0) {
			return Quarter.class;
		} else {
			return Year.class;
		}
	}

	/** 指定日と RegularTimePeriod のクラスから RegularTimePeriod のオブジェクトを得る
	 * @param date 基準となる時刻
	 * @param periodClass RegularTimePeriod のクラス
	 * @return date を含んだ RegularTimePeriod
	 */
	private RegularTimePeriod getRegularTimePeriod(
			Date date, Class periodClass)
	{
		// Builds the period of the chosen type that contains the date, for example the Day holding
		// a given timestamp. Only the nine classes returned by getRegularTimePeriodClass are
		// accepted.
		if (periodClass == Year       .class) { return new Year(date); }
		if (periodClass == Quarter    .class) { return new Quarter(date); }
		if (periodClass == Month      .class) { return new Month(date); }
		if (periodClass == Week       .class) { return new Week(date); }
		if (periodClass == Day        .class) { return new Day(date); }
		if (periodClass == Hour       .class) { return new Hour(date); }
		if (periodClass == Minute     .class) { return new Minute(date); }
		if (periodClass == Second     .class) { return new Second(date); }
		if (periodClass == Millisecond.class) { return new Millisecond(date); }

		throw new IllegalArgumentException("period = " + periodClass);
	}

	/** グラフデータを設定する
	 * 
	 * @param seqData データ系列
	 */
	protected void setData_(SequenceC seqData)
	{
		// いったんデータセットを削除
		for (int i = dataset.getSeriesCount() - 1; i >= 0; i--) {
			// Removes series from the last index down, so removing one never shifts the index of a
			// series still to be removed.
			dataset.removeSeries(i);
		}
		// SequenceUからCalendarとdoubleの値を取り出してTimeSeriesDataItemに変換する
		SequenceU[] seqs = seqData.getSequence();
		// The interval and duration arrays are indexed in step with the sequences, one entry per
		// sequence.
		Interval[] interval = seqData.getDisplayInterval();
		Duration[] duration = seqData.getDisplayResolution();
		TimeSeries[] series = new TimeSeries[seqs.length];
		for (int i = 0; i < series.length; i++) {
			if (seqs[i] == null) {
				// An empty placeholder series keeps dataset position i equal to sequence position
				// i, so series colours set by index still line up with the data.
				dataset.addSeries(new TimeSeries("", null));
			} else {
				// The period type comes from the sequence's own resolution. The bucket width
				// passed below is the display resolution, which can differ from it.
				Class periodClass = getRegularTimePeriodClass(
						seqs[i].getResolution());
				series[i] = new TimeSeries(
						seqs[i].getName(), periodClass);
				TimeSeriesDataItem[] value = getTimeSeriesDataItem(
						seqs[i], interval[i], duration[i], periodClass);
				for (int j = 0; j < value.length; j++) {
					series[i].add(value[j]);
				}
				dataset.addSeries(series[i]);
			}
		}
		// The axis bounds are the union of all display intervals, in milliseconds, set after the
		// dataset is rebuilt so they override any automatic range.
		Interval wholeInterval = getInterval(interval);
		setXAxisMinimum(wholeInterval.getStart().getTime());
		setXAxisMaximum(wholeInterval.getEnd().getTime());
	}

	/** グラフデータを設定する
	 * @param dates 日付
	 * @param values データ
	 * @param titles データ名
	 * @param kinds 集計種別
	 */
	public void setData(Calendar[][] dates, double[][] values,
			String[] titles, SummaryKind[] kinds)
	{
		// A null kinds array gives each sequence a null kind, and createSequence then falls back
		// to AVERAGE. The titles array is read at each index i.
		SequenceU[] seqs = new SequenceU[dates.length];
		for (int i = 0; i < seqs.length; i++) {
			SummaryKind kind = ((kinds != null)? kinds[i]: null);
			// A series whose dates or values are null becomes a null sequence, which setData_
			// turns into an empty placeholder series.
			if (dates[i] != null && values[i] != null) {
				seqs[i] = createSequence(dates[i], values[i], titles[i], kind);
			} else {
				seqs[i] = null;
			}
		}
		// The new SequenceC takes the chart's current title and axis labels. The inherited setData
		// renders it first and then keeps it as seqData for later changes of resolution.
		setData(new SequenceC(seqs, getTitle(), getXAxisLabel(), getYAxisLabel()));
	}

	/** データ期間と粒度を指定して、期間に対応するTimeSeriesDataItem
	 * オブジェクトを取得する。
	 * 両端の余計なデータはカットされる。
	 * @param src データ系列
	 * @param period 表示期間
	 * @param resolution 表示分解能
	 * @param periodClass RegularTimePeriod のクラス
	 * @return 表示データ
	 */
	private TimeSeriesDataItem[] getTimeSeriesDataItem(
			SequenceU src, Interval period, Duration resolution, Class periodClass)
	{
		List returnValue = new ArrayList();
		// Steps forward from the period start one resolution width at a time for as long as the
		// end of the step still coincides with the period.
		Date baseTime = period.getStart();
		Date endTime = resolution.addToDate(baseTime);
		while (period.coincidesWith(endTime)) {
			Interval interval = new Interval(baseTime, endTime);
			JigsawQuantity value = SequenceUtilities.getJigsawQuantity(
					src, interval);
			// Steps with zero coverage hold no data and are left out, so gaps show as missing
			// points rather than zeros.
			if (value.getCoverage() > 0f) {
				// Each point is keyed by the period that contains the step's start. For example,
				// one-day steps from January 1 give points for Day January 1, January 2, and so
				// on.
				returnValue.add(new TimeSeriesDataItem(
						getRegularTimePeriod(baseTime, periodClass), value.getAmount()));
			}
			baseTime = endTime;
			endTime = resolution.addToDate(baseTime);
		}
		return (TimeSeriesDataItem[]) returnValue.toArray(new TimeSeriesDataItem[0]);
	}

	/** データ系列を指定して TimeSeriesDataItem を取得する
	 * データ系列で保持している期間と表示分解能を利用する。
	 * @param src データ系列
	 * @param periodClass RegularTimePeriod のクラス
	 * @return TimeSeriesDataItem オブジェクト
	 */
	private TimeSeriesDataItem[] getTimeSeriesDataItem(SequenceU src, Class periodClass)
	{
		// Uses the sequence's full date range and its own resolution in place of any display
		// settings.
		return getTimeSeriesDataItem(
				src, src.getDateRange(), src.getResolution(), periodClass);
	}

	/** 指定した期間の集合から、データ範囲を求める
	 * @param period データ期間
	 * @return 指定した期間の集合をすべて含む期間
	 */
	private Interval getInterval(Interval[] period)
	{
		// Skips null entries and widens min and max to cover the rest. For example, January 1 to
		// January 5 and January 3 to January 10 combine to January 1 to January 10.
		Date min = null;
		Date max = null;
		for (int i = 0; i < period.length; i++) {
			if (period[i] == null) {
				continue;
			}
			Date start = period[i].getStart();
			Date end = period[i].getEnd();
			if (min == null || start.before(min)) {
				min = start;
			}
			if (max == null || end.after(max)) {
				max = end;
			}
		}
		return new Interval(min, max);
	}

	/** 表示期間の最小値を設定する。
	 * @param date 日付
	 */
	public void setMinimumDate(Date date)
	{
		((DateAxis) chart.getXYPlot().getDomainAxis()).setMinimumDate(date);
	}

	/** 表示期間の最大値を設定する。
	 * @param date 日付
	 */
	public void setMaximumDate(Date date)
	{
		((DateAxis) chart.getXYPlot().getDomainAxis()).setMaximumDate(date);
	}

	/** 時刻の表示書式を指定する
	 * @param dateFormat
	 */
	public void setDateFormat(DateFormat dateFormat)
	{
		((DateAxis) chart.getXYPlot().getDomainAxis()).setDateFormatOverride(dateFormat);
	}

	/** BufferdImage を生成する。コンポーネントサイズと同じ大きさが
	 * 使用される。
	 * @return 現在のコンポーネントサイズに対応した BufferedImage オブジェクト
	 */
	public BufferedImage createBufferedImage()
	{
		// getSize here is the overridden one, so it returns the panel's preferred size, not the
		// size the component was laid out at.
		Dimension d = getSize();
	    return chart.createBufferedImage((int) d.getWidth(), (int) d.getHeight());
	}

	/** 指定した大きさの BufferdImage を生成する。
	 * @param width 画像の幅を指定する
	 * @param height 画像の高さを指定する
	 * @return BufferedImage オブジェクト
	 */
	public BufferedImage createBufferedImage(int width, int height)
	{
	    return chart.createBufferedImage(width, height);
	}

	///////////////////////////////////////////////////////////////////////////
	// テスト用
	///////////////////////////////////////////////////////////////////////////

	public static void main(String[] args)
	{
		// A test driver that renders two random daily series with a black background and a
		// date-only axis format.
		SequenceC seqData = new SequenceC(
				createData(), "Time Series Chart", "Date", "Value");
		KTimeSeriesChart chart = new JFCTimeSeriesChart(
				seqData.getTitle(), seqData.getXLabel(), seqData.getYLabel());
		chart.setData(seqData);
		chart.setBackgroundColor(Color.black);
		chart.setDataColor(new Color[] { Color.cyan, Color.pink });
		chart.setDateFormat(DateFormat.getDateInstance());
		chart.setSize(new Dimension(400, 250));
		JFrame frame = new JFrame("JFCTimeSeriesChart Test");
		frame.getContentPane().add(chart);
		frame.pack();
		frame.setVisible(true);
	}

	/** グラフ用データ作成
	 * @return サンプルデータ SequenceU 配列
	 */
	private static SequenceU[] createData()
	{
		// Clearing the calendar first zeroes the time fields, so the range runs from midnight
		// January 1 to midnight February 1.
		Calendar start = Calendar.getInstance();
		start.clear();
		start.set(2000, Calendar.JANUARY, 1);
		Calendar end = (Calendar) start.clone();
		end.add(Calendar.MONTH, 1);
		Interval dateRange = new Interval(start.getTime(), end.getTime());
		Duration resolution = Duration.ONE_DAY;

		SummaryHistory summaryHistory = new SummaryHistory();
		summaryHistory.addHistoryElement(
				new SummaryHistoryElement(resolution, SummaryKind.AVERAGE));
		SynchronousStoreImpl store1 = new SynchronousStoreImpl(
				dateRange, summaryHistory, "data1");
		SynchronousStoreImpl store2 = new SynchronousStoreImpl(
				dateRange, summaryHistory, "data2");

		// Each step is a one-day interval starting at the previous step's end, filled with a
		// random value while it still coincides with the month.
		Interval currentPeriod = new Interval(start.getTime(), resolution);
		while (dateRange.coincidesWith(currentPeriod)) {
			store1.putValueOverInterval(currentPeriod, Math.random());
			store2.putValueOverInterval(currentPeriod, Math.random());
			currentPeriod = new Interval(currentPeriod.getEnd(), resolution);
		}

		SummaryKind kind = SummaryKind.AVERAGE;

		// The null middle entry exercises the placeholder-series path in setData_.
		return new SequenceU[] {
				new SequenceU(store1, kind),
				null,
				new SequenceU(store2, kind),
		};
	}
}
