/*
 * Holds the default English messages for the broker package and can replace the lowercase word
 * "broker" in them with a chosen name. getBundle(className, broker_c) loads the bundle for the
 * default locale and stores the name on it. getString2 then looks up a key and substitutes that
 * name, while plain getString returns the raw text.
 */
package net.minofen.broker.resources;

import java.util.ListResourceBundle;

/**
 * Broker パッケージ用の国際化ユーティリティです．
 */
public class BrokerResources extends ListResourceBundle {

  /**
   * broker を示す文字列です．
   */
  protected static final String BROKER = "broker";

  /**
   * リソースバンドルの文字列中の "broker" をこのフィールドの値に置き換えます．
   */
  private String broker = "Broker";

  /**
   * この {@code BrokerResources} 用のリソースバンドルを返します．
   *
   * @param className リソースバンドルの名前．
   * @param broker_c "broker" 部分をこのメソッドの引数の値で置き換えます．
   * @return 適切にキーを置き換えたリソースバンドル．
   */
  public static BrokerResources getBundle(String className, String broker_c) {
    // The cast throws ClassCastException unless the bundle found for className is a
    // BrokerResources or a subclass such as BrokerResources_ja.
    BrokerResources br = (BrokerResources) getBundle(className);
    // ResourceBundle caches bundle instances, so this name stays on the shared instance and the
    // most recent call decides what later getString2 calls print.
    br.broker = broker_c;
    return br;
  }

  /**
   * リソースバンドルの {@code key} に対する文字列に含まれる "broker" 部分を，
   * {@link #broker} の値で置換し，結果を返します．
   *
   * @param key キー値．
   * @return 対応するリソース文字列．
   */
  public String getString2(String key) {
    // replaceAll is case-sensitive and replaces every match, so "Connecting to brokerHTTP." with
    // broker "Broker" becomes "Connecting to BrokerHTTP.". The name is a regex replacement string,
    // so "$" or "\" in it are treated specially.
    return super.getString(key).replaceAll(BROKER, broker);
  }

  /**
   * {@inheritDoc}
   */
  public Object[][] getContents() {return contents;}

  /**
   * Each row is a key and its text. Rows without BROKER, such as Cancel, come back unchanged from
   * getString2.
   */
  static private final Object[][] contents = {
    {"Cancel", "Cancel"},
    {"Connecting", "Connecting to " + BROKER + "."},
    {"ConnectingHTTP", "Connecting to " + BROKER + "HTTP."},
    {"Connected", "Connected to " + BROKER + "."},
    {"ConnectedHTTP", "Connected to " + BROKER + "HTTP."},
    {"Disconnected", "Disconnected from " + BROKER + "."},
    {"DisconnectedHTTP", "Disconnected from " + BROKER + "HTTP."},
    {"AlreadyDisconnected", "Already Disconnected from " + BROKER + "."},
    {"AlreadyDisconnectedHTTP", "Already Disconnected from " + BROKER + "HTTP."},
    {"Downloading", "Data Downloading from " + BROKER + "."},
    {"FailConnect", "Fail to Connect to " + BROKER + "."},
    {"Request", "Request"},
    {"IntervalError", "Selected weather station do not have requested interval data."},
    {"ResolutionError", "Selected weather station do not have requested resolution data."},
  };
}
