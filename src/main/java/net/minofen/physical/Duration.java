package net.minofen.physical;

import java.io.Serializable;
import java.util.Date;

/**
 * 時間の長さを表します。不変クラスです。
 */
@SuppressWarnings({"serial", "rawtypes"})
public class Duration implements Serializable, Comparable {

	/** 1 秒 */
	public static final Duration ONE_SECOND =new Duration(1, DurationUnit.SECOND);
	/** 1 分 */
	public static final Duration ONE_MINUTE =new Duration(1, DurationUnit.MINUTE);
	/** 1 時間 */
	public static final Duration ONE_HOUR =new Duration(1, DurationUnit.HOUR);
	/** 1 日 */
	public static final Duration ONE_DAY =new Duration(1, DurationUnit.DAY);
	/** 1 月（30 日） */
	public static final Duration ONE_MONTH =new Duration(1, DurationUnit.MONTH);
	/** 1 年（365 日） */
	public static final Duration ONE_YEAR =new Duration(1, DurationUnit.YEAR);

	/** 長さ（ミリ秒） */
	private final long millis;

	/**
	 * インスタンスを作成します。
	 * @param value	長さ
	 * @param unit	単位
	 */
	public Duration(double value, DurationUnit unit) {
		// Rounded to the nearest millisecond, so 1.5 sec is 1500 ms.
		millis =Math.round(value * unit.getMillis());
	}

	/**
	 * 指定した単位での長さを取得します。
	 * @param unit	単位
	 * @return 長さ
	 */
	public double getValue(DurationUnit unit) {
		return (double)millis / unit.getMillis();
	}

	/**
	 * 長さを足した期間を返します。
	 * @param d	足す期間
	 * @return 足した期間
	 */
	public Duration add(Duration d) {
		return new Duration(millis + d.millis, DurationUnit.MILLISECOND);
	}

	/**
	 * 長さを引いた期間を返します。
	 * @param d	引く期間
	 * @return 引いた期間
	 */
	public Duration subtract(Duration d) {
		return new Duration(millis - d.millis, DurationUnit.MILLISECOND);
	}

	/**
	 * 日時にこの長さを足します。
	 * @param date	日時
	 * @return この長さだけ後の日時
	 */
	public Date addToDate(Date date) {
		return new Date(date.getTime() + millis);
	}

	/**
	 * 日時からこの長さを引きます。
	 * @param date	日時
	 * @return この長さだけ前の日時
	 */
	public Date subtractFromDate(Date date) {
		return new Date(date.getTime() - millis);
	}

	/**
	 * 長さを比較します。
	 * @param o	比較する Duration
	 * @return 短ければ負、等しければ 0、長ければ正
	 */
	public int compareTo(Object o) {
		return Long.compare(millis, ((Duration)o).millis);
	}

	/**
	 * 長さを、それを割り切る最大の単位で表した文字列を返します（例 "10 min", "1 hour"）。
	 * @return 長さの文字列
	 */
	@Override
	public String toString() {
		DurationUnit[] units =DurationUnit.values();
		for (int i =units.length - 1; i > 0; i--) {
			if (millis % units[i].getMillis() == 0 && millis != 0) {
				long v =millis / units[i].getMillis();
				// Word units take a plural: "1 hour", "2 hours".
				return v + " " + units[i].getSymbol() + ((v != 1 && i >= DurationUnit.HOUR.ordinal()) ? "s" : "");
			}
		}
		return millis + " " + DurationUnit.MILLISECOND.getSymbol();
	}
}
