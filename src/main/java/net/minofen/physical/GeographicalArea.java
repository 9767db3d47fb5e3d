package net.minofen.physical;

/**
 * 地理的な範囲を表します。
 */
public interface GeographicalArea {

	/**
	 * 地点がこの範囲に含まれるかどうかを返します。
	 * @param location	地点
	 * @return 含まれれば true
	 */
	boolean contains(Location2D location);
}
