package net.minofen.weatherData;

import net.minofen.physical.Interval;
import net.minofen.physical.SummaryHistory;
import net.minofen.physical.SynchronousStoreImpl;

/**
 * 最高・最低・平均で記録する気温の時系列の実装です。平均を保持します。
 */
@SuppressWarnings("serial")
public class ScalarMaxMinMeanImpl extends SynchronousStoreImpl implements AirTemperature {

	/**
	 * インスタンスを作成します。
	 * @param range	範囲
	 * @param history	集計の履歴
	 * @param name	名称
	 */
	public ScalarMaxMinMeanImpl(Interval range, SummaryHistory history, String name) {
		super(range, history, name);
	}

	public String getSequenceElement() {
		return "AirTemperature";
	}

	/**
	 * インターバルの平均を入れます。
	 * @param interval	インターバル
	 * @param mean	平均
	 */
	public void putMeanOverInterval(Interval interval, double mean) {
		putValueOverInterval(interval, mean);
	}
}
