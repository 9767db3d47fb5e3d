/*
 * Tests the date selector's three combo boxes and its model. Picking a day updates the selected
 * date and fires one change event. Setting the model's year range refills the year box and keeps
 * the current year selected. Clearing field 7 of the model leaves no date.
 */
package net.minofen.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.Test;

public class KDateSelectorTest {

	/** the combo boxes of the selector, in the order year, month, day */
	private static List<JComboBox<?>> combos(KDateSelector ds) {
		// Keeps only the JComboBox children, in component order; the tests rely on the selector
		// adding the year, month and day boxes in that order.
		List<JComboBox<?>> ret = new ArrayList<JComboBox<?>>();
		for (Component c : ds.getComponents()) {
			if (c instanceof JComboBox) {
				ret.add((JComboBox<?>) c);
			}
		}
		return ret;
	}

	private static List<Object> choices(JComboBox<?> combo) {
		List<Object> ret = new ArrayList<Object>();
		for (int i = 0; i < combo.getItemCount(); i++) {
			ret.add(combo.getItemAt(i));
		}
		return ret;
	}

	@Test
	public void selectingADayChangesTheDateAndFiresAChange() {
		KDateSelector ds = new KDateSelector(0, 2);
		ds.setComponentKind(0, 0);
		ds.set(new GregorianCalendar(2024, Calendar.FEBRUARY, 10));
		// A one-element array serves as a counter, because a lambda cannot assign a local int.
		final int[] fired = new int[1];
		// The listener is added after the date is set, so that set() is not counted and exactly
		// one event is expected.
		ds.addChangeListener(e -> fired[0]++);

		JComboBox<?> day = combos(ds).get(2);
		// the days offered follow the month: February 2024 has 29
		assertEquals(29, day.getItemCount());
		// The item is an Integer, so that it equals the boxed day numbers the combo box holds.
		day.setSelectedItem(Integer.valueOf(20));

		assertEquals(new GregorianCalendar(2024, Calendar.FEBRUARY, 20), ds.get());
		assertEquals(1, fired[0]);
	}

	@Test
	public void setYearsChangesTheYearChoices() {
		KDateSelector ds = new KDateSelector(0, 2);
		ds.set(new GregorianCalendar(2021, Calendar.MAY, 1));
		JComboBox<?> year = combos(ds).get(0);
		// no years set: only the model's current year
		assertEquals(List.of(2021), choices(year));

		// Until now the year box held only 2021; the range is expected to be inclusive at both
		// ends.
		ds.getModel().setYears(2020, 2022);
		assertEquals(List.of(2020, 2021, 2022), choices(year));
		assertEquals(2021, year.getSelectedItem());
	}

	@Test
	public void clearingTheDayOfYearUnsetsTheDate() {
		DateSelectorModel model = new DateSelectorModel(0, 2, new GregorianCalendar(2024, Calendar.MARCH, 1));
		model.clear(7);
		// A cleared field is expected to read -1, and the whole date is then expected to be null.
		assertEquals(-1, model.get(7));
		assertNull(model.get());
	}
}
