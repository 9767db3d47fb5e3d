/*
 * Holds the default English labels for the main field server viewer: window titles, menu and
 * button text, chart and table options, time units, read-failure messages, and then the field
 * names of a server profile. ResourceBundle.getBundle returns it for locales with no closer match.
 * It is also the parent that locale-specific bundles, such as the Japanese one, fall back to key
 * by key.
 */
package net.minofen.fieldserver.resources;

import java.util.ListResourceBundle;

public class FieldServerResources extends ListResourceBundle {
  /**
   * Each row is a {key, text} pair. ListResourceBundle rejects a null key or value with
   * NullPointerException, and when a key is repeated, only its later text is kept.
   */
  private static final Object[][] contents = {
    { "FieldServer",			"Field Server"				},
    { "AutoUpdate",			"Auto Update"				},
    { "CurrentData",		 	"Current Data"				},
    { "FieldServerList",		"Field Server List (multi selectable)"	},
    { "FieldServerProfile",		"Field Server Profile"			},
    { "OneDayData",		 	"One Day Data"				},
    { "ReadingOneDayData",		"One Day Data (now reading data)"	},
    { "DataReading",			"Data Reading"				},
    { "ShowMap",			"Show map"				},
    { "ShowXMLFile",			"Show xml file"				},
    { "ShowWebPage",			"Show web page"				},
    { "ShowData",			"Show Data Table"			},
    { "ShowChart",			"Show Chart"				},
    { "Data (Chart)",			"Data (Chart)"				},
    { "Data (Table)",			"Data (Table)"				},
    { "Data (XML)",			"Data (XML)"				},
    { "ChartWindow",			"Display Chart in Separate Window"	},
    { "TableWindow",			"Display Table in Separate Window"	},
    { "XMLWindow",			"Display XML Data in Separate Window"	},
    { "Start",				"Start"					},
    { "End",				"End"					},
    { "Summarize",			"Summarize"				},
    { "Hour",				"hour"					},
    { "Minute",				"min."					},
    { "OriginalResolution",		"Original Resolution"			},
    { "AcquireData",			"Aquire Data"				},
    { "StopAcquireData",		"Stop Aquire Data"			},
    { "MultiSelection",			"Multi Selection"			},
    { "ContinuousSelection",		"Continuous Selection"			},
    { "All",				"All"					},
    { "ShowMetBroker",			"Acquire Data from MetBroker"		},
    { "DataReadFailed",			"Data read was failed."			},
    { "DataReadFailed403",		"Data read was failed, because Web server is busy."		},
    
    { "ChartColumnNum",			"Chart Column Number"			},
    { "Name",				"Name"					},
    { "Group",				"Group"					},
    { "Comment",			"Comment"				},
    { "Resolution",			"Resolution"				},
    { "Start_Date",			"Start Date"				},
    { "End_Date",			"End Date"				},
    { "Place",				"Place"					},
    { "Latitude",			"Latitude"				},
    { "Longitude",			"Longitude"				},
    { "Altitude",			"Altitude"				},
    { "PlaceState",			"Place State"				},
    { "FieldServerEngine",		"Field Server Engine"			},
    { "WirelessLAN",			"Wireless LAN"				},
    { "Model",				"Model"					},
    { "DateFormat",			"Date Format"				},
  };

  /**
   * The Japanese bundle has no "Model" row, so under a Japanese locale that key is served from
   * this table.
   */
  public Object[][] getContents() {
    return contents;
  }
}
