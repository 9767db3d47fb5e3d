package net.minofen.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

/**
 * This frame is disposed on close rather than hidden, and it adds screen and component-relative
 * placement helpers.
 */
public class KFrame extends JFrame implements SwingConstants {
	
	/**
	* Constructs KFrame
	*
	* @see javax.swing.JFrame#JFrame()
	*/
	public KFrame() {
		this("");
	}
	
	/**
	* Constructs KFrame
	*
	* @param title title to be displayed in the title bar
	* @see javax.swing.JFrame#JFrame(java.lang.String)
	*/
	public KFrame(String title) {
		super(title);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}
	
	/**
	 * Moves the frame to a position on the screen.
	 *
	 * @param pos CENTER, NORTH, NORTH_EAST, EAST, SOUTH_EAST, SOUTH, SOUTH_WEST, WEST or NORTH_WEST
	 */
	public void setLocation(int pos) {
		Dimension screen = getToolkit().getScreenSize();
		// sx and sy are the free space on the screen. For example, a 1920-wide screen and an
		// 800-wide frame give sx = 1120, so NORTH puts x at 560. Call this after the size is set;
		// a frame larger than the screen gives negative offsets.
		int sx = screen.width - getWidth();
		int sy = screen.height - getHeight();
		int ox = 0;
		int oy = 0;
		
		switch(pos) {
		case NORTH_WEST :											break;
		case NORTH      : ox = sx/2;								break;
		case NORTH_EAST : ox = sx;									break;
		case EAST       : ox = sx;   oy = sy/2;						break;
		case SOUTH_EAST : ox = sx;   oy = sy;						break;
		case SOUTH      : ox = sx/2; oy = sy;						break;
		case SOUTH_WEST :			  oy = sy;						break;
		case WEST       :             oy = sy/2;					break;
		case CENTER     : ox = sx/2; oy = sy/2;						break;
		default         : throw new IllegalArgumentException("pos = " + pos);
		}
		setLocation(new Point(ox, oy));
	}

	/**
	 * Moves the frame next to a component, kept inside the screen.
	 *
	 * @param component reference component
	 * @param position CENTER, TOP, LEFT, BOTTOM or RIGHT relative to the component
	 */
	public void setLocation(Component component, int position) {
		// The component must be showing on screen, or getLocationOnScreen throws
		// IllegalComponentStateException.
		Point pos = component.getLocationOnScreen();
		int w = getWidth();
		int h = getHeight();
		int cw = component.getWidth();
		int ch = component.getHeight();

		switch(position) {
		case CENTER	: pos.x += (cw-w)/2; pos.y += (ch-h)/2;	break;
		case TOP	: pos.y -= h;							break;
		case LEFT	: pos.x -= w;							break;
		case BOTTOM	: pos.y += ch;							break;
		case RIGHT	: pos.x += cw;							break;
		default		: throw new IllegalArgumentException("pos = " + position);
		}

		Dimension screen = getToolkit().getScreenSize();
		// Each axis is clamped to the screen. A frame larger than the screen ends up with a
		// negative coordinate, because the else-branch runs last.
		if (pos.x<0) {
			pos.x = 0;
		} else if ((pos.x+w) > screen.width) {
			pos.x = screen.width - w;
		}
		if (pos.y<0) {
			pos.y = 0;
		} else if ((pos.y+h) > screen.height) {
			pos.y = screen.height - h;
		}
		setLocation(pos);
	}
	
	public void showPlainMessageDialog(Object message, String title) {
		JOptionPane.showMessageDialog(this, message, title, JOptionPane.PLAIN_MESSAGE);
	}
	public void showWarningMessageDialog(Object message, String title) {
		JOptionPane.showMessageDialog(this, message, title, JOptionPane.WARNING_MESSAGE);
	}
	public int showOKCancelDialog(Object message, String title) {
		return JOptionPane.showConfirmDialog(this, message, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
	}
}
