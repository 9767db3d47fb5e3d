package net.minofen.weatherData;

/**
 * 降水量の時系列です。
 */
public interface Rain extends MetSequence {
}
