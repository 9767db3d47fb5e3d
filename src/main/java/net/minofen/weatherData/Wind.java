package net.minofen.weatherData;

/**
 * 風の時系列です。
 */
public interface Wind extends MetSequence {
}
