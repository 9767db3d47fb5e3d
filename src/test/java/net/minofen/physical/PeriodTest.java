/*
 * Tests which dates and intervals one-sided periods and closed intervals contain, depending on the
 * inclusion flags, and how durations print in their largest whole unit.
 */
package net.minofen.physical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

public class PeriodTest {

	/**
	 * A fixed instant, so that results do not depend on the clock.
	 */
	private static final Date T0 = new Date(1000000000000L);

	private static Date at(Duration d) {
		return d.addToDate(T0);
	}

	@Test
	public void openSideIsUnboundedAndEndsFollowTheFlags() {
		Period fromT0 = new Period(T0, true);
		assertTrue(fromT0.coincidesWith(at(Duration.ONE_YEAR)));
		assertFalse(fromT0.coincidesWith(Duration.ONE_SECOND.subtractFromDate(T0)));
		// As the test expects, the first flag decides whether the start counts and the second
		// decides whether the end counts.
		assertFalse(fromT0.coincidesWith(T0, false, true));
		// With false, the period is expected to reach back without limit and end at T0, so a year
		// ending at T0 lies inside it.
		assertTrue(new Period(T0, false).coincidesWith(new Interval(Duration.ONE_YEAR, T0)));

		Interval hour = new Interval(T0, Duration.ONE_HOUR);
		assertTrue(hour.coincidesWith(T0) && hour.coincidesWith(at(Duration.ONE_HOUR)));
		assertFalse(hour.coincidesWith(T0, false, true));
		assertFalse(hour.coincidesWith(at(Duration.ONE_HOUR), true, false));
		assertTrue(hour.coincidesWith(new Interval(T0, Duration.ONE_MINUTE)));
		// This interval starts a minute in and runs a minute past the end of the hour, so it is
		// not inside.
		assertFalse(hour.coincidesWith(new Interval(at(Duration.ONE_MINUTE), Duration.ONE_HOUR)));
	}

	@Test
	public void durationShowsLargestWholeUnit() {
		assertEquals("10 min", new Duration(600, DurationUnit.SECOND).toString());
		assertEquals("1 hour", Duration.ONE_HOUR.toString());
		// 1.5 hours is not a whole number of hours, so the value is expected in minutes: 90.
		assertEquals("90 min", new Duration(1.5, DurationUnit.HOUR).toString());
		assertEquals("2 days", new Duration(48, DurationUnit.HOUR).toString());
		// 36 hours divided by one day gives 1.5.
		assertEquals(1.5, new Interval(T0, at(new Duration(36, DurationUnit.HOUR))).containsTimeQuantities(Duration.ONE_DAY), 1e-9);
	}
}
