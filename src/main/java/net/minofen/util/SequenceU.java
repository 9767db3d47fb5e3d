package net.minofen.util;

import net.minofen.physical.Duration;
import net.minofen.physical.Interval;
import net.minofen.physical.Sequence;
import net.minofen.physical.SummaryKind;
import net.minofen.weatherData.AirTemperature;
import net.minofen.weatherData.Humidity;
import net.minofen.weatherData.LeafWetness;
import net.minofen.weatherData.MetSequence;
import net.minofen.weatherData.RadiationKind;
import net.minofen.weatherData.Rain;
import net.minofen.weatherData.ScalarQuantity;
import net.minofen.weatherData.SoilTemperature;
import net.minofen.weatherData.SolarRadiation;
import net.minofen.weatherData.Sunshine;
import net.minofen.weatherData.WaterTemperature;
import net.minofen.weatherData.Wind;

/**
 * 時系列クラスのコンテナクラスです。
 * 
 */
public class SequenceU {

	/** 風向を表す時 */
	public static final int WIND_DIR = 0;

	/** 風速を表す時 */
	public static final int WIND_SPEED = 1;

	/** シーケンス */
	private Sequence seq;
	/** 積算するか平均するか */
	private SummaryKind	summarize;
	/** 地温を表す深さ */
	private int depth = 0;
	/** かぜの種類 */
	private int windKind = WIND_SPEED;
	/** 日射の種類 */
	private RadiationKind radiationKind = RadiationKind.GLOBAL;

	/**
	 * インスタンスを作成します。
	 * @param seq		時系列
	 * @param summarize	積算するか平均するか
	 */
	public SequenceU(Sequence seq, SummaryKind summarize){
		super();
		// Null summarize is rejected. TOTAL is rejected for ScalarQuantity, SoilTemperature and
		// Wind. seq must be non-null when TOTAL is passed, because the error message reads its
		// class.
		if (summarize == null) {
			throw new IllegalArgumentException("summarize = " + summarize);
		}
		if (summarize.equals(SummaryKind.TOTAL) && 
				(seq instanceof ScalarQuantity || seq instanceof SoilTemperature || seq instanceof Wind)) {
			throw new IllegalArgumentException(seq.getClass().getName() + " summarize = " + summarize);
		}
		this.seq = seq;
		this.summarize = summarize;
	}

	/**
	 * インスタンスを作成します。
	 * @param seq		地温の時系列
	 * @param summarize	積算するか平均するか
	 * @param depth		地中温度の深さ
	 */
	public SequenceU(SoilTemperature seq, SummaryKind summarize, int depth) {
		this(seq, summarize);
		// depth is stored without checks. The MetSequence constructor leaves it at 0.
		this.depth = depth;
	}

	/**
	 * インスタンスを作成します。
	 * @param seq		日射量の時系列
	 * @param summarize	積算するか平均するか
	 * @param radiationKind	日射の種類
	 */
	public SequenceU(SolarRadiation seq, SummaryKind summarize, RadiationKind radiationKind) {
		this(seq, summarize);
		this.radiationKind = radiationKind;
	}

	/**
	 * インスタンスを作成します。
	 * @param seq		風の時系列
	 * @param summarize	積算するか平均するか
	 * @param windKind	SequenceU.WIND_DIR		風向
	 * 					SequenceU.WIND_SPEED	風速
	 */
	public SequenceU(Wind seq, SummaryKind summarize, int windKind) {
		this(seq, summarize);
		// windKind is not checked; callers pass WIND_DIR or WIND_SPEED.
		this.windKind = windKind;
	}

	/**
	 * インスタンスを作成します。
	 * @param seq	天気の時系列
	 */
	public SequenceU(MetSequence seq){
		super();

		this.seq = seq;
		// The summary kind is chosen by type. The SoilTemperature, SolarRadiation and Wind
		// branches reset depth, radiation kind and wind kind to the field defaults. Any other type
		// throws, and this path skips the checks of the two-argument constructor.
		if (seq instanceof AirTemperature || seq instanceof Humidity ||
			seq instanceof LeafWetness || seq instanceof WaterTemperature) {
			summarize = SummaryKind.AVERAGE;
		} else if (seq instanceof Rain || seq instanceof Sunshine) {
			summarize = SummaryKind.TOTAL;
		} else if (seq instanceof SoilTemperature) {
			summarize = SummaryKind.AVERAGE;
			depth = 0;
		} else if (seq instanceof SolarRadiation) {
			summarize = SummaryKind.TOTAL;
			radiationKind = RadiationKind.GLOBAL;
		} else if (seq instanceof Wind) {
			summarize = SummaryKind.AVERAGE;
			windKind = SequenceU.WIND_SPEED;
		} else {
			throw new IllegalArgumentException(seq.getClass().getName());
		}
	}

	/**
	 * 時系列を取得します。
	 * @return 時系列
	 */
	public Sequence getSequence() {
		return seq;
	}

	/**
	 * 時系列の範囲を取得します。
	 * @return 時系列の範囲
	 */
	public Interval getDateRange() {
		return seq.getDateRange();
	}
	
	/**
	 * 時系列の単位を取得します。
	 * @return	時系列の単位
	 */
	public Duration getResolution() {
		return seq.getResolution();
	}
	
	/**
	 * 時系列の名称を取得します。
	 * @return	時系列の名称
	 */
	public String getName() {
		return seq.getName();
	}
	
	/**
	 * 時系列の集計方法を取得します。
	 * @return 時系列の集計方法
	 */
	public SummaryKind getSummarize() {
		return summarize;
	}
	
	/**
	 * 地温を表す深さを取得します。
	 * @return	地温を表す深さ
	 */
	public int getDepth() {
		return depth;
	}

	/**
	 * 日射の種類を取得します。
	 * @return	日射の種類
	 */
	public RadiationKind getRadiationKind() {
		return radiationKind;
	}
	
	/**
	 * 風の種類を取得します。
	 * @return	SequenceU.WIND_DIR		風向
	 * 			SequenceU.WIND_SPEED	風速
	 */
	public int getWindKind() {
		return windKind;
	}
}
