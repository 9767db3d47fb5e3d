package net.minofen.weatherData;

/**
 * 相対湿度の時系列です。
 */
public interface Humidity extends MetSequence {
}
