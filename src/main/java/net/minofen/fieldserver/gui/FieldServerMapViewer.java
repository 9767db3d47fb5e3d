/*
 * Extends the map viewer with a footer that holds a place box, which recenters and rescales the
 * map, and a field server selector with two read-only fields showing the chosen server's
 * coordinates. Choosing a server fills those fields and moves the map only when the server lies
 * outside the visible area. The map passed in is cast to FieldServerMap throughout. initUI creates
 * the widgets, so it has to run before addListener, which attaches listeners to them. Change
 * listeners registered here are notified through fireStateChanged, which subclasses call.
 */
package net.minofen.fieldserver.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

import net.minofen.broker.ChizuBrokerRH;
import net.minofen.broker.ChizuBrokerUser;
import net.minofen.fieldserver.FieldServer;
import net.minofen.fieldserver.resources.FieldServerMapResources;
import net.minofen.fieldserver.resources.FieldServerMapResources_ja;
import net.minofen.gui.KFrame;
import net.minofen.gui.KLayout;
import net.minofen.gui.map.MapImpl;
import net.minofen.gui.map.MapViewer;
import net.minofen.physical.Place;

public class FieldServerMapViewer extends MapViewer implements ChizuBrokerUser {
	
	/**
	 * Holds FieldServerMap.Place items; PlaceAL casts the selection back to that type.
	 */
	protected JComboBox coPlace;

	protected FieldServerSelector fsSelector;
	protected JTextField tfFSLatitude;
	protected JTextField tfFSLongitude;

	/**
	 * Formats to two decimals, e.g. 35.126 becomes "35.13".
	 */
	protected NumberFormat nf;

	protected EventListenerList listenerList = new EventListenerList();
	/**
	 * A fresh event is built on each fire; the field is transient, so it is not serialized.
	 */
	protected transient ChangeEvent changeEvent = null;
	
	protected static final ResourceBundle rb = ResourceBundle.getBundle("net.minofen.fieldserver.resources.FieldServerMapResources");
	
	public FieldServerMapViewer(FieldServerMap map) {
		super(map);
	}

	/**
	 * Builds the extra widgets. The field coordinates start from the server the selector shows
	 * first, so they are not blank before any selection. An empty list leaves them empty.
	 */
	protected void initUI() {

		super.initUI();

		coPlace = new JComboBox(((FieldServerMap)map).listPlaces());
		coPlace.setSelectedItem(FieldServerMap.PACIFIC);

		FieldServer[] fsList = ((FieldServerMap)map).listFieldServers();
		fsSelector = new FieldServerSelector(fsList);

		nf = new DecimalFormat("0.00");
		
		tfFSLatitude = new JTextField(4);
		tfFSLatitude.setEditable(false);
		tfFSLongitude = new JTextField(4);
		tfFSLongitude.setEditable(false);

		// With an empty list the selector has no selection, so getSelectedFieldServer would return
		// null and getPlace would throw.
		if (fsList.length > 0) {
			Place place = fsSelector.getSelectedFieldServer().getPlace();
			tfFSLatitude.setText(nf.format(place.getLatitude()));
			tfFSLongitude.setText(nf.format(place.getLongitude()));	
		}

	}

	/**
	 * Lays out two rows: the place box and zoom buttons on top, the server selector spanning
	 * columns 1 to 3 below it. The coordinate labels and fields sit in the same columns 5 to 8 in
	 * both rows, so they line up.
	 */
	protected JPanel createFooterPanel() {

		GridBagLayout gb = new GridBagLayout();
		KLayout kl = new KLayout();

		JPanel panel = new JPanel(gb);
		kl.layout(panel, rb.getString("DisplayArea"), 0, 0, 1, 1);
		kl.layout(panel, coPlace, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL,
			GridBagConstraints.WEST, 1.0, 0.0, 0, 5, 0, 0);
		kl.layout(panel, bPlus, 2, 0, 1, 1, 0, 10, 0, 0);
		kl.layout(panel, bMinus, 3, 0, 1, 1, 0, 5, 0, 0);

		kl.layout(panel, rb.getString("Latitude"), 5, 0, 1, 1, 0, 20, 0, 0);
		kl.layout(panel, tfLatitude, 6, 0, 1, 1, 0, 5, 0, 0);
		kl.layout(panel, rb.getString("Longitude"), 7, 0, 1, 1, 0, 5, 0, 0);
		kl.layout(panel, tfLongitude, 8, 0, 1, 1, 0, 5, 0, 0);

		kl.layout(panel, rb.getString("FieldServer"), 0, 1, 1, 1);
		kl.layout(panel, fsSelector, 1, 1, 3, 1, GridBagConstraints.HORIZONTAL,
			GridBagConstraints.WEST, 1.0, 0.0, 0, 5, 0, 0);

		kl.layout(panel, rb.getString("Latitude"), 5, 1, 1, 1, 0, 20, 0, 0);
		kl.layout(panel, tfFSLatitude, 6, 1, 1, 1, 0, 5, 0, 0);
		kl.layout(panel, rb.getString("Longitude"), 7, 1, 1, 1, 0, 5, 0, 0);
		kl.layout(panel, tfFSLongitude, 8, 1, 1, 1, 0, 5, 0, 0);

		return panel;

	}

	protected void addListener() {

		super.addListener();
		
		coPlace.addActionListener(new PlaceAL());
		fsSelector.addActionListener(new FieldServerAL());

	}

	public FieldServer[] listFieldServers() {
		return ((FieldServerMap)map).listFieldServers();
	}

	/**
	 * The selector sorts its own copy, so fsList[0] is the caller's first entry, not necessarily
	 * the first item shown. Selecting it through the combo box fires FieldServerAL, which updates
	 * the fields and the map. An empty array leaves the selection unchanged.
	 */
	public void setFieldServers(FieldServer[] fsList) {
		((FieldServerMap)map).setFieldServers(fsList);
		fsSelector.setFieldServers(fsList);
		if (fsList.length > 0) {
			fsSelector.setSelectedItem(fsList[0]);
		}
	}

	public ChizuBrokerRH getChizuBroker() {
		return ((MapImpl)map).getChizuBroker();
	}

	/**
	 * Moves the map to the chosen place's latitude, longitude and scale.
	 */
	private class PlaceAL implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			FieldServerMap.Place p = (FieldServerMap.Place)coPlace.getSelectedItem();
			map.set(p.getLatitude(),
				p.getLongitude(),
				p.getScale());
		}
	}
	
	private class FieldServerAL implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			FieldServer fs = fsSelector.getSelectedFieldServer();
			// The selector can hold a non-FieldServer item, for which getSelectedFieldServer
			// returns null.
			if (fs != null) {
				selectFieldServer(fs);
			}
		}
	}
	
	protected void selectFieldServer(FieldServer fs) {
		Place place = fs.getPlace();
		tfFSLatitude.setText(nf.format(place.getLatitude()));
		tfFSLongitude.setText(nf.format(place.getLongitude()));	
		// A server already in view does not move the map, so the current position and zoom are
		// kept.
		if (!map.getArea().contains(place)) {
			map.set(place.getLatitude(),
				place.getLongitude());
		}
	}

	public void addChangeListener(ChangeListener l) {
		listenerList.add(ChangeListener.class, l);
	}

	public void removeChangeListener(ChangeListener l) {
		listenerList.remove(ChangeListener.class, l);
	}

	/**
	 * The listener array stores class and listener pairs, so stepping back by 2 visits each
	 * listener from last to first.
	 */
	protected void fireStateChanged() {
		changeEvent = new ChangeEvent(this);
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ChangeListener.class) {
				((ChangeListener)listeners[i + 1]).stateChanged(changeEvent);
			}
		}
	}
 	private void jarMasterDummy() {
 		new FieldServerMapResources();
 		new FieldServerMapResources_ja();
 	}
	
	/**
	 * Shows the viewer in a 600 by 400 window.
	 */
	public static void main(String[] argv) {
		FieldServerMap map = new FieldServerMap(600, 400);
		FieldServerMapViewer fsmv = new FieldServerMapViewer(map);
		KFrame frame = new KFrame("FieldServer Viewer");
		frame.getContentPane().add(fsmv);
		frame.pack();
		frame.setVisible(true);
	}
}
