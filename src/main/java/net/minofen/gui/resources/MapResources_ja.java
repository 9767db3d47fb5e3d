/*
 * Japanese map labels with the same fourteen keys as the base bundle, picked by ResourceBundle
 * when the locale is Japanese; any key missing here falls back to the base bundle.
 */
package net.minofen.gui.resources;

import java.util.ListResourceBundle;

/**
 * 地図定数の日本語ロケール用リソースバンドル
 */
public class MapResources_ja extends ListResourceBundle {
    public Object[][] getContents() {
        return contents;	
    }

    private static final Object[][] contents = {
    	{"Source","データベース"},
        {"Region","地域"},
        {"Station","観測点"},
    	{"Latitude","緯度"},
        {"Longitude","経度"},
        {"year","年"},
        {"month","月"},
        {"date","日"},
        {"hour","時"},
        {"Hour","時間"},
        {"min","分"},
        {"sec","秒"},
        {"msec","ミリ秒"},
    	{"Click","クリックで選択、ダブルクリックで移動"}
    };
}
