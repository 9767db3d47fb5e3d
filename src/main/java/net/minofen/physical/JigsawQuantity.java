package net.minofen.physical;

import java.io.Serializable;

/**
 * 欠測を含むかもしれない集計値です。量と、値のあった割合（0～1）を持ちます。
 */
@SuppressWarnings("serial")
public class JigsawQuantity implements Serializable {

	/** 量 */
	private double amount;
	/** 値のあった割合 */
	private double coverage;

	/**
	 * インスタンスを作成します。
	 * @param amount	量
	 * @param coverage	値のあった割合（0～1）
	 */
	public JigsawQuantity(double amount, double coverage) {
		this.amount =amount;
		this.coverage =coverage;
	}

	/**
	 * 量を取得します。
	 * @return 量
	 */
	public double getAmount() {
		return amount;
	}

	/**
	 * 値のあった割合を取得します。
	 * @return 値のあった割合（0～1）
	 */
	public double getCoverage() {
		return coverage;
	}
}
