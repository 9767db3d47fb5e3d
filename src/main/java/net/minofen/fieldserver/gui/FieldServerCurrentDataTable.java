/*
 * Shows the latest readings of one field server as a two-column Name/Value table that refreshes
 * itself. setFieldServer replaces any earlier Swing timer with a new one whose listener is a
 * CurrentDataTimerTask. Each tick starts a background thread that downloads the server's
 * current-data page, parses its table rows and hands the resulting model back to the event thread.
 * isAutoUpdate and setAutoUpdate report, start and stop that timer. A failed read shows its error
 * message as the table's only column header.
 */
package net.minofen.fieldserver.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import net.minofen.fieldserver.FieldServerFS;
import net.minofen.gui.KTable;
import net.minofen.physical.DurationUnit;

/**
 * フィールドサーバの最新データを表形式で表示するコンポーネント.
 * このコンポーネントの<code>setFieldServer</code>メソッドでフィールドサーバを設定し、最新データを表示する。
 */
public class FieldServerCurrentDataTable extends KTable {
    /**
     * Replaced on every setFieldServer call and null until the first server is set.
     */
    private Timer timer;

    private static final ResourceBundle rb = 
        ResourceBundle.getBundle("net.minofen.fieldserver.resources.FieldServerResources");

    /**
     * 空の<code>FieldServerCurrentDataTable</code>を構築する。
     */
    public FieldServerCurrentDataTable() {
        super();
        setCellEditable(false);
    }

    /**
     * 指定されたフィールドサーバのデータから<code>FieldServerCurrentDataTable</code>を構築する。
     */
    public FieldServerCurrentDataTable(FieldServerFS fs) {
        this();
        setFieldServer(fs);
    }

    /**
     * 表示したいフィールドサーバを設定する。
     * {@link net.minofen.fieldserver.FieldServerFS#getResolution 観測間隔}毎にフィールドサーバの最新データをWebから取得し表示する。
     * @param fs 表示する{@link net.minofen.fieldserver.FieldServerFS フィールドサーバ}
     */
    public void setFieldServer(FieldServerFS fs) {
        // Auto update starts on for the first server; after that it keeps whatever state the
        // previous timer had.
        boolean onFlag = true;

        if (timer != null) {
            timer.stop();
            onFlag = isAutoUpdate();
        }
        // The previous server's readings go; the new server's come with its first fetch.
        setModel(new DefaultTableModel());

        CurrentDataTimerTask task = new CurrentDataTimerTask(fs);
        // Truncated to int milliseconds; a ten-minute resolution gives 600000.
        int delay = (int) fs.getResolution().getValue(DurationUnit.MILLISECOND);
        // An initial delay of 0 starts the first fetch as soon as the timer runs. setDelay then
        // changes only the interval between later fetches and leaves the initial delay at 0.
        timer = new Timer(0, task) ;
        timer.start();
        timer.setDelay(delay);

        setAutoUpdate(onFlag);
    }

    /**
     * Returns false while no server has been set, because timer is then null.
     */
    public boolean isAutoUpdate() {
        if (timer instanceof Timer) {
	        return timer.isRunning();
        }
        else {
	        return (timer != null) ? true : false;
	    }
    }

    /**
     * 自動更新を設定する。
     * フィールドサーバの{@link net.minofen.fieldserver.FieldServerFS#getResolution 観測間隔}毎に
     * フィールドサーバの最新データをWebから取得し表示する。
     * @param flag 自動更新をする場合は<code>true</code>を指定
     */
    public void setAutoUpdate(boolean flag) {
        // restart uses the zero initial delay, so turning auto update back on fetches at once.
        // Before any server is set this does nothing.
        if (timer instanceof Timer) {
	        if ((flag && !timer.isRunning())) {
	            timer.restart();
	        } else if ((!flag && timer.isRunning())) {
	            timer.stop();
	        }
        }
    }

    ////ここからプライベートクラス
    private class CurrentDataTimerTask extends TimerTask
            implements ActionListener {
        private FieldServerFS fs;

        public CurrentDataTimerTask(FieldServerFS fs) {
            this.fs = fs;
        }

        public void run() {
            TableModel tm = createTableModel(fs.getCurrentDataURL());

            if (tm != null) {
                // Back on the event thread; a read ending after another server was set is dropped.
                SwingUtilities.invokeLater(() -> {
                    if (timer.getActionListeners()[0] == this) {
                        setModel(tm);
                    }
                });
            }
        }

        public void actionPerformed(ActionEvent e) {
            // The read runs off the event thread, so a slow or unreachable server does not freeze
            // the screen.
            new Thread(this).start();
        }

        /**
         * Skips lines up to one starting with "<table" and drops the line after it. It then reads
         * rows as pairs of lines while a line contains "<td": the text between center"> and </td>
         * in the first line is the name, and the text between center"> and <br> in the second line
         * is the value. Any exception, including a pair cut short, goes to the catch.
         */
        private TableModel createTableModel(URL url) {
            // try to open connection; the reader closes it on every path
            try (BufferedReader in =
                    new BufferedReader(new InputStreamReader(openStream(url, 10)))) {
                String line = in.readLine();
                String token = "center\">";

                Vector<Vector<String>> data = new Vector<Vector<String>>();

                while ((line != null) && !line.startsWith("<table")) {
                    line = in.readLine();
                }

                line = in.readLine();

                while ((line != null) && (line.indexOf("<td") >= 0)) {
                    Vector<String> row = new Vector<String>();
                    row.add(line.substring(line.indexOf(token) + token.length(),
                            line.indexOf("</td>")));
                    line = in.readLine();
                    row.add(line.substring(line.indexOf(token) + token.length(),
                            line.indexOf("<br>")));
                    data.add(row);
                    line = in.readLine();
                }

                Vector<String> columnNames = new Vector<String>();
                columnNames.add("Name");
                columnNames.add("Value");
                
                System.out.println(fs.getName() + " current data was updated."
                	+ " " + new Date());

                return new DefaultTableModel(data, columnNames);
            } catch (Exception e) {
            	// 完全に通信できなかった場合は状態が分かるようにする。
            	System.out.println(e);
            	// 403エラーの場合
            	String msg = e.getMessage();
            	// Looks for "response code: 403", the form HttpURLConnection uses for that status;
            	// anything else, including a null message, gets the general text.
            	if ((msg == null) || (msg.indexOf("response code: 403") < 0)) {
	            	msg = rb.getString("DataReadFailed");
            	}
            	else {
	            	msg = rb.getString("DataReadFailed403");
				}
	
				// Zero rows and one column named by the message, so the error shows in the header.
				return new DefaultTableModel((Object[][])null, new String[] {msg});
            }
        }
        
        /**
         * Makes numberOfTries - 1 attempts that swallow IOException and print a dot, then one last
         * attempt whose exception reaches the caller. With 10 that is up to 10 attempts, one after
         * another with no pause; a count of 1 or less means a single attempt.
         */
        private InputStream openStream(URL url, int numberOfTries) throws IOException {
			for (int i = 0; i< numberOfTries - 1; i++) {
				try {
					return url.openStream();
				}
				catch(IOException e) {
					// try again
					System.out.print(".");
				}
			}
			
			// try the last time
			return url.openStream();
        }
    }
}
