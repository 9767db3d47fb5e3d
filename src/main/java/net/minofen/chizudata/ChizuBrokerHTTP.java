package net.minofen.chizudata;

import net.minofen.genericBroker.GenericBrokerHTTP;
import net.minofen.utility.GeneralException;

/**
 * HTTP で地図画像を描かせる地図ブローカーです。
 */
public abstract class ChizuBrokerHTTP extends GenericBrokerHTTP {

	/**
	 * 要求された地図画像を描きます。
	 * @param sessionId	セッション ID
	 * @param request	要求
	 * @return 描いた画像
	 * @throws IllegalArgumentException	知らないセッションのとき
	 */
	public abstract ChizuResult getChizu(String sessionId, ChizuRequest request) throws GeneralException;
}
