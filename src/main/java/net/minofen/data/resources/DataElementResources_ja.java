/*
 * Japanese display names for the data element keys; ResourceBundle falls back to the default
 * bundle for any key not listed here.
 */
package net.minofen.data.resources;

import java.util.ListResourceBundle;

public class DataElementResources_ja extends ListResourceBundle {
	public Object[][] getContents() {
		return contents;
	}

	private static final Object[][] contents ={
		{"PaddyWaterTemperature",		"水田水温"},
		{"LAI",					"葉面積指数(LAI)"},
		{"WaterVaporPressure",			"水蒸気圧"},
		{"SpecificHumidity",			"比湿"},
		{"DownwardLongwaveRadiation",		"下向き長波放射量"},
		{"Latitude",				"緯度"},
		{"Longitude",				"経度"},
		{"DayLength",				"日長"},
		{"SoilMoisture",			"土壌含水比"},
		{"SeedingDate",				"播種日"},
		{"LeafingDate",				"展葉日"},
		{"BloomingDate",			"開花日"},
		{"FullBloomDate",			"満開日"},
		{"HarvestingDate",			"収穫日"},
	};
}
