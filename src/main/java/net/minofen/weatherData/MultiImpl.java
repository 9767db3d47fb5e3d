package net.minofen.weatherData;

import net.minofen.physical.Interval;
import net.minofen.physical.SummaryHistory;
import net.minofen.physical.SynchronousStoreImpl;

/**
 * 深さごとの地温の時系列の実装です。チャンネル 0 を保持します。
 */
@SuppressWarnings("serial")
public class MultiImpl extends SynchronousStoreImpl implements SoilTemperature {

	/**
	 * インスタンスを作成します。
	 * @param range	範囲
	 * @param history	集計の履歴
	 * @param name	名称
	 */
	public MultiImpl(Interval range, SummaryHistory history, String name) {
		super(range, history, name);
	}

	public String getSequenceElement() {
		return "SoilTemperature";
	}

	/**
	 * チャンネルのインターバルに値を入れます。チャンネル 0 だけを受け付けます。
	 * @param index	チャンネル
	 * @param interval	インターバル
	 * @param v	値
	 * @exception IllegalArgumentException チャンネルが 0 でない場合
	 */
	public void putValueOverInterval(int index, Interval interval, double v) {
		if (index != 0) {
			throw new IllegalArgumentException("index = " + index);
		}
		putValueOverInterval(interval, v);
	}
}
