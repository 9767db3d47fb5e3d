/*
 * Default resource bundle giving English display text for angle label keys: latitude, longitude,
 * their hemisphere markers, and degree, minute and second units.
 */
package net.minofen.data.resources;

import java.util.ListResourceBundle;

public class AngleResources extends ListResourceBundle {
	public Object[][] getContents() {
		return contents;
	}

	private static final Object[][] contents ={
		{"Latitude",	"Latitude"},
		{"N.L.",	"N.L."},
		{"S.L.",	"S.L."},
		{"Longitude",	"Longitude"},
		{"E.L.",	"E.L."},
		{"W.L.",	"W.L."},
		{"deg",		"deg"},
		{"min",		"min"},
		{"sec",		"sec"},
	};
}
