package net.minofen.gui.map;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import net.minofen.physical.GeographicalBox;
import net.minofen.physical.Location2D;
import net.minofen.weatherData.WeatherStation;

/**
 * 地図を表す.<BR>
 */
public abstract class Map extends JPanel 
						  implements ComponentListener,
						             SwingConstants{
	
	//1ピクセルにおける緯度・経度
	/**
	 * 1ピクセルにおける縦方向の緯度差.<BR>
	 */
	protected double LAT;
	
	
	/**
	 * 1ピクセルにおける横方向の経度差.<BR>
	 */
	protected double LON;
	
	//地図のコンポーネント
	//地図画像
	/** 地図画像 */
	protected transient Image image;
	//緯度経度
	/** 緯度 */
	protected double latitude;
	/** 経度 */
	protected double longitude;
	//縮尺
	/** 縮尺 */
	protected int scale;
	//地図サイズ
	/** 幅 */
	protected int width;
	/** 高さ */
	protected int height;
	
	
	

	
	/**
	 * Mapオブジェクトを生成する.<BR>
	 */
	protected Map(){
	}//Map
	
	
	
	
	
	/**
	 * 緯度経度, 縮尺, サイズを指定して<I>Map</I>オブジェクトを生成する.<BR>
	 * 
	 * @param lat 緯度
	 * @param lon 経度
	 * @param scale 縮尺
	 */
	public Map(double lat, double lon, int scale){
		this(lat, lon, scale, 600, 400);
	}//Map
	
	
	
	
	
	/**
	 * 緯度経度, 縮尺, サイズを指定して<I>Map</I>オブジェクトを生成する.<BR>
	 * 
	 * @param lat 緯度
	 * @param lon 経度
	 * @param scale 縮尺
	 * @param wi 幅(ピクセル)
	 * @param he 高さ(ピクセル)
	 */
	protected Map(double lat, double lon, int scale, int wi, int he){
		// init calls readImage, which subclasses override. Called from a constructor, that
		// override runs before subclass fields are initialized, so subclasses call the no-argument
		// constructor and run init themselves.
		init(lat, lon, scale, wi, he);
	}//Map
	
	
	
	
	
	protected void init(double lat, double lon, int scale, int wi, int he){
		// Registering first means later resizes re-read the component size and fetch a new image.
		addComponentListener(this);
		set(lat, lon, scale, wi, he);
		// set has already fetched the image; the preferred size lets a layout manager honour wi by
		// he.
		setPreferredSize(new Dimension(wi, he));
	}//init
	
	
	
	
	
	/**
	 * Draw map.<BR>
	 * 
	 * @param g Graphics
	 */
	public void paintComponent(Graphics g){
		super.paintComponent(g);
		if(image!=null){
			// The image is stretched to the component's actual size, which can differ from width
			// and height until componentResized updates them.
			g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
		}else{
			// Placeholder text sits near the middle, at 44% of the map width and 51% of its
			// height.
			g.drawString("Now reading.", (int)(0.44*width), (int)(0.51*height));
		}
	}//paintComponent
	
	
	
	
	
	protected void setFont(Graphics g, int size){
		Font f = g.getFont();
		g.setFont(new Font(f.getFontName(), f.getStyle(), size));
	}//setFont
	
	
	
	
	
	protected void readImage(){
		try{
			// On an IOException image keeps its previous value; repaint runs either way.
			image = ImageIO.read(getURL());
		}catch(IOException e){
			e.printStackTrace();
		}
		repaint();
	}//readImage
	
	
	
	
	
	protected abstract URL getURL();
	
	
	
	
	
	public double getLatitude(){
		return latitude;
	}//getLatitude
	
	
	
	
	
	public void setLatitude(double latitude){
		this.latitude = latitude;
		readImage();
	}//setLatitude
	
	
	
	
	
	public double getLongitude(){
		return longitude;
	}//getLongitude
	
	
	
	
	
	public void setLongitude(double longitude){
		this.longitude = longitude;
		readImage();
	}//setLongitude
	
	
	
	
	
	public int getScale(){
		return scale;
	}//getScale
	
	
	
	
	
	public void setScale(int scale){
		this.scale = scale;
		readImage();
	}//setScale
	
	
	
	
	
	/**
	 * 地図の幅を返す.<BR>
	 * 
	 * @return 地図の幅  
	 */
	public int getMapWidth(){
		return width;
	}//getMapWidth
	
	
	
	
	
	/**
	 * 地図の幅を設定する.<BR>
	 * 
	 * @param width 地図の幅 
	 */
	public void setMapWidth(int width){
		this.width = width;
		readImage();
		// readImage runs before setSize. If the size changes, componentResized then reads the real
		// size back and fetches again.
		setSize(new Dimension(this.width, this.height));
	}//setMapWidth
	
	
	
	
	
	/**
	 * 地図の高さを返す.<BR>
	 * 
	 * @return 地図の高さ  
	 */
	public int getMapHeight(){
		return height;
	}//getMapHeight
	
	
	

	
	/**
	 * 地図の高さを設定する.<BR>
	 * 
	 * @param height 地図の高さ 
	 */
	public void setMapHeight(int height){
		this.height = height;
		readImage();
		setSize(new Dimension(this.width, this.height));
	}//setMapHeight
	
	
	
	
	
	/**
	 * 緯度・経度・縮尺・地図パネルサイズを指定する.<BR>
	 * 
	 * @param latitude 緯度
	 * @param longitude 経度
	 * @param scale 縮尺
	 * @param width 地図の幅
	 * @param height 地図の高さ
	 */
	public void set(double latitude, double longitude, int scale, int width, int height){
		this.latitude = latitude;
		this.longitude = longitude;
		this.scale = scale;
		this.width = width;
		this.height = height;
		readImage();
		setSize(new Dimension(this.width, this.height));
	}//set
	
	
	
	
	
	/**
	 * 緯度・経度・縮尺を指定する.<BR>
	 * 
	 * @param latitude 緯度
	 * @param longitude 経度
	 * @param scale 縮尺
	 */
	public void set(double latitude, double longitude, int scale){
		this.latitude = latitude;
		this.longitude = longitude;
		this.scale = scale;
		readImage();
	}//set
	
	
	
	
	
	/**
	 * 緯度・経度を指定する.<BR>
	 * 
	 * @param latitude 緯度
	 * @param longitude 経度
	 */
	public void set(double latitude, double longitude){
		this.latitude = latitude;
		this.longitude = longitude;
		readImage();
	}//set
	
	
	
	
	
	/**
	 * set a new center of map location.<BR>
	 * 
	 * @param direction 方向
	 * @param steps 移動量
	 */
	public void move(int direction, double steps) {
		//緯度経度の補正
		double lon = LON/Math.cos(Math.toRadians(latitude));
		
		//移動
		switch(direction){
			// steps counts map sizes, so 1 moves a full height or width. With LAT 3.2e-9, height
			// 400 and scale 25000, a north step is 0.032 degrees. East-west steps are divided by
			// cos(latitude), so they double at 60 degrees.
			case NORTH      : latitude  += LAT * height * scale() * steps;break;
			case SOUTH      : latitude  -= LAT * height * scale() * steps;break;
			case EAST       : longitude += lon * width * scale() * steps; break;
			case WEST       : longitude -= lon * width * scale() * steps; break;
			case NORTH_EAST : latitude  += LAT * height * scale() * steps;
			                  longitude += lon * width * scale() * steps; break;
			case SOUTH_EAST : latitude  -= LAT * height * scale() * steps;
			                  longitude += lon * width * scale() * steps; break;
			case NORTH_WEST : latitude  += LAT * height * scale() * steps;
			                  longitude -= lon * width * scale() * steps; break;
			case SOUTH_WEST : latitude  -= LAT * height * scale() * steps;
			                  longitude -= lon * width * scale() * steps; break;
			// Any other direction returns without changing position or fetching.
			default         : return;
		}//switch
		
		// Both values are normalized before the fetch so the request stays in range.
		latitude = latitudeCheck(latitude);
		longitude = longitudeCheck(longitude);
		readImage();
	}//move
	
	
	

	
	protected double scale(){
		return scale;
	}//scale
	
	
	
	
	/**
	 * check the validity of latitude.<BR>
	 */
	private double latitudeCheck(double lat){
		// Clamps the magnitude to 90, so 95 becomes 90 and -95 becomes -90.
		lat = Math.signum(lat) * Math.min(Math.abs(lat), 90.);
		double margin = LAT * height * scale * 0.5;
		// Keeps the edge on the latitude's side, half the map height from the center, within 90
		// degrees, north and south alike. Zero passes unchanged.
		if(Math.abs(lat) + margin < 90.){
			return lat;
		}else{
			return Math.signum(lat) * (90. - margin);
		}
	}//latitudeCheck
	
	
	
	
	/**
	 * check the validity of longitude.<BR>
	 */
	private double longitudeCheck(double lon){
		// Wraps into -180..180: 370 becomes 10, 190 becomes -170 and -200 becomes 160. Exactly
		// ±180 is kept.
		lon = (Math.abs(lon)<=360) ? lon : lon%360;
		lon = (Math.abs(lon)<=180) ? lon : -Math.signum(lon)*(360-Math.abs(lon));
		return lon;
	}//longitudeCheck
	
	
	

	/**
	 * get map area.<BR>
	 */
	public GeographicalBox getArea() {
		// The corners are the pixel positions (0,0) and (width,height), kept within the poles and
		// with the longitude normalized as move does.
		Location2D leftTop = getLocationOnMap(new Point(0, 0));
		Location2D rightBottom = getLocationOnMap(new Point(width, height));
		GeographicalBox validArea = new GeographicalBox(leftTop, rightBottom);
		return validArea;
	}
	
	
	
	
	/**
	 * get a coordinate on the map.<BR>
	 */
	public Point getPointOnMap(Location2D location) {
		return getPointOnMap(location.getLongitude(), location.getLatitude());
	}//getPointOnMap
	
	
	
	
	/**
	 * get a coordinate on the map.<BR>
	 */
	public Point getPointOnMap(WeatherStation station) {
		return getPointOnMap(station.getLongitude(), station.getLatitude());
	}//getPointOnMap
	
	
	
	
	/**
	 * get a coordinate on the map.<BR>
	 */
	private Point getPointOnMap(double longitude, double latitude) {
		int x;
		int y;
		double lon = LON/Math.cos(Math.toRadians(this.latitude));
		// The center pixel is (width/2, height/2), and y is subtracted because screen y grows
		// downward. Results outside 0..width or 0..height mean the location lies off the map.
		x = (int)((0.5 * width) + (longitude - this.longitude) / (lon * scale()));
		y = (int)((0.5 * height) - (latitude - this.latitude) / (LAT * scale()));
		return new Point(x, y);
	}//getPointOnMap
	
	
	
	
	/**
	 * get a location on the map.<BR>
	 */
	public Location2D getLocationOnMap(Point point) {
		// Inverse of getPointOnMap: a point above the center gives a higher latitude.
		double latitude = this.latitude + (0.5 * height - point.y) * LAT * scale();
		double longitude = this.longitude - (0.5 * width - point.x) * LON/Math.cos(Math.toRadians(this.latitude)) * scale();
		latitude = Math.max(-90., Math.min(90., latitude));
		longitude = longitudeCheck(longitude);
		return new Location2D(latitude, longitude);
	}//getLocationOnMap
	
	
	

	
	public String toString(){
		return "latitude:" + String.valueOf(latitude) + ", " + 
		                "longitude:" + String.valueOf(longitude) + ", " + 
		                "scale:" + String.valueOf(scale) + ", " + 
		                "width:" + String.valueOf(width) + ", " + 
		                "height:" + String.valueOf(height);
	}//toString
	

	
	
	
	public void componentHidden(ComponentEvent e){}
	
	
	
	public void componentMoved(ComponentEvent e){}
	
	
	
	public void componentResized(ComponentEvent e){
		// width and height follow the component's real size, so layout changes also change the
		// requested image size.
		width = getWidth();
		height = getHeight();
		readImage();
	}//componentResized
	
	
	
	public void componentShown(ComponentEvent e){}
	
	
	
	
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// image is transient, so it is fetched again once the fields are restored.
		in.defaultReadObject();
		readImage();
	}//readObject
	
	
	
	
}
