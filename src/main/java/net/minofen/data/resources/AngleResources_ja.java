/*
 * Japanese angle label bundle with the same keys as the default one; ResourceBundle chooses it for
 * Japanese locales.
 */
package net.minofen.data.resources;

import java.util.ListResourceBundle;

public class AngleResources_ja extends ListResourceBundle {

	public Object[][] getContents() {
		return contents;
	}

	private static final Object[][] contents ={
		{"Latitude",	"緯度"},
		{"N.L.",	"北緯"},
		{"S.L.",	"南緯"},
		{"Longitude",	"経度"},
		{"E.L.",	"東経"},
		{"W.L.",	"西経"},
		{"deg",		"度"},
		{"min",		"分"},
		{"sec",		"秒"},
	};

}
