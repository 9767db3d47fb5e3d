/*
 * A chart point in a rectangular coordinate system, giving each axis value as an object, a float,
 * a string and a type, plus type-priority queries.
 */
package net.minofen.gui.chart.kgraph;

/**
* 直交座標系における点を表す.<BR>
*/
public interface KGraphCoordinate extends Cloneable {
	public Object getX();
	public Object getY();
	
	public float getXFloat();
	public float getYFloat();
	
	public String getXString();
	public String getYString();
	
	public Class getXType();
	public Class getYType();
	
	public Class priorityXType(Class type);
	public Class priorityYType(Class type);
	
	public Object clone();
}//interface
