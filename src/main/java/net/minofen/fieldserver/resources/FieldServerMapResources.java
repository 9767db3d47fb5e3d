/*
 * Supplies the default display text for the map view's labels and region names as key/value pairs.
 * ResourceBundle.getBundle serves it when no closer locale bundle matches. Keys are matched
 * exactly and are case-sensitive.
 */
package net.minofen.fieldserver.resources;

import java.util.ListResourceBundle;

public class FieldServerMapResources extends ListResourceBundle {
  private static final Object[][] contents = {
    { "FieldServer",			"Field Server"				},
    { "DisplayArea",			"Display Area"				},
    
    { "Latitude",			"Latitude"				},
    { "Longitude",			"Longitude"				},
    
    { "world(e)",			"World (e)"				},
    { "world(w)",			"World (w)"				},
    { "pacific",			"Pacific"				},
    { "asia",				"Asia"					},
    { "oceania",			"Oceania"				},
    
    { "europe",				"Europe"				},
    { "africa",				"Africa"				},
    { "north america",			"North America"				},
    { "south america",			"South America"				},
    
    { "japan",				"Japan"					},
    { "korea-china",			"Korea - China"				},
    { "taiwan",				"Taiwan"				},
    { "thai",				"Thai"					},
    
    { "hawaii",				"Hawaii"				},
    
    { "hokkaido",			"Hokkaido"				},
    { "tohoku",				"Tohoku"				},
    { "kanto",				"Kanto"					},
    { "tsukuba",			"Tsukuba"				},
    { "kansai",				"Kansai"				},
  };

  /**
   * Passes the shared table to ListResourceBundle, which indexes it on first lookup. A key not in
   * the table makes getString throw MissingResourceException.
   */
  public Object[][] getContents() {
    return contents;
  }
}
