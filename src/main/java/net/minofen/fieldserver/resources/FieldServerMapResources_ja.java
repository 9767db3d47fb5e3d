/*
 * Japanese counterpart of the map labels, chosen by ResourceBundle.getBundle for a Japanese
 * locale. It lists the same keys as the default map bundle, and any key left out here would
 * resolve from that parent.
 */
package net.minofen.fieldserver.resources;

import java.util.ListResourceBundle;

public class FieldServerMapResources_ja extends ListResourceBundle {
  /**
   * Keys such as "north america" and "world(e)" contain spaces and parentheses, so callers must
   * pass them exactly as written.
   */
  private static final Object[][] contents = {
    { "FieldServer",			"フィールドサーバ"		},
    { "DisplayArea",			"表示エリア"			},
    
    { "Latitude",			"緯度"				},
    { "Longitude",			"経度"				},
    
    { "world(e)",			"世界 (東)"			},
    { "world(w)",			"世界 (西)"			},
    { "pacific",			"太平洋"			},
    { "asia",				"アジア"			},
    { "oceania",			"オセアニア"			},
    
    { "europe",				"ヨーロッパ"			},
    { "africa",				"アフリカ"			},
    { "north america",			"北アメリカ"			},
    { "south america",			"南アメリカ"			},
    
    { "japan",				"日本"				},
    { "korea-china",			"韓国 - 中国"			},
    { "taiwan",				"台湾"				},
    { "thai",				"タイ"				},
    
    { "hawaii",				"ハワイ"			},
    
    { "hokkaido",			"北海道"			},
    { "tohoku",				"東北"				},
    { "kanto",				"関東"				},
    { "tsukuba",			"つくば"			},
    { "kansai",				"関西"				},
  };

  public Object[][] getContents() {
    return contents;
  }
}
