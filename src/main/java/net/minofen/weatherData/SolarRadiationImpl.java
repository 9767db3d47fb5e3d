package net.minofen.weatherData;

import net.minofen.physical.Interval;
import net.minofen.physical.SummaryHistory;
import net.minofen.physical.SynchronousStoreImpl;

/**
 * 日射量の時系列の実装です。全天日射を保持します。
 */
@SuppressWarnings("serial")
public class SolarRadiationImpl extends SynchronousStoreImpl implements SolarRadiation {

	/**
	 * インスタンスを作成します。
	 * @param range	範囲
	 * @param history	集計の履歴
	 * @param name	名称
	 */
	public SolarRadiationImpl(Interval range, SummaryHistory history, String name) {
		super(range, history, name);
	}

	public String getSequenceElement() {
		return "SolarRadiation";
	}

	/**
	 * インターバルの日射量を入れます。全天日射だけを受け付けます。
	 * @param kind	日射の種類
	 * @param interval	インターバル
	 * @param radiation	日射量
	 * @exception IllegalArgumentException 全天日射でない場合
	 */
	public void putTotalRadiationOverInterval(RadiationKind kind, Interval interval, double radiation) {
		if (kind != RadiationKind.GLOBAL) {
			throw new IllegalArgumentException("kind = " + kind);
		}
		putValueOverInterval(interval, radiation);
	}
}
