package net.minofen.weatherData;

/**
 * 日射量の時系列です。
 */
public interface SolarRadiation extends MetSequence {
}
