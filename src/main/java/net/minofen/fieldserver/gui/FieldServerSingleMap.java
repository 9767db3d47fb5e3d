/*
 * A field server map that highlights one chosen server with a red dot and its name. The first
 * selection prefers the server named "demo01", otherwise the first in the list. Selecting by
 * object or by name repaints the map.
 */
package net.minofen.fieldserver.gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

import net.minofen.fieldserver.FieldServer;

public class FieldServerSingleMap extends FieldServerMap {

	private transient FieldServer selectedFS;

	public FieldServerSingleMap(int w, int h) {
		this(PACIFIC, w, h);
	}

	public FieldServerSingleMap(Place p, int w, int h) {
		this(p.getLatitude(), p.getLongitude(), p.getScale(), w, h);
	}

	public FieldServerSingleMap(double lat, double lng, int scale, int w, int h) {
		super(lat, lng, scale, w, h);
		FieldServer fs = initSelectedFieldServer(allFS);
		setSelectedFieldServer(fs);
	}

	public FieldServerSingleMap(int w, int h,
		FieldServer[] fsList) {
		this(PACIFIC, w, h, fsList);
	}

	public FieldServerSingleMap(Place p, int w, int h,
		FieldServer[] fsList) {
		this(p.getLatitude(), p.getLongitude(), p.getScale(), w, h, fsList);
	}

	public FieldServerSingleMap(double lat, double lng, int scale, int w, int h,
		FieldServer[] fsList) {

		super(lat, lng, scale, w, h, fsList);

		if (allFS.length > 0) {
			FieldServer fs = initSelectedFieldServer(allFS);
			setSelectedFieldServer(fs);
		}

	}

	/**
	 * Requires a non-empty array, because it falls back to element 0.
	 */
	private FieldServer initSelectedFieldServer(FieldServer[] fsList) {
		for (int i = 0; i < fsList.length; i++) {
			if (fsList[i].getName().equals("demo01")) {
				return fsList[i];
			}
		}
		return fsList[0];
	}

	public void paintComponent(Graphics g) {

		super.paintComponent(g);
			
		// The highlight is drawn only while the server lies in the visible area, and fsPoints
		// needs a point for it. With rad 4 at (100, 50), the dot fills the 8 by 8 box at (96, 46),
		// and the name starts at (108, 54).
		if ((selectedFS != null) &&
				(getArea().contains(selectedFS.getPlace()))) {
			Point p = fsPoints.get(selectedFS);
			int d = rad * 2;
			g.setColor(Color.red);
			g.fillOval(p.x - rad, p.y - rad, d, d);
			g.drawString(selectedFS.getName(), p.x + d, p.y + rad);
		}
		
	}

	public FieldServer getSelectedFieldServer() {
		return selectedFS;
	}

	public void setSelectedFieldServer(FieldServer fs) {
		selectedFS = fs;
		repaint();
	}

	/**
	 * If several servers share the name, the last match stays selected; with no match the
	 * selection is unchanged.
	 */
	public void setSelectedFieldServer(String name) {
		for (int i = 0; i < allFS.length; i++) {
			if (allFS[i].getName().equals(name)) {
				setSelectedFieldServer(allFS[i]);
			}
		}
	}
}
