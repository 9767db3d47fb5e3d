package net.minofen.weatherData;

/**
 * 日射の種類を表します。
 */
public enum RadiationKind {

	/** 全天日射 */
	GLOBAL
}
