package net.minofen.weatherData;

/**
 * 日照時間の時系列です。
 */
public interface Sunshine extends MetSequence {
}
