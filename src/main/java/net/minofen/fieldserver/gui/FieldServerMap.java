/*
 * Draws field servers as blue dots, each labelled with its name, over a map image set by a center
 * and a scale. readImage first keeps the servers whose place lies in the current area and stores
 * their pixel positions in fsPoints, then loads the image. paintComponent and getFieldServer both
 * read withinFS and fsPoints, so readImage must have run before either of them. paintFieldServer
 * pushes some dots downward to avoid overlap, depending on group and scale, and getFieldServer
 * maps a point on the map back to a server. Place describes the preset areas, and listPlaces
 * returns the ones offered for selection.
 */
package net.minofen.fieldserver.gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import net.minofen.fieldserver.FieldServer;
import net.minofen.fieldserver.FieldServerProfileLoader;
import net.minofen.gui.map.MapImpl;
import net.minofen.physical.GeographicalArea;

/**
 * フィールドサーバの配置を表示する、{@link net.minofen.gui.map.MapImpl}の実装。
 * 表示地域に含まれるフィールドサーバを地図上に丸点と名前で表示する。
 * 表示地域を指定する場合はクラス変数を参照すること。
 */
public class FieldServerMap extends MapImpl {

	/**
	 * 表示地域の定義。<br>
     * 緯度(latitude)・経度(longitude),スケール(scale)によって各地域を表す。
	 */
    public static final Place WORLD1 = new Place("world(e)", 15, 140, 110000000);
    public static final Place WORLD2 = new Place("world(w)", 15, -30, 110000000);
    public static final Place PACIFIC = new Place("pacific", 30, 155, 50000000);
    public static final Place ASIA = new Place("asia", 30, 125, 30000000);
    public static final Place OCEANIA = new Place("oceania", -20, 150, 50000000);
    public static final Place EUROPE = new Place("europe", 50, 15, 20000000);
    public static final Place AFRICA = new Place("africa", 0, 20, 50000000);
    public static final Place NORTH_AMERICA
        = new Place("north america", 45, -105, 50000000);
    public static final Place SOUTH_AMERICA
        = new Place("south america", -20, -60, 50000000);
    public static final Place JAPAN = new Place("japan", 38.25, 136.25, 15000000);
    public static final Place KOREA_CHINA
        = new Place("korea-china", 37, 122, 10000000);
    public static final Place TAIWAN = new Place("taiwan", 23.5, 121, 3000000);
    public static final Place THAI = new Place("thai", 13, 101, 12000000);
    public static final Place HAWAII = new Place("hawaii", 20.5, -157.5, 5000000);
    public static final Place HOKKAIDO = new Place("hokkaido", 43.5, 143, 3000000);
    public static final Place TOHOKU = new Place("tohoku", 38, 140, 2000000);
    /**
     * KANTO and TSUKUBA share a center and differ only in scale. At TSUKUBA's 500000, which is
     * under the 1000000 limit in paintFieldServer, every group gets overlap adjustment; at JAPAN's
     * 15000000 only the always-adjusted groups do.
     */
    public static final Place KANTO = new Place("kanto", 36, 140, 1500000);
    public static final Place TSUKUBA = new Place("tsukuba", 36, 140, 500000);
    public static final Place KANSAI = new Place("kansai", 35, 136, 2000000);

    /**
     * Pixel position of each server, filled by readImage. paintFieldServer moves these Point
     * objects in place, so an adjustment also changes where getFieldServer finds a hit. Entries
     * for servers outside the current area stay in the map but are not read.
     */
    protected transient Map<FieldServer, Point> fsPoints = new HashMap<>();
    /**
     * Every server the map knows; withinFS is the subset inside the current area, in the same
     * order.
     */
    protected transient FieldServer[] allFS;
    protected transient FieldServer[] withinFS;
    /**
     * Dot radius in pixels. It is set to 4 only in paintComponent, so it is 0 before the first
     * paint and getFieldServer then hits only exact points.
     */
    protected transient int rad;

    private static final ResourceBundle rb = 
        ResourceBundle.getBundle("net.minofen.fieldserver.resources.FieldServerMapResources");

	/**
     * 太平洋付近の地図を構築する。
     */
    public FieldServerMap(int w, int h) {
    	this(PACIFIC, w, h);
	}

	/**
	 * @param p 場所
	 */
    public FieldServerMap(Place p, int w, int h) {
    	this(p.getLatitude(), p.getLongitude(), p.getScale(), w, h);
	}

	/**
	 * @param latitude 緯度
	 * @param longitude 経度
	 * @param scale 地図のスケール
	 */
    public FieldServerMap(double latitude, double longitude, int scale,
			int w, int h) {
		super();
		setMapType(CHIZU_BROKER);
		// This constructor chain loads the server list itself; the chains that take a FieldServer
		// array use the caller's list.
		this.allFS = (new FieldServerProfileLoader()).listFieldServers(true)
		;
        init(latitude, longitude, scale, w, h);
    }

    /**
     * 太平洋付近の、指定したフィールドサーバの分布を表示する。
     */
    public FieldServerMap(int w, int h, FieldServer[] allFS) {
    	this(PACIFIC, w, h, allFS);
	}

	/**
     * ある場所の、指定したフィールドサーバの分布を表示する。
     */
    public FieldServerMap(Place p, int w, int h, FieldServer[] allFS) {
    	this(p.getLatitude(), p.getLongitude(), p.getScale(), w, h, allFS);
	}

	/**
     * ある場所の、指定したフィールドサーバの分布を表示する。
     */
    public FieldServerMap(double latitude, double longitude, int scale,
			int w, int h, FieldServer[] allFS) {
		super();
		setMapType(CHIZU_BROKER);
		this.allFS = allFS;
        init(latitude, longitude, scale, w, h);
    }


    //地図上のFieldServerを表す点の表示
    public void paintComponent(Graphics g) {
        super.paintComponent(g);

        rad = 4; //フィールドサーバの半径

        // Holds the positions of adjusted dots for this paint only; each paint starts a new list.
        List<Point> placedList = new ArrayList<>();

        // draw field server
        g.setColor(Color.blue);

        for (int i = 0; i < withinFS.length; i++) {
            paintFieldServer(g, placedList, withinFS[i], rad);
        }
    }

    protected void paintFieldServer(Graphics g, List<Point> placedRegion,
			FieldServer fs, int rad) {
		int size = rad * 2;

        Point fsPoint = fsPoints.get(fs);

        String group = fs.getGroup();
        // Adjustment applies to six groups at any scale, to eight more when the scale is at most
        // 5000000, and to every group when the scale is at most 1000000; group names are compared
        // case-sensitively.
        int scale = getScale();

        //特定のグループ、または縮尺が小さい場合は、重なりを避けて表示する
        if ((group.equals("KMA") || group.equals("CAAS") || group.equals("Yurin") 
        		|| group.equals("NCHU") || group.equals("NECTEC") || group.equals("fs-kona")) 
        		|| (scale <= 5000000 
        		&& (group.equals("memuro") || group.equals("NARCHR") 
        		|| group.equals("yamagata") || group.equals("fuku") 
        		|| group.equals("chiba") || group.equals("mie") 
        		|| group.equals("arida") || group.equals("marudori"))) 
            || (scale <= 1000000)) {
            //表示位置の補正
            for (int j = 0; j < placedRegion.size(); j++) {
                Point p = placedRegion.get(j);

                // A placed dot closer than the diameter, 8 pixels, moves this one to 9 pixels
                // below it with x unchanged. j = -1 then restarts the scan, so every placed dot is
                // checked against the new position. Example: with (100,50) placed, a new dot at
                // (102,53) is about 3.6 away and moves to (102,59).
                if (fsPoint.distance(p) < size) {
                    //フィールドサーバの表示位置が既に書いた名前に被るのを防ぐ
                    fsPoint.move(fsPoint.x, p.y + size + 1);
                    j = -1;
                }
            }

            g.fillOval(fsPoint.x - rad, fsPoint.y - rad, size, size);
            // The name starts one diameter to the right of the center, with its baseline at the
            // bottom edge of the dot.
            g.drawString(fs.getName(), fsPoint.x + size, fsPoint.y + rad);
			// Only adjusted dots are recorded here, so later adjusted dots avoid them but never
			// avoid the unadjusted dots drawn in the else branch.
			placedRegion.add(fsPoint);
        } else { //位置を補正せずに表示する
            g.fillOval(fsPoint.x - rad, fsPoint.y - rad, size, size);
            g.drawString(fs.getName(), fsPoint.x + size, fsPoint.y + rad);
        }
    }

    //表示地域内のフィールドサーバの位置を求めてから画像を読み込む
    protected void readImage() {
    	// Positions are worked out from the area currently set, before super.readImage runs.
    	withinFS = getAreaContainedFieldServers();

        for (int i = 0; i < withinFS.length; i++) {
            fsPoints.put(withinFS[i], getPointOnMap(withinFS[i].getPlace()));
        }

		super.readImage();
	}

    public FieldServer[] listFieldServers() {
        return allFS;
    }
    
    public void setFieldServers(FieldServer[] newFS) {
    	allFS = newFS;
    	// Reads again so that withinFS, fsPoints and the image match the new list.
    	readImage();
    }

    /**
     * Keeps the order of allFS; a server counts when getArea().contains accepts its place.
     */
    protected FieldServer[] getAreaContainedFieldServers() {
        GeographicalArea targetArea = getArea();

        List<FieldServer> fses = new ArrayList<>();

        for (int i = 0; i < allFS.length; i++) {
            if (targetArea.contains(allFS[i].getPlace())) {
                fses.add(allFS[i]);
            }
        }

        return (fses.toArray(new FieldServer[0]));
    }

    /**
     * 選択可能な表示地域を返す
     * @return Place[ ]
     */
    public Place[] listPlaces() {
        // Builds a new array of 12 presets on each call; the world, continent and ocean presets
        // other than PACIFIC and ASIA are left out.
        return new Place[] {
                PACIFIC, ASIA,
                JAPAN, KOREA_CHINA, TAIWAN, THAI,
                HAWAII,
                HOKKAIDO, TOHOKU, KANTO, TSUKUBA, KANSAI
            };
    }

    /**
     * Returns the first server in withinFS whose dot center lies within rad of p, or null; where
     * dots overlap, the one earlier in withinFS wins.
     */
    public FieldServer getFieldServer(Point p) {
        for (int i = 0; i < withinFS.length; i++) {
            if (fsPoints.get(withinFS[i]).distance(p) <= rad) {
                return withinFS[i];
            }
        }

        return null;
    }    // getFieldServer()


    static class Place {
        String name;
        double latitude;
        double longitude;
        int scale;

        /**
         * 名前・緯度・経度・スケールで表示地域を表す。
         */
        public Place(String n, double la, double lo, int sc) {
            name = n;
            latitude = la;
            longitude = lo;
            scale = sc;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public int getScale() {
            return scale;
        }

        /**
         * Uses the name as a key in the map resource bundle and falls back to the raw name on any
         * exception, such as a missing key.
         */
        public String toString() {
            String region_name = "";

            try {
                region_name = rb.getString(name);
            } catch (Exception e) {
                region_name = name;
            }

            return region_name;
        }
    }
}
