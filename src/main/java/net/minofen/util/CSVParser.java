package net.minofen.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * CSV形式のテキストをハンドリングします。
 * 
 */
public class CSVParser {
	
	/** 処理される CSV ファイルの各行 */
	private String[] line;

	/**
	 * インスタンスを構築します。
	 * @param csv 処理される CSV ファイル
	 */
	public CSVParser(String csv) {
		super();
		line = line(csv);
	}

	/**
	 * インスタンスを構築します。
	 * @param csv 処理される CSV ファイル
	 * @throws IOException	コンストラクターでエラーが発生した場合
	 */
	public CSVParser(InputStream csv) throws IOException {
		super();
		line = line(csv);
	}

	/**
	 * CSV 形式のテキストを行ごとに処理します。
	 * @param csv CSV 形式のテキスト
	 * @return 行ごとに区切られたテキスト
	 */
	private String[] line(String csv) {
		// Lines end at \n, \r or \r\n, as in the InputStream form. Consecutive line ends produce no
		// empty rows here, whereas the InputStream form keeps blank lines as empty rows.
		StringTokenizer st = new StringTokenizer(csv, "\r\n");
		List<String> lines = new ArrayList<>();
		while (st.hasMoreTokens()) {
			lines.add(st.nextToken());
		}
		return lines.toArray(new String[0]);
	}
	
	/**
	 * CSV 形式のテキストを行ごとに処理します。
	 * @param csv CSV 形式のテキスト
	 * @return 行ごとに区切られたテキスト
	 * @throws IOException	CSV 形式のテキストが読み込めない場合
	 */
	private String[] line(InputStream csv) throws IOException {
		List<String> lines = new ArrayList<>();
		// Bytes are decoded with the platform default charset, and readLine accepts \n, \r or
		// \r\n. Closing the reader also closes the given stream.
		BufferedReader br = new BufferedReader(new InputStreamReader(csv));
		String line;
		while ((line = br.readLine()) != null) {
			lines.add(line);
		}
		br.close();
		return lines.toArray(new String[0]);
	}
	
	/**
	 * CSV 形式のテキストをデータ項目に分解します。
	 * @return データ項目に分解したテキスト
	 */
	public String[][] parseString() {
		String[][] item = new String[line.length][];
		for (int i = 0; i < line.length; i++) {
			item[i] = parse(line[i]);
		}
		return item;
	}

	/**
	 * CSV 形式のテキストをデータ項目に分解します。エラーは例外で処理されます。
	 * @return データ項目に分解したテキスト
	 * @exception NumberFormatException テキストの数値形式が正しくない場合
	 */
	public int[][] parseInt() throws NumberFormatException {
		String[][] item = parseString();
		int[][] value = new int[item.length][];
		for (int i = 0; i < item.length; i++) {
			value[i] = new int[item[i].length];
			for (int j = 0; j < item[i].length; j++) {
				// Integer.parseInt does not trim, so " 1" or "" throws here.
				// Double.parseDouble trims surrounding whitespace.
				value[i][j] = Integer.parseInt(item[i][j]);
			}
		}
		return value;
	}

	/**
	 * CSV 形式のテキストをデータ項目に分解します。エラーは例外で処理されず、引数のデフォルト値が使用されます。
	 * @param def	テキストの数値形式が正しくない場合のデフォルト数値
	 * @return データ項目に分解したテキスト
	 */
	public int[][] parseInt(int def) {
		String[][] item = parseString();
		int[][] value = new int[item.length][];
		for (int i = 0; i < item.length; i++) {
			value[i] = new int[item[i].length];
			for (int j = 0; j < item[i].length; j++) {
				try {
					value[i][j] = Integer.parseInt(item[i][j]);
				} catch(NumberFormatException e) {
					value[i][j] = def;
				}
			}
		}
		return value;
	}

	/**
	 * CSV 形式のテキストをデータ項目に分解します。エラーは例外で処理されます。
	 * @return データ項目に分解したテキスト
	 * @exception NumberFormatException テキストの数値形式が正しくない場合
	 */
	public double[][] parseDouble() throws NumberFormatException {
		String[][] item = parseString();
		double[][] value = new double[item.length][];
		for (int i = 0; i < item.length; i++) {
			value[i] = new double[item[i].length];
			for (int j = 0; j < item[i].length; j++) {
				value[i][j] = Double.parseDouble(item[i][j]);
			}
		}
		return value;
	}

	/**
	 * CSV 形式のテキストをデータ項目に分解します。エラーは例外で処理されず、引数のデフォルト値が使用されます。
	 * @param def	テキストの数値形式が正しくない場合のデフォルト数値
	 * @return データ項目に分解したテキスト
	 */
	public double[][] parseDouble(double def) {
		String[][] item = parseString();
		double[][] value = new double[item.length][];
		for (int i = 0; i < item.length; i++) {
			value[i] = new double[item[i].length];
			for (int j = 0; j < item[i].length; j++) {
				try {
					value[i][j] = Double.parseDouble(item[i][j]);
				} catch(NumberFormatException e) {
					value[i][j] = def;
				}
			}
		}
		return value;
	}

	/**
	 * CSV 形式のテキストの各行をデータ項目に分解します。
	 * @param line	行
	 * @return 各行をデータ項目に分解したテキスト
	 */
	protected String[] parse(String line) {
		List<String> sp = new ArrayList<>();
		int start = 0;
		int end = 0;
		int size = line.length();
		// Commas inside double quotes do not split. For example, a,"x,y",,b, gives [a, x,y, "", b,
		// ""]. The last empty item comes from the trailing-comma check, because the loop stops
		// once start reaches the line length. An empty line gives an empty array.
		end = nextComma(line, start);
		while (start < size) {
			String item = line.substring(start, end);
			if (item.length() > 1) {
				// Quotes are removed only when an item both starts and ends with one. Doubled
				// quotes inside are kept as they are, and so is a lone quote.
				if (item.charAt(0) == '"' && item.charAt(item.length() - 1) == '"') {
					item = item.substring(1, item.length() - 1);
				}
			}
			sp.add(item);
			start = end + 1;
			end = nextComma(line, start);
		}
		if (size > 0 && line.charAt(size - 1) == ',') {
			sp.add("");
		}
		return sp.toArray(new String[0]);
	}
	
	/**
	 * データ項目で最初のカンマの位置を知らせます。
	 * @param line	行
	 * @param start	検索開始位置
	 * @return 最初のカンマの位置
	 */
	private int nextComma(String line, int start) {
		int index = start;
		int size = line.length();
		boolean insideQuote = false;
		while (index < size) {
			char c = line.charAt(index);
			if (!insideQuote && c == ',') {
				return index;
			}
			// Every double quote toggles the state, so an escaped "" inside a quoted field toggles
			// twice and leaves the state unchanged.
			if (c == '"') {
				insideQuote = !insideQuote;
			}
			index++;
		}
		return index;
	}

}
