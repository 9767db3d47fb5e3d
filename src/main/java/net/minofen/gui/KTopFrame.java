/*
 * KFrame whose close button exits the application, replacing the dispose-on-close setting that
 * KFrame's constructor applies first.
 */
package net.minofen.gui;

public class KTopFrame extends KFrame {

	public KTopFrame() {
		this("");
	}
	
	public KTopFrame(String title) {
		super(title);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
	}
}
