package net.minofen.text;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import net.minofen.physical.JigsawQuantity;

/**
 * クワンティティ・フォーマットを提供します。
 * 
 */
public class JigsawQuantityFormat extends DecimalFormat {
	
	/** 有効なデータが無い時の表示文字 */
	protected String devoid;

	/**
	 * インスタンスを作成します。
	 */
	public JigsawQuantityFormat() {
		super();
	}

	/**
	 * インスタンスを作成します。
	 * 
	 * @param missingText	有効なデータが無い時の表示文字
	 */
	public JigsawQuantityFormat(String missingText) {
		super();
		this.devoid = missingText;
	}

	/**
	 * インスタンスを作成します。
	 * 
	 * @param pattern		書式パターン
	 * @param missingText	有効なデータが無い時の表示文字
	 */
	public JigsawQuantityFormat(String pattern, String missingText) {
		super(pattern);
		this.devoid = missingText;
	}

	/**
	 * インスタンスを作成します。
	 * 
	 * @param pattern		書式パターン
	 * @param symbols		非数字文字の形式を定義する数字形式シンボルのセット
	 * @param missingText	有効なデータが無い時の表示文字
	 */
	public JigsawQuantityFormat(String pattern, DecimalFormatSymbols symbols, String missingText) {
		super(pattern, symbols);
		this.devoid = missingText;
	}

	/**
     * {@link JigsawQuantity}オブジェクトを文字列にフォーマットします。
	 * 
	 * @param quantity		フォーマットの対象となる JigsawQuantity オブジェクト
	 * @return              フォーマットされた文字列
     */
	public String format(JigsawQuantity quantity) {
		if (quantity == null) {
			return "n";
		}
		if (quantity.getCoverage() > 0) {
			return format(quantity.getAmount());
		} else {
			return devoid;
		}
	}

	/**
     * {@link JigsawQuantity}オブジェクトを文字列にフォーマットします。
	 * 
	 * @param quantity		風速
	 * @param direction		風向
	 * @return              フォーマットされた文字列
     */
	public String windFormat(JigsawQuantity quantity, JigsawQuantity direction) {
		// The direction prefix is added only when the direction has positive coverage. If the
		// speed is uncovered, devoid is returned without the prefix.
		String windDirection = "";
		if (direction != null && direction.getCoverage() > 0) {
			windDirection = formatDirection(direction.getAmount()) + " ";
		}
		if (quantity == null) {
			return "n";
		}
		if (quantity.getCoverage() > 0) {
			return windDirection + format(quantity.getAmount());
		} else {
			return devoid;
		}
	}
	
	/**
     * 風向を文字列にフォーマットします。
	 * 
	 * @param direction	風向(0〜360)
	 * @return フォーマットされた文字列
     */
	private String formatDirection(double direction) {
		// Each sector spans 22.5 degrees centred on its point. 0 gives ceil(0.5)-1 = 0 (N), 11.26
		// gives 1 (NNE), and 350 gives 17-1 = 16, which the modulo wraps to N.
		String[] map = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE", "S",  
						"SSW", "SW", "WSW", "W", "WNW", "NW", "NNW"};
		// 348.75 度以上は北に戻す
		return map[((int)Math.ceil((direction + 11.25) / 22.5) - 1) % map.length];
	}
}
