package net.minofen.weatherData;

import net.minofen.physical.Interval;
import net.minofen.physical.SummaryHistory;
import net.minofen.physical.SynchronousStoreImpl;

/**
 * 風の時系列の実装です。風速を保持します。
 */
@SuppressWarnings("serial")
public class WindImpl extends SynchronousStoreImpl implements Wind {

	/**
	 * インスタンスを作成します。
	 * @param range	範囲
	 * @param history	集計の履歴
	 * @param name	名称
	 */
	public WindImpl(Interval range, SummaryHistory history, String name) {
		super(range, history, name);
	}

	public String getSequenceElement() {
		return "Wind";
	}

	/**
	 * インターバルの風速を入れます。
	 * @param interval	インターバル
	 * @param speed	風速（m/s）
	 */
	public void putSpeedOverInterval(Interval interval, double speed) {
		putValueOverInterval(interval, speed);
	}
}
