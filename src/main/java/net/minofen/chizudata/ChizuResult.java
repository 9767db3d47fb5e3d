package net.minofen.chizudata;

import java.io.Serializable;

/**
 * 地図ブローカーが描いた結果です。
 */
@SuppressWarnings("serial")
public class ChizuResult implements Serializable {

	/** 描いた画像 */
	private ChizuImage image;

	/**
	 * インスタンスを作成します。
	 * @param image	描いた画像
	 */
	public ChizuResult(ChizuImage image) {
		this.image =image;
	}

	/**
	 * 描いた画像を取得します。
	 * @return 描いた画像
	 */
	public ChizuImage getImage() {
		return image;
	}
}
