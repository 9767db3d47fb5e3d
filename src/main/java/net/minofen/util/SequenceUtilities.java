package net.minofen.util;

import net.minofen.physical.Interval;
import net.minofen.physical.JigsawQuantity;
import net.minofen.physical.Sequence;
import net.minofen.physical.SummaryKind;
import net.minofen.physical.SynchronousStoreImpl;
import net.minofen.weatherData.AirTemperature;
import net.minofen.weatherData.Humidity;
import net.minofen.weatherData.MetSequence;
import net.minofen.weatherData.MultiImpl;
import net.minofen.weatherData.RadiationKind;
import net.minofen.weatherData.Rain;
import net.minofen.weatherData.SoilTemperature;
import net.minofen.weatherData.SolarRadiation;
import net.minofen.weatherData.SolarRadiationImpl;
import net.minofen.weatherData.Sunshine;
import net.minofen.weatherData.WaterTemperature;
import net.minofen.weatherData.Wind;
import net.minofen.weatherData.WindImpl;

/**
 * 時系列を扱うユーティリティです。
 */
public class SequenceUtilities {

	/**
	 * インターバルの中にある区間の値を集計します。
	 * 値のあった区間の割合を coverage に、値の平均（AVERAGE）または合計（TOTAL）を amount にします。
	 * @param seq	時系列
	 * @param interval	集計するインターバル
	 * @return 集計値（値がない場合は coverage 0、amount NaN）
	 */
	public static JigsawQuantity getJigsawQuantity(SequenceU seq, Interval interval) {
		Sequence s = seq.getSequence();
		// Only channel 0, the global radiation and the wind speed are stored; another channel
		// holds no value.
		if ((s instanceof MultiImpl && seq.getDepth() != 0)
				|| (s instanceof SolarRadiationImpl && seq.getRadiationKind() != RadiationKind.GLOBAL)
				|| (s instanceof WindImpl && seq.getWindKind() != SequenceU.WIND_SPEED)) {
			return new JigsawQuantity(Double.NaN, 0);
		}
		double[] values = ((SynchronousStoreImpl) s).getValuesOverInterval(interval);
		int filled = 0;
		double sum = 0;
		for (int i = 0; i < values.length; i++) {
			if (!Double.isNaN(values[i])) {
				filled++;
				sum += values[i];
			}
		}
		if (filled == 0) {
			return new JigsawQuantity(Double.NaN, 0);
		}
		double amount = seq.getSummarize().equals(SummaryKind.TOTAL) ? sum : sum / filled;
		return new JigsawQuantity(amount, (double) filled / values.length);
	}

	/**
	 * 時系列の名称を取得します。
	 * @param seq	気象の時系列
	 * @return 名称
	 */
	public static String getName(MetSequence seq) {
		return seq.getName();
	}

	/**
	 * 時系列の単位を取得します。日射量は積算の単位です。
	 * @param seq	気象の時系列
	 * @return 単位（ない場合は ""）
	 */
	public static String getUnit(MetSequence seq) {
		return getUnit(seq, SummaryKind.TOTAL);
	}

	/**
	 * 集計方法に応じた時系列の単位を取得します。
	 * @param seq	気象の時系列
	 * @param kind	集計方法
	 * @return 単位（ない場合は ""）
	 */
	public static String getUnit(MetSequence seq, SummaryKind kind) {
		if (seq instanceof AirTemperature || seq instanceof WaterTemperature || seq instanceof SoilTemperature) {
			return "C";
		} else if (seq instanceof Humidity) {
			return "%";
		} else if (seq instanceof Rain) {
			return "mm";
		} else if (seq instanceof Sunshine) {
			return "h";
		} else if (seq instanceof Wind) {
			return "m/s";
		} else if (seq instanceof SolarRadiation) {
			return kind.equals(SummaryKind.TOTAL) ? "MJ/m2" : "W/m2";
		}
		return "";
	}
}
