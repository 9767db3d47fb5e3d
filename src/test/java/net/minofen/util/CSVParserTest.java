/*
 * Checks that CRLF line ends split rows, that quotes are removed from fields, and that the final
 * line end adds no empty row.
 */
package net.minofen.util;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class CSVParserTest {

	@Test
	public void windowsLineEndsEndTheRows() {
		CSVParser parser = new CSVParser("1,\"a\"\r\n2,\"b\"\r\n");
		assertArrayEquals(new String[][] { { "1", "a" }, { "2", "b" } }, parser.parseString());
	}
}
