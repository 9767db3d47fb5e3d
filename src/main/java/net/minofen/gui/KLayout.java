package net.minofen.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.Serializable;

import javax.swing.JLabel;

/**
 * This helper adds components to containers that use GridBagLayout. The one- and two-letter
 * constants are short aliases for the GridBagConstraints values.
 */
public class KLayout implements Serializable {

	public static final int BOTH = GridBagConstraints.BOTH;
	public static final int HORIZONTAL = GridBagConstraints.HORIZONTAL;
	public static final int VERTICAL = GridBagConstraints.VERTICAL;
	public static final int NONE = GridBagConstraints.NONE;
	
	public static final int CENTER = GridBagConstraints.CENTER;
	public static final int EAST = GridBagConstraints.EAST;
	public static final int NORTHEAST = GridBagConstraints.NORTHEAST;
	public static final int NORTH = GridBagConstraints.NORTH;
	public static final int NORTHWEST = GridBagConstraints.NORTHWEST;
	public static final int WEST = GridBagConstraints.WEST;
	public static final int SOUTHWEST = GridBagConstraints.SOUTHWEST;
	public static final int SOUTH = GridBagConstraints.SOUTH;
	public static final int SOUTHEAST = GridBagConstraints.SOUTHEAST;

	public static final int B = BOTH;
	public static final int H = HORIZONTAL;
	public static final int V = VERTICAL;
	public static final int NO = NONE;

	public static final int C = CENTER;
	public static final int E = EAST;
	public static final int NE = NORTHEAST;
	public static final int N = NORTH;
	public static final int NW = NORTHWEST;
	public static final int W = WEST;
	public static final int SW = SOUTHWEST;
	public static final int S = SOUTH;
	public static final int SE = SOUTHEAST;

	public static final int LABEL_LEFT = 0;
	public static final int LABEL_CENTER = 1;
	public static final int LABEL_RIGHT = 2;
	
//	constructor
	public KLayout() {}
	
/**
 * @param c	container
 * @param n	component
 * @param gridx
 * @param gridy
 * @param gridwidth
 * @param gridheight
 * @param fill
 * @param anchor
 * @param weightx
 * @param weighty
 * @param t	insets-top
 * @param l	insets-left
 * @param b	insets-bottom
 * @param r	insets-right
 */
	public void layout(Container c, Component n
						, int gridx, int gridy
						, int gridwidth, int gridheight
						, int fill, int anchor
						, double weightx, double weighty
						, int t, int l, int b, int r) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = gridx;
		gbc.gridy = gridy;
		gbc.gridwidth = gridwidth;
		gbc.gridheight = gridheight;
		gbc.fill = fill;
		gbc.anchor = anchor;
		gbc.weightx = weightx;
		gbc.weighty = weighty;
		// Insets stay at the default of zero unless the four values sum to more than zero. A mix
		// such as 5, -5, 0, 0 is dropped.
		if (t+b+l+r > 0) {
			gbc.insets = new Insets(t, l, b, r);			
		}
		((GridBagLayout)c.getLayout()).setConstraints(n, gbc);
		// setConstraints stores a copy of the constraints, so gbc is not shared with other
		// components.
		c.add(n);
	}
	public void layout(Container c, Component n
						, int gridx, int gridy
						, int gridwidth, int gridheight) {
		// Defaults are no fill, anchored at the north-west, with zero weights and zero insets.
		layout(c, n
				, gridx, gridy
				, gridwidth, gridheight
				, NONE, NORTHWEST
				, 0, 0
				, 0, 0, 0, 0);
	}
/**
 * @param c	container
 * @param n	component
 * @param gridx
 * @param gridy
 * @param gridwidth
 * @param gridheight
 * @param t	insets-top
 * @param l	insets-left
 * @param b	insets-bottom
 * @param r	insets-right
 */
	public void layout(Container c, Component n
						, int gridx, int gridy
						, int gridwidth, int gridheight
						, int t, int l, int b, int r) {
		layout(c, n
				, gridx, gridy
				, gridwidth, gridheight
				, NONE, NORTHWEST
				, 0, 0
				, t, l, b, r);
	}
/**
 * @param c	container
 * @param s	label text
 * @param gridx
 * @param gridy
 * @param gridwidth
 * @param gridheight
 * @param fill
 * @param anchor
 * @param weightx
 * @param weighty
 * @param t	insets-top
 * @param l	insets-left
 * @param b	insets-bottom
 * @param r	insets-right
 */
	public void layout(Container c, String s
						, int gridx, int gridy
						, int gridwidth, int gridheight
						, int fill, int anchor
						, double weightx, double weighty
						, int t, int l, int b, int r) {
		// A new JLabel is created on every call, and the caller gets no reference to it.
		layout(c, new JLabel(s)
				, gridx, gridy
				, gridwidth, gridheight
				, fill, anchor
				, weightx, weighty
				, t, l, b, r);
	}
/**
 * @param c	container
 * @param s	label text
 * @param gridx
 * @param gridy
 * @param gridwidth
 * @param gridheight
 * @param t	insets-top
 * @param l	insets-left
 * @param b	insets-bottom
 * @param r	insets-right
 */
	public void layout(Container c, String s
						, int gridx, int gridy
						, int gridwidth, int gridheight
						, int t, int l, int b, int r) {
		// Labels default to WEST, unlike components, which default to NORTHWEST, so they centre
		// vertically in their cell.
		layout(c, new JLabel(s)
				, gridx, gridy
				, gridwidth, gridheight
				, NONE, WEST
				, 0, 0
				, t, l, b, r);
	}
/**
 * @param c	container
 * @param s	label text
 * @param gridx
 * @param gridy
 * @param gridwidth
 * @param gridheight
 */
	public void layout(Container c, String s
						, int gridx, int gridy
						, int gridwidth, int gridheight) {
		layout(c, new JLabel(s)
				, gridx, gridy
				, gridwidth, gridheight
				, NONE, WEST
				, 0, 0
				, 0, 0, 0, 0);
	}
}
