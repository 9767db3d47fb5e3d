package net.minofen.genericBroker;

import java.rmi.Remote;
import java.rmi.RemoteException;

import net.minofen.physical.GeographicalArea;

/**
 * RMI で呼び出すブローカーのセッションとデータソースの操作です。
 * セッション ID は getConnection が返し、ほかの呼び出しはそれを最初の引数に取ります。
 * 知らないセッション ID には IllegalArgumentException を投げます。
 */
public interface GenericBrokerRMI extends Remote {

	/**
	 * セッションを開きます。
	 * @param user	利用者
	 * @param language	言語コード
	 * @param country	国コード
	 * @param code	文字コード
	 * @return セッション ID
	 */
	String getConnection(String user, String language, String country, String code) throws RemoteException;

	/**
	 * セッションを閉じます。
	 * @param sessionId	セッション ID
	 * @throws IllegalArgumentException	知らないセッション、または閉じたセッションのとき
	 */
	void disconnect(String sessionId) throws RemoteException;

	/**
	 * すべてのデータソースの詳細を返します。
	 * @param sessionId	セッション ID
	 * @return データソースの詳細
	 */
	DataSourceDetail[] listSourceDetails(String sessionId) throws RemoteException;

	/**
	 * 範囲の中にあるデータソースの詳細を返します。
	 * @param sessionId	セッション ID
	 * @param area	範囲
	 * @return データソースの詳細
	 */
	DataSourceDetail[] listSourceDetails(String sessionId, GeographicalArea area) throws RemoteException;

	/**
	 * データソースの詳細を返します。
	 * @param sessionId	セッション ID
	 * @param source	データソース名
	 * @return データソースの詳細
	 * @throws IllegalArgumentException	知らないデータソースのとき
	 */
	DataSourceDetail getSourceDetail(String sessionId, String source) throws RemoteException;

	/**
	 * データソースにログインします。
	 * @param sessionId	セッション ID
	 * @param source	データソース名
	 * @return ログインできれば true
	 */
	boolean loginToDataSource(String sessionId, String source) throws RemoteException;

	/**
	 * ログイン名を指定してデータソースにログインします。
	 * @param sessionId	セッション ID
	 * @param source	データソース名
	 * @param login	ログイン名
	 * @return ログインできれば true
	 */
	boolean loginToDataSource(String sessionId, String source, String login) throws RemoteException;

	/**
	 * ログイン名とパスワードを指定してデータソースにログインします。
	 * @param sessionId	セッション ID
	 * @param source	データソース名
	 * @param login	ログイン名
	 * @param password	パスワード
	 * @return ログインできれば true
	 */
	boolean loginToDataSource(String sessionId, String source, String login, String password) throws RemoteException;

	/**
	 * データソースにログイン済みかどうかを返します。
	 * @param sessionId	セッション ID
	 * @param source	データソース名
	 * @return ログイン済みなら true
	 */
	boolean alreadyLoggedIn(String sessionId, String source) throws RemoteException;

	/**
	 * データソースからログアウトします。
	 * @param sessionId	セッション ID
	 * @param source	データソース名
	 */
	void logOutOfSource(String sessionId, String source) throws RemoteException;

	/**
	 * すべてのデータソースからログアウトします。セッションは開いたままです。
	 * @param sessionId	セッション ID
	 */
	void logOutOfAllSources(String sessionId) throws RemoteException;
}
