package net.minofen.fieldserver.gui;

import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import net.minofen.fieldserver.FieldServer;
import net.minofen.fieldserver.FieldServerProfileLoader;
import net.minofen.fieldserver.resources.FieldServerSelectorResources;
import net.minofen.fieldserver.resources.FieldServerSelectorResources_ja;

/**
 * Combo of field servers sorted with FieldServerComparator. Except for the array constructor, the
 * list is loaded on a background thread while a placeholder text item is shown.
 */
public class FieldServerSelector extends JComboBox {

	private FieldServer[] fsList;
	private volatile FieldServerListLoader flLoader;

	public FieldServerSelector() {
		super();
		fieldServerListLoader(null, FieldServerProfileLoader.ALL);
	}

	public FieldServerSelector(String type) {
		super();
		fieldServerListLoader(null, new String[]{type});
	}

	public FieldServerSelector(String[] types) {
		super();
		fieldServerListLoader(null, types);
	}

	public FieldServerSelector(URL url, String type) {
		super();
		fieldServerListLoader(url, new String[]{type});
	}

	public FieldServerSelector(URL url, String[] types) {
		super();
		fieldServerListLoader(url, types);
	}

	public FieldServerSelector(FieldServer[] fsList) {
		super();
		setRenderer(new FieldServerListCellRenderer());
		setFieldServers(fsList);
	}

	/**
	 * Blocks until the background load ends; off the event thread, also until the list is in the
	 * combo box. If interrupted, returns an empty array instead of a partial list.
	 */
	public FieldServer[] listFieldServers() {
		if (flLoader != null) {
			try {
				flLoader.join();
				if (!SwingUtilities.isEventDispatchThread()) {
					SwingUtilities.invokeAndWait(() -> {});
				}
			} catch (InterruptedException | InvocationTargetException e) {
				e.printStackTrace();
				return new FieldServer[0];
			}
		}
		return fsList;
	}

	/**
	 * Stopping the loader first keeps it from replacing this list afterwards. The stopped loader
	 * never finishes, so later selections go straight to the combo box, enabled again.
	 */
	public void setFieldServers(FieldServer[] fsList) {
		if (flLoader != null) {
			flLoader.stop();
			flLoader = null;
			setEnabled(true);
		}
		setFieldServers_(fsList);
	}

	private void setFieldServers_(FieldServer[] fsList) {
		// Sorts a copy, so the caller's array order is untouched. A null array throws here.
		this.fsList = fsList.clone();
		Arrays.sort(this.fsList, new FieldServerComparator());
		setModel(new DefaultComboBoxModel<FieldServer>(this.fsList));
	}

	public FieldServer getSelectedFieldServer() {
		Object o = getSelectedItem();
		return (o instanceof FieldServer) ? (FieldServer)o : null;
	}
	
	/**
	 * While loading, the choice is stored in the loader and applied once the list arrives, because
	 * the placeholder model cannot hold it yet.
	 */
	public void setSelectedFieldServer(FieldServer fs) {
		if ((flLoader == null) ||
				((flLoader != null) && (flLoader.isFinished()))) {
			setSelectedFieldServer_(fs);
		} else {
			flLoader.setSelectedFieldServer(fs);
		}
	}

	private void setSelectedFieldServer_(FieldServer fs) {
		setSelectedItem(fs);
	}

	private void fieldServerListLoader(URL url, String[] types) {
		// This item is not a FieldServer, so getSelectedFieldServer returns null until loading
		// completes.
		addItem(ResourceBundle.getBundle("net.minofen.fieldserver.resources.FieldServerSelectorResources").getString("FieldServerListLoading"));
		setRenderer(new FieldServerListCellRenderer());
		setEnabled(false);
		flLoader = new FieldServerListLoader(url, types);
		flLoader.start();
	}
	
	private class FieldServerListLoader extends Thread {

		private URL listURL;
		private String[] types;
		private FieldServer selectedFS;
		private volatile boolean bFinish;
		
		public FieldServerListLoader(URL listURL, String[] types) {
			super();
			this.listURL = listURL;
			this.types = types;
		}

		public void run() {
			bFinish = false;
			FieldServer[] list = new FieldServerProfileLoader().listFieldServers(listURL, types, true);
			Arrays.sort(list, new FieldServerComparator());
			// listFieldServers returns this once the thread has ended; the combo box takes the list
			// on the event thread.
			fsList = list;
			SwingUtilities.invokeLater(() -> {
				// setFieldServers has stopped this loader and set its own list meanwhile
				if (flLoader != this) {
					return;
				}
				setFieldServers_(list);
				setEnabled(true);
				synchronized (this) {
					// Applies a selection requested during loading; it is null if none was requested.
					setSelectedFieldServer_(selectedFS);

					// re-layout the enclosing window now that the list is loaded
					Window window = SwingUtilities.getWindowAncestor(FieldServerSelector.this);
					if (window != null) { window.pack(); }

					// Set last, so isFinished is true only after the model and selection are in place.
					bFinish = true;
				}
			});
		}
		
		public boolean isFinished() {
			return bFinish;
		}
		
		/**
		 * If the list has arrived since the caller asked isFinished, the choice is applied at once.
		 */
		public synchronized void setSelectedFieldServer(FieldServer fs) {
			selectedFS = fs;
			if (bFinish) {
				setSelectedFieldServer_(fs);
			}
		}

	}
 	private void jarMasterDummy() {
 		new FieldServerSelectorResources();
 		new FieldServerSelectorResources_ja();
 	}
}
