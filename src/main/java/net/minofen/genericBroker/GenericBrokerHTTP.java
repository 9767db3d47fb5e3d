package net.minofen.genericBroker;

import net.minofen.physical.GeographicalArea;
import net.minofen.utility.GeneralException;

/**
 * HTTP で呼び出すブローカーのセッションとデータソースの操作です。
 * 呼び出しは {@link GenericBrokerRMI} と同じです。HTTP の通信はサブクラスが実装します。
 */
public abstract class GenericBrokerHTTP {

	/**
	 * セッションを開きます。
	 * @param user	利用者
	 * @param language	言語コード
	 * @param country	国コード
	 * @param code	文字コード
	 * @return セッション ID
	 */
	public abstract String getConnection(String user, String language, String country, String code) throws GeneralException;

	/**
	 * セッションを閉じます。
	 * @param sessionId	セッション ID
	 * @throws IllegalArgumentException	知らないセッション、または閉じたセッションのとき
	 */
	public abstract void disconnect(String sessionId) throws GeneralException;

	/**
	 * すべてのデータソースの詳細を返します。
	 * @param sessionId	セッション ID
	 * @return データソースの詳細
	 */
	public abstract DataSourceDetail[] listSourceDetails(String sessionId) throws GeneralException;

	/**
	 * 範囲の中にあるデータソースの詳細を返します。
	 * @param sessionId	セッション ID
	 * @param area	範囲
	 * @return データソースの詳細
	 */
	public abstract DataSourceDetail[] listSourceDetails(String sessionId, GeographicalArea area) throws GeneralException;

	/**
	 * データソースの詳細を返します。
	 * @param sessionId	セッション ID
	 * @param source	データソース名
	 * @return データソースの詳細
	 * @throws IllegalArgumentException	知らないデータソースのとき
	 */
	public abstract DataSourceDetail getSourceDetail(String sessionId, String source) throws GeneralException;

	/**
	 * データソースにログインします。
	 * @param sessionId	セッション ID
	 * @param source	データソース名
	 * @return ログインできれば true
	 */
	public abstract boolean loginToDataSource(String sessionId, String source) throws GeneralException;

	/**
	 * ログイン名を指定してデータソースにログインします。
	 * @param sessionId	セッション ID
	 * @param source	データソース名
	 * @param login	ログイン名
	 * @return ログインできれば true
	 */
	public abstract boolean loginToDataSource(String sessionId, String source, String login) throws GeneralException;

	/**
	 * ログイン名とパスワードを指定してデータソースにログインします。
	 * @param sessionId	セッション ID
	 * @param source	データソース名
	 * @param login	ログイン名
	 * @param password	パスワード
	 * @return ログインできれば true
	 */
	public abstract boolean loginToDataSource(String sessionId, String source, String login, String password) throws GeneralException;

	/**
	 * データソースにログイン済みかどうかを返します。
	 * @param sessionId	セッション ID
	 * @param source	データソース名
	 * @return ログイン済みなら true
	 */
	public abstract boolean alreadyLoggedIn(String sessionId, String source) throws GeneralException;

	/**
	 * データソースからログアウトします。
	 * @param sessionId	セッション ID
	 * @param source	データソース名
	 */
	public abstract void logOutOfSource(String sessionId, String source) throws GeneralException;

	/**
	 * すべてのデータソースからログアウトします。セッションは開いたままです。
	 * @param sessionId	セッション ID
	 */
	public abstract void logOutOfAllSources(String sessionId) throws GeneralException;
}
