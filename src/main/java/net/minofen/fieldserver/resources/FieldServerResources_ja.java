/*
 * Japanese translations of the viewer's labels and messages, picked by ResourceBundle.getBundle
 * when the requested locale's language is Japanese. A lookup of a key missing here goes on to the
 * default FieldServerResources bundle, so the two tables need not list identical keys. A key
 * absent from both throws MissingResourceException.
 */
package net.minofen.fieldserver.resources;

import java.util.ListResourceBundle;

public class FieldServerResources_ja extends ListResourceBundle {
  /**
   * Keys must match the default table character for character, including the spaces in "Data
   * (Chart)" and the underscore in "Start_Date". A misspelt key here quietly yields the English
   * text instead.
   */
  private static final Object[][] contents = {
    { "FieldServer",			"フィールドサーバ"		},
    { "AutoUpdate",			"自動更新"			},
    { "CurrentData",			"現在のデータ"			},
    { "FieldServerList",		"フィールドサーバ一覧 (複数選択可)"	},
    { "FieldServerProfile",		"フィールドサーバ情報"		},
    { "OneDayData",			"1日分のデータ"			},
    { "ReadingOneDayData",		"1日分のデータ (データ取得中)"	},
    { "DataReading",			"データ取得中"			},
    { "ShowMap",			"地図表示"			},
    { "ShowXMLFile",			"xmlファイル表示"		},
    { "ShowWebPage",			"Webページ表示"			},
    { "ShowData",			"データ表示"			},
    { "ShowChart",			"グラフ表示"			},
    { "Data (Chart)",			"データ (グラフ)"		},
    { "Data (Table)",			"データ (表)"			},
    { "Data (XML)",			"データ (XML)"			},
    { "ChartWindow",			"グラフを独立 Window で表示"	},
    { "TableWindow",			"表を独立 Window で表示"	},
    { "XMLWindow",			"XMLデータを独立 Window で表示"	},
    { "Start",				"開始"				},
    { "End",				"終了"				},
    { "Summarize",			"データ集計"			},
    { "Hour",				"時間"				},
    { "Minute",				"分"				},
    { "OriginalResolution",		"元の間隔"			},
    { "AcquireData",			"データ取得"			},
    { "StopAcquireData",		"データ取得中止"		},
    { "MultiSelection",			"複数選択"			},
    { "ContinuousSelection",		"連続選択"			},
    { "All",				"すべて"			},
    { "ShowMetBroker",			"MetBrokerからデータを取得"	},
    { "DataReadFailed",			"データを読み込めませんでした。"	},
    { "DataReadFailed403",		"Webサーバがビジー状態で、データを読み込めませんでした。"	},
    
    { "ChartColumnNum",			"グラフの列数"			},
    { "Name",				"名前"				},
    { "Group",				"グループ"			},
    { "Comment",			"コメント"			},
    { "Resolution",			"観測間隔"			},
    { "Start_Date",			"観測開始日"			},
    { "End_Date",			"観測終了日"			},
    { "Place",				"設置場所"			},
    { "Latitude",			"緯度"				},
    { "Longitude",			"経度"				},
    { "Altitude",			"標高"				},
    { "PlaceState",			"設置状態"			},
    { "FieldServerEngine",		"フィールドサーバ・エンジン"	},
    { "WirelessLAN",			"無線LAN"			},
    { "DateFormat",			"日付書式"			},
  };

  /**
   * Returns the array itself to ListResourceBundle, which builds its lookup map from it once.
   */
  public Object[][] getContents() {
    return contents;
  }
}
