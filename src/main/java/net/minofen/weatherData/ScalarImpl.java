package net.minofen.weatherData;

import net.minofen.physical.Interval;
import net.minofen.physical.SummaryHistory;
import net.minofen.physical.SynchronousStoreImpl;

/**
 * スカラー量の時系列の実装です。
 */
@SuppressWarnings("serial")
public class ScalarImpl extends SynchronousStoreImpl implements ScalarQuantity {

	/**
	 * インスタンスを作成します。
	 * @param range	範囲
	 * @param history	集計の履歴
	 * @param name	名称
	 */
	public ScalarImpl(Interval range, SummaryHistory history, String name) {
		super(range, history, name);
	}

	public String getSequenceElement() {
		return getName();
	}
}
