package net.minofen.fieldserver.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.ResourceBundle;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.minofen.data.DataNotFoundException;
import net.minofen.fieldserver.FieldServerData;
import net.minofen.fieldserver.FieldServerDataSequence;
import net.minofen.gui.chart.jfreechart.JFCTimeSeriesChart;
import net.minofen.physical.Duration;

/**
 * フィールドサーバの観測データをチャートとして表示するコンポーネント.
 * このコンポーネントの<code>setData</code>メソッドを利用して表示したいデータを設定し、チャートを表示する。
 * チャートの表示形式：タイトル（データ名 [FieldServer名]）、縦軸ラベル（データ名 (単位)）、横軸（日付）、縦軸（観測値）
 * また表示するチャートの列数は下部のコンボボックスで変更可能である。
 */
public class FieldServerChart extends JPanel implements ItemListener {
    /**
     * Only the FieldServerData overload of setData stores this; the sequence overload clears it.
     * setShowMainDataOnly redraws from it when the mode changes.
     */
    private FieldServerData data;
    /**
     * Chooses between getMainNames and getNames in both setData overloads, turns off the padding
     * in layout, and switches getIntArray from consecutive counts to even counts.
     */
    private boolean bShowMainDataOnly = false;
    /**
     * Grid holding the charts and any padding panels; layout reads the column count back from its
     * GridLayout.
     */
    private JPanel pChart;
    /**
     * Parallel to charts: charts[i] plots the item names[i], and both are replaced together when
     * the item names change.
     */
    private String[] names;
    private JFCTimeSeriesChart[] charts;
    private JComboBox cbColumnNum;
    /**
     * Fallback parser for values with grouping separators, e.g. "1,234.5" parses to 1234.5 after
     * Double.parseDouble rejects it.
     */
    private NumberFormat nf = new DecimalFormat("#,####.#");

    private static final ResourceBundle rb = 
        ResourceBundle.getBundle("net.minofen.fieldserver.resources.FieldServerResources");

    /**
     * 空の<code>FieldServerChart</code>を構築する。
     * チャート列数は2列とする。
     */
    public FieldServerChart() {
        this(2);
    }

    /**
     * 空の<code>FieldServerChart</code>をチャート列数を指定して構築する。
     *
     * @param iVisibleColumn チャート列数
     */
    public FieldServerChart(int iVisibleColumn) {
        initUI(iVisibleColumn);
    }

    /**
     * <code>FieldServerData</code>から<code>FieldServerChart</code>をチャート列数を指定して構築する。
     *
     * @param fsData 表示する{@link net.minofen.fieldserver.FieldServerData}
     * @param iVisibleColumn チャート列数
     */
    public FieldServerChart(FieldServerData fsData, int iVisibleColumn) {
        this(iVisibleColumn);
        setData(fsData);
    }

    /**
     * <code>FieldServerDataSequence</code>から<code>FieldServerChart</code>をチャート列数を指定して構築する。
     *
     * @param fsSequence 表示する{@link net.minofen.fieldserver.FieldServerDataSequence}
     * @param duration 表示するデータの時間(間隔)
     * @param iVisibleColumn チャート列数
     */
    public FieldServerChart(FieldServerDataSequence fsSequence,
                            Duration duration, int iVisibleColumn) {
        this(iVisibleColumn);
        setData(fsSequence, duration);
    }

    private void initUI(int iVisibleColumn) {
        // Zero rows lets the grid grow as charts are added, so iVisibleColumn must not be zero,
        // because GridLayout rejects zero rows together with zero columns.
        pChart = new JPanel(new GridLayout(0, iVisibleColumn));

        // Starts empty; layout fills it with the column choices once charts exist.
        cbColumnNum = new JComboBox();
        JPanel pColumn = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 0));
        pColumn.add(new JLabel(rb.getString("ChartColumnNum")));
        pColumn.add(cbColumnNum);

        this.setLayout(new BorderLayout(0, 5));
        this.add(pChart, BorderLayout.CENTER);
        this.add(pColumn, BorderLayout.SOUTH);

        // Registered after the panel is built; every later selection change runs itemStateChanged.
        cbColumnNum.addItemListener(this);
    }

    /**
     * Reads the chosen column count as an Integer, so the model must hold Integer items as
     * getIntArray builds them; the current charts are laid out again without being recreated.
     */
    public void itemStateChanged(ItemEvent e) {
        // レイアウトを変更する。
        pChart.setLayout(
            new GridLayout(0, 
                ((Integer) cbColumnNum.getSelectedItem()).intValue()));

        layout(names, charts);
    }

    /**
     * {@link net.minofen.fieldserver.FieldServerData フィールドサーバデータ}を設定し、グラフを表示する。
     * 表示されているデータと項目名が異なるデータが渡された場合、グラフを作り直す。
     */
    public void setData(FieldServerData fsData) {
        // Stored before the read, so it is kept even when reading fails and a later mode change
        // tries it again.
        data = fsData;
        try {
            String[] tmpNames = (bShowMainDataOnly) ? fsData.getMainNames(false)
                                                    : fsData.getNames(false);

            // 項目名が異なる場合，チャートを再生成
            if (!tmpNames.equals(names)) {
                names = tmpNames;

                charts = createChart(fsData, names);
                layout(names, charts);
            }

            // All charts share one date array; each gets a single series named after its item, and
            // values that cannot be parsed become NaN.
            Calendar[] dates = fsData.getDates();
            for (int i = 0; i < charts.length; i++) {
                charts[i].setData(
                    new Calendar[][] {dates},
                    new double[][] {toDouble(fsData.getData(names[i]))},
                    new String[] {names[i]}, null);
            }
        } catch (DataNotFoundException e) {
            catchDataNotFoundException(e);
        }
    }

    /**
     * <code>FieldServerDataSequence</code>のデータを時間(duration)を指定して表示する。<br>
     * {@link net.minofen.fieldserver.FieldServerDataSequence シーケンスデータ}を設定し、グラフを表示する。
     * 表示されているデータと項目名が異なるデータが渡された場合、グラフを作り直す。
     *
     * @param duration 表示するデータ時間
     */
    public void setData(FieldServerDataSequence fsSequence, Duration duration) {
        data = null;
        try {
            String[] tmpNames = (bShowMainDataOnly)
                                    ? fsSequence.getMainNames(false)
                                    : fsSequence.getNames(false);

            // 項目名が異なる場合，チャートを再生成
            if (!tmpNames.equals(names)) {
                names = tmpNames;

                charts = createChart(fsSequence, names);
                layout(names, charts);
            }

            // Dates and values are both requested for the same duration.
            Calendar[] dates = fsSequence.getDates(duration);
            for (int i = 0; i < charts.length; i++) {
                charts[i].setData(
                    new Calendar[][] {dates},
                    new double[][] {toDouble(fsSequence.getData(names[i], duration))},
                    new String[] {names[i]}, null);
            }
        } catch (DataNotFoundException e) {
            catchDataNotFoundException(e);
        }
    }

    /**
     * <code>DataNotFoundException</code>をcatchした際の処理
     * 「データを読み込めませんでした。」と言うメッセージを表示する。
     * @param e {@link net.minofen.data.DataNotFoundException データが無いことを示すException}
     */
    private void catchDataNotFoundException(DataNotFoundException e) {
        // WebServerの403エラーは専用のメッセージにする
        Throwable ex = e.getCause();
        String errMsg;
        // Looks only at the cause's message: text containing "response code: 403" selects the
        // dedicated message, and any other message or a missing cause selects the general one.
        if ((ex != null) && (ex.getMessage() != null)
                && (ex.getMessage().indexOf("response code: 403") >= 0)) {
            errMsg = rb.getString("DataReadFailed403");
        } else {
            errMsg = rb.getString("DataReadFailed");
        }

        // データを読み込めなかった場合の表示に変更する。
        pChart.removeAll();
        // The names and charts fields are left as they are; only the panel's content is replaced.
        pChart.add(new JLabel(errMsg));

        // チャート列数選択コンボボックスからすべて削除
        cbColumnNum.setModel(new DefaultComboBoxModel());

        this.repaint();
    }

    /**
     * Builds one empty chart per name. Example: item "Temp" with unit "C" on server "A" gets the
     * title "Temp [A]" and the axis label "Temp (C)"; a missing or empty unit leaves the label as
     * the bare name.
     */
    private JFCTimeSeriesChart[] createChart(FieldServerData fsData,
                                             String[] names) {
        JFCTimeSeriesChart[] charts = new JFCTimeSeriesChart[names.length];

        for (int i = 0; i < charts.length; i++) {
            // グラフのタイトルとして FieldServer名を表示
            String title = names[i] + " [" + fsData.getFieldServer().getName() + "]";
            String vTitle = names[i];

            try {
                String unit = fsData.getUnit(names[i]);
                if (unit.length() > 0) {
                    vTitle += " (" + unit + ")";
                }
            } catch (DataNotFoundException e) {
            }

            charts[i] = new JFCTimeSeriesChart(title, null, vTitle);

            // The legend is hidden because each chart holds one series, already named in its
            // title.
            charts[i].setLegendVisible(false);
            // The date axis shows a two-digit year, then month and day without padding.
            charts[i].setDateFormat(new SimpleDateFormat("yy/M/d"));
        }

        return charts;
    }

    /**
     * Converts element by element; any element that neither parser accepts becomes Double.NaN, so
     * the result always has the input's length.
     */
    private double[] toDouble(String[] s) {
        double[] d = new double[s.length];

        for (int i = 0; i < s.length; i++) {
            try {
                d[i] = toDouble(s[i]);
            } catch (NumberFormatException e) {
                d[i] = Double.NaN;
            }
        }

        return d;
    }

    /**
     * Tries Double.parseDouble first, then nf; if both fail, the first NumberFormatException is
     * rethrown. NumberFormat.parse reads only a leading number, so "12abc" yields 12.
     */
    private double toDouble(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            // 桁区切り付きの数値として解釈する
            try {
                return nf.parse(s).doubleValue();
            } catch (ParseException pe) {
                throw e;
            }
        }
    }

    /**
     * In all-data mode, blank panels are inserted before a chart in two cases. With an odd column
     * count above one, the next slot is the last column of a row. With more than one column, the
     * next 1-based slot modulo columns is even and the name ends in a digit. With 3 columns, slots
     * 3, 6, … get blanks. With 2 columns, a name ending in a digit always starts in column 1.
     */
    private void layout(String[] names, JFCTimeSeriesChart[] charts) {
        // Empties the grid first, so padding from an earlier column count is thrown away and
        // worked out again against the current GridLayout columns.
        pChart.removeAll();

        // 列数
        int iColmn = ((GridLayout) pChart.getLayout()).getColumns();

        for (int i = 0; i < charts.length; i++) {
            // 全データ表示の場合の挙動
            if (!bShowMainDataOnly) {
                // The 1-based slot the next component would take; the count includes padding added
                // earlier.
                int componentNum = pChart.getComponentCount() + 1;

                // 次の操作後の列数の偶奇
                boolean bColumnNumEven
                    = (iColmn > 1) ? componentNum % iColmn % 2 == 0 : false;

                // 行の最後にグラフを追加か
                boolean bLastColumn = (iColmn > 1 && iColmn % 2 != 0)
                    ? componentNum % iColmn == 0 : false;

                // 左右をうまく割り振るために、詰め物が必要か
                while (bLastColumn || (bColumnNumEven && Character.isDigit(names[i]
                            .charAt(names[i].length() - 1)))) {
                    // 詰め物をする。
                    pChart.add(new JPanel());
                    componentNum++;

                    // Both flags can only turn from true to false here, so blanks are added only
                    // until the chart leaves the unwanted slot. Example with 2 columns: slot 2 and
                    // a name ending in a digit add one blank, which moves the chart to slot 3, the
                    // first column of the next row.
                    bColumnNumEven = bColumnNumEven
                        && componentNum % iColmn % 2 == 0;
                    bLastColumn = bLastColumn
                        && componentNum % iColmn == 0;
                }
            }

            pChart.add(charts[i]);
        }

        // コンボボックス設定
        ComboBoxModel cbModel = new DefaultComboBoxModel(getIntArray(charts.length));
        // getIntArray runs after the grid is filled because in all-data mode it counts the
        // components, padding included; the current column count is shown as selected.
        cbModel.setSelectedItem(new Integer(iColmn));
        cbColumnNum.setModel(cbModel);

        // validate lays out the replaced children so they are positioned now.
        this.validate();
    }

    /**
     * Main-only mode offers 1 to length columns. All-data mode offers even counts up to the
     * component count: 5 charts plus 1 blank make 6 components and give 2, 4, 6, while fewer than
     * 2 components give an empty list.
     */
    private Integer[] getIntArray(int length) {
        Integer[] iNum;

        if (bShowMainDataOnly) {
            // メインデータのみ表示なら1列ずつ
            iNum = new Integer[length];

            for (int i = 0; i < iNum.length; i++) {
                iNum[i] = new Integer(i + 1);
            }
        } else {
            // 全データ表示なら2列ずつ
            iNum = new Integer[pChart.getComponentCount() / 2];

            for (int i = 0; i < iNum.length; i++) {
                iNum[i] = new Integer((i + 1) * 2);
            }
        }

        return iNum;
    }

    /**
     * チャートの表示のしかたを設定する。
     * メインデータのみを表示する状態を<code>メインデータのみの表示モード</code>と呼ぶ。逆にすべてのデータを表示する状態を
     * <code>全データの表示モード</code>と呼ぶ。<br>
     * モードが変わった場合、設定済みのデータを表示し直す。
     * @param m メインデータのみの表示モードの場合は<code>true</code>、
     * 全データの表示モードの場合は<code>false</code>を指定する。
     */
    public void setShowMainDataOnly(boolean m) {
        // XOR is true only when the requested mode differs from the current one, so repeated calls
        // with the same value redraw nothing.
        boolean isChangeMode = bShowMainDataOnly ^ m;

        bShowMainDataOnly = m;

        if (isChangeMode) {
            if (data != null) {
                setData(data);
            }
        }
    }
}
