package net.minofen.chizudata;

import java.rmi.RemoteException;

import net.minofen.genericBroker.GenericBrokerRMI;

/**
 * RMI で地図画像を描かせる地図ブローカーです。
 */
public interface ChizuBroker extends GenericBrokerRMI {

	/**
	 * 要求された地図画像を描きます。
	 * @param sessionId	セッション ID
	 * @param request	要求
	 * @return 描いた画像
	 * @throws IllegalArgumentException	知らないセッションのとき
	 */
	ChizuResult getChizu(String sessionId, ChizuRequest request) throws RemoteException;
}
