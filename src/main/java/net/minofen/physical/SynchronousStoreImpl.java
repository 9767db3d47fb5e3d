package net.minofen.physical;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;

/**
 * 一定の分解能ごとに一つの値を持つ時系列です。
 * 時刻 t の値は t に終わる一区間を表し、k 番目の区間は (開始 + k·分解能, 開始 + (k+1)·分解能] です。
 * 値のない区間と NaN は欠測です。
 */
@SuppressWarnings("serial")
public class SynchronousStoreImpl implements Sequence, Serializable {

	/** 範囲 */
	private Interval range;
	/** 集計の履歴 */
	private SummaryHistory history;
	/** 名称 */
	private String name;
	/** 区間ごとの値（欠測は NaN） */
	private double[] values;

	/**
	 * インスタンスを作成します。
	 * @param range	範囲
	 * @param history	集計の履歴（最後の段階の分解能が区間の長さになる）
	 * @param name	名称
	 */
	public SynchronousStoreImpl(Interval range, SummaryHistory history, String name) {
		this.range =range;
		this.history =history;
		this.name =name;
		// A range that is not a whole number of steps gets a last, partly outside step.
		values =new double[(int)Math.ceil(range.containsTimeQuantities(getResolution()))];
		Arrays.fill(values, Double.NaN);
	}

	public String getName() {
		return name;
	}

	public Interval getDateRange() {
		return range;
	}

	public Duration getResolution() {
		return history.getResolution();
	}

	/** 区間の長さ（ミリ秒） */
	private long step() {
		return (long)getResolution().getValue(DurationUnit.MILLISECOND);
	}

	/**
	 * 時刻を含む区間に値を入れます。範囲外の時刻は無視します。
	 * @param t	時刻（区間の終わりの側を含む）
	 * @param v	値
	 */
	public void putInstantValue(Date t, double v) {
		long offset =t.getTime() - range.getStart().getTime();
		if (offset <= 0 || !range.coincidesWith(t)) {
			return;
		}
		values[(int)((offset - 1) / step())] =v;
	}

	/**
	 * インターバルの中にあるすべての区間に値を入れます。範囲外の区間は無視します。
	 * @param interval	インターバル
	 * @param v	値
	 */
	public void putValueOverInterval(Interval interval, double v) {
		int first =firstSlot(interval);
		int last =lastSlot(interval);
		for (int k =Math.max(first, 0); k <= last && k < values.length; k++) {
			values[k] =v;
		}
	}

	/**
	 * インターバルの中にある区間の値を、古い順に取得します。
	 * 範囲外の区間と値のない区間は NaN です。
	 * @param interval	インターバル
	 * @return 区間の値
	 */
	public double[] getValuesOverInterval(Interval interval) {
		int first =firstSlot(interval);
		int last =lastSlot(interval);
		double[] result =new double[Math.max(last - first + 1, 0)];
		for (int i =0; i < result.length; i++) {
			int k =first + i;
			result[i] =(k >= 0 && k < values.length) ? values[k] : Double.NaN;
		}
		return result;
	}

	/** インターバルの始まり以後に始まる最初の区間 */
	private int firstSlot(Interval interval) {
		long offset =interval.getStart().getTime() - range.getStart().getTime();
		return (int)-Math.floorDiv(-offset, step());
	}

	/** インターバルの終わり以前に終わる最後の区間 */
	private int lastSlot(Interval interval) {
		long offset =interval.getEnd().getTime() - range.getStart().getTime();
		return (int)Math.floorDiv(offset, step()) - 1;
	}
}
