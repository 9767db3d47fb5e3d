package net.minofen.weatherData;

/**
 * 地温の時系列です。
 */
public interface SoilTemperature extends MetSequence {
}
