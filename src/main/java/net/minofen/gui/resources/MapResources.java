/*
 * Base bundle for map labels, loaded through MapViewer's rb and used for any locale without a more
 * specific bundle; getContents returns the shared static array, and Click holds a usage hint for
 * single and double clicks.
 */
package net.minofen.gui.resources;

import java.util.ListResourceBundle;

/**
 * 地図定数の英語ロケール用リソースバンドル
 */
public class MapResources extends ListResourceBundle {
    public Object[][] getContents() {
        return contents;	
    }

    private static final Object[][] contents = {
    	{"Source","Database"},
        {"Region","Region"},
        {"Station","Station"},
    	{"Latitude","Latitude"},
        {"Longitude","Longitude"},
        {"year","year"},
        {"month","month"},
        {"date","date"},
        {"hour","hour"},
        {"Hour","hour"},
        {"min","min"},
        {"sec","sec"},
        {"msec","ms"},
    	{"Click","Single click: Station selection, Double click: Move center."}
    };
}
