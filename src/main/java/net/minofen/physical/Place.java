package net.minofen.physical;

/**
 * 高度と名前を持つ地点です。
 */
@SuppressWarnings("serial")
public class Place extends Location2D {

	/** 高度（m） */
	private double altitude;
	/** 地名 */
	private String placeName;

	/**
	 * インスタンスを作成します。
	 * @param latitude	緯度
	 * @param longitude	経度
	 * @param altitude	高度
	 * @param name	地名
	 */
	public Place(double latitude, double longitude, double altitude, String name) {
		super(latitude, longitude);
		this.altitude =altitude;
		this.placeName =name;
	}

	/**
	 * 高度を取得します。
	 * @return 高度
	 */
	public double getAltitude() {
		return altitude;
	}

	/**
	 * 地名を取得します。
	 * @return 地名
	 */
	public String getPlaceName() {
		return placeName;
	}

	/**
	 * 地名と座標を返します。
	 * @return 例 "Tsukuba (36.05, 140.1)"
	 */
	@Override
	public String toString() {
		return placeName + " (" + getLatitude() + ", " + getLongitude() + ")";
	}
}
