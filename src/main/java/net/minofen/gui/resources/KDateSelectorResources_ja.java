/*
 * Japanese date and time labels with the same keys as the English bundle; Hour2 reads as a
 * duration word, where Hour reads as a clock hour.
 */
package net.minofen.gui.resources;

import java.util.ListResourceBundle;

/**
 * KDateSelector定数の日本語ロケール用リソースバンドル
 */
public class KDateSelectorResources_ja extends ListResourceBundle {
    public Object[][] getContents() {
        return contents;	
    }

    private static final Object[][] contents = {
    	{"Year","年"},
        {"Month","月"},
        {"Date","日"},
        {"Hour","時"},
        {"Hour2","時間"},
        {"Minute","分"},
        {"Second","秒"},
        {"MilliSecond","ミリ秒"},
        {"DayOfYear","  暦日"}
    };
}
