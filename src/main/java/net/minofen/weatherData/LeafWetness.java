package net.minofen.weatherData;

/**
 * 葉面濡れの時系列です。
 */
public interface LeafWetness extends ScalarQuantity {
}
