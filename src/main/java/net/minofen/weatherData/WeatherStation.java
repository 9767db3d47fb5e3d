package net.minofen.weatherData;

/**
 * 気象観測点です。
 */
public interface WeatherStation {

	/**
	 * 緯度を取得します。
	 * @return 緯度
	 */
	double getLatitude();

	/**
	 * 経度を取得します。
	 * @return 経度
	 */
	double getLongitude();
}
