/*
 * Checks that a right-aligned column renders an Integer cell with the text "5" and keeps the RIGHT
 * alignment given through setAlignment.
 */
package net.minofen.gui;

import static org.junit.Assert.assertEquals;

import javax.swing.JLabel;

import org.junit.Test;

public class KTableTest {

	@Test
	public void alignedColumnShowsNumbers() {
		KTable table = new KTable(new Object[][] { { Integer.valueOf(5) } }, new Object[] { "n" });
		table.setAlignment(0, KTable.RIGHT);
		JLabel cell = (JLabel) table.prepareRenderer(table.getCellRenderer(0, 0), 0, 0);
		assertEquals("5", cell.getText());
		assertEquals(KTable.RIGHT, cell.getHorizontalAlignment());
	}
}
