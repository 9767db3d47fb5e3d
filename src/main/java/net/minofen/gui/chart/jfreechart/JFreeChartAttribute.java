/*
 * Puts the ChartAttribute operations onto one ChartPanel and the JFreeChart it holds. Most getters
 * and setters go straight to the chart's title, the XYPlot's domain or range axis, the renderer or
 * the panel. The legend object captured in the constructor is the one that setLegendVisible
 * re-attaches and that setBackgroundColor recolours, so hiding and showing the legend keeps its
 * colours. Only the array form of setDataColor records the colours returned by getDataColor.
 */
package net.minofen.gui.chart.jfreechart;

import java.awt.Color;
import java.awt.Dimension;

import net.minofen.gui.chart.ChartAttribute;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.Legend;
import org.jfree.chart.StandardLegend;
import org.jfree.chart.axis.Axis;
import org.jfree.chart.plot.XYPlot;

/** JFreeChartのグラフ属性を管理するクラス
 *
 */
public class JFreeChartAttribute
	implements ChartAttribute
{
	/** ChartPanel オブジェクト */
	private ChartPanel panel;

	/** JFreeChart オブジェクト */
	private JFreeChart chart;

	/** JFreeChart の凡例オブジェクト */
	private Legend originalLegend;

	/** グラフデータの色 */
	private Color[] dataColor;

	/** コンストラクタ
	 * 
	 * @param panel ChartPanelオブジェクト
	 */
	public JFreeChartAttribute(ChartPanel panel)
	{
		this.panel = panel;
		// The chart is taken from the panel, so every change made here shows in that panel.
		chart = panel.getChart();
		// 凡例は setBackgroundColor で StandardLegend にキャストして使用する
		originalLegend = chart.getLegend();
	}

	/* (non-Javadoc)
	 * @see net.minofen.gui.chart.ChartAttribute#getTitle()
	 */
	public String getTitle()
	{
		return chart.getTitle().getText();
	}

	/* (non-Javadoc)
	 * @see net.minofen.gui.chart.ChartAttribute#setTitle(java.lang.String)
	 */
	public void setTitle(String title)
	{
		chart.setTitle(title);
	}

	/* (non-Javadoc)
	 * @see net.minofen.gui.chart.ChartAttribute#getXAxisLabel()
	 */
	public String getXAxisLabel()
	{
		return chart.getXYPlot().getDomainAxis().getLabel();
	}

	/* (non-Javadoc)
	 * @see net.minofen.gui.chart.ChartAttribute#setXAxisLabel(java.lang.String)
	 */
	public void setXAxisLabel(String label)
	{
		chart.getXYPlot().getDomainAxis().setLabel(label);
	}

	/* (non-Javadoc)
	 * @see net.minofen.gui.chart.ChartAttribute#getYAxisLabel()
	 */
	public String getYAxisLabel()
	{
		return chart.getXYPlot().getRangeAxis().getLabel();
	}

	/* (non-Javadoc)
	 * @see net.minofen.gui.chart.ChartAttribute#setYAxisLabel(java.lang.String)
	 */
	public void setYAxisLabel(String label)
	{
		chart.getXYPlot().getRangeAxis().setLabel(label);
	}

	/* (non-Javadoc)
	 * @see net.minofen.gui.chart.ChartAttribute#isLegendVisible()
	 */
	public boolean isLegendVisible()
	{
		// The legend counts as visible only while one is attached to the chart.
		return chart.getLegend() != null;
	}

	/* (non-Javadoc)
	 * @see net.minofen.gui.chart.ChartAttribute#setLegendVisible(boolean)
	 */
	public void setLegendVisible(boolean visible)
	{
		// Showing the legend re-attaches the object captured at construction, not a new one.
		chart.setLegend(visible? originalLegend: null);
	}

	/* (non-Javadoc)
	 * @see net.minofen.gui.chart.ChartAttribute#getXAxisMinimum()
	 */
	public double getXAxisMinimum() {
		// On a date axis these bounds are milliseconds since the epoch, which is why the chart
		// passes Date.getTime() values.
		return chart.getXYPlot().getDomainAxis().getLowerBound();
	}

	/* (non-Javadoc)
	 * @see net.minofen.gui.chart.ChartAttribute#setXAxisMinimum(double)
	 */
	public void setXAxisMinimum(double value) {
		chart.getXYPlot().getDomainAxis().setLowerBound(value);
	}

	/* (non-Javadoc)
	 * @see net.minofen.gui.chart.ChartAttribute#getXAxisMaximum()
	 */
	public double getXAxisMaximum() {
		return chart.getXYPlot().getDomainAxis().getUpperBound();
	}

	/* (non-Javadoc)
	 * @see net.minofen.gui.chart.ChartAttribute#setXAxisMaximum(double)
	 */
	public void setXAxisMaximum(double value) {
		chart.getXYPlot().getDomainAxis().setUpperBound(value);
	}

	/* (non-Javadoc)
	 * @see net.minofen.gui.chart.ChartAttribute#getYAxisMinimum()
	 */
	public double getYAxisMinimum() {
		return chart.getXYPlot().getRangeAxis().getLowerBound();
	}

	/* (non-Javadoc)
	 * @see net.minofen.gui.chart.ChartAttribute#setYAxisMinimum(double)
	 */
	public void setYAxisMinimum(double value) {
		chart.getXYPlot().getRangeAxis().setLowerBound(value);
	}

	/* (non-Javadoc)
	 * @see net.minofen.gui.chart.ChartAttribute#getYAxisMaximum()
	 */
	public double getYAxisMaximum() {
		return chart.getXYPlot().getRangeAxis().getUpperBound();
	}

	/* (non-Javadoc)
	 * @see net.minofen.gui.chart.ChartAttribute#setYAxisMaximum(double)
	 */
	public void setYAxisMaximum(double value) {
		chart.getXYPlot().getRangeAxis().setUpperBound(value);
	}

	/* (non-Javadoc)
	 * @see net.minofen.gui.chart.ChartAttribute#getSize()
	 */
	public Dimension getSize()
	{
		// The size is the panel's preferred size, which layout managers use when packing, not its
		// current on-screen size.
		return panel.getPreferredSize();
	}

	/* (non-Javadoc)
	 * @see net.minofen.gui.chart.ChartAttribute#setSize(java.awt.Dimension)
	 */
	public void setSize(Dimension dimension)
	{
		panel.setPreferredSize(dimension);
	}

	/* (non-Javadoc)
	 * @see net.minofen.gui.chart.ChartAttribute#getBackgroundColor()
	 */
	public Color getBackgroundColor()
	{
		// The background paint is returned cast to Color.
		return (Color) chart.getBackgroundPaint();
	}

	/* (non-Javadoc)
	 * @see net.minofen.gui.chart.ChartAttribute#setBackgroundColor(java.awt.Color)
	 */
	public void setBackgroundColor(Color color)
	{
		// 文字色は背景色の補色とする
		Color textColor = new Color(~color.getRGB());
		// グラフ本体の背景色を設定
		chart.setBackgroundPaint(color);
		// グラフのタイトル色を変更
		chart.getTitle().setPaint(textColor);
		// プロットエリア
		XYPlot xyPlot = chart.getXYPlot();
		// The plot area gets the same colour as the chart body so the two blend together.
		xyPlot.setBackgroundPaint(color);
		// グリッド色を変更
		xyPlot.setDomainGridlinePaint(textColor);
		xyPlot.setRangeGridlinePaint (textColor);
		//軸の色を設定
		Axis domainAxis = xyPlot.getDomainAxis();
		// Both the axis titles and the tick labels take the complementary colour so they stay
		// readable on the new background.
		domainAxis.setLabelPaint(textColor);
		domainAxis.setTickLabelPaint(textColor);
		Axis rangeAxis = xyPlot.getRangeAxis();
		rangeAxis.setLabelPaint(textColor);
		rangeAxis.setTickLabelPaint(textColor);
		// 凡例の色を変更
		StandardLegend legend = (StandardLegend) originalLegend;
		// The stored legend is recoloured even while it is detached, so it already matches when
		// setLegendVisible(true) re-attaches it. Text colour comes from inverting every RGB bit,
		// so black gives white.
		legend.setBackgroundPaint(color);
		legend.setItemPaint(textColor);
	}

	/* (non-Javadoc)
	 * @see net.minofen.gui.chart.ChartAttribute#getDataColor()
	 */
	public Color[] getDataColor()
	{
		return dataColor;
	}

	/* (non-Javadoc)
	 * @see net.minofen.gui.chart.ChartAttribute#setDataColor(java.awt.Color)
	 */
	public void setDataColor(Color color)
	{
		// Colours only series 0 and leaves dataColor unchanged. KChart's single-colour method
		// wraps the colour in an array and calls the array form.
		chart.getXYPlot().getRenderer().setSeriesPaint(0, color);
	}

	/* (non-Javadoc)
	 * @see net.minofen.gui.chart.ChartAttribute#setDataColor(java.awt.Color[])
	 */
	public void setDataColor(Color[] color)
	{
		// Keeps the caller's array, and getDataColor returns that same array. Series with an index
		// past its end keep the renderer's default paint.
		dataColor = color;
		for (int i = 0; i < color.length; i++) {
			chart.getXYPlot().getRenderer().setSeriesPaint(i, color[i]);
		}
	}

	/* (non-Javadoc)
	 * @see net.minofen.gui.chart.ChartAttribute#setZoomable(boolean)
	 */
	public void setZoomable(boolean enabled)
	{
		// The false argument makes the zoom rectangle draw as an outline rather than a filled
		// area.
		panel.setMouseZoomable(enabled, false);
	}
}
