package net.minofen.physical;

/**
 * 集計方法を表します。
 */
public enum SummaryKind {

	/** 平均 */
	AVERAGE,
	/** 積算 */
	TOTAL
}
