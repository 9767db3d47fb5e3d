/*
 * Builds a Swing panel that shows one FieldServerFS: a header with its name, date range and
 * resolution controls, and tabs for its photo, current data, profile, chart and table.
 * setSelectedFieldServer fills the header and the tab widgets from the server. The acquire button
 * reads the chosen date range on a background IntervalDataThread, whose ProgressL drives the
 * progress bar; the finished sequence is stored in the data field and handed to the chart and
 * table on the event thread. The summarize button later redraws that stored data at another
 * resolution without reading it again. The chart and table scroll panes move between the tab pane
 * and their own KFrames as their check boxes change.
 */
package net.minofen.fieldserver.viewer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.ResourceBundle;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.minofen.data.event.ProgressEvent;
import net.minofen.data.event.ProgressListener;
import net.minofen.fieldserver.FieldServerDataSequence;
import net.minofen.fieldserver.FieldServerFS;
import net.minofen.fieldserver.gui.FieldServerChart;
import net.minofen.fieldserver.gui.FieldServerCurrentDataTable;
import net.minofen.fieldserver.gui.FieldServerDataTable;
import net.minofen.fieldserver.gui.FieldServerProfileTable;
import net.minofen.fieldserver.resources.FieldServerResources;
import net.minofen.fieldserver.resources.FieldServerResources_ja;
import net.minofen.gui.KDateSelector;
import net.minofen.gui.KDurationSelector;
import net.minofen.gui.KFrame;
import net.minofen.gui.KLayout;
import net.minofen.gui.Title;
import net.minofen.physical.Duration;
import net.minofen.physical.Interval;
import net.minofen.physical.Period;
import net.minofen.util.KDuration;

/**
 * The <tt>FieldServerDataViewer</tt> extends a <tt>JPanel</tt> by
 * adding widgets to show information about a specified
 * {@link FieldServerFS FieldServerFS} object.
 * This class does not itself provide a menu bar.
 *
 */
public class FieldServerDataViewer extends JPanel implements Title {

    /**
     * Holds the FieldServer, chart and table tabs; the chart and table panes are added back here
     * when their separate windows close.
     */
    private JTabbedPane tab;
    private JLabel laName, laInterval, laOriginalResolution, laPhoto;
    private JButton bAcquire, bSummarize, bProfileXML, bWeb;
    private KDateSelector dsStart, dsEnd;
    private KDurationSelector dsResolution;
    private JCheckBox cbOriginalResolution, cbAutoUpdate, cbChart, cbTable;
    private JProgressBar progress;
    private FieldServerProfileTable taProfile;
    private FieldServerCurrentDataTable taCurrentData;
    private FieldServerDataTable table;
    private FieldServerChart chart;
    private JEditorPane epProfileXML, epWeb;
    private JScrollPane spProfile, spCurrentData, spTable, spChart;
    /**
     * Each window is built on first request and stays null until then; fChart and fTable go back
     * to null when their check boxes are cleared.
     */
    private KFrame fProfileXML, fWeb, fTable, fChart;
    /**
     * The sequence from the last finished read, assigned only inside the event-thread task of
     * IntervalDataThread and reused by the summarize button.
     */
    private FieldServerDataSequence data;
    /**
     * The reading thread last started by setData; the stop action clears it.
     */
    private transient IntervalDataThread thread;
    /**
     * Localized text for every label and button; AcquireAL also compares the acquire button's text
     * with the AcquireData entry to choose between start and stop.
     */
    protected final static ResourceBundle rb = ResourceBundle.getBundle("net.minofen.fieldserver.resources.FieldServerResources");

    private FieldServerFS fieldServer;

    /**
     * Create a new <tt>FieldServerDataViewer</tt> object.
     */
    public FieldServerDataViewer() {
        init();
    }

    /**
     * Create a new <tt>FieldServerDataViewer</tt> object
     * and specify the FieldServer object.
     *
     * @param fs a FieldServer object.
     */
    public FieldServerDataViewer(FieldServerFS fs) {
        this();
        // Runs after init, so the labels and tables it writes into already exist.
        setSelectedFieldServer(fs);
    }

    protected void init() {
        initUI();
        // The listeners attach to widgets created by initUI, so initUI has to run first or these
        // calls would reach null fields.
        addListener();
    }

    protected void initUI() {
        GridBagLayout gb = new GridBagLayout();
        KLayout kl = new KLayout();

        JPanel pSelectedFieldServer = new JPanel(gb);
        // Rows 0 to 3 of one column stack the name, the date range, the resolution controls and
        // the acquire controls.
        kl.layout(pSelectedFieldServer, createSelectedFieldServerPanel(), 0, 0, 1, 1);
        kl.layout(pSelectedFieldServer, createIntervalPanel(), 0, 1, 1, 1, 5, 0, 0, 0);
        kl.layout(pSelectedFieldServer, createResolutionPanel(), 0, 2, 1, 1, 5, 0, 0, 0);
        kl.layout(pSelectedFieldServer, createAcquirePanel(), 0, 3, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0,
                5, 0, 0, 0);

        cbChart = new JCheckBox(rb.getString("ChartWindow"));
        cbTable = new JCheckBox(rb.getString("TableWindow"));
        JPanel pCheck = new JPanel(gb);
        kl.layout(pCheck, cbChart, 0, 0, 1, 1);
        kl.layout(pCheck, cbTable, 1, 0, 1, 1, 0, 5, 0, 0);
        // The empty panel in column 3 has weightx 1.0 and anchor EAST. It takes all spare
        // width, so the two checkboxes stay at the left.
        kl.layout(pCheck, new JPanel(), 3, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 1.0, 0.0, 0, 0, 0, 0);

        // Preferred size shared by all three tab scroll panes.
        Dimension screen = new Dimension(650, 480);
        tab = new JTabbedPane();
        tab.add(rb.getString("FieldServer"), createFieldServerPane(screen));
        // The chart and table tab titles match the ones SeparateWindowIL uses when it re-adds the
        // panes.
        tab.add(rb.getString("Data (Chart)"), createChart(screen));
        tab.add(rb.getString("Data (Table)"), createTable(screen));

        setLayout(new BorderLayout(0, 5));
        add(pSelectedFieldServer, BorderLayout.NORTH);
        add(tab, BorderLayout.CENTER);
        add(pCheck, BorderLayout.SOUTH);
    }

    protected JPanel createSelectedFieldServerPanel() {
        laName = new JLabel("", SwingConstants.CENTER);
        Font font = laName.getFont();
        // The name is shown bold and 5 points larger than the label's default font.
        laName.setFont(new Font(font.getName(), Font.BOLD, font.getSize() + 5));
        JPanel ret = new JPanel();
        ret.add(laName);
        return ret;
    }

    protected JPanel createAcquirePanel() {
        bAcquire = new JButton(rb.getString("AcquireData"));
        progress = new JProgressBar();
        progress.setVisible(false);

        KLayout kl = new KLayout();
        JPanel ret = new JPanel(new GridBagLayout());
        // Extra width is split 0.3 to the button and 0.7 to the progress bar.
        kl.layout(ret, bAcquire, 0, 0, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                0.3, 0.0, 0, 0, 0, 0);
        kl.layout(ret, progress, 1, 0, 1, 1,
                GridBagConstraints.BOTH, GridBagConstraints.EAST,
                0.7, 0.0, 2, 15, 2, 0);
        progress.setVisible(true);
        return ret;
    }

    /*
     * dsEnd is set to today and dsStart to six days before.
     */
    protected JPanel createIntervalPanel() {
        dsStart = new KDateSelector(0, 2);
        dsStart.setComponentKind(0, 0);
        dsEnd = new KDateSelector(0, 2);
        dsEnd.setComponentKind(0, 0);
        dsEnd.setToday();
        // For example, an end on the 10th gives a start on the 4th: seven days counting both ends.
        Calendar cal = dsEnd.get();
        cal.add(Calendar.DATE, -6);
        dsStart.set(cal);
        laInterval = new JLabel();
        KLayout kl = new KLayout();
        JPanel ret = new JPanel(new GridBagLayout());
        kl.layout(ret, rb.getString("Start"), 0, 0, 1, 1);
        kl.layout(ret, dsStart, 1, 0, 1, 1, 0, 5, 0, 0);
        kl.layout(ret, rb.getString("End"), 2, 0, 1, 1, 0, 15, 0, 0);
        kl.layout(ret, dsEnd, 3, 0, 1, 1, 0, 5, 0, 0);
        // Later shows the server's whole period, as written by setInterval.
        kl.layout(ret, laInterval, 4, 0, 1, 1,
                GridBagConstraints.VERTICAL, GridBagConstraints.WEST,
                0.0, 1.0, 0, 15, 0, 0);
        return ret;
    }

    protected JPanel createResolutionPanel() {
        bSummarize = new JButton(rb.getString("Summarize"));
        // Starts at one hour; getDisplayResolution reads its hour and minute fields.
        dsResolution = new KDurationSelector(KDuration.HOUR,
                KDuration.MINUTE,
                KDuration.ONE_HOUR);
        // When ticked, the data is shown at the server's native resolution and the selector is
        // disabled; the label beside it shows that native value.
        cbOriginalResolution = new JCheckBox(rb.getString("OriginalResolution"));
        laOriginalResolution = new JLabel();

        KLayout kl = new KLayout();
        JPanel ret = new JPanel(new GridBagLayout());
        kl.layout(ret, bSummarize, 0, 0, 1, 1);
        kl.layout(ret, dsResolution, 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.0, 0.0, 0, 15, 0, 0);
        kl.layout(ret, cbOriginalResolution, 2, 0, 1, 1, 0, 15, 0, 0);
        kl.layout(ret, laOriginalResolution, 3, 0, 1, 1,
                GridBagConstraints.VERTICAL, GridBagConstraints.WEST,
                0.0, 1.0, 0, 0, 0, 0);
        return ret;
    }

    protected JPanel createCurrentDataPanel(int width, int height) {
        // Starts ticked; setSelectedFieldServer then sets it from the server's interval.
        cbAutoUpdate = new JCheckBox(rb.getString("AutoUpdate"), true);
        taCurrentData = new FieldServerCurrentDataTable();
        spCurrentData = new JScrollPane(taCurrentData);
        spCurrentData.setPreferredSize(new Dimension(width, height));
        bWeb = new JButton(rb.getString("ShowWebPage"));

        // Two rows: the caption above the auto-update box.
        JPanel pHeader = new JPanel(new GridLayout(2, 1, 0, 0));
        pHeader.add(new JLabel(rb.getString("CurrentData")));
        pHeader.add(cbAutoUpdate);

        JPanel ret = new JPanel(new BorderLayout(5, 5));
        ret.add(pHeader, BorderLayout.NORTH);
        ret.add(spCurrentData, BorderLayout.CENTER);
        ret.add(bWeb, BorderLayout.SOUTH);
        return ret;
    }

    protected JPanel createProfilePanel(int width, int height) {
        taProfile = new FieldServerProfileTable();
        spProfile = new JScrollPane(taProfile);
        spProfile.setPreferredSize(new Dimension(width, height));
        bProfileXML = new JButton(rb.getString("ShowXMLFile"));

        JPanel ret = new JPanel(new BorderLayout(5, 5));
        ret.add(new JLabel(rb.getString("FieldServerProfile")), BorderLayout.NORTH);
        ret.add(spProfile, BorderLayout.CENTER);
        ret.add(bProfileXML, BorderLayout.SOUTH);
        return ret;
    }

    protected JScrollPane createFieldServerPane(Dimension screen) {
        laPhoto = new JLabel("", SwingConstants.CENTER);
        // The photo area is fixed at 200 by 200 pixels, whatever the size of the image.
        laPhoto.setPreferredSize(new Dimension(200, 200));

        GridBagLayout gb = new GridBagLayout();
        KLayout kl = new KLayout();
        JPanel pLeft = new JPanel(gb);
        kl.layout(pLeft, laPhoto, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.0, 0.0, 0, 0, 0, 0);
        // The current-data panel sits below the photo, and the profile panel to the right takes
        // all extra width and height.
        kl.layout(pLeft, createCurrentDataPanel(250, 100), 0, 2, 1, 1,
                GridBagConstraints.VERTICAL, GridBagConstraints.CENTER, 0.0, 1.0, 5, 0, 0, 0);
        JPanel pFieldServer = new JPanel(gb);
        kl.layout(pFieldServer, pLeft, 0, 0, 1, 1,
                GridBagConstraints.VERTICAL, GridBagConstraints.WEST,
                0.0, 1.0, 0, 0, 0, 0);
        kl.layout(pFieldServer, createProfilePanel(300, 300), 1, 0, 1, 1,
                GridBagConstraints.BOTH, GridBagConstraints.EAST,
                1.0, 1.0, 0, 10, 0, 0);
        JScrollPane spFieldServer = new JScrollPane(pFieldServer);
        spFieldServer.setPreferredSize(screen);
        return spFieldServer;
    }

    protected JScrollPane createTable(Dimension screen) {
        table = new FieldServerDataTable();
        spTable = new JScrollPane(table);
        spTable.setPreferredSize(screen);
        return spTable;
    }

    protected JScrollPane createChart(Dimension screen) {
        chart = new FieldServerChart(2);
        chart.setShowMainDataOnly(true);
        spChart = new JScrollPane(chart);
        spChart.setPreferredSize(screen);
        return spChart;
    }

    protected void addListener() {
        bAcquire.addActionListener(new AcquireAL());

        cbAutoUpdate.addActionListener(new AutoUpdateAL());

        ShowFrameAL showFrameAL = new ShowFrameAL();
        bProfileXML.addActionListener(showFrameAL);
        bWeb.addActionListener(showFrameAL);

        SeparateWindowIL separateIL = new SeparateWindowIL();
        cbChart.addItemListener(separateIL);
        cbTable.addItemListener(separateIL);

        // Changing either date resets the progress bar, so a finished bar is not left showing
        // against a new range.
        FSDateICL icl = new FSDateICL();
        dsEnd.addChangeListener(icl);
        dsStart.addChangeListener(icl);

        // One object serves both controls: the button redraws the data, and the check box enables
        // or disables the selector.
        ResolutionAIL resolutionAL = new ResolutionAIL();
        bSummarize.addActionListener(resolutionAL);
        cbOriginalResolution.addItemListener(resolutionAL);
    }

    /**
     * Returns a FieldServerFS object.
     */
    public FieldServerFS getSelectedFieldServer() {
        return fieldServer;
    }

    /**
     * Specify a FieldServerFS object to be shown in this viewer.
     *
     * @param fs a FieldServerFS object.
     */
    public void setSelectedFieldServer(FieldServerFS fs) {
        // A null server is ignored, and the previous server stays on display.
        if (fs == null) {
            return;
        }
        // Assigned before the setters run, because setResolution reads the server back from this
        // field through getDisplayResolution.
        this.fieldServer = fs;

        laName.setText(fs.getName());
        setDate(fs);
        setInterval(fs);
        setResolution(fs);
        setFieldServerImage(fs);

        taCurrentData.setFieldServer(fs);
        // An interval with no end, or none at all (as setDate takes it), counts as live, so
        // auto-update is turned on; a closed interval turns it off.
        boolean realtime = (fs.getInterval() == null) || !fs.getInterval().hasEnd();
        cbAutoUpdate.setSelected(realtime);
        taCurrentData.setAutoUpdate(realtime);
        taProfile.setFieldServer(fs);

        // The profile window is refreshed only if it has already been opened; otherwise
        // ShowFrameAL builds it on demand. A failed read replaces the page with a fixed message.
        try {
            if (fProfileXML != null) {
                if (fs != null) {
                    URL url = fs.getProfileURL();
                    fProfileXML.setTitle(url.toString());
                    epProfileXML.setPage(url);
                } else {
                    epProfileXML.setText("");
                }
            }
        } catch (IOException exception) {
            epProfileXML.setText("Data Not Found");
        }
    }

    protected void setFieldServerImage(FieldServerFS fs) {
        // Tries the server's image URL first, then a bundled default photo. If both fail, the
        // label keeps its previous icon.
        BufferedImage image = null;
        try {
            image = ImageIO.read(fs.getImageURL());
        } catch (IOException exception) {
        }
        if (image == null) {
            try {
                image = ImageIO.read(getClass().getResource("/net/minofen/fieldserver/img/FieldServer.jpg"));
            } catch (IOException exception) {
            }
        }
        if (image != null) {
            laPhoto.setIcon(new ImageIcon(image));
        }
    }

    /**
     * Set the start and end dates to be shown
     * by the <tt>KDateSelector</tt>s for the specified {@link FieldServerFS FieldServerFS} object.
     * This method is called when <tt>FieldServerFS</tt> object is set by
     * {@link #setSelectedFieldServer(net.minofen.fieldserver.FieldServerFS) }.
     *
     * @param fs a FieldServerFS object.
     * @see #setSelectedFieldServer(net.minofen.fieldserver.FieldServerFS) 
     */
    protected void setDate(FieldServerFS fs) {
        // Chooses an end date and a year range from the server's period. It moves dsEnd only when
        // its current date does not coincide with the period, and then always puts dsStart six
        // days before dsEnd.
        Period period = fs.getInterval();
        Calendar today = Calendar.getInstance();
        Calendar end = (Calendar) today.clone();
        if (period != null && period.hasEnd()) {
            end.setTime(period.getEnd());
            // An end falling on today is pulled back one day. For example, a period ending today
            // at 15:00 gives yesterday at 15:00.
            if (today.get(Calendar.YEAR) == end.get(Calendar.YEAR)
                    && today.get(Calendar.MONTH) == end.get(Calendar.MONTH)
                    && today.get(Calendar.DATE) == end.get(Calendar.DATE)) {
                end.add(Calendar.DATE, -1);
            }
        } else {
            // no end: use the day before today
            int eYear = end.get(Calendar.YEAR);
            int eMonth = end.get(Calendar.MONTH);
            int eDay = end.get(Calendar.DATE);
            end.clear();
            // clear() drops the time of day, so the end is yesterday at midnight. On the 1st of a
            // month, day 0 rolls back to the last day of the previous month in a lenient Calendar.
            end.set(eYear, eMonth, eDay - 1);
        }

        // the start defaults to the same date as the end
        Calendar beg = (Calendar) end.clone();
        if (period != null) {
            beg.setTime(period.getStart());
        }

        // With no period, dsEnd keeps whatever date it already shows.
        if (period != null && period.coincidesWith(dsEnd.get().getTime(), true, false) == false) {
            dsEnd.set(end);
        }
        // The selectable years run from the period's start year to the end year. Without a period,
        // both come from the end, so only one year is offered.
        dsEnd.getModel().setYears(beg.get(Calendar.YEAR), end.get(Calendar.YEAR));
        beg = dsEnd.get();
        beg.add(Calendar.DATE, -6);
        dsStart.set(beg);
        // dsStart is given the same year list, unless that list is empty.
        int[] years = dsEnd.getModel().getYears();
        if (years.length > 0) {
            dsStart.getModel().setYears(years);
        }
    }

    protected void setInterval(FieldServerFS fs) {
        // Writes "start - end" in the default locale's date format, using today when the period is
        // open; with no period the label is blank.
        Period interval = fs.getInterval();
        String str = "";
        if (interval != null) {
            DateFormat df = DateFormat.getDateInstance();
            str += df.format(interval.getStart()) + " - ";
            str += (interval.hasEnd()) ? df.format(interval.getEnd()) : df.format(new Date());
        }
        laInterval.setText(str);
    }

    protected void setResolution(FieldServerFS fs) {
        if (fs != null) {
            // Ticks the native-resolution box when the server's resolution is coarser than the one
            // that would be shown. For example, a 2-hour native resolution against the 1-hour
            // selector default ticks it. This never unticks the box.
            if (fs.getResolution().compareTo(getDisplayResolution()) > 0) {
                cbOriginalResolution.setSelected(true);
            }
        }
        // Shows the native resolution in parentheses, for example "(10 min)" if that is what its
        // toString gives.
        laOriginalResolution.setText("(" + fs.getResolution().toString() + ")");
    }

    /**
     * The application frame is titled with the selected server's name.
     */
    public String getTitle() {
        FieldServerFS fs = getSelectedFieldServer();
        return (fs != null) ? fs.getName() : "";
    }

    protected String getFrameTitle() {
        FieldServerFS fs = getSelectedFieldServer();
        DateFormat df = DateFormat.getDateInstance();
        // Gives "name start - end"; the name and its space are left out when no server is
        // selected.
        return ((fs != null) ? (fs.getName() + " ") : "")
                + df.format(dsStart.get().getTime())
                + " - "
                + df.format(dsEnd.get().getTime());
    }

    /**
     * Precedence is: the ticked box gives the native resolution, then the selector if its hour or minute
     * is nonzero, otherwise the native resolution. A selected server is required.
     */
    private Duration getDisplayResolution() {
        FieldServerFS fs = getSelectedFieldServer();
        Duration original = fs.getResolution();
        if (cbOriginalResolution.isSelected()) {
            return original;
        } else if (dsResolution.get(KDuration.HOUR) != 0
                || dsResolution.get(KDuration.MINUTE) != 0) {
            // For example, a selector at 0 hours 30 minutes gives 30 minutes, while 0 hours 0
            // minutes falls back to the native resolution.
            return dsResolution.get().getDuration();
        } else {
            return original;
        }
    }

    private class AcquireAL implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent ev) {
            String btnText = bAcquire.getText();
            // The same button starts and stops a read: its current text, checked against the
            // localized AcquireData string, picks the action.
            if (btnText.equals(rb.getString("AcquireData"))) {
                start();
            } else {
                stop();
            }
        }

        private void start() {
            //get interval specified in GUI.
            Calendar end = dsEnd.get();
            // Moves the end one day past the chosen end date, so that day's readings fall inside
            // the interval. For example, a start on the 3rd and an end on the 9th read from the
            // 3rd to the 10th.
            end.add(Calendar.DATE, +1);
            Interval interval = new Interval(dsStart.get().getTime(), end.getTime());
            setData(getSelectedFieldServer(), interval);
            //start acquisition
            bAcquire.setText(rb.getString("StopAcquireData"));
        }

        private void stop() {
            // Ends the reading thread and drops the reference before the button text goes back to
            // AcquireData.
            thread.stop();
            thread = null;
            bAcquire.setText(rb.getString("AcquireData"));
        }
    }

    protected void setData(FieldServerFS fs, Interval interval) {
        // Only one read runs at a time: a live thread is stopped before the new one starts.
        if (thread != null && thread.isAlive()) {
            thread.stop();
        }
        thread = new IntervalDataThread(fs, interval);
        thread.start();
    }

    /**
     * Reads one server's data for one interval off the event thread, then publishes it to the
     * viewer.
     */
    private class IntervalDataThread extends Thread {

        private FieldServerFS fs;
        private Interval interval;

        public IntervalDataThread(FieldServerFS fs, Interval interval) {
            this.fs = fs;
            this.interval = interval;
        }

        @Override
        public void run() {
            FieldServerDataSequence sequence = new FieldServerDataSequence(fs, interval);
            sequence.addProgressListener(new ProgressL(interval));
            // Blocks this thread until the read ends, reporting progress to ProgressL along the
            // way.
            sequence.readData();
            // The shared data field and the widgets change on the event thread only.
            SwingUtilities.invokeLater(() -> {
                data = sequence;
                bAcquire.setText(rb.getString("AcquireData"));

                // The title and resolution come from the widgets as they are when the read
                // finishes, not as they were when it started.
                String frameTitle = getFrameTitle();
                Duration displayResolution = getDisplayResolution();

                // The frames exist only while the chart or table is shown in its own window, so
                // only then do their titles change.
                if (fTable != null) {
                    fTable.setTitle(frameTitle);
                }
                if (table != null) {
                    table.setData(data, displayResolution);
                }
                if (fChart != null) {
                    fChart.setTitle(frameTitle);
                }
                if (chart != null) {
                    chart.setData(data, displayResolution);
                }
            });
        }
    }

    private class ProgressL implements ProgressListener {

        public ProgressL(Interval interval) {
            // The bar's maximum is the interval's length in days, with any part of a day counted
            // as a whole one. For example, 6.5 days gives 7.
            int days = (int) Math.ceil(interval.containsTimeQuantities(Duration.ONE_DAY));
            // Built and told of progress on the reading thread; the bar changes on the event
            // thread.
            SwingUtilities.invokeLater(() -> progress.setMaximum(days));
        }

        @Override
        public void progressChanged(ProgressEvent ev) {
            SwingUtilities.invokeLater(() -> {
                int state = ev.getState();
                // State 0 turns on the bar's text, and state 1 moves the bar to the event's value
                // plus one; any other state is ignored.
                if (state == 0) {
                    progress.setStringPainted(true);
                } else if (state == 1) {
                    progress.setValue(ev.getValue() + 1);
                }
            });
        }
    }

    /**
     * Registered only as a ChangeListener on the two date selectors; both callbacks reset the bar.
     */
    private class FSDateICL implements ItemListener, ChangeListener {

        @Override
        public void itemStateChanged(ItemEvent ev) {
            clearProgress();
        }

        @Override
        public void stateChanged(ChangeEvent ev) {
            clearProgress();
        }

        private void clearProgress() {
            progress.setValue(0);
            progress.setStringPainted(false);
        }
    }

    private class ResolutionAIL implements ActionListener, ItemListener {

        @Override
        public void actionPerformed(ActionEvent ev) {
            // Redraws the last read sequence at the current display resolution without reading it
            // again.
            Duration displayResolution = getDisplayResolution();
            if (table != null) {
                table.setData(data, displayResolution);
            }
            if (chart != null) {
                chart.setData(data, displayResolution);
            }
        }

        @Override
        public void itemStateChanged(ItemEvent ev) {
            // The selector is disabled while the native resolution is ticked, because
            // getDisplayResolution then ignores it.
            dsResolution.setEnabled(!cbOriginalResolution.isSelected());
        }
    }

    private class AutoUpdateAL implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent ev) {
            taCurrentData.setAutoUpdate(cbAutoUpdate.isSelected());
        }
    }

    private class ShowFrameAL implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent ev) {
            // Shared by the profile and web buttons, which are told apart by the event source.
            Object source = ev.getSource();
            FieldServerFS fs = getSelectedFieldServer();

            if (source == bProfileXML) {
                // The profile window is built once and reused. setSelectedFieldServer reloads its
                // page when the server changes.
                if (fProfileXML == null) {
                    try {
                        epProfileXML = new JEditorPane(fs.getProfileURL());
                    } catch (IOException exception) {
                        String msg = exception.getMessage();
                        // A message that names HTTP response code 403 gets its own text; every
                        // other read failure gets the generic one.
                        if (msg.indexOf("response code: 403") < 0) {
                            msg = rb.getString("DataReadFailed");
                        } else {
                            msg = rb.getString("DataReadFailed403");
                        }
                        epProfileXML = new JEditorPane();
                        epProfileXML.setText(msg);
                    }
                    epProfileXML.setEditable(false);
                    JScrollPane sp = new JScrollPane(epProfileXML);
                    sp.setPreferredSize(new Dimension(600, 400));
                    // The window is titled with the profile URL, the same title
                    // setSelectedFieldServer gives it later.
                    fProfileXML = new KFrame(fs.getProfileURL().toString());
                    fProfileXML.getContentPane().add(sp);
                    fProfileXML.pack();
                    fProfileXML.setLocation(bProfileXML, SwingConstants.BOTTOM);
                }
                fProfileXML.setVisible(true);
            } else if (source == bWeb) {
                // Tries three ways in turn: the applet context, then an external browser process,
                // then an in-app editor pane window.
                URL url = fs.getWebURL();
                try {
                    JApplet applet = new JApplet();
                    applet.getAppletContext().showDocument(url, "_blank");
                } catch (Exception exception) {
                    //if there is no proper applet context, open IE with URL string.
                    try {
                        // The executable path starts with the first character of the user home
                        // directory, taken as a drive letter.
                        String[] cmdarray = {System.getProperty("user.home").charAt(0) + ":\\Program Files\\Internet Explorer\\iexplore.exe",
                            url.toString()};
                        Runtime.getRuntime().exec(cmdarray);
                    } catch (Exception e) {
                        //if Internet Explorer is unavailable, invoke frame
                        if (fWeb == null) {
                            // The fallback window is built once; each later press reloads the page
                            // into it and sets its title again.
                            epWeb = new JEditorPane();
                            JScrollPane sp = new JScrollPane(epWeb);
                            sp.setPreferredSize(new Dimension(600, 400));
                            fWeb = new KFrame();
                            fWeb.getContentPane().add(sp);
                            fWeb.pack();
                            fWeb.setLocation(FieldServerDataViewer.this, SwingConstants.BOTTOM);
                        }
                        try {
                            epWeb.setPage(url);
                        } catch (Exception e1) {
                            // The window then tells of the failure instead of staying hidden.
                            epWeb.setText(rb.getString("DataReadFailed"));
                        }
                        fWeb.setTitle(url.toString());
                        fWeb.setVisible(true);
                    }
                }
            }
        }
    }

    private class SeparateWindowIL implements ItemListener {

        @Override
        public void itemStateChanged(ItemEvent ev) {
            Object source = ev.getSource();
            if (source == cbChart) {
                if (cbChart.isSelected()) //new window
                {
                    // Adding spChart to the frame's content pane takes it out of the tab pane,
                    // since a Swing component has one parent.
                    showChartFrame(FieldServerDataViewer.this, SwingConstants.BOTTOM);
                } else //delete window
                {
                    // The pane comes back as the last tab, whatever its earlier position was.
                    tab.add(rb.getString("Data (Chart)"), spChart);
                    fChart.dispose();
                    // Reset to null so the next tick builds a new frame with the current title.
                    fChart = null;
                }
            } else if (source == cbTable) {
                if (cbTable.isSelected()) {
                    showDataFrame(FieldServerDataViewer.this, SwingConstants.BOTTOM);
                } else {
                    tab.add(rb.getString("Data (Table)"), spTable);
                    fTable.dispose();
                    fTable = null;
                }
            }
        }

        private void showChartFrame(Component parent, int position) {
            // A frame is built only when none exists; showDataFrame does the same for the table.
            if (fChart == null) {
                fChart = new KFrame(getFrameTitle());
                fChart.getContentPane().add(spChart);
                fChart.pack();
                fChart.setLocation(parent, position);
            }
            fChart.setVisible(true);
        }

        private void showDataFrame(Component parent, int position) {
            if (fTable == null) {
                fTable = new KFrame(getFrameTitle());
                fTable.getContentPane().add(spTable);
                fTable.pack();
                fTable.setLocation(parent, position);
            }
            fTable.setVisible(true);
        }
    }
    
    // never called; only references the resource bundle classes
    private void jarMasterDummy()
    {
        // Direct references to both bundle classes, which ResourceBundle.getBundle otherwise loads
        // only by name.
        FieldServerResources dummy1 = new FieldServerResources();
        FieldServerResources_ja dummy2 = new FieldServerResources_ja();
    }
}
