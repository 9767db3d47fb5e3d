package net.minofen.chizudata;

import java.awt.Rectangle;
import java.io.Serializable;

import net.minofen.physical.Location2D;

/**
 * 地図画像の要求です。
 */
@SuppressWarnings("serial")
public class ChizuRequest implements Serializable {

	/** 画像の中心の地点 */
	private Location2D center;
	/** 画像の大きさ（ピクセル） */
	private Rectangle size;
	/** 縮尺 */
	private int scale;
	/** 地図に書く文字の言語コード */
	private String language;
	/** 地図の様式の名前（null なら既定の様式） */
	private String style;

	/**
	 * インスタンスを作成します。
	 * @param center	画像の中心の地点
	 * @param size	画像の大きさ（ピクセル）
	 * @param scale	縮尺
	 * @param language	地図に書く文字の言語コード
	 * @param style	地図の様式の名前（null なら既定の様式）
	 */
	public ChizuRequest(Location2D center, Rectangle size, int scale, String language, String style) {
		this.center =center;
		this.size =size;
		this.scale =scale;
		this.language =language;
		this.style =style;
	}

	/**
	 * 画像の大きさを取得します。
	 * @return 画像の大きさ（ピクセル）
	 */
	public Rectangle getSize() {
		return size;
	}
}
