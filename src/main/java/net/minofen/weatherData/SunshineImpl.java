package net.minofen.weatherData;

import net.minofen.physical.Interval;
import net.minofen.physical.SummaryHistory;
import net.minofen.physical.SynchronousStoreImpl;

/**
 * 日照時間の時系列の実装です。
 */
@SuppressWarnings("serial")
public class SunshineImpl extends SynchronousStoreImpl implements Sunshine {

	/**
	 * インスタンスを作成します。
	 * @param range	範囲
	 * @param history	集計の履歴
	 * @param name	名称
	 */
	public SunshineImpl(Interval range, SummaryHistory history, String name) {
		super(range, history, name);
	}

	public String getSequenceElement() {
		return "Sunshine";
	}

	/**
	 * インターバルの日照時間を入れます。
	 * @param interval	インターバル
	 * @param hours	日照時間（h）
	 */
	public void putSunshineHoursOverInterval(Interval interval, double hours) {
		putValueOverInterval(interval, hours);
	}
}
