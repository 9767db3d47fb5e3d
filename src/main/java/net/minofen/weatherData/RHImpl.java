package net.minofen.weatherData;

import net.minofen.physical.Interval;
import net.minofen.physical.SummaryHistory;
import net.minofen.physical.SynchronousStoreImpl;

/**
 * 相対湿度の時系列の実装です。
 */
@SuppressWarnings("serial")
public class RHImpl extends SynchronousStoreImpl implements Humidity {

	/**
	 * インスタンスを作成します。
	 * @param range	範囲
	 * @param history	集計の履歴
	 * @param name	名称
	 */
	public RHImpl(Interval range, SummaryHistory history, String name) {
		super(range, history, name);
	}

	public String getSequenceElement() {
		return "Humidity";
	}

	/**
	 * インターバルの相対湿度を入れます。
	 * @param interval	インターバル
	 * @param rh	相対湿度（%）
	 */
	public void putRHOverInterval(Interval interval, double rh) {
		putValueOverInterval(interval, rh);
	}
}
