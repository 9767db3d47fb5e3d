/*
 * Japanese messages that ResourceBundle chooses for a Japanese default locale. The class inherits
 * the broker field, so getString2 substitutes the name exactly as in the parent.
 */
package net.minofen.broker.resources;

/**
 * Broker パッケージ用の国際化ユーティリティの日本語版です．
 */
public class BrokerResources_ja extends BrokerResources {

  /**
   * {@inheritDoc}
   */
  public Object[][] getContents() {return contents;}

  /**
   * Same keys as the parent table. The two error texts contain "\n", so each comes back as two
   * lines.
   */
  static private final Object[][] contents = {
    {"Cancel", "取消し"},
    {"Connecting", BROKER + "に接続中。"},
    {"ConnectingHTTP", BROKER + "HTTPに接続中。"},
    {"Connected", BROKER + "に接続しました。"},
    {"ConnectedHTTP", BROKER + "HTTPに接続しました。"},
    {"Disconnected", BROKER + "との接続を切断しました。"},
    {"DisconnectedHTTP", BROKER + "HTTPとの接続を切断しました。"},
    {"AlreadyDisconnected", "すでに" + BROKER + "との接続は終了していました。"},
    {"AlreadyDisconnectedHTTP", "すでに" + BROKER + "HTTPとの接続は終了していました。"},
    {"Downloading", BROKER + "からデータを読み込み中。"},
    {"FailConnect",  BROKER + "と接続できませんでした。"},
    {"Request", "要求"},
    {"IntervalError", "選択されている観測地点は要求された\n期間のデータを記録していません。"},
    {"ResolutionError", "選択されている観測地点は要求された\n観測間隔のデータを記録していません。"},
  };
}
