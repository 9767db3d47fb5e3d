package net.minofen.gui;

import java.awt.Color;
import java.awt.FlowLayout;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

import net.minofen.gui.event.DurationModelListener;
import net.minofen.util.KDuration;

/**
*  A component can select duration values included in <code>KDuration</code>
*  objects. This component consists of multiple spinners and some labels.
*
*  <p>{@link net.minofen.util.KDuration}</p>
*/
public class KDurationSelector extends JPanel implements DateConstants {

	/**
	 * model of KDurationSelector object
	 */
	protected DurationSelectorModel model;

	/**
	 * spinners
	 */
	private JSpinner spinner[];

	/**
	 * labels
	 */
	private JLabel label[];

	/**
	 * panels
	 */
	private JPanel panel[];
	
	/**
	 * Constructs with specified largest index and smallest index of element.
	 *
	 * @param saOrder largest index of element
	 * @param elOrder smallest index of element
	 */
	public KDurationSelector(int saOrder, int elOrder) {
		// The model holds the order range, so the panel only shows the elements between the two
		// orders.
		this(new DurationSelectorModel(saOrder, elOrder));
	}
	
	/**
	 * Constructs with specified largest index, smallest index of element and a <code>KDuration</code> object.
	 *
	 * @param saOrder largest index of element
	 * @param elOrder smallest index of element
	 * @param duration a <code>KDuration</code> value
	 */
	public KDurationSelector(int saOrder, int elOrder, KDuration duration) {
		// The model and spinners must exist before set() runs. Only elements inside the model's
		// order range are copied from the duration.
		this(saOrder, elOrder);
		set(duration);
	}
	
	/**
	 * Constructs with specified model.
	 *
	 * @param model a <code>DurationSelectorModel</code> object
	 */
	public KDurationSelector(DurationSelectorModel model) {
		// The model is assigned first because initUI reads its order range.
		this.model = model;
		// initUI must run before addListener, since the listeners index into the spinner array it
		// creates.
		initUI();
		addListener();
	}
	
	/**
	 * Initializes the components included in KDurationSelector
	 */
	private void initUI() {
		ResourceBundle bundle = ResourceBundle.getBundle("net.minofen.gui.resources.KDateSelectorResources");
		
		// One spinner is built for each of the six element orders, even those outside the current
		// range, so a later setOrder can show any of them. Each starts at the model's value.
		spinner = new JSpinner[6];
		for (int e = 0; e < spinner.length; e++) {
			// the first (year) field allows a larger maximum
			spinner[e] = new JSpinner(new SpinnerNumberModel(0, 0, (e==0) ? 999 : 99, 1));
			spinner[e].setValue(model.get(e));
		}
		
		label = new JLabel[6];
		label[0] = new JLabel(bundle.getString("Year"));
		label[1] = new JLabel(bundle.getString("Month"));
		label[2] = new JLabel(bundle.getString("Date"));
		label[3] = new JLabel(bundle.getString("Hour2"));
		label[4] = new JLabel(bundle.getString("Minute"));
		label[5] = new JLabel(bundle.getString("Second"));
		
		// This single FlowLayout instance with zero gaps is shared by every panel and by this
		// selector.
		FlowLayout layout = new FlowLayout(FlowLayout.LEFT, 0, 0);
		
		panel = new JPanel[6];
		for (int e = 0; e < panel.length; e++) {
			panel[e] = new JPanel(layout);
			panel[e].add(spinner[e]);
			panel[e].add(label[e]);
		}
		
		this.setLayout(layout);
		int sa = model.getLargeOrder();
		int el = model.getSmallOrder();
		// Only orders from the large order to the small order are shown. This assumes both are
		// within 0..5 and the large order is not above the small one; otherwise nothing is added.
		for (int e = sa; e <= el; e++) {
			this.add(spinner[e]);
			this.add(label[e]);
		}
	}
	
	/**
	 * Sets change listeners to each spinner and durationModelListener
	 */
	private void addListener() {
		//set DurationModelChangeListener
		model.addDurationModelListener(new DML());
		//set spinner listeners
		for (int e = 0; e < spinner.length; e++) {
			// Each listener keeps its spinner's index, so a spinner writes only its own element to
			// the model.
			spinner[e].addChangeListener(new SpinnerCL(e));
		}
	}

	/**
	 * Returns the largest order of element which can be set.
	 *
	 * @return largest order of element
	 */
	public int getLargeOrder() {
		return model.getLargeOrder();
	}
	/**
	 * Returns the smallest order of element which can be set.
	 *
	 * @return smallest order of element
	 */
	public int getSmallOrder() {
		return model.getSmallOrder();
	}
	/**
	 * Sets largest and smallest order of elements which can be set.
	 *
	 * @param saOrder largest order of element
	 * @param elOrder smallest order of element
	 */
	public void setOrder(int saOrder, int elOrder) {
		model.setOrder(saOrder, elOrder);
	}
	/**
	 * Returns KDuration object.
	 *
	 * @return KDuration object
	 */
	public KDuration get() {
		return model.get();
	}
	/**
	 * Returns an element value of specified order.
	 *
	 * @param order order of element
	 * @return an element value
	 * @exception IllegalArgumentException order<0 or order>5
	 */
	public int get(int order) {
		if ((order < 0) || (order > 5)) {
			throw new IllegalArgumentException("field =" + order);
		}
		return model.get(order);
	}
	/**
	 * Sets the KDuration value.
	 *
	 * @param duration a KDuration value
	 */
	public void set(KDuration duration) {
		int sa = model.getLargeOrder();
		int el = model.getSmallOrder();
		// Elements outside the order range keep their model values. The duration must not be null
		// while the range is non-empty.
		for (int e = sa; e <= el; e++) {
			model.set(e, duration.get(e));
		}
	}
	/**
	 * Sets an element value of specified order.
	 *
	 * @param order order of element
	 * @param value element value
	 * @exception IllegalArgumentException order<0 or order>5
	 * @exception IllegalArgumentException value<0
	 */
	public void set(int order, int value) {
		if ((order < 0) || (order > 5)) {
			throw new IllegalArgumentException("field =" + order);
		}
		// Only negative values are rejected here. The upper limit is left to the model.
		if (value < 0) {
			throw new IllegalArgumentException("value =" + value);
		}
		model.set(order, value);
	}
	/**
	 * Clears to 0 the all element values.
	 */
	public void clear() {
		model.clear();
	}
	/**
	 * Clears to 0 the element value of specified order.
	 *
	 * @param order order of element
	 */
	public void clear(int order) {
		model.set(order, 0);
	}
	/**
	 * Tests selected element values. When an enabled field is containing not zero, it returns true.
	 *
	 * @return true if the field value not equals zero.
	 */
	public boolean isSetValue() {
		return model.isSetValue();
	}
	
	/**
	 * Sets the enabled or disabled mode for all components included in KDurationSelector
	 *
	 * @param isEnabled true as enabled mode
	 */
	public void setEnabled(boolean isEnabled) {
		// All six spinners and labels change, including the hidden ones, so they are already in
		// the right state if the range grows.
		for (int e = 0; e < spinner.length; e++) {
			spinner[e].setEnabled(isEnabled);
		}
		for (int e = 0; e < label.length; e++) {
			label[e].setForeground(isEnabled ? Color.BLACK : Color.GRAY);
		}
	}
	
	//--------------- L I S T E N E R -------------------------
	/**
	 * listener list
	 */
	protected EventListenerList listenerList = new EventListenerList();
	
	/**
	 * change event
	 */
	protected transient ChangeEvent changeEvent = null;

	/**
	 * Adds listener for tracing the KDurationSelector changed values.
	 *
	 * @param l a ChangeListener object
	 */
	public void addChangeListener(ChangeListener l) {
		listenerList.add(ChangeListener.class, l);
	}
	/**
	 * Removes listener for tracing the KDurationSelector changed values.
	 *
	 * @param l a ChangeListener object
	 */
	public void removeChangeListener(ChangeListener l) {
		listenerList.remove(ChangeListener.class, l);
	}
	/**
	 * Notify changed values to the listeners registered this object.
	 */
	protected void fireStateChanged() {
		// A new event is made on every call. Listeners are stored as type/listener pairs, so
		// stepping back by two from the end notifies the last-added listener first.
		changeEvent = new ChangeEvent(this);
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length-2; i>=0; i-=2) {
			if (listeners[i]==ChangeListener.class) {
				((ChangeListener)listeners[i+1]).stateChanged(changeEvent);
			}
		}
	}
	
	/**
	 * <code>DurationModelListener</code> for this object
	 */
	private class DML implements DurationModelListener {
		/**
		 * This copies model values into the visible spinners and then notifies the selector's own
		 * listeners.
		 */
		public void valueChanged(ChangeEvent e) {
			KDuration duration = model.get();
			int sa = model.getLargeOrder();
			int el = model.getSmallOrder();
			for (int o = sa; o <= el; o++) {
				// Setting a spinner fires its SpinnerCL, which writes the value back.
				// SpinnerNumberModel fires no event when the value is unchanged, so the echo stops
				// there.
				spinner[o].setValue(duration.get(o));
			}
			fireStateChanged();
		}
		public void usableElementChanged(ChangeEvent e) {
			// This rebuilds the visible spinners and labels after the order range changes.
			removeAll();
			
			setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
			
			int sa = model.getLargeOrder();
			int el = model.getSmallOrder();
			for (int o = sa; o <= el; o++) {
				// A spinner hidden until now may hold a value older than the model's.
				spinner[o].setValue(model.get(o));
				add(spinner[o]);
				add(label[o]);
			}
			
			// The container is already displayed, so after removeAll and add it must be
			// revalidated and repainted.
			validate();
			repaint();
		}
	};
	
	/**
	 * ChangeListener for spinners
	 */
	private class SpinnerCL implements ChangeListener {
		private int field;
		public SpinnerCL(int field) {
			this.field = field;
		}
		public void stateChanged(ChangeEvent e) {
			// The cast relies on the Integer-valued SpinnerNumberModel created in initUI.
			model.set(field, ((Integer)spinner[field].getValue()).intValue());
		}
	}

	/**
	 * Reads the default serialized fields and registers the listeners again.
	 *
	 * @exception IOException A problem occurred with the java.io.
	 * @exception ClassNotFoundException class definition of a serialized object cannot be found.
	 * @see #addListener
	 */
	private void readObject(ObjectInputStream in)
	throws IOException, ClassNotFoundException {
		in.defaultReadObject();

		// This registers the model and spinner listeners again once the default fields are
		// restored.
		addListener();
	}
}
