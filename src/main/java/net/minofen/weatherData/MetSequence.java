package net.minofen.weatherData;

import net.minofen.physical.Sequence;

/**
 * 気象の時系列です。
 */
public interface MetSequence extends Sequence {

	/**
	 * 何を測った時系列かを取得します。
	 * @return 気象要素（例 "Rain"）
	 */
	String getSequenceElement();
}
