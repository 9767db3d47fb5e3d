package net.minofen.gui.chart;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import net.minofen.physical.Duration;
import net.minofen.physical.DurationUnit;
import net.minofen.physical.Interval;
import net.minofen.physical.SummaryHistory;
import net.minofen.physical.SummaryHistoryElement;
import net.minofen.physical.SummaryKind;
import net.minofen.physical.SynchronousStoreImpl;
import net.minofen.util.SequenceC;
import net.minofen.util.SequenceU;

/** 時系列グラフ基底クラス
 *
 */
public abstract class KTimeSeriesChart
	extends KChart
{
	/** 時系列グラフデータ */
	protected SequenceC seqData;

	/** グラフデータを設定する
	 * @param sequence データ系列
	 */
	protected abstract void setData_(SequenceC sequence);

	/** グラフデータ設定
	 * @param sequenceC データ系列
	 */
	public void setData(SequenceC sequenceC)
	{
		// setData_ runs before the field is replaced, so it must read its argument; seqData still
		// holds the previous data while it runs.
		setData_(sequenceC);
		seqData = sequenceC;
	}

	/** グラフデータ設定
	 * @param dates 日付
	 * @param values データ
	 * @param name データ名
	 * @param kind 集計種別
	 */
	public void setData(Calendar[] dates, double[] values,
			String name, SummaryKind kind)
	{
		setData(dates, new double[][] { values }, new String[] { name },
				new SummaryKind[] { kind });
	}

	/** グラフデータ設定
	 * @param dates 日付
	 * @param values データ
	 * @param titles データ名
	 * @param kinds 集計種別
	 */
	public void setData(Calendar[] dates, double[][] values, 
			String[] titles, SummaryKind[] kinds)
	{
		setData(new Calendar[][] { dates }, values, titles, kinds);
	}

	/** グラフデータ設定
	 * @param dates 日付
	 * @param values データ
	 * @param name データ名
	 * @param kinds 集計種別
	 */
	public abstract void setData(Calendar[][] dates, double[][] values,
			String[] name, SummaryKind[] kinds);

	/** 表示分解能を元に戻す */
	public void setOriginalResolution()
	{
		// Requires setData to have been called first; seqData is null before then. A null
		// resolution means each series uses its own resolution.
		seqData.setDisplayResolution(null);
		setData_(seqData);
	}

	/** 表示分解能を設定する。すべてのデータに共通である。
	 * Duration.ONE_HOUR などを指定する。
	 * @param duration 表示分解能
	 */
	public void setDisplayResolution(Duration duration)
	{
		// One entry per series, all set to the same duration.
		Duration[] resolutions = new Duration[seqData.getSeriesCount()];
		Arrays.fill(resolutions, duration);
		setDisplayResolution(resolutions);
	}

	/** 表示分解能を設定する。データごとに個別に設定可能である。
	 * null を指定すると元々の分解能で表示する。
	 * @param resolutions 表示分解能
	 */
	public void setDisplayResolution(Duration[] resolutions)
	{
		seqData.setDisplayResolution(resolutions);
		setData_(seqData);
	}

	/** 1つのデータから SequenceU インスタンスを生成する。
	 * @param dates 日付
	 * @param values データ値
	 * @param name データ名
	 * @param kind 集計種別
	 * @return SequenceU インスタンスを生成する
	 */
	protected SequenceU createSequence(Calendar[] dates, double[] values,
			String name, SummaryKind kind)
	{
		// A null result marks an empty slot; the subclass draws it as an empty series.
		if (dates == null || values == null)
			return null;

		SummaryHistory history = new SummaryHistory();
		// A null kind falls back to AVERAGE.
		SummaryKind targetKind = (kind != null)? kind: SummaryKind.AVERAGE;
		Duration duration = getDuration(dates);
		Interval interval = getInterval(dates, duration);
		// The step between samples is the smallest gap between dates, recorded as the only summary
		// step.
		history.addHistoryElement(new SummaryHistoryElement(
				duration, targetKind));
		SynchronousStoreImpl store = new SynchronousStoreImpl(interval, history, name);

		for (int i = 0; i < dates.length; i++) {
			if (dates[i] != null) {
				// values must have at least as many entries as dates.
				store.putInstantValue(dates[i].getTime(), values[i]);
			}
		}

		return new SequenceU(store, targetKind);
	}

	/** 日付の配列からデータの期間を求める */
	private Interval getInterval(Calendar[] dates, Duration duration)
	{
		// Null dates are skipped, as createSequence skips them.
		Date[] rangeDates = new Date[dates.length];
		int n = 0;
		for (int i = 0; i < rangeDates.length; i++) {
			if (dates[i] != null) rangeDates[n++] = dates[i].getTime();
		}
		Arrays.sort(rangeDates, 0, n);
		// The interval starts one step before the earliest date. Example: hourly dates 01:00 to
		// 05:00 give 00:00 to 05:00.
		return new Interval(duration.subtractFromDate(rangeDates[0]),
				rangeDates[n - 1]);
	}

	/** 日付の配列からデータの時間間隔を求める */
	private Duration getDuration(Calendar[] dates)
	{
		// Null dates are skipped, as createSequence skips them.
		long[] times = new long[dates.length];
		int n = 0;
		for (int i = 0; i < times.length; i++) {
			if (dates[i] != null) times[n++] = dates[i].getTime().getTime();
		}
		Arrays.sort(times, 0, n);
		// Needs at least two non-null dates. Example: 0, 60000 and 180000 ms give 60000 ms.
		// Duplicate dates give a zero gap.
		long duration = times[1] - times[0];
		for (int i = 1; i < n - 1; i++) {
			duration = Math.min(duration, times[i + 1] - times[i]);
		}
		return new Duration(duration, DurationUnit.MILLISECOND);
	}

	/** 期間を表す日付のフォーマットを設定する
	 * @param dateFormat 日付のフォーマット
	 */
	public abstract void setDateFormat(DateFormat dateFormat);
}
