/*
 * A button whose icon is a GIF resource chosen by a compass direction or an action code. The
 * constructor maps the code to a file name and reads it from the classpath, and it leaves the
 * button without an icon if reading fails.
 */
package net.minofen.gui.map;

import java.awt.image.BufferedImage;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

public class IconButton extends JButton implements SwingConstants{
	/**
	 * These codes must not equal the SwingConstants compass values 1 to 8, because both kinds
	 * share one switch.
	 */
	public static final int PLUS      = 11;
	public static final int MINUS     = 12;
	public static final int PREVIOUS  = 13;
	public static final int PREVIOUS2 = 14;
	public static final int NEXT      = 15;
	public static final int NEXT2     = 16;
	
	

	public IconButton(int direction){
		try(InputStream in = getClass().getResourceAsStream(getFilename(direction))){
			BufferedImage img = ImageIO.read(in);
			setIcon(new ImageIcon(img));
		}catch(Exception e){
			//画像が読めなければアイコンなしのボタンになる
		}
	}


	
	private String getFilename(int direction){
		String filename;
		
		switch(direction){
			case NORTH      : filename = "n"; break;
			case NORTH_EAST : filename = "ne";break;
			case EAST       : filename = "e"; break;
			case SOUTH_EAST : filename = "se";break;
			case SOUTH      : filename = "s"; break;
			case SOUTH_WEST : filename = "sw";break;
			case WEST       : filename = "w"; break;
			case NORTH_WEST : filename = "nw";break;
			case PLUS       : filename = "plus"; break;
			case MINUS      : filename = "minus"; break;
			case PREVIOUS   : filename = "previous"; break;
			case PREVIOUS2  : filename = "previous2"; break;
			case NEXT       : filename = "next"; break;
			case NEXT2      : filename = "next2"; break;
			// An unknown code gives a path ending in "/.gif". If that resource is missing, the
			// stream is null, ImageIO.read throws, and the catch leaves the button without an
			// icon.
			default         : filename = "";
		}//switch
		
		return "/net/minofen/gui/map/img/" + filename + ".gif";
	}//getFilename
}
