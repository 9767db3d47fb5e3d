package net.minofen.weatherData;

/**
 * 水温の時系列です。
 */
public interface WaterTemperature extends ScalarQuantity {
}
