package net.minofen.fieldserver.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.Serializable;

import net.minofen.fieldserver.FieldServer;
import net.minofen.gui.KFrame;
import net.minofen.physical.Place;

/**
 * Keeps the selector, the map highlight and the coordinate fields in step. Clicking a server on
 * the map selects it.
 */
public class FieldServerSingleMapViewer extends FieldServerMapViewer {

	public FieldServerSingleMapViewer(FieldServerSingleMap map) {
		super(map);
	}

 	// initialize this viewer

	protected void initUI() {
		super.initUI();
		FieldServer fs = ((FieldServerSingleMap)map).getSelectedFieldServer();
		if (fs != null) {
			// Aligns the selector with the map's initial selection.
			fsSelector.setSelectedItem(fs);
			Place place = fs.getPlace();
			tfFSLatitude.setText(nf.format(place.getLatitude()));
			tfFSLongitude.setText(nf.format(place.getLongitude()));	
		}
	}

 	// add FieldServer-selection listener

	protected void addMouseListener() {
		super.addMouseListener();
		map.addMouseListener(new FieldServerSelectionML());
	}

 	// get selected FieldServer instance of this map viewer

	public FieldServer getSelectedFieldServer() {
		return ((FieldServerSingleMap)map).getSelectedFieldServer();
	}

 	// set given FieldServer instance as the selected one of this map viewer

	public void setSelectedFieldServer(FieldServer fs) {
		// Only the combo is set. Its action listener then updates the map highlight and notifies
		// change listeners.
		fsSelector.setSelectedItem(fs);
	}

 	// set given FieldServer name as the name of the selected one of this map viewer

	public void setSelectedFieldServer(String name) {
		FieldServer[] list = ((FieldServerMap)map).listFieldServers();
		for (int i = 0; i < list.length; i++) {
			if (list[i].getName().equals(name)) {
				setSelectedFieldServer(list[i]);
			}
		}
	}

 	// FieldServer-selection listener

	private class FieldServerSelectionML extends MouseAdapter implements Serializable {
		public void mouseClicked(MouseEvent e) {
			FieldServer fs = ((FieldServerSingleMap)map).getFieldServer(e.getPoint());
			if (fs != null) {
				// Goes through the combo so the same update path runs. Clicks away from any server
				// are ignored.
				fsSelector.setSelectedItem(fs);
			}
		}
	}

	/**
	 * Coordinates and highlight are updated before listeners fire, so listeners see the new
	 * selection.
	 */
	protected void selectFieldServer(FieldServer fs) {
		super.selectFieldServer(fs);
		((FieldServerSingleMap)map).setSelectedFieldServer(fs);
		fireStateChanged();
	}

 	// main method for test purpose

	public static void main(String[] argv) {
		FieldServerSingleMap map = new FieldServerSingleMap(600, 400);
		FieldServerSingleMapViewer fsmv = new FieldServerSingleMapViewer(map);
		KFrame frame = new KFrame("FieldServer Viewer");
		frame.getContentPane().add(fsmv);
		frame.pack();
		frame.setVisible(true);
	}
}
