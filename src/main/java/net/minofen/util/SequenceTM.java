package net.minofen.util;

import net.minofen.physical.Sequence;
import net.minofen.physical.SummaryKind;
import net.minofen.text.JigsawQuantityFormat;
import net.minofen.weatherData.MetSequence;
import net.minofen.weatherData.RadiationKind;
import net.minofen.weatherData.SoilTemperature;
import net.minofen.weatherData.SolarRadiation;
import net.minofen.weatherData.Wind;

/**
 * 時系列クラスのコンテナクラスです。
 * 
 */
public class SequenceTM extends SequenceU {
	
	/** 時系列の名称 */
	private String name;
	/** 時系列の単位 */
	private String unit;
	/** フォーマット */
	private JigsawQuantityFormat format;

	/**
	 * インスタンスを作成します。
	 * @param sequence	時系列
	 * @param sKind		集計方法
	 */
	public SequenceTM(Sequence sequence, String name, String unit, SummaryKind sKind, JigsawQuantityFormat format) {
		super(sequence, sKind);
		setName(name);
		setUnit(unit);
		this.format = format;
	}

	/**
	 * インスタンスを作成します。
	 * @param sequence	時系列
	 * @param sKind		集計方法
	 */
	public SequenceTM(Sequence sequence, String name, String unit, SummaryKind sKind, int fractDigit) {
		super(sequence, sKind);
		setName(name);
		setUnit(unit);
		format = createJigsawQuantityFormat(fractDigit);
	}

	/**
	 * インスタンスを作成します。
	 * @param sequence	時系列
	 * @param sKind		集計方法
	 */
	public SequenceTM(Sequence sequence, String name, String unit, SummaryKind sKind) {
		// Generic sequences default to one decimal place, while the MetSequence constructors
		// default to two.
		this(sequence, name, unit, sKind, 1);
	}
	
	/**
	 * JigsawQuantityFormat を作成します。
	 * @param fractDigit 小数点以下の桁数
	 */
	private JigsawQuantityFormat createJigsawQuantityFormat(int fractDigit) {
		// fractDigit 2 gives "0.00". A count of 0 or less leaves "0.", which is replaced by "0" so
		// no decimal point is shown. Missing values print as "-".
		String pattern = "0.";
		for (int j = 0; j < fractDigit; j++) {
			pattern = pattern + "0";
		}
		if (pattern.length() == 2) {
			pattern = "0";
		}
		return new JigsawQuantityFormat(pattern, "-");
	}
	
	/**
	 * インスタンスを作成します。
	 * @param sequence	地中温度
	 * @param sKind		集計方法
	 */
	public SequenceTM(SoilTemperature sequence, String name, SummaryKind sKind, int depth, JigsawQuantityFormat format) {
		super(sequence, sKind, depth);
		setName(name);
		setUnit("C");
		this.format = format;
	}

	/**
	 * インスタンスを作成します。
	 * @param sequence	日射量
	 * @param sKind		集計方法
	 */
	public SequenceTM(SolarRadiation sequence, String name, SummaryKind sKind, RadiationKind radiationKind, JigsawQuantityFormat format) {
		super(sequence, sKind, radiationKind);
		setName(name);
		// sKind is non-null here, since the superclass constructor already throws on null. TOTAL
		// gives MJ/m2, and any other kind gives W/m2.
		setUnit(sKind.equals(SummaryKind.TOTAL) ? "MJ/m2" : "W/m2");
		this.format = format;
	}

	/**
	 * インスタンスを作成します。
	 * @param sequence	風
	 * @param sKind		集計方法
	 */
	public SequenceTM(Wind sequence, String name, SummaryKind sKind, int windKind, JigsawQuantityFormat format) {
		super(sequence, sKind, windKind);
		setName(name);
		// Wind direction has no unit, so getUnit returns "".
		setUnit(windKind == SequenceU.WIND_DIR ? "" : "m/s");
		this.format = format;
	}

	/**
	 * インスタンスを作成します。
	 * @param sequence	天気の時系列
	 * @param sKind		集計方法
	 */
	public SequenceTM(MetSequence sequence, SummaryKind sKind, int fractDigit) {
		super(sequence, sKind);
		setName(SequenceUtilities.getName(sequence));
		setUnit(SequenceUtilities.getUnit(sequence, sKind));
		format = createJigsawQuantityFormat(fractDigit);
	}

	/**
	 * インスタンスを作成します。
	 * @param sequence	天気の時系列
	 */
	public SequenceTM(MetSequence sequence, int fractDigit) {
		super(sequence);
		setName(SequenceUtilities.getName(sequence));
		setUnit(SequenceUtilities.getUnit(sequence));
		format = createJigsawQuantityFormat(fractDigit);
	}

	/**
	 * インスタンスを作成します。
	 * @param sequence	天気の時系列
	 * @param sKind		集計方法
	 */
	public SequenceTM(MetSequence sequence, SummaryKind sKind) {
		this(sequence, sKind, 2);
	}

	/**
	 * インスタンスを作成します。
	 * @param sequence	天気の時系列
	 */
	public SequenceTM(MetSequence sequence) {
		this(sequence, 2);
	}

	/**
	 * 時系列の名称を取得します。
	 * @return 時系列の名称
	 */
	@Override
	public String getName() {
		return name;
	}

	/**
	 * 時系列の名称を設定します。
	 * @param name 時系列の名称
	 */
	private void setName(String name) {
		// A null name falls back to the wrapped sequence's name.
		this.name = (name != null ? name : super.getName());
	}

	/**
	 * 時系列の単位を取得します。
	 * @return 時系列の単位
	 */
	public String getUnit() {
		// "m/s" is returned as "(m/s)". setUnit turns null into "", which is returned unchanged.
		return unit.length() > 0 ? "(" + unit + ")" : unit;
	}

	/**
	 * 時系列の単位を設定します。
	 * @param unit 時系列の単位
	 */
	private void setUnit(String unit) {
		this.unit = (unit != null ? unit : "");
	}
	
	/**
	 * JigsawQuantityFormat を取得します。
	 * @return	JigsawQuantityFormat
	 */
	public JigsawQuantityFormat getFormat() {
		return format;
	}
}
