/*
 * Lets a model UI component supply the window title that ModelMain.getTitle reads for the
 * application frame.
 */
package net.minofen.gui;

public interface Title {
	public String getTitle();
}
