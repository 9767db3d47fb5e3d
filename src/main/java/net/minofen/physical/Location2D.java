package net.minofen.physical;

import java.io.Serializable;

/**
 * 緯度と経度で表す地点です。
 */
@SuppressWarnings("serial")
public class Location2D implements Serializable {

	/** 緯度（度、北が正） */
	private double latitude;
	/** 経度（度、東が正） */
	private double longitude;

	/**
	 * インスタンスを作成します。
	 * @param latitude	緯度
	 * @param longitude	経度
	 */
	public Location2D(double latitude, double longitude) {
		this.latitude =latitude;
		this.longitude =longitude;
	}

	/**
	 * 緯度を取得します。
	 * @return 緯度
	 */
	public double getLatitude() {
		return latitude;
	}

	/**
	 * 経度を取得します。
	 * @return 経度
	 */
	public double getLongitude() {
		return longitude;
	}
}
