package net.minofen.data.resources;

import java.util.ListResourceBundle;

public class DevoidResources_ja extends ListResourceBundle {

	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Japanese labels; keys must match DevoidResources exactly to be found.
	 */
	private static final Object[][] contents ={
		{"Devoid",	"欠測"},
		{"Complement",	"補完値"},
	};

}
