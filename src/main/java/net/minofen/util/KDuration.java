package net.minofen.util;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import net.minofen.physical.Duration;
import net.minofen.physical.DurationUnit;

/**
 * 期間のユーティリティーのクラスです。
 * 
 */
public class KDuration implements Cloneable, Comparable<KDuration>, Serializable {

	/** Calendar.YEAR */
	public static final int YEAR = 0;
	/** Calendar.MONTH */
	public static final int MONTH = 1;
	/** Calendar.DATE */
	public static final int DAY = 2;
	/** Calendar.HOUR_OF_DAY */
	public static final int HOUR = 3;
	/** Calendar.MINUTE */
	public static final int MINUTE = 4;
	/** Calendar.SECOND */
	public static final int SECOND = 5;
	
	/** 1年 */
	public static final KDuration ONE_YEAR = new KDuration(YEAR, 1);
	/** 1月 */
	public static final KDuration ONE_MONTH = new KDuration(MONTH, 1);
	/** 1日 */
	public static final KDuration ONE_DAY = new KDuration(DAY, 1);
	/** 1時間 */
	public static final KDuration ONE_HOUR = new KDuration(HOUR, 1);
	/** 1分 */
	public static final KDuration ONE_MINUTE = new KDuration(MINUTE, 1);
	/** 1秒 */
	public static final KDuration ONE_SECOND = new KDuration(SECOND, 1);

	/** Calendar の体系に合わせる配列 */
	private static final int[] calendar = {
		Calendar.YEAR,
		Calendar.MONTH,
		Calendar.DATE,
		Calendar.HOUR_OF_DAY,
		Calendar.MINUTE,
		Calendar.SECOND
	};

	/** Duration と同じ体系に合わせる配列 */
	private static final DurationUnit[] unit = {
		DurationUnit.YEAR,
		DurationUnit.MONTH,
		DurationUnit.DAY,
		DurationUnit.HOUR,
		DurationUnit.MINUTE,
		DurationUnit.SECOND
	};
	
	/** 年・月・日・時・分・秒の体系で記述された数値 */
	private int[] value = new int[6];

	/**
	 * インスタンスを作成します。
	 */
	public KDuration() {
	}

	/**
	 * 期間のフィールドにもとづいてインスタンスを作成します。
	 * @param field	期間のフィールド（YEAR, MONTH, DAY, HOUR, MINUTE, SECOND のいずれか）
	 * @param value	期間
	 */
	public KDuration(int field, int value) {
		// Negative amounts make set throw, so the constructor does too.
		super();
		set(field, value);
	}

	/**
	 * 期間クラスにもとづいてインスタンスを作成します。
	 * @param duration	期間クラス Duration のオブジェクト
	 */
	public KDuration(Duration duration) {
		// Whole units are taken largest first and subtracted, so each smaller field receives only
		// the remainder. Any part below one second is dropped, and a unit whose floored value is
		// under 1 stays 0.
		Duration d = duration;
		for (int i = 0; i < unit.length; i++) {
			int td = (int)Math.floor(d.getValue(unit[i]));
			if (td >= 1) {
				value[i] = td;
				d = d.subtract(new Duration(td, unit[i]));
			}
		}
	}

	/**
	 * 特定のフィールドの期間の値を取得します。
	 * @param field	期間のフィールド（YEAR, MONTH, DAY, HOUR, MINUTE, SECOND のいずれか）
	 * @return 期間の値
	 */
	public int get(int field) {
		// field is an index 0 to 5 into value, not a Calendar constant. calendar and unit map each
		// index to its field, so the three arrays must keep the same order.
		if (field < YEAR || field > SECOND) {
			throw new IllegalArgumentException("field =" + field);
		}
		return value[field];
	}

	/**
	 * 特定のフィールドの期間の値を設定します。
	 * @param field	期間のフィールド（YEAR, MONTH, DAY, HOUR, MINUTE, SECOND のいずれか）
	 * @param amount	期間の値
	 */
	public void set(int field, int amount) {
		if (field < YEAR || field > SECOND) {
			throw new IllegalArgumentException("field =" + field);
		}
		// Negative amounts are rejected, so subtract negates the stored values instead of storing
		// signs.
		if (amount < 0) {
			throw new IllegalArgumentException("value =" + amount);
		}
		value[field] = amount;
	}

	/**
	 * 期間をクリアします。
	 */
	public void clear() {
		for (int i = 0; i < value.length; i++) {
			value[i] = 0;
		}
	}

	/**
	 * 期間が設定されているかチェックします。
	 * @return	期間が設定されていれば true、設定されていなければは false
	 */
	public boolean isSetValue() {
		for (int i = 0; i < value.length; i++) {
			if (value[i] > 0) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * カレンダーにこの期間を加算します。
	 * @param date カレンダーの日時クラス Date のオブジェクト
	 * @return カレンダーのオブジェクト
	 */
	public Calendar add(Calendar date) {
		// The argument is cloned, so the caller's Calendar is left unchanged.
		Calendar d = (Calendar) date.clone();
		// Fields are added from year down to second, and Calendar clamps the day of month after
		// each step. A day-31 date plus one month and one day first lands on the last day of the
		// shorter month, then moves one day on.
		for (int i = 0; i < value.length; i++) {
			d.add(calendar[i], value[i]);
		}
		return d;
	}

	/**
	 * 日時クラスにこの期間を加算します。
	 * @param date 日時クラス Date のオブジェクト
	 * @return 日時クラス Date のオブジェクト
	 */
	public Date add(Date date) {
		// Uses the default time zone and locale, which decide where month and day boundaries fall.
		Calendar d = Calendar.getInstance();
		d.setTime(date);
		d = add(d);
		return d.getTime();
	}

	/**
	 * カレンダーからこの期間を減算します。
	 * @param date カレンダーの日時クラス Date のオブジェクト
	 * @return カレンダーのオブジェクト
	 */
	public Calendar subtract(Calendar date) {
		Calendar d = (Calendar) date.clone();
		for (int i = 0; i < value.length; i++) {
			d.add(calendar[i], -value[i]);
		}
		return d;
	}

	/**
	 * 日時クラスからこの期間を減算します。
	 * @param date 日時クラス Date のオブジェクト
	 * @return 日時クラス Date のオブジェクト
	 */
	public Date subtract(Date date) {
		Calendar d = Calendar.getInstance();
		d.setTime(date);
		d = subtract(d);
		return d.getTime();
	}

	/**
	 * 期間クラスの Duration 型で取得します。
	 * @return 期間クラスの Duration 型
	 */
	public Duration getDuration() {
		Duration d = new Duration(value[0], unit[0]);
		for (int i = 1; i < value.length; i++) {
			d = d.add(new Duration(value[i], unit[i]));
		}
		return d;
	}

	/**
	 * 期間のクラスを比較します。
	 * @param o 期間のクラス
	 * @return 同一の値を持つオブジェクトの場合は true、それ以外の場合は false
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof KDuration)) {
			return false;
		}
		// Compares the six fields exactly, whereas compareTo orders by the total Duration.
		KDuration t = (KDuration)o;
		for (int i = 0; i < value.length; i++) {
			if (value[i] != t.get(i)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * equals に合わせたハッシュコードを返します。
	 * @return ハッシュコード
	 */
	@Override
	public int hashCode() {
		return Arrays.hashCode(value);
	}
	
	/**
	 * 期間クラスの Duration 型で取得した期間クラスを比較します。
	 * @param o 期間クラス KDuration のオブジェクト
	 * @return 比較結果
	 */
	public int compareTo(KDuration o) {
		return getDuration().compareTo(o.getDuration());
	}

	/**
	 * 期間を書式を決めて文字列を出力します。
	 * @return 期間の文字列
	 */
	@Override
	public String toString() {
		return "year:" + String.valueOf(value[YEAR]) + ", " +
				"month:" + String.valueOf(value[MONTH]) + ", " +
				"date:" + String.valueOf(value[DAY]) + ", " +
				"hour:" + String.valueOf(value[HOUR]) + ", " +
				"minute:" + String.valueOf(value[MINUTE]) + ", " +
				"second:" + String.valueOf(value[SECOND]) + "\n";
	}
	
	/**
	 * 期間のクローンを作成します。
	 * @return 期間のクローン
	 */
	@Override
	public Object clone() {
		// The new instance gets its own value array, so the clone shares no state.
		KDuration t = new KDuration();
		for (int i = YEAR; i <= SECOND; i++) {
			t.set(i, get(i));
		}
		return t;
	}
}
