/*
 * Shows one field server's profile as a read-only two-column table of labels and values.
 * setFieldServer builds a new model on each call, so earlier rows never remain. The common rows
 * come first. FieldServerFS adds engine, wireless LAN and one row per sensor. NetCamera adds its
 * model and date pattern. Other types get only the common rows.
 */
package net.minofen.fieldserver.gui;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ResourceBundle;

import javax.swing.table.DefaultTableModel;

import net.minofen.fieldserver.FieldServer;
import net.minofen.fieldserver.FieldServerFS;
import net.minofen.fieldserver.FieldServerSensor;
import net.minofen.fieldserver.NetCamera;
import net.minofen.gui.KTable;
import net.minofen.physical.Period;
import net.minofen.physical.Place;

public class FieldServerProfileTable extends KTable {
	
	private DateFormat df = DateFormat.getDateInstance();
	private NumberFormat nf = new DecimalFormat("0.00");

	private static final ResourceBundle rb = ResourceBundle.getBundle("net.minofen.fieldserver.resources.FieldServerResources");
	
	public FieldServerProfileTable() {
		super();
		setCellEditable(false);
	}

	public FieldServerProfileTable(FieldServer fs) {
		this();
		setFieldServer(fs);
	}
	
	public void setFieldServer(FieldServer fs) {
		DefaultTableModel model = new DefaultTableModel(new String[]{"Name", "Value"}, 0);
		model.addRow(new Object[]{rb.getString("Name"), fs.getName()});
		model.addRow(new Object[]{rb.getString("Group"), fs.getGroup()});
		model.addRow(new Object[]{rb.getString("Comment"), fs.getComment()});
		model.addRow(new Object[]{rb.getString("Resolution"), fs.getResolution()});
		Period period = fs.getInterval();
		// Without an interval both date cells are empty. An interval with no end leaves only the
		// end date empty.
		model.addRow(new Object[]{rb.getString("Start_Date"), period != null ? df.format(period.getStart()) : ""});
		model.addRow(new Object[]{rb.getString("End_Date"), ((period != null) && period.hasEnd()) ? df.format(period.getEnd()) : ""});
		// No null check here, so the server must have a place.
		Place place = fs.getPlace();
		model.addRow(new Object[]{rb.getString("Place"), place.getPlaceName()});
		model.addRow(new Object[]{rb.getString("Latitude"), nf.format(place.getLatitude())});
		model.addRow(new Object[]{rb.getString("Longitude"), nf.format(place.getLongitude())});
		model.addRow(new Object[]{rb.getString("Altitude"), nf.format(place.getAltitude())});
		model.addRow(new Object[]{rb.getString("PlaceState"), fs.getPlaceState()});

		if (fs instanceof FieldServerFS) {
			FieldServerFS fsfs = (FieldServerFS)fs;
			model.addRow(new Object[]{rb.getString("FieldServerEngine"), fsfs.getFieldServerEngine()});
			model.addRow(new Object[]{rb.getString("WirelessLAN"), fsfs.getWirelessLAN()});
			FieldServerSensor[] sensors = fsfs.listSensors();
			// Each sensor row is labeled with its name. The value is the title plus the unit in
			// parentheses unless the unit is empty, e.g. "Temperature" and "C" give "Temperature
			// (C)".
			for (int i = 0; i < sensors.length; i++) {
				String value = sensors[i].getTitle();
				String unit = sensors[i].getUnit();
				if (unit.length() > 0) {
					value += " (" + unit + ")";
				}
				model.addRow(new Object[]{sensors[i].getName(), value});
			}
		} else if (fs instanceof NetCamera) {
			NetCamera camera = (NetCamera)fs;
			model.addRow(new Object[]{rb.getString("Model"), camera.getModel()});
			model.addRow(new Object[]{rb.getString("DateFormat"), camera.getDateFormatPattern()});
		}

		// The model is swapped in once, after all rows are built.
		setModel(model);
	}
}
