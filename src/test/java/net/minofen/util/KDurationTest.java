/*
 * Tests the field-based duration: splitting a Duration into day, hour and minute parts and
 * rebuilding it, lookup in a hash set, and the spinner selector that builds one.
 */
package net.minofen.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import javax.swing.JSpinner;

import net.minofen.gui.DurationSelectorModel;
import net.minofen.gui.KDurationSelector;
import net.minofen.physical.Duration;
import net.minofen.physical.DurationUnit;

import org.junit.Test;

public class KDurationTest {

	@Test
	public void roundTripsThroughDuration() {
		// One day plus 150 minutes is expected to split into 1 day, 2 hours and 30 minutes.
		Duration d = Duration.ONE_DAY.add(new Duration(150, DurationUnit.MINUTE));
		KDuration k = new KDuration(d);
		assertEquals(1, k.get(KDuration.DAY));
		assertEquals(2, k.get(KDuration.HOUR));
		assertEquals(30, k.get(KDuration.MINUTE));
		// compareTo is used rather than equals, so only the lengths are compared.
		assertEquals(0, k.getDuration().compareTo(d));
	}

	@Test
	public void equalDurationsAreFoundInAHashSet() {
		Set<KDuration> set = new HashSet<KDuration>();
		set.add(KDuration.ONE_HOUR);
		// The lookup succeeds only if equal values built in different ways have equal hash codes
		// and are equal.
		assertTrue(set.contains(new KDuration(KDuration.HOUR, 1)));
	}

	@Test
	public void selectorGivesTheChosenDuration() {
		// The viewer's hour/min selector, read as the viewer's summarize step.
		KDurationSelector selector = new KDurationSelector(KDuration.HOUR, KDuration.MINUTE, KDuration.ONE_HOUR);
		selector.set(KDuration.HOUR, 6);
		selector.set(KDuration.MINUTE, 30);
		// 6 h 30 min is 390 minutes, and 6.5 is not a whole number of hours, so it is expected to
		// print in minutes.
		assertEquals("390 min", selector.get().getDuration().toString());
	}

	@Test
	public void selectorShowsTheValueOfItsModel() {
		// The model's initial value is one hour, so the hour spinner is expected to show 1.
		KDurationSelector selector = new KDurationSelector(new DurationSelectorModel(KDuration.HOUR, KDuration.MINUTE, KDuration.ONE_HOUR));
		// the hour spinner comes first
		assertEquals(1, ((JSpinner) selector.getComponent(0)).getValue());
	}
}
