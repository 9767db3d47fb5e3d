package net.minofen.weatherData;

/**
 * スカラー量の時系列です。
 */
public interface ScalarQuantity extends MetSequence {
}
