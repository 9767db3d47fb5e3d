package net.minofen.util;

import net.minofen.physical.Duration;
import net.minofen.physical.Interval;
import net.minofen.physical.SummaryKind;
import net.minofen.weatherData.MetSequence;

/**
 * 時系列クラスのコンテナクラスです。
 * 
 */
public class SequenceC {

	/** 時系列 */
	private SequenceU[] sequences;
	/** タイトル */
	private String title;
	/** x軸のラベル */
	private String xLabel;
	/** y軸のラベル */
	private String yLabel;
	/** 日時のインターバル */
	private Interval[] displayInterval;
	/** 日時の単位 */
	private Duration[] displayResolution;

	/**
	 * インスタンスを作成します。
	 * @param sequence	時系列
	 */
	public SequenceC(SequenceU sequence) {
		// The title comes from sequence.getName(), so sequence must not be null here. Axis labels
		// stay null.
		this(sequence, sequence.getName(), null, null);
	}

	/**
	 * インスタンスを作成します。
	 * @param sequence	時系列
	 * @param title		タイトル
	 * @param xLabel	x軸のラベル
	 * @param yLabel	y軸のラベル
	 */
	public SequenceC(SequenceU sequence, String title, String xLabel, String yLabel) {
		this(new SequenceU[]{sequence}, title, xLabel, yLabel);
	}

	/**
	 * インスタンスを作成します。
	 * @param sequence	時系列
	 * @param title		タイトル
	 * @param xLabel	x軸のラベル
	 * @param yLabel	y軸のラベル
	 * @param displayInterval	日時のインターバル
	 * @param displayResolution	日時の単位
	 */
	public SequenceC(SequenceU sequence, String title, String xLabel, String yLabel,
			Interval displayInterval, Duration displayResolution) {
		this(new SequenceU[]{sequence}, title, xLabel, yLabel, new Interval[]{displayInterval},
				new Duration[]{displayResolution});
	}

	/**
	 * インスタンスを作成します。
	 * @param sequences	時系列の配列
	 * @param title		タイトル
	 */	
	public SequenceC(SequenceU[] sequences, String title) {
		this(sequences, title, null, null);
	}

	/**
	 * インスタンスを作成します。
	 * @param sequences	時系列の配列
	 * @param title		タイトル
	 * @param xLabel	x軸のラベル
	 * @param yLabel	y軸のラベル
	 */
	public SequenceC(SequenceU[] sequences, String title, String xLabel, String yLabel) {
		this(sequences, title, xLabel, yLabel, null, null);
	}

	/**
	 * インスタンスを作成します。
	 * @param sequences	時系列の配列
	 * @param title		タイトル
	 * @param xLabel	x軸のラベル
	 * @param yLabel	y軸のラベル
	 * @param displayInterval	日時のインターバル
	 * @param displayResolution	日時の単位
	 */
	public SequenceC(SequenceU[] sequences, String title, String xLabel, String yLabel,
			Interval[] displayInterval, Duration[] displayResolution) {
		super();
		// setSequence must run first, because setDisplayInterval and setDisplayResolution size
		// their arrays from sequences.length and fall back to each sequence.
		setSequence(sequences);
		setTitle(title);
		setXLabel(xLabel);
		setYLabel(yLabel);
		setDisplayInterval(displayInterval);
		setDisplayResolution(displayResolution);
	}
	
	/**
	 * インスタンスを作成します。
	 * @param sequence	天気の時系列
	 */
	public SequenceC(MetSequence sequence) {
		// Null interval and resolution make each fall back to the sequence's own date range and
		// resolution.
		this(sequence, null, null);
	}

	/**
	 * インスタンスを作成します。
	 * @param sequence	天気の時系列
	 * @param sKind		集計方法
	 */
	public SequenceC(MetSequence sequence, SummaryKind sKind) {
		this(sequence, sKind, null, null);
	}

	/**
	 * インスタンスを作成します。
	 * @param sequence	天気の時系列
	 * @param displayInterval	日時のインターバル
	 * @param displayResolution	日時の単位
	 */
	public SequenceC(MetSequence sequence, Interval displayInterval, Duration displayResolution) {
		// The title is the sequence name plus the unit in parentheses when the unit is not empty.
		// For example, name "Rain" with unit "mm" gives "Rain (mm)".
		this(new SequenceU(sequence), SequenceUtilities.getName(sequence)
			+ (SequenceUtilities.getUnit(sequence).length() > 0 ? " (" + SequenceUtilities.getUnit(sequence) + ")" : ""),
			null, null, displayInterval, displayResolution);
	}

	/**
	 * インスタンスを作成します。
	 * @param sequence	天気の時系列
	 * @param displayInterval	日時のインターバル
	 * @param displayResolution	日時の単位
	 * @param sKind		集計方法
	 */
	public SequenceC(MetSequence sequence, SummaryKind sKind, Interval displayInterval, Duration displayResolution) {
		// The emptiness test uses the unit without sKind, while the unit shown is the one for
		// sKind.
		this(new SequenceU(sequence, sKind), SequenceUtilities.getName(sequence)
				+ (SequenceUtilities.getUnit(sequence).length() > 0 ? " (" + SequenceUtilities.getUnit(sequence, sKind) + ")" : ""),
				null, null, displayInterval, displayResolution);
	}

	/**
	 * 時系列の配列を取得します。
	 * @return 時系列の配列
	 */
	public SequenceU[] getSequence() {
		// Returns the internal array, not a copy.
		return sequences;
	}

	/**
	 * 時系列の配列を設定します。
	 * @param sequences 時系列の配列
	 */
	private void setSequence(SequenceU[] sequences) {
		this.sequences = sequences;
	}

	/**
	 * 時系列の数を取得します。
	 * @return 時系列の数
	 */
	public int getSeriesCount() {
		return sequences.length;
	}

	/**
	 * タイトルを取得します。
	 * @return タイトル
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * タイトルを設定します。
	 * @param title タイトル
	 */
	private void setTitle(String title) {
		this.title = title;
	}

	/**
	 * x軸のタイトルを取得します。
	 * @return	x軸のタイトル
	 */
	public String getXLabel() {
		return xLabel;
	}

	/**
	 * x軸のタイトルを設定します。
	 * @param xLabel	x軸のタイトル
	 */
	private void setXLabel(String xLabel) {
		this.xLabel = xLabel;
	}

	/**
	 * y軸のタイトルを取得します。
	 * @return y軸のタイトル
	 */
	public String getYLabel() {
		return yLabel;
	}

	/**
	 * y軸のタイトルを設定します。
	 * @param yLabel	y軸のタイトル
	 */
	private void setYLabel(String yLabel) {
		this.yLabel = yLabel;
	}

	/**
	 * 日時のインターバルの配列を取得します。
	 * @return 日時のインターバルの配列
	 */
	public Interval[] getDisplayInterval() {
		return this.displayInterval;
	}

	/**
	 * 日時のインターバルを設定します。
	 * @param displayInterval 日時のインターバルの配列
	 */
	public void setDisplayInterval(Interval[] displayInterval) {
		// A non-null argument must have at least as many entries as sequences, and extra entries
		// are ignored. A null entry falls back to the sequence's date range, and a null sequence
		// leaves null. The array is rebuilt on each call.
		this.displayInterval = new Interval[this.sequences.length];
		for (int i = 0; i < this.displayInterval.length; i++) {
			if (displayInterval != null && displayInterval[i] != null) {
				this.displayInterval[i] = displayInterval[i];
			} else if (this.sequences[i] != null) {
				this.displayInterval[i] = this.sequences[i].getDateRange();
			} else {
				this.displayInterval[i] = null;
			}
		}
	}

	/**
	 * 日時の単位の配列を取得します。
	 * @return 日時の単位の配列
	 */
	public Duration[] getDisplayResolution() {
		return this.displayResolution;
	}

	/**
	 * 日時の単位を設定します。
	 * @param displayResolution 日時の単位の配列
	 */
	public void setDisplayResolution(Duration[] displayResolution) {
		// Follows the same rules as setDisplayInterval, with the sequence's resolution as the
		// fallback.
		this.displayResolution = new Duration[this.sequences.length];
		for (int i = 0; i < this.displayResolution.length; i++) {
			if (displayResolution != null && displayResolution[i] != null) {
				this.displayResolution[i] = displayResolution[i];
			} else if (this.sequences[i] != null) {
				this.displayResolution[i] = this.sequences[i].getResolution();
			} else {
				this.displayResolution[i] = null;
			}
		}
	}
}
