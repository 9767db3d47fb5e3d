package net.minofen.physical;

import java.io.Serializable;

/**
 * 集計の履歴の一段階（分解能と集計方法）です。
 */
@SuppressWarnings("serial")
public class SummaryHistoryElement implements Serializable {

	/** 分解能 */
	private Duration resolution;
	/** 集計方法 */
	private SummaryKind kind;

	/**
	 * インスタンスを作成します。
	 * @param resolution	分解能
	 * @param kind	集計方法
	 */
	public SummaryHistoryElement(Duration resolution, SummaryKind kind) {
		this.resolution =resolution;
		this.kind =kind;
	}

	/**
	 * 分解能を取得します。
	 * @return 分解能
	 */
	Duration getResolution() {
		return resolution;
	}
}
