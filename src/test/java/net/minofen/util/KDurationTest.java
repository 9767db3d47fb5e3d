package net.minofen.util;

import static org.junit.Assert.assertEquals;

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
}
