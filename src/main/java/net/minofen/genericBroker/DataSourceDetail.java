package net.minofen.genericBroker;

import java.io.Serializable;

/**
 * ブローカーが扱うデータソースの詳細です。
 */
@SuppressWarnings("serial")
public class DataSourceDetail implements Serializable {
}
