/*
 * Default resource bundle giving English display names for data element keys, from paddy water
 * temperature and leaf area index to crop stage dates.
 */
package net.minofen.data.resources;

import java.util.ListResourceBundle;

public class DataElementResources extends ListResourceBundle {
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Locales without their own bundle fall back here, so a key missing from this table makes
	 * getString throw MissingResourceException.
	 */
	private static final Object[][] contents ={
		{"PaddyWaterTemperature",		"Paddy Water Temp."},
		{"LAI",					"Leaf Area Index(LAI)"},
		{"WaterVaporPressure",			"Water Vapor Pressure"},
		{"SpecificHumidity",			"Specific Humidity"},
		{"DownwardLongwaveRadiation",		"Downward Longwave Radiation"},
		{"Latitude",				"Latitude"},
		{"Longitude",				"Longitude"},
		{"DayLength",				"Day Length"},
		{"SoilMoisture",			"Soil Moisture"},
		{"SeedingDate",				"Seeding Date"},
		{"LeafingDate",				"Leafing Date"},
		{"BloomingDate",			"Blooming Date"},
		{"FullBloomDate",			"Full Bloom Date"},
		{"HarvestingDate",			"Harvesting Date"},
	};
}
