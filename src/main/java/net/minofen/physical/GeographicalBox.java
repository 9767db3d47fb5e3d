package net.minofen.physical;

import java.io.Serializable;

/**
 * 緯線と経線で囲まれた範囲を表します。
 */
@SuppressWarnings("serial")
public class GeographicalBox implements GeographicalArea, Serializable {

	/** 北西の角 */
	private Location2D leftTop;
	/** 南東の角 */
	private Location2D rightBottom;

	/**
	 * インスタンスを作成します。
	 * 西の経度が東の経度より大きいときは 180 度の経線をまたぐ範囲です。
	 * @param leftTop	北西の角
	 * @param rightBottom	南東の角
	 */
	public GeographicalBox(Location2D leftTop, Location2D rightBottom) {
		this.leftTop =leftTop;
		this.rightBottom =rightBottom;
	}

	/**
	 * 地点がこの範囲に含まれるかどうかを返します。境界を含みます。
	 * @param location	地点
	 * @return 含まれれば true
	 */
	public boolean contains(Location2D location) {
		double lat =location.getLatitude();
		double lon =location.getLongitude();
		if (lat > leftTop.getLatitude() || lat < rightBottom.getLatitude()) {
			return false;
		}
		double west =leftTop.getLongitude();
		double east =rightBottom.getLongitude();
		if (west <= east) {
			return west <= lon && lon <= east;
		}
		// Crosses the 180° meridian: east of the west edge or west of the east edge.
		return lon >= west || lon <= east;
	}
}
