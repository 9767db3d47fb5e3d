package net.minofen.physical;

/**
 * 時系列を表します。
 */
public interface Sequence {

	/**
	 * 名称を取得します。
	 * @return 名称
	 */
	String getName();

	/**
	 * 時系列の範囲を取得します。
	 * @return 範囲
	 */
	Interval getDateRange();

	/**
	 * 分解能を取得します。
	 * @return 分解能
	 */
	Duration getResolution();
}
