package net.minofen.physical;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Date;

/**
 * 期間を表します。始まりまたは終わりのない期間も表せます。
 */
@SuppressWarnings("serial")
public class Period implements Serializable {

	/** 始まり（null は始まりがない） */
	private Date start;
	/** 終わり（null は終わりがない） */
	private Date end;

	/**
	 * 片側だけが決まった期間を作成します。
	 * @param date	日時
	 * @param bStart	true なら date に始まり終わりがない期間、false なら date に終わり始まりがない期間
	 */
	public Period(Date date, boolean bStart) {
		if (bStart) {
			start =date;
		} else {
			end =date;
		}
	}

	/**
	 * 両端の決まった期間を作成します。
	 * @param start	始まり
	 * @param end	終わり
	 */
	protected Period(Date start, Date end) {
		this.start =start;
		this.end =end;
	}

	/**
	 * 始まりがあるかどうかを返します。
	 * @return 始まりがあれば true
	 */
	public boolean hasBeginning() {
		return start != null;
	}

	/**
	 * 終わりがあるかどうかを返します。
	 * @return 終わりがあれば true
	 */
	public boolean hasEnd() {
		return end != null;
	}

	/**
	 * 始まりを取得します。
	 * @return 始まり（ない場合は null）
	 */
	public Date getStart() {
		return start;
	}

	/**
	 * 終わりを取得します。
	 * @return 終わり（ない場合は null）
	 */
	public Date getEnd() {
		return end;
	}

	/**
	 * 日時がこの期間に含まれるかどうかを返します。両端を含みます。
	 * @param date	日時
	 * @return 含まれれば true
	 */
	public boolean coincidesWith(Date date) {
		return coincidesWith(date, true, true);
	}

	/**
	 * 日時がこの期間に含まれるかどうかを返します。
	 * @param date	日時
	 * @param includeStart	始まりを含むか
	 * @param includeEnd	終わりを含むか
	 * @return 含まれれば true
	 */
	public boolean coincidesWith(Date date, boolean includeStart, boolean includeEnd) {
		long t =date.getTime();
		// An open side is unbounded.
		if (start != null) {
			if (includeStart ? t < start.getTime() : t <= start.getTime()) {
				return false;
			}
		}
		if (end != null) {
			if (includeEnd ? t > end.getTime() : t >= end.getTime()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * インターバルがこの期間の中にあるかどうかを返します。両端を含みます。
	 * @param interval	インターバル
	 * @return 中にあれば true
	 */
	public boolean coincidesWith(Interval interval) {
		return coincidesWith(interval.getStart()) && coincidesWith(interval.getEnd());
	}

	/**
	 * 期間を "始まり - 終わり" の形で返します。ない側は空です。
	 * @return 期間の文字列
	 */
	@Override
	public String toString() {
		DateFormat df =DateFormat.getDateTimeInstance();
		return (start != null ? df.format(start) : "") + " - " + (end != null ? df.format(end) : "");
	}
}
