/*
 * Builds a Swing panel that puts a Map inside a ring of eight compass buttons, with zoom buttons
 * and a read-only latitude/longitude readout below it. The constructor runs initUI, arrange and
 * addListener in that order, because arrange and the listeners use the buttons and text fields
 * that initUI creates. The move buttons shift the map and then show its new center. The zoom
 * buttons halve or double the scale, but only for the map kinds that ScaleAL checks. Moving the
 * mouse over the map shows the point under the cursor, and a double click recenters the map there.
 * All three listeners write the same two text fields, so each event overwrites the previous
 * readout.
 */
package net.minofen.gui.map;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.MouseInputAdapter;

import net.minofen.gui.KLayout;
import net.minofen.gui.resources.MapResources;
import net.minofen.gui.resources.MapResources_ja;
import net.minofen.physical.Location2D;

/**
 * 地図表示及び操作GUI
 * 地図の移動、拡縮、経緯度指定が可能。
 */
public class MapViewer extends JPanel {
    //地図
    protected Map map;

    //地図移動ボタン
    protected IconButton bN, bNE, bE, bSE, bS, bSW, bW, bNW;

    //地図拡縮ボタン
    protected IconButton bPlus, bMinus;

    //設定経緯度表示テキストフィールド
    protected JTextField tfLatitude, tfLongitude;

    //リソースバンドル
    protected static final ResourceBundle rb = ResourceBundle.getBundle("net.minofen.gui.resources.MapResources");

    /**
     * MapViewer
     *
     * @param map Map
     */
    public MapViewer(Map map) {
        // map is stored first because arrange places it and addMouseListener registers on it; with
        // a null map, construction fails by the time addMouseListener dereferences it.
        this.map = map;
        initUI();
        arrange();
        addListener();
    }

    /**
     * initUI
     */
    protected void initUI() {
        bN = new IconButton(SwingConstants.NORTH);
        bNE = new IconButton(SwingConstants.NORTH_EAST);
        bE = new IconButton(SwingConstants.EAST);
        bSE = new IconButton(SwingConstants.SOUTH_EAST);
        bS = new IconButton(SwingConstants.SOUTH);
        bSW = new IconButton(SwingConstants.SOUTH_WEST);
        bW = new IconButton(SwingConstants.WEST);
        bNW = new IconButton(SwingConstants.NORTH_WEST);

        // Corner buttons are 20x20, north and south are 40 wide by 20 high, and east and west are
        // 20 wide by 40 high, so each edge button runs along its side of the map.
        Dimension d1 = new Dimension(20, 20);
        Dimension d2 = new Dimension(40, 20);
        Dimension d3 = new Dimension(20, 40);

        bN.setPreferredSize(d2);
        bNE.setPreferredSize(d1);
        bE.setPreferredSize(d3);
        bSE.setPreferredSize(d1);
        bS.setPreferredSize(d2);
        bSW.setPreferredSize(d1);
        bW.setPreferredSize(d3);
        bNW.setPreferredSize(d1);

        bPlus = new IconButton(IconButton.PLUS);
        bMinus = new IconButton(IconButton.MINUS);

        tfLatitude = new JTextField(4);
        tfLongitude = new JTextField(4);

        // The fields are readouts only; the listeners write them and the user cannot type
        // coordinates in.
        tfLatitude.setEditable(false);
        tfLongitude.setEditable(false);
    }

    /**
     * arrange
     */
    protected void arrange() {
        GridBagLayout gb = new GridBagLayout();
        KLayout kl = new KLayout();
        setLayout(gb);

        // The coordinates put the buttons in a 3x3 ring with the map in the middle cell at (1,1)
        // and the footer below it at (1,3). Only the map gets weight 1 in both directions and BOTH
        // fill, so resizing the panel grows the map while the buttons keep their preferred sizes.
        kl.layout(this, bNW, 0, 0, 1, 1, GridBagConstraints.NONE,
                  GridBagConstraints.CENTER, 0, 0, 0, 0, 0, 0);
        kl.layout(this, bN, 1, 0, 1, 1, GridBagConstraints.NONE,
                  GridBagConstraints.CENTER, 0, 0, 0, 0, 0, 0);
        kl.layout(this, bNE, 2, 0, 1, 1, GridBagConstraints.NONE,
                  GridBagConstraints.CENTER, 0, 0, 0, 0, 0, 0);
        kl.layout(this, bW, 0, 1, 1, 1, GridBagConstraints.NONE,
                  GridBagConstraints.CENTER, 0, 0, 0, 0, 0, 0);
        kl.layout(this, map, 1, 1, 1, 1,
                  GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1, 1,
                  0, 0, 0, 0);
        kl.layout(this, bE, 2, 1, 1, 1, GridBagConstraints.NONE,
                  GridBagConstraints.CENTER, 0, 0, 0, 0, 0, 0);
        kl.layout(this, bSW, 0, 2, 1, 1, GridBagConstraints.NONE,
                  GridBagConstraints.CENTER, 0, 0, 0, 0, 0, 0);
        kl.layout(this, bS, 1, 2, 1, 1, GridBagConstraints.NONE,
                  GridBagConstraints.CENTER, 0, 0, 0, 0, 0, 0);
        kl.layout(this, bSE, 2, 2, 1, 1, GridBagConstraints.NONE,
                  GridBagConstraints.CENTER, 0, 0, 0, 0, 0, 0);

        // The footer spans only the map's column, so it is as wide as the map rather than the
        // whole ring.
        kl.layout(this, createFooterPanel(), 1, 3, 1, 1,
                  GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 1, 0,
                  0, 0, 0, 0);

    }

    /**
     * createFooterPanel
     *
     * @return JPanel
     */
    protected JPanel createFooterPanel() {
        FlowLayout fl = new FlowLayout(FlowLayout.CENTER);
        GridBagLayout gb = new GridBagLayout();
        KLayout kl = new KLayout();

        JPanel pRange = new JPanel(fl);
        pRange.add(bPlus);
        pRange.add(bMinus);

        JPanel pLatLng = new JPanel(fl);

        // Labels come from the static bundle, so Japanese text appears under a Japanese default
        // locale and the base bundle's English text appears otherwise; a missing key would throw
        // MissingResourceException here.
        pLatLng.add(new JLabel(rb.getString("Latitude")));
        pLatLng.add(tfLatitude);
        pLatLng.add(new JLabel(rb.getString("Longitude")));
        pLatLng.add(tfLongitude);

        JPanel p = new JPanel(gb);
        // Both sub-panels get weight 0.5, so extra width is split evenly between the zoom buttons
        // and the coordinate readout.
        kl.layout(p, pRange, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                  GridBagConstraints.CENTER, 0.5, 0, 0, 0, 0, 0);
        kl.layout(p, pLatLng, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                  GridBagConstraints.CENTER, 0.5, 0, 0, 0, 0, 0);

        return p;
    }

    /**
     * addListener
     */
    protected void addListener() {
        //地図移動ボタンリスナーの登録
        MoveAL al = new MoveAL();

        // A single MoveAL instance serves all eight buttons and tells them apart by event source.
        bN.addActionListener(al);
        bNE.addActionListener(al);
        bE.addActionListener(al);
        bSE.addActionListener(al);
        bS.addActionListener(al);
        bSW.addActionListener(al);
        bW.addActionListener(al);
        bNW.addActionListener(al);

        //地図拡縮ボタンリスナーの登録
        ScaleAL sal = new ScaleAL();
        bPlus.addActionListener(sal);
        bMinus.addActionListener(sal);
        //地図クリックリスナーの登録
        addMouseListener();
    }

    /**
     * addMouseListener
     */
    protected void addMouseListener() {
        // The same object is registered as both a mouse listener and a motion listener, because
        // mouseMoved arrives only through the motion listener and mouseClicked only through the
        // mouse listener. Event points are therefore in the map's own coordinates.
        MousePointMIL mil = new MousePointMIL();
        map.addMouseListener(mil);
        map.addMouseMotionListener(mil);
    }

    //地図移動ボタンリスナー
    private class MoveAL implements ActionListener {
        /**
         * actionPerformed ボタンがクリックされたときの処理
         *
         * @param e ActionEvent
         */
        public void actionPerformed(ActionEvent e) {
            Object b = e.getSource();
            // Each branch passes its button's compass direction with step 0.5 to map.move. A
            // source that matches no button moves nothing but still refreshes the fields.
            if (b == bN) {
                map.move(SwingConstants.NORTH, 0.5);
            } else if (b == bNE) {
                map.move(SwingConstants.NORTH_EAST, 0.5);
            } else if (b == bE) {
                map.move(SwingConstants.EAST, 0.5);
            } else if (b == bSE) {
                map.move(SwingConstants.SOUTH_EAST, 0.5);
            } else if (b == bS) {
                map.move(SwingConstants.SOUTH, 0.5);
            } else if (b == bSW) {
                map.move(SwingConstants.SOUTH_WEST, 0.5);
            } else if (b == bW) {
                map.move(SwingConstants.WEST, 0.5);
            } else if (b == bNW) {
                map.move(SwingConstants.NORTH_WEST, 0.5);
            }
            // After a move the fields show the map center unformatted through String.valueOf,
            // unlike the two-decimal format used on mouse movement, e.g. 35.6789 here versus 35.68
            // there.
            tfLatitude.setText(String.valueOf(map.getLatitude()));
            tfLongitude.setText(String.valueOf(map.getLongitude()));
        }
    }

    //地図拡縮ボタンリスナー
    private class ScaleAL implements ActionListener {
        /**
         * actionPerformed ボタンがクリックされたときの処理
         *
         * @param e ActionEvent
         */
        public void actionPerformed(ActionEvent e) {
            Object b = e.getSource();
            // The scale is read once before branching. For a MapImpl whose map type is not
            // CHIZU_BROKER, or for a map of any other class, clicks change nothing.
            int s = map.getScale();

            if (map instanceof MapImpl) {
                //地図種別が0の場合のみ2の倍数で拡縮
                if (((MapImpl) map).getMapType() == MapImpl.CHIZU_BROKER) {
                    mapScale(b, s);
                }
            }
            else if (map instanceof ChizuBrokerMap) {
                mapScale(b, s);
            }
        }

        /**
         * 2の倍数で拡縮する場合
         *
         * @param b Object
         * @param s int
         */
        private void mapScale(Object b, int s) {
            // Plus halves the scale value and minus doubles it, within 1 to Integer.MAX_VALUE;
            // integer division rounds down, so 16 becomes 8 and 3 becomes 1, and 1 stays 1.
            if (b == bPlus) {
                map.setScale(Math.max(s / 2, 1));
            } else if (b == bMinus) {
                // Doubling is done in long so a large scale cannot wrap negative: 1,500,000,000
                // gives 3,000,000,000, which is capped to 2,147,483,647.
                map.setScale((int) Math.min(s * 2L, Integer.MAX_VALUE));
            }
        }

        /**
         * 1ずつ拡縮する場合
         *
         * @param b Object
         * @param s int
         */
        private void mapFan(Object b, int s) {
            // Steps the scale by one in either direction, then enables plus only while the new
            // scale is below 12 and minus only while it is above 0. For example, 11 plus one gives
            // 12 and greys out plus.
            if (b == bPlus) {
                s++;
            } else if (b == bMinus) {
                s--;
            }
            map.setScale(s);
            //拡大ボタンの制御
            bPlus.setEnabled(s < 12);
            //縮小ボタンの制御
            bMinus.setEnabled(s > 0);
        }
    }

    //マウスリスナー
    private class MousePointMIL extends MouseInputAdapter implements
            Serializable {
        /**
         * 数値書式
         */
        private NumberFormat nf = new DecimalFormat("0.00");

        /**
         * mouseMoved マウス移動時の処理
         *
         * @param e MouseEvent
         */
        public void mouseMoved(MouseEvent e) {
            // The "0.00" pattern keeps exactly two decimals and at least one integer digit, so
            // 135.5 shows as 135.50 and 0.125 as 0.12 under its default half-even rounding.
            java.awt.Point p = e.getPoint();
            Location2D loc = map.getLocationOnMap(p);
            tfLatitude.setText(nf.format(loc.getLatitude()));
            tfLongitude.setText(nf.format(loc.getLongitude()));
        }

        /**
         * mouseClicked ダブルクリック時の処理
         *
         * @param e MouseEvent
         */
        public void mouseClicked(MouseEvent e) {
            // Only a click count of exactly 2 acts; single clicks pass through untouched, and a
            // triple click is also ignored because its count is 3.
            if (e.getClickCount() != 2) {
                return;
            }

            java.awt.Point p = e.getPoint();
            Location2D loc = map.getLocationOnMap(p);
            // Recenters the map on the clicked point. The text fields are not updated here, so
            // they keep the last mouseMoved readout.
            map.set(loc.getLatitude(), loc.getLongitude());
        }
    }

    private void jarMasterDummy() {
        new MapResources();
        new MapResources_ja();
    }
}
