package net.minofen.gui;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerListModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.minofen.gui.event.DateModelListener;

/**
*  A component can select a date held in a <code>DateSelectorModel</code>. This component
*  consists of a combo box or a spinner for each field from the large element to the small
*  element of the model, and some labels.
*
*  <p>{@link net.minofen.gui.DateSelectorModel}</p>
*/
public class KDateSelector extends JPanel implements DateConstants {

	/**
	 * keys of the labels in KDateSelectorResources, indexed by the model's fields 0 to 7
	 */
	private static final String[] LABEL_KEY = {
		"Year", "Month", "Date", "Hour", "Minute", "Second", "MilliSecond", "DayOfYear"
	};

	/**
	 * model of KDateSelector object
	 */
	protected DateSelectorModel model;

	/**
	 * combo box or spinner of each field; null while the field is not shown
	 */
	private JComponent field[] = new JComponent[8];

	/**
	 * model values offered by each field
	 */
	private int values[][] = new int[8][];

	/**
	 * items shown by each field, in the order of the values
	 */
	private Object items[][] = new Object[8][];

	/**
	 * labels
	 */
	private JLabel label[];

	/**
	 * true while the fields are set from the model, so their events are not written back
	 */
	private boolean adjusting;

	/**
	 * Constructs with specified largest and smallest element.
	 *
	 * @param large largest element (0: year, 1: month)
	 * @param small smallest element (2: date to 6: millisecond)
	 */
	public KDateSelector(int large, int small) {
		model = new DateSelectorModel(large, small);

		ResourceBundle bundle = ResourceBundle.getBundle("net.minofen.gui.resources.KDateSelectorResources");
		label = new JLabel[8];
		for (int f = 0; f < label.length; f++) {
			label[f] = new JLabel(bundle.getString(LABEL_KEY[f]));
		}

		initUI();
		model.addDateModelListener(new DML());
	}

	/**
	 * Builds a component of the model's kind for each field from the large element to the small
	 * element, and fills them from the model.
	 */
	private void initUI() {
		removeAll();
		setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		for (int f = 0; f < field.length; f++) {
			field[f] = null;
			items[f] = null;
		}

		for (int f = model.getLargeElement(); f <= model.getSmallElement(); f++) {
			addField(f);
			// The day of year follows the date.
			if ((f == 2) && model.isShowDayOfYear()) {
				addField(7);
			}
		}
		updateFields();

		validate();
		repaint();
	}

	/**
	 * Adds a combo box (kind 0) or a spinner (kind 1) for a field and its label.
	 *
	 * @param f field
	 */
	private void addField(int f) {
		FieldListener listener = new FieldListener(f);
		if (model.getComponentKind(f) == 0) {
			JComboBox<Object> combo = new JComboBox<Object>();
			combo.addActionListener(listener);
			field[f] = combo;
		} else {
			JSpinner spinner = new JSpinner();
			spinner.addChangeListener(listener);
			field[f] = spinner;
		}
		add(field[f]);
		// Month names need no label.
		if ((f != 1) || (model.getMonthPresentation() == 0)) {
			add(label[f]);
		}
	}

	/**
	 * Copies the choices and the values of the model into the shown fields.
	 */
	@SuppressWarnings("unchecked")
	private void updateFields() {
		adjusting = true;
		for (int f = 0; f < field.length; f++) {
			if (field[f] == null) {
				continue;
			}
			int v[] = choices(f);
			Object it[] = new Object[v.length];
			for (int i = 0; i < v.length; i++) {
				it[i] = item(f, v[i]);
			}
			// The choices are replaced only when they differ, so a selection in progress keeps its
			// list.
			if (!Arrays.equals(it, items[f])) {
				values[f] = v;
				items[f] = it;
				if (field[f] instanceof JComboBox) {
					((JComboBox<Object>)field[f]).setModel(new DefaultComboBoxModel<Object>(it));
				} else if (it.length > 0) {
					((JSpinner)field[f]).setModel(new SpinnerListModel(it));
				}
			}
			int index = indexOf(values[f], model.get(f));
			if (field[f] instanceof JComboBox) {
				// An unset field shows no selection.
				((JComboBox<Object>)field[f]).setSelectedIndex(index);
			} else if (index >= 0) {
				((JSpinner)field[f]).setValue(items[f][index]);
			}
		}
		adjusting = false;
	}

	/**
	 * Returns the model values offered by a field.
	 *
	 * @param f field
	 * @return model values
	 */
	private int[] choices(int f) {
		switch (f) {
		case 0:
			// the model's years, or the model's current year when it is not among them
			return withCurrent(model.getYears(), model.get(0));
		case 1:
			return range(0, 11);
		case 2:
			return range(1, actualMaximum(Calendar.DAY_OF_MONTH));
		case 3:
			return range(0, 23);
		case 4:
		case 5:
			return range(0, 59);
		case 6:
			return withCurrent(model.getMillis(), model.get(6));
		default:
			return range(1, actualMaximum(Calendar.DAY_OF_YEAR));
		}
	}

	/**
	 * Returns the shown item of a model value: the month counts from 1 or is shown by name.
	 */
	private Object item(int f, int value) {
		if (f != 1) {
			return Integer.valueOf(value);
		}
		switch (model.getMonthPresentation()) {
		case 0:
			return Integer.valueOf(value + 1);
		case 1:
			return DateFormatSymbols.getInstance().getShortMonths()[value];
		default:
			return DateFormatSymbols.getInstance().getMonths()[value];
		}
	}

	/**
	 * Returns the number of days in the model's month or year. An unset year counts as a leap
	 * year and an unset month as January.
	 */
	private int actualMaximum(int calendarField) {
		int year = model.get(0);
		int month = model.get(1);
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set((year >= 0) ? year : 2000, (month >= 0) ? month : 0, 1);
		return cal.getActualMaximum(calendarField);
	}

	private static int[] range(int first, int last) {
		int ret[] = new int[last - first + 1];
		for (int i = 0; i < ret.length; i++) {
			ret[i] = first + i;
		}
		return ret;
	}

	/**
	 * Returns the sorted values with the current value added when it is set and not among them.
	 */
	private static int[] withCurrent(int sorted[], int current) {
		if ((current < 0) || (indexOf(sorted, current) >= 0)) {
			return sorted;
		}
		int ret[] = new int[sorted.length + 1];
		System.arraycopy(sorted, 0, ret, 0, sorted.length);
		ret[sorted.length] = current;
		Arrays.sort(ret);
		return ret;
	}

	private static int indexOf(int array[], int value) {
		for (int i = 0; i < array.length; i++) {
			if (array[i] == value) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns the model of this selector.
	 *
	 * @return a DateSelectorModel object
	 */
	public DateSelectorModel getModel() {
		return model;
	}

	/**
	 * Sets the kind of component of a field: 0 is a combo box, 1 a spinner.
	 *
	 * @param field field
	 * @param kind kind of component
	 */
	public void setComponentKind(int field, int kind) {
		model.setComponentKind(field, kind);
	}

	/**
	 * Sets today, at midnight.
	 */
	public void setToday() {
		model.setToday();
	}

	/**
	 * Returns the selected date, or null when a field from the large element to the small element
	 * is not set.
	 *
	 * @return a Calendar object
	 */
	public Calendar get() {
		return model.get();
	}

	/**
	 * Sets the date.
	 *
	 * @param cal a Calendar object, or null to clear
	 */
	public void set(Calendar cal) {
		model.set(cal);
	}

	//--------------- L I S T E N E R -------------------------

	/**
	 * Adds listener for tracing the KDateSelector changed values.
	 *
	 * @param l a ChangeListener object
	 */
	public void addChangeListener(ChangeListener l) {
		listenerList.add(ChangeListener.class, l);
	}

	/**
	 * Notify changed values to the listeners registered this object.
	 */
	protected void fireStateChanged() {
		ChangeEvent changeEvent = new ChangeEvent(this);
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length-2; i>=0; i-=2) {
			if (listeners[i]==ChangeListener.class) {
				((ChangeListener)listeners[i+1]).stateChanged(changeEvent);
			}
		}
	}

	/**
	 * <code>DateModelListener</code> for this object
	 */
	private class DML implements DateModelListener {
		/**
		 * This copies model values into the fields and then notifies the selector's own
		 * listeners.
		 */
		public void valueChanged(ChangeEvent e) {
			updateFields();
			fireStateChanged();
		}
		public void usableElementChanged(ChangeEvent e) {
			initUI();
		}
		public void componentChanged(ChangeEvent e) {
			initUI();
		}
		public void milliSecondElementChanged(ChangeEvent e) {
			updateFields();
		}
		public void monthPresentationChanged(ChangeEvent e) {
			initUI();
		}
		public void dayOfYearUseChanged(ChangeEvent e) {
			initUI();
		}
		public void yearElementChanged(ChangeEvent e) {
			updateFields();
		}
	}

	/**
	 * Writes the item selected in a combo box or a spinner to the model.
	 */
	private class FieldListener implements ActionListener, ChangeListener {
		private int field;
		public FieldListener(int field) {
			this.field = field;
		}
		public void actionPerformed(ActionEvent e) {
			select(((JComboBox<?>)e.getSource()).getSelectedIndex());
		}
		public void stateChanged(ChangeEvent e) {
			select(Arrays.asList(items[field]).indexOf(((JSpinner)e.getSource()).getValue()));
		}
		private void select(int index) {
			if (!adjusting && (index >= 0)) {
				model.set(field, values[field][index]);
			}
		}
	}
}
