/*
 * Holds a chart point whose x is a calendar and y a number kept as a double, remembering whether y
 * arrived as an int or a double. The setters copy the calendar and getX returns a copy, so the
 * stored calendar is not handed out. priorityYType lets callers combine y types across points.
 */
package net.minofen.gui.chart.kgraph;

import java.io.Serializable;
import java.util.Calendar;

/**
* C = Calendar  N = int or double.
*/
public class PointCN implements Cloneable, Serializable, KGraphCoordinate {
	private Calendar x;
	private double   y;
	private Class    yType = Integer.class;
	
	
	public PointCN(Calendar x, int y){
		set(x, y);
	}
	
	
	
	public PointCN(Calendar x, double y){
		set(x, y);
	}
	
	
	
	/**
	 * Goes through the double overload, so the copy's y type is Double even when the source
	 * recorded Integer.
	 */
	public PointCN(PointCN refer){
		set((Calendar)refer.getX(), ((Double)refer.getY()).doubleValue());
	}
	
	

	public Object getX(){
		return x.clone();
	}
	
	
	
	public Object getY(){
		return new Double(y);
	}
	
	
	
	public float getXFloat(){
		return x.getTime().getTime();
	}
	
	
	public float getYFloat(){
		return (float)y;
	}
	
	
	
	public String getXString(){
		return String.valueOf(x.getTime());
	}
	
	
	
	public String getYString(){
		return String.valueOf(y);
	}
	
	
	
	public void set(Calendar c, int y){
		x = (Calendar)c.clone();
		setY(y);
	}
	
	
	
	public void set(Calendar c, double y){
		x = (Calendar)c.clone();
		setY(y);
	}

	
	
	private void setY(int y){
		this.y = y;
		this.yType = Integer.class;
	}

	
	
	private void setY(double y){
		this.y = y;
		this.yType = Double.class;
	}
	
	
	
	public Class getXType(){
		return Calendar.class;
	}
	
	
	
	public Class getYType(){
		return yType;
	}
	
	

	public Class priorityXType(Class type){
		return Calendar.class;
	}
	
	
	
	/**
	 * Double wins. Asking with Double gives Double, while any other type gives this point's own y
	 * type; for example, Integer asked of an Integer point gives Integer.
	 */
	public Class priorityYType(Class type){
		if(type.equals(Double.class)){
			return Double.class;
		}else{
			return yType;
		}
	}
	
	
	
	public String toString(){
		return getClass().getName() + " x=" + x.getTime().toString() + ", y=" + y;
	}
	
	
	
	public Object clone(){
		return new PointCN(x, y);
	}

}//class
