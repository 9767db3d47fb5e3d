package net.minofen.weatherData;

import net.minofen.physical.Interval;
import net.minofen.physical.SummaryHistory;
import net.minofen.physical.SynchronousStoreImpl;

/**
 * 降水量の時系列の実装です。
 */
@SuppressWarnings("serial")
public class RainImpl extends SynchronousStoreImpl implements Rain {

	/**
	 * インスタンスを作成します。
	 * @param range	範囲
	 * @param history	集計の履歴
	 * @param name	名称
	 */
	public RainImpl(Interval range, SummaryHistory history, String name) {
		super(range, history, name);
	}

	public String getSequenceElement() {
		return "Rain";
	}

	/**
	 * インターバルの降水量を入れます。
	 * @param interval	インターバル
	 * @param rainfall	降水量（mm）
	 */
	public void putRainfallOverInterval(Interval interval, double rainfall) {
		putValueOverInterval(interval, rainfall);
	}
}
