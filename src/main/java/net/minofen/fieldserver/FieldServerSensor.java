/*
 * Holds a sensor's name, title and unit, and prints them as name:title(unit). Sensors are ordered
 * by name alone, so two sensors with the same name compare as equal even when title or unit
 * differ.
 */
package net.minofen.fieldserver;

import java.io.Serializable;

public class FieldServerSensor implements Comparable<FieldServerSensor>, Serializable {

	private String name;
	private String title;
	private String unit;

	public FieldServerSensor(String name, String title, String unit) {
		this.name = name;
		this.title = title;
		this.unit = unit;
	}

	public String getName() {
		return name;
	}

	public String getTitle() {
		return title;
	}

	public String getUnit() {
		return unit;
	}

	public String toString() {
		return name + ":" + title + "(" + unit + ")";
	}

	public int compareTo(FieldServerSensor fss) {
		return name.compareTo(fss.getName());
	}
}
