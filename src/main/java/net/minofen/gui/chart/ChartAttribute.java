package net.minofen.gui.chart;

import java.awt.Color;
import java.awt.Dimension;

/** グラフ属性を管理するインターフェース
 *
 */
public interface ChartAttribute
{
	/** タイトル取得
	 * @return
	 */
	public String getTitle();

	/** タイトル設定
	 * @param title タイトル文字列
	 */
	public void setTitle(String title);

	/** X軸ラベル取得
	 * @return
	 */
	public String getXAxisLabel();

	/** X軸ラベル設定
	 * @param label ラベル文字列
	 */
	public void setXAxisLabel(String label);

	/** Y軸ラベル取得
	 * @return
	 */
	public String getYAxisLabel();

	/** Y軸ラベル設定
	 * @param label ラベル文字列
	 */
	public void setYAxisLabel(String label);

	/** 凡例表示
	 * @return
	 */
	public boolean isLegendVisible();

	/** 凡例表示
	 * @param visible (true/false)
	 */
	public void setLegendVisible(boolean visible);

	/** X軸最小値取得
	 * @return
	 */
	public double getXAxisMinimum();

	/** X軸最小値設定
	 * @param value
	 */
	public void setXAxisMinimum(double value);

	/** X軸最大値取得
	 * @return
	 */
	public double getXAxisMaximum();

	/** X軸最大値設定
	 * @param value
	 */
	public void setXAxisMaximum(double value);

	/** Y軸最小値取得
	 * @return
	 */
	public double getYAxisMinimum();

	/** Y軸最小値設定
	 * @param value
	 */
	public void setYAxisMinimum(double value);

	/** Y軸最大値取得
	 * @return
	 */
	public double getYAxisMaximum();

	/** Y軸最大値設定
	 * @param value
	 */
	public void setYAxisMaximum(double value);

	/** コンポーネントサイズ取得
	 * @return コンポーネントサイズ
	 */
	public Dimension getSize();

	/** コンポーネントサイズ設定
	 * @param dimension コンポーネントサイズ
	 */
	public void setSize(Dimension dimension);

	/** 背景色取得
	 * @return 背景色
	 */
	public Color getBackgroundColor();

	/** 背景色設定
	 * @param color 背景色
	 */
	public void setBackgroundColor(Color color);

	/** データ色取得
	 * @return データ色
	 */
	public Color[] getDataColor();

	/** データ色設定
	 * @param color データ色
	 */
	public void setDataColor(Color color);

	/** データ色設定
	 * @param color データ色
	 */
	public void setDataColor(Color[] color);

	/** ズーム可否設定
	 * @param enabled (true/false)
	 */
	public void setZoomable(boolean enabled);
}
