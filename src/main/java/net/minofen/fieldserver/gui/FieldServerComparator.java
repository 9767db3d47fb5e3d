/*
 * Orders field servers by where their group sits in a fixed list, then by name, then by runtime
 * class name, so the servers of one group stay together.
 */
package net.minofen.fieldserver.gui;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import net.minofen.fieldserver.FieldServer;

/**
 * {@link net.minofen.fieldserver.FieldServer フィールドサーバ}の並び順を決める。<br>
 * <ul>
 * <p>第一に各グループ（リストに登録済みの順、未登録は最後）を比較。
 * <p>第二にフィールドサーバの名前を比較。
 * <p>最後にフィールドサーバのクラス名を比較。
 * </ul>
 */
public class FieldServerComparator implements Comparator<FieldServer> {
	private static List<String> list
		= Arrays.asList(new String[] { "NARCHR", "memuro", "yamagata", "fuku",
				"azuma", "NARC", "yawara", "chiba", "ichikawa", "Mie", "arida",
				"marudori", "etc", "KMA", "CAAS", "Yurin", "NCHU", "NECTEC", "fs-kona" });

	/**
	 * 第一引数のオブジェクトが第二引数のオブジェクトより小さい場合は負の整数、等しい場合はゼロ、
	 * 第一引数のオブジェクトが第二引数のオブジェクトより大きい場合は正の整数を返す。具体的な処理は、
	 * クラスヘッダの説明を参照。
	 * @param fs1，fs2 フィールドサーバ
	 * @return 上記「第一引数のオブジェクトが第二引数のオブジェクトより小さい場合は負の整数」参照
	 */
	public int compare(FieldServer fs1, FieldServer fs2) {
		// indexOf matches with equals, so case matters. A group not in the list gets list.size(),
		// 19, and sorts after all listed groups. Example: "fuku" at 3 against "KMA" at 13 gives
		// -10, so fuku comes first.
		int i1 = list.indexOf(fs1.getGroup());
		if (i1 < 0) {
			i1 = list.size();
		}

		int i2 = list.indexOf(fs2.getGroup());
		if (i2 < 0) {
			i2 = list.size();
		}

		int i = i1 - i2;

		if (i == 0) {
			i = fs1.getName().compareTo(fs2.getName());
		}

		if (i == 0) {
			i = fs1.getClass().getName().compareTo(fs2.getClass().getName());
		}

		return i;
	}
}
