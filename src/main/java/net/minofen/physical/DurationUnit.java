package net.minofen.physical;

/**
 * 時間の単位を表します。
 */
public enum DurationUnit {

	/** ミリ秒 */
	MILLISECOND(1L, "ms"),
	/** 秒 */
	SECOND(1000L, "sec"),
	/** 分 */
	MINUTE(60L * 1000L, "min"),
	/** 時 */
	HOUR(60L * 60L * 1000L, "hour"),
	/** 日 */
	DAY(24L * 60L * 60L * 1000L, "day"),
	/** 月（30 日） */
	MONTH(30L * 24L * 60L * 60L * 1000L, "month"),
	/** 年（365 日） */
	YEAR(365L * 24L * 60L * 60L * 1000L, "year");

	/** 単位の長さ（ミリ秒） */
	private final long millis;
	/** 表示用の記号 */
	private final String symbol;

	private DurationUnit(long millis, String symbol) {
		this.millis =millis;
		this.symbol =symbol;
	}

	/**
	 * 単位の長さをミリ秒で取得します。
	 * @return 単位の長さ（ミリ秒）
	 */
	long getMillis() {
		return millis;
	}

	/**
	 * 表示用の記号を取得します。
	 * @return 表示用の記号
	 */
	String getSymbol() {
		return symbol;
	}
}
