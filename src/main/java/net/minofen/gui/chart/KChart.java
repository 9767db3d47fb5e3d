package net.minofen.gui.chart;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JComponent;

/** グラフ基底クラス
 *
 */
public abstract class KChart
	extends JComponent
{
	/** グラフ属性 */
	protected ChartAttribute chartAttribute;

	/** コンストラクタ
	 */
	public KChart()
	{
		// The single added panel is placed in the centre of a BorderLayout, so it fills the whole
		// chart.
		setLayout(new BorderLayout());
	}

	/** タイトル取得
	 * @return
	 */
	public String getTitle()
	{
		// chartAttribute stays null until a subclass constructor assigns it, so every accessor
		// here throws NullPointerException if called earlier.
		return chartAttribute.getTitle();
	}

	/** タイトル設定
	 * @param title タイトル文字列
	 */
	public void setTitle(String title)
	{
		chartAttribute.setTitle(title);
	}

	/** X軸ラベル取得
	 * @return
	 */
	public String getXAxisLabel()
	{
		return chartAttribute.getXAxisLabel();
	}

	/** X軸ラベル設定
	 * @param label ラベル文字列
	 */
	public void setXAxisLabel(String label)
	{
		chartAttribute.setXAxisLabel(label);
	}

	/** Y軸ラベル取得
	 * @return
	 */
	public String getYAxisLabel()
	{
		return chartAttribute.getYAxisLabel();
	}

	/** Y軸ラベル設定
	 * @param label ラベル文字列
	 */
	public void setYAxisLabel(String label)
	{
		chartAttribute.setYAxisLabel(label);
	}

	/** 凡例表示
	 * @return
	 */
	public boolean isLegendVisible()
	{
		return chartAttribute.isLegendVisible();
	}

	/** 凡例表示
	 * @param visible (true/false)
	 */
	public void setLegendVisible(boolean visible)
	{
		chartAttribute.setLegendVisible(visible);
	}

	/** X軸最小値取得
	 * @return
	 */
	public double getXAxisMinimum()
	{
		return chartAttribute.getXAxisMinimum();
	}

	/** X軸最小値設定
	 * @param value
	 */
	public void setXAxisMinimum(double value)
	{
		chartAttribute.setXAxisMinimum(value);
	}

	/** X軸最大値取得
	 * @return
	 */
	public double getXAxisMaximum()
	{
		return chartAttribute.getXAxisMaximum();
	}

	/** X軸最大値設定
	 * @param value
	 */
	public void setXAxisMaximum(double value)
	{
		chartAttribute.setXAxisMaximum(value);
	}

	/** Y軸最小値取得
	 * @return
	 */
	public double getYAxisMinimum()
	{
		return chartAttribute.getYAxisMinimum();
	}

	/** Y軸最小値設定
	 * @param value
	 */
	public void setYAxisMinimum(double value)
	{
		chartAttribute.setYAxisMinimum(value);
	}

	/** Y軸最大値取得
	 * @return
	 */
	public double getYAxisMaximum()
	{
		return chartAttribute.getYAxisMaximum();
	}

	/** Y軸最大値設定
	 * @param value
	 */
	public void setYAxisMaximum(double value)
	{
		chartAttribute.setYAxisMaximum(value);
	}

	/** コンポーネントサイズ取得
	 * @return コンポーネントサイズ
	 */
	public Dimension getSize()
	{
		// This overrides Component.getSize, so callers get the size held by the attribute object
		// rather than the component's current bounds.
		return chartAttribute.getSize();
	}

	/** コンポーネントサイズ設定
	 * @param dimension コンポーネントサイズ
	 */
	public void setSize(Dimension dimension)
	{
		// This overrides Component.setSize(Dimension) and does not resize the component itself;
		// the size goes to the attribute object.
		chartAttribute.setSize(dimension);
	}

	/** 背景色取得
	 * @return 背景色
	 */
	public Color getBackgroundColor()
	{
		return chartAttribute.getBackgroundColor();
	}

	/** 背景色設定
	 * @param color 背景色
	 */
	public void setBackgroundColor(Color color)
	{
		chartAttribute.setBackgroundColor(color);
	}

	/** データ色取得
	 * @return データ色
	 */
	public Color[] getDataColor()
	{
		return chartAttribute.getDataColor();
	}

	/** データ色設定
	 * @param color データ色
	 */
	public void setDataColor(Color color)
	{
		// The colour is wrapped in a one-element array, so the attribute's single-colour overload
		// is never reached from here.
		setDataColor(new Color[] { color });
	}

	/** データ色設定
	 * @param color データ色
	 */
	public void setDataColor(Color[] color)
	{
		chartAttribute.setDataColor(color);
	}

	/** ズーム可否設定
	 * @param enabled (true/false)
	 */
	public void setZoomable(boolean enabled)
	{
		chartAttribute.setZoomable(enabled);
	}
}
