/*
 * Maps short field server identifiers to readable English site descriptions, each written country
 * first and then place. It also holds the status text shown while the server list loads.
 */
package net.minofen.fieldserver.resources;

import java.util.ListResourceBundle;

public class FieldServerSelectorResources extends ListResourceBundle {
  /**
   * Identifiers are case-sensitive and mixed in case, such as "NARC" beside "memuro", so a lookup
   * must use the exact spelling. An identifier with no row makes getString throw
   * MissingResourceException.
   */
  private static final Object[][] contents= {
    { "FieldServerListLoading",		"Loading the List of FieldServers"  },
    
    { "NARCHR",				"Japan, NARCHR Sapporo"		    },	// NARCHR 羊が丘
    { "memuro",				"Japan, NARCHR Memuro"		    },
    { "yamagata",			"Japan, Yamagata"		    },	// 山形県農試
    { "fuku",				"Japan, Kunimi Fukushima, Peach Farm"	},
    { "azuma",				"Japan, Tsukuba Ibaraki"	    },
    { "NARC",				"Japan, NARC"			    },	// NARC 本部地区圃場
    { "yawara", 			"Japan, Yawara"			    },	// NARC 谷和原圃場
    { "chiba", 				"Japan, Chiba, CARC, Pear Farm"	    },	// 千葉 ナシ園
    { "ichikawa",			"Japan, Chiba Ichikawa, Pear Farm"  },	// 千葉 ナシ園
    { "Mie", 				"Japan, Mie Univ."		    },
    { "arida", 				"Japan, Wakayama, Arida Orange Farm"	},	// 紀伊 蜜柑畑
    { "marudori",			"Japan, Wakayama, Marudori Orange Farm"	},	// 紀伊 蜜柑畑
    { "etc", 				"Japan, etc."			    },
    
    { "KMA", 				"Korea, KMA"			    },
    { "CAAS", 				"China, Beijing, CAAS"	    	},
    { "Yurin",				"China, Yurin"			    },
    { "NCHU",				"Taiwan, Taichung Univ."    	},
    { "NECTEC",				"Thai, Bangkok, NECTEC"	    	},
    
    { "fs-kona",			"US, Hawaii Kona, UCC Farm"	},
  };
  
  public Object[][] getContents() {
    return contents;
  }
}
