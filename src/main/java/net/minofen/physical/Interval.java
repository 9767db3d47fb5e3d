package net.minofen.physical;

import java.util.Date;

/**
 * 始まりと終わりのある期間を表します。
 */
@SuppressWarnings("serial")
public class Interval extends Period {

	/**
	 * インスタンスを作成します。
	 * @param start	始まり
	 * @param end	終わり
	 */
	public Interval(Date start, Date end) {
		super(start, end);
	}

	/**
	 * 始まりと長さからインスタンスを作成します。
	 * @param start	始まり
	 * @param d	長さ
	 */
	public Interval(Date start, Duration d) {
		super(start, d.addToDate(start));
	}

	/**
	 * 長さと終わりからインスタンスを作成します。
	 * @param d	長さ
	 * @param end	終わり
	 */
	public Interval(Duration d, Date end) {
		super(d.subtractFromDate(end), end);
	}

	/**
	 * 長さを取得します。
	 * @return 長さ
	 */
	public Duration getDuration() {
		return new Duration(getEnd().getTime() - getStart().getTime(), DurationUnit.MILLISECOND);
	}

	/**
	 * 指定した長さがいくつ入るかを返します。
	 * @param d	長さ
	 * @return 長さ / d
	 */
	public double containsTimeQuantities(Duration d) {
		return getDuration().getValue(DurationUnit.MILLISECOND) / d.getValue(DurationUnit.MILLISECOND);
	}
}
