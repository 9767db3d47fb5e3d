/*
 * Tests FieldServerMap geometry and the viewers built on it. pacificMap is a 600 by 400 map with
 * no servers whose readImage does nothing, so no map image is fetched. The tests check the default
 * area across the date line, that getLocationOnMap inverts getPointOnMap, zooming from scale 1,
 * the selection and coordinates shown at start, and selecting a server by clicking on it.
 */
package net.minofen.fieldserver.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.event.MouseEvent;

import net.minofen.fieldserver.FieldServer;
import net.minofen.fieldserver.FieldServerFS;
import net.minofen.fieldserver.FieldServerFSTest;
import net.minofen.physical.GeographicalBox;
import net.minofen.physical.Location2D;
import net.minofen.physical.Place;

import org.junit.Test;

public class FieldServerMapTest {

	private static FieldServerMap pacificMap() {
		return new FieldServerMap(600, 400, new FieldServer[0]) {
			protected void readImage() {
				// no map broker in tests
			}
		};
	}

	@Test
	public void defaultPacificAreaCrossesTheDateLine() {
		GeographicalBox area = pacificMap().getArea();
		// 155E and 170W are inside and 0E is outside, so the default box spans the date line
		// instead of the long way round.
		assertTrue(area.contains(new Place(35, 155, 0, "155E")));
		assertTrue(area.contains(new Place(20, -170, 0, "170W")));
		assertFalse(area.contains(new Place(35, 0, 0, "0E")));
		// The top edge of the 400-pixel map is 62 N.
		assertTrue(area.contains(new Place(60, 155, 0, "near the top edge")));
		assertFalse(area.contains(new Place(70, 155, 0, "north of the view")));
	}

	@Test
	public void locationOnMapInvertsPointOnMap() {
		FieldServerMap map = pacificMap();
		// One pixel is 0.16 degrees of latitude and 0.185 of longitude at the centre's 30 N.
		Location2D back = map.getLocationOnMap(map.getPointOnMap(new Place(35, 175, 0, "175E")));
		// One pixel is about 0.16 degrees here, so a tolerance of 0.2 allows about one pixel of
		// rounding.
		assertEquals(35, back.getLatitude(), 0.2);
		assertEquals(175, back.getLongitude(), 0.2);
	}

	@Test
	public void zoomingInAtScaleOneCanBeZoomedOutAgain() {
		FieldServerMap map = pacificMap();
		// var keeps the anonymous type, so zoom can be called. zoom clicks bPlus or bMinus of the
		// viewer from this same package, with a press time of 0 ms.
		var viewer = new FieldServerMapViewer(map) {
			void zoom(boolean in) {
				(in ? bPlus : bMinus).doClick(0);
			}
		};
		map.setScale(1);
		viewer.zoom(true);
		viewer.zoom(false);
		// Starting at scale 1, zooming in and then out ends at 2.
		assertEquals(2, map.getScale());
	}

	@Test
	public void coordinatesAtStartAreThoseOfTheServerShown() throws Exception {
		FieldServer tsukuba = new FieldServerFS("Tsukuba1", "Kanto", FieldServerFSTest.site("Tsukuba1/Tsukuba1.xml"));
		FieldServer sapporo = new FieldServerFS("Sapporo1", "Hokkaido", FieldServerFSTest.site("Sapporo1/Sapporo1.xml"));
		FieldServerMapViewer viewer = new FieldServerMapViewer(new FieldServerMap(600, 400, new FieldServer[] {tsukuba, sapporo}) {
			protected void readImage() {
			}
		});
		// The selector shows its sorted copy, Sapporo1 first.
		assertSame(sapporo, viewer.fsSelector.getSelectedFieldServer());
		// The latitude field shows the selected server's latitude to two decimals, "43.01" for
		// Sapporo1.
		assertEquals("43.01", viewer.tfFSLatitude.getText());
	}

	@Test
	public void clickOnAServerSelectsIt() throws Exception {
		FieldServer tsukuba = new FieldServerFS("Tsukuba1", "Kanto", FieldServerFSTest.site("Tsukuba1/Tsukuba1.xml"));
		FieldServer sapporo = new FieldServerFS("Sapporo1", "Hokkaido", FieldServerFSTest.site("Sapporo1/Sapporo1.xml"));
		FieldServerSingleMap map = new FieldServerSingleMap(600, 400, new FieldServer[] {tsukuba, sapporo});
		FieldServerSingleMapViewer viewer = new FieldServerSingleMapViewer(map);
		// Before any click the single-map viewer has selected the first server in the given array.
		assertSame(tsukuba, viewer.getSelectedFieldServer());

		// A click at the top-left corner hits no server, so the selection stays on Tsukuba1.
		click(map, new Point(0, 0));
		assertSame(tsukuba, viewer.getSelectedFieldServer());
		click(map, map.getPointOnMap(sapporo.getPlace()));
		assertSame(sapporo, viewer.getSelectedFieldServer());
	}

	private static void click(FieldServerSingleMap map, Point p) {
		// A single MOUSE_CLICKED event with no modifiers and a click count of 1 is dispatched
		// straight to the map.
		map.dispatchEvent(new MouseEvent(map, MouseEvent.MOUSE_CLICKED, 0, 0, p.x, p.y, 1, false));
	}
}
