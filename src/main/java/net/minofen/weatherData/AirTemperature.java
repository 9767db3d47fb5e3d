package net.minofen.weatherData;

/**
 * 気温の時系列です。
 */
public interface AirTemperature extends ScalarQuantity {
}
