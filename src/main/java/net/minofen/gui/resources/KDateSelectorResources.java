/*
 * English abbreviations for date and time field labels, returned from one static array; Hour and
 * Hour2 share "h." here, though the Japanese bundle gives them different words.
 */
package net.minofen.gui.resources;

import java.util.ListResourceBundle;

/**
 * KDateSelector定数の英語ロケール用リソースバンドル
 */
public class KDateSelectorResources extends ListResourceBundle {
    public Object[][] getContents() {
        return contents;	
    }

    private static final Object[][] contents = {
    	{"Year","y."},
        {"Month","mo."},
        {"Date","d."},
        {"Hour","h."},
        {"Hour2","h."},
        {"Minute","min."},
        {"Second","sec."},
        {"MilliSecond","ms"},
        {"DayOfYear","  Day of Year"}
    };
}
