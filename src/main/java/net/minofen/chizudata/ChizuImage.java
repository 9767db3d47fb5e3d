package net.minofen.chizudata;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

/**
 * 地図ブローカーが描いた画像です。画像ファイル（PNG など）のバイト列で持ちます。
 */
@SuppressWarnings("serial")
public class ChizuImage implements Serializable {

	/** 画像ファイルのバイト列 */
	private byte[] data;

	/**
	 * インスタンスを作成します。
	 * @param data	ImageIO が読める画像ファイル（PNG など）のバイト列
	 */
	public ChizuImage(byte[] data) {
		this.data =data;
	}

	/**
	 * バイト列を画像に戻します。
	 * @return 画像（ImageIO が読めない形式なら null）
	 * @throws UncheckedIOException	バイト列が壊れているとき
	 */
	public BufferedImage getBufferedImage() {
		try {
			return ImageIO.read(new ByteArrayInputStream(data));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
