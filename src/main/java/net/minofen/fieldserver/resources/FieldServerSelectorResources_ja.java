/*
 * Japanese site descriptions for the same field server identifiers. ResourceBundle.getBundle
 * returns it for a Japanese locale, and the default selector bundle backs it for any identifier
 * not listed here.
 */
package net.minofen.fieldserver.resources;

import java.util.ListResourceBundle;

public class FieldServerSelectorResources_ja extends ListResourceBundle {
  /**
   * Each description still puts the country first, separated from the place by a comma, in the
   * same order as the default table.
   */
  private static final Object[][] contents= {
    { "FieldServerListLoading",		"フィールドサーバ一覧を取得中"  },
    
    { "NARCHR",				"日本, 北農研 羊が丘"		    },	// NARCHR 羊が丘
    { "memuro",				"日本, 北農研 畑作研究部 芽室"	},
    { "yamagata",			"日本, 山形県農試"	    },	// 山形県農試
    { "fuku",				"日本, 福島県国見町 桃農家 山田農園"	},
    { "azuma",				"日本, 茨城県つくば市"	    },
    { "NARC",				"日本, 中央農研 本部地区圃場"    },	// NARC 本部地区圃場
    { "yawara", 			"日本, 中央農研 谷和原圃場"	},	// NARC 谷和原圃場
    { "chiba", 				"日本, 千葉県農総研 ナシ園"	},	// 千葉 ナシ園
    { "ichikawa",			"日本, 千葉県市川市 ナシ園"	},	// 千葉 ナシ園
    { "Mie", 				"日本, 三重大学 生物資源学科"	},
    { "arida", 				"日本, 和歌山県 有田みかん農園"	},	// 紀伊 蜜柑畑
    { "marudori",			"日本, 和歌山県 まるどりみかん農園"	},	// 紀伊 蜜柑畑
    { "etc", 				"日本, その他"			},
    
    { "KMA", 				"韓国, KMA"			    },
    { "CAAS", 				"中国, 北京 農業科学院"	    },
    { "Yurin",				"中国, 黄土高原"		    },
    { "NCHU",				"台湾, 台中大学"		    },
    { "NECTEC",				"タイ, バンコク NECTEC"	    },
    
    { "fs-kona",			"アメリカ, ハワイ州コナ UCC農園"	},
  };
  
  public Object[][] getContents() {
    return contents;
  }
}
