package net.minofen.util;

import static org.junit.Assert.assertEquals;

import net.minofen.gui.KDurationSelector;
import net.minofen.physical.Duration;
import net.minofen.physical.DurationUnit;

import org.junit.Test;

public class KDurationTest {

	@Test
	public void roundTripsThroughDuration() {
		Duration d = Duration.ONE_DAY.add(new Duration(150, DurationUnit.MINUTE));
		KDuration k = new KDuration(d);
		assertEquals(1, k.get(KDuration.DAY));
		assertEquals(2, k.get(KDuration.HOUR));
		assertEquals(30, k.get(KDuration.MINUTE));
		assertEquals(0, k.getDuration().compareTo(d));
	}

	@Test
	public void selectorGivesTheChosenDuration() {
		// The viewer's hour/min selector, read as the viewer's summarize step.
		KDurationSelector selector = new KDurationSelector(3, 4, KDuration.ONE_HOUR);
		selector.set(3, 6);
		selector.set(4, 30);
		assertEquals("390 min", selector.get().getDuration().toString());
	}
}
