/*
 * Keeps the aggregation stages of a series in the order they were added, and reports the
 * resolution of the last stage added.
 */
package net.minofen.physical;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 時系列が集計されてきた履歴です。
 */
@SuppressWarnings("serial")
public class SummaryHistory implements Serializable {

	/** 履歴の各段階（古い順） */
	private List<SummaryHistoryElement> elements =new ArrayList<SummaryHistoryElement>();

	/**
	 * インスタンスを作成します。
	 */
	public SummaryHistory() {
	}

	/**
	 * 履歴に段階を加えます。
	 * @param element	段階
	 */
	public void addHistoryElement(SummaryHistoryElement element) {
		// Appends at the end, so the most recent call sets the resolution.
		elements.add(element);
	}

	/**
	 * 最後の段階の分解能を取得します。
	 * @return 分解能
	 */
	Duration getResolution() {
		// At least one stage must be added first; on an empty list this is get(-1), which throws
		// IndexOutOfBoundsException.
		return elements.get(elements.size() - 1).getResolution();
	}
}
