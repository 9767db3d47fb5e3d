package net.minofen.weatherData;

import net.minofen.physical.Interval;
import net.minofen.physical.SummaryHistory;
import net.minofen.physical.SynchronousStoreImpl;

/**
 * 最高・最低で記録する気温の時系列の実装です。最高と最低の平均を保持します。
 */
@SuppressWarnings("serial")
public class ScalarMaxMinImpl extends SynchronousStoreImpl implements AirTemperature {

	/**
	 * インスタンスを作成します。
	 * @param range	範囲
	 * @param history	集計の履歴
	 * @param name	名称
	 */
	public ScalarMaxMinImpl(Interval range, SummaryHistory history, String name) {
		super(range, history, name);
	}

	public String getSequenceElement() {
		return "AirTemperature";
	}

	/**
	 * インターバルの最高と最低を入れます。その平均を保持します。
	 * @param interval	インターバル
	 * @param max	最高
	 * @param min	最低
	 */
	public void putMaxMinOverInterval(Interval interval, double max, double min) {
		putValueOverInterval(interval, (max + min) / 2);
	}
}
