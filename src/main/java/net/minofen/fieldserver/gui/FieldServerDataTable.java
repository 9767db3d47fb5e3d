package net.minofen.fieldserver.gui;

import java.util.ResourceBundle;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import net.minofen.data.DataNotFoundException;
import net.minofen.fieldserver.FieldServerData;
import net.minofen.fieldserver.FieldServerDataSequence;
import net.minofen.gui.KTable;
import net.minofen.physical.Duration;

/**
 * 指定されたフィールドサーバのあらかじめ取得したデータを表形式で表示するコンポーネント.
 * {@link net.minofen.fieldserver.FieldServerData}や{@link net.minofen.fieldserver.FieldServerDataSequence}のデータを表形式で表示する。
 * 関連機能:{@link net.minofen.gui.KTable KTable}
 */
public class FieldServerDataTable extends KTable {
    /**
     * Only the FieldServerData overload of setData stores this; the sequence overload and
     * clearData clear it. setShowMainDataOnly redisplays from it.
     */
    private FieldServerData data ;
    private boolean bShowMainDataOnly = false;

    private static final ResourceBundle rb = 
        ResourceBundle.getBundle("net.minofen.fieldserver.resources.FieldServerResources");
        
    /**
     * データを表示しない<code>FieldServerDataTable</code>を構築する。
     */
    public FieldServerDataTable() {
        super();
        setCellEditable(false);
    }

   /**
    * フィールドサーバのデータ{@link net.minofen.fieldserver.FieldServerData FieldServerData}オブジェクトから<code>FieldServerDataTable</code>を構築する。
    * @param data {@link net.minofen.fieldserver.FieldServerData フィールドサーバデータ}
    */
    public FieldServerDataTable(FieldServerData data) {
       this();
       setData(data);
    }

    /**
     * フィールドサーバのデータ{@link net.minofen.fieldserver.FieldServerDataSequence シーケンスデータ}から
     * 時間(duration)指定して表示する<code>FieldServerDataTable</code>を構築する。
     * @param sequence {@link net.minofen.fieldserver.FieldServerDataSequence シーケンスデータ}
     * @param duration 表示するデータの時間(間隔)
     */
    public FieldServerDataTable(FieldServerDataSequence sequence,
                                Duration duration) {
        this();
        setData(sequence, duration);
    }

    /**
     * フィールドサーバのデータから表示を行う。
     * 一つのサーバのデータのみ表示可能。
     * @param data {@link net.minofen.fieldserver.FieldServerData フィールドサーバデータ}
     */
    public void setData(FieldServerData data) {
        this.data = data;
        setModel(createTableModel(data));
    }

    /**
     * フィールドサーバのデータ指定された時間(duration)から表示を行う。
     * 一つのサーバのデータのみ表示可能。
     * @param sequence {@link net.minofen.fieldserver.FieldServerDataSequence フィールドサーバシーケンスデータ}
     * @param duration 表示するデータの時間(間隔)
     */
    public void setData(FieldServerDataSequence sequence, Duration duration) {
        // The sequence is not kept and the earlier record is dropped, so a later mode change
        // redisplays neither.
        this.data = null;
        setModel(createTableModel(sequence, duration));
    }

    /**
     * 表示されてある<code>FieldServerData</code>をクリアする。
     */
    public void clearData() {
        this.data = null;
        // Empty model with no rows and no columns.
        setModel(new DefaultTableModel());
    }

    /**
     * In main-data mode only the main items become columns. On DataNotFoundException the table has
     * no rows and a single column headed by the message.
     */
    protected TableModel createTableModel(FieldServerData data) {
        try {
            if (bShowMainDataOnly) {
                return new DefaultTableModel(
                        data.getMainData(true),
                        data.getMainNames(true));
            } else {
                return new DefaultTableModel(
                        data.getData(true),
                        data.getNames(true));
            }
        } catch (DataNotFoundException e) {
        	return new DefaultTableModel(
				(Object[][])null, new String[] {catchDataNotFoundException(e)});            
        }
    }

    /**
     * Same as the FieldServerData version, restricted to the given duration.
     */
    protected TableModel createTableModel(FieldServerDataSequence sequence,
                                          Duration duration) {
        try {
            if (bShowMainDataOnly) {
                return new DefaultTableModel(
                        sequence.getMainData(true, duration),
                        sequence.getMainNames(true));
            } else {
                return new DefaultTableModel(
                        sequence.getData(true, duration), sequence.getNames(true));
            }
        } catch (DataNotFoundException e) {
        	return new DefaultTableModel(
				(Object[][])null, new String[] {catchDataNotFoundException(e)});        	
        }
    }

    /**
     * <code>DataNotFoundException</code>をcatchした際の処理<br>
     * 「データを読み込めませんでした。」と言うメッセージをTable上に表示する。
     * @param e {@link net.minofen.data.DataNotFoundException データ無し例外}
     */
    private String catchDataNotFoundException(DataNotFoundException e) {
        // WebServerの403エラーは専用のメッセージにする
        Throwable ex = e.getCause();
        String errMsg;
        // A cause whose message contains "response code: 403" gets its own message. Everything
        // else gets the general one.
        if ((ex != null) && (ex.getMessage() != null)
                && (ex.getMessage().indexOf("response code: 403") >= 0)) {
            errMsg = rb.getString("DataReadFailed403");
        } else {
            errMsg = rb.getString("DataReadFailed");
        }
        	
        return errMsg;
    }

	/**
	 * メインデータのみの表示モードと全データの表示モードを設定する。<br>
	 * モードが変わった場合、設定済みのデータを表示し直す。
	 * @param m メインデータのみを表示する場合は<code>true</code>
	 */
    public void setShowMainDataOnly(boolean m) {
        // XOR is true only when the mode actually changes, so repeating the current mode does
        // nothing.
        boolean isChangeMode = bShowMainDataOnly ^ m;

        bShowMainDataOnly = m;

        if (isChangeMode) {
            if (data != null) {
                setData(data);
            }
        }
    }
}
