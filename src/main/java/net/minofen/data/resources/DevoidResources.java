package net.minofen.data.resources;

import java.util.ListResourceBundle;

public class DevoidResources extends ListResourceBundle {
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Labels of a Devoid record; the _ja bundle must use the same keys.
	 */
	private static final Object[][] contents ={
		{"Devoid",	"Devoid"},
		{"Complement",	"Complement"},
	};
}
