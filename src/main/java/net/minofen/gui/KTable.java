package net.minofen.gui;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * JTable with option functions
 *
 */
public class KTable extends JTable {
	public static final int CENTER = SwingConstants.CENTER;
	public static final int LEFT = SwingConstants.LEFT;
	public static final int RIGHT = SwingConstants.RIGHT;
	
	/**
	 * One flag governs every cell. Row and column are ignored.
	 */
	private boolean editable = true;
	
	public KTable() {
		initTable();
	}
	
	public KTable(int numRows, int numColumns) {
		super(numRows, numColumns);
		initTable();
	}
	
	public KTable(Object[][] rowData, Object[] columnNames) {
		super(rowData, columnNames);
		initTable();
	}
	
	public KTable(TableModel dm) {
		super(dm);
		initTable();
	}
	
	public KTable(TableModel dm, TableColumnModel cm) {
		super(dm, cm);
		initTable();
	}
	
	public KTable(TableModel dm, TableColumnModel cm, ListSelectionModel sm) {
		super(dm, cm, sm);
		initTable();
	}
	
	public KTable(Vector rowData, Vector columnNames) {
		super(rowData, columnNames);
		initTable();
	}
	
	/**
	 * Every constructor calls this hook after the JTable constructor. Field initialisers of a
	 * subclass have not run yet when an override executes.
	 */
	protected void initTable() {
	}
	
	public void setCellEditable(boolean isEditable) {
		editable = isEditable;
	}
	
	public boolean isCellEditable(int row, int column) {
      	return editable;
	}
	/**
	 * set alignment in the specified table column
	 *
	 * @param column table column
	 * @param alignment SwingConstants.LEFT, CENTER, or RIGHT
	 */
	public void setAlignment(int column, int alignment) {
		// The column index refers to the column model, that is, the view order. Each call installs
		// a new renderer that replaces any previous one.
		getColumnModel().getColumn(column).setCellRenderer(new AlignmentRenderer(alignment));
	}
	/**
	 * set alignment to the range of table columns
	 *
	 * @param column1 table column to start
	 * @param column2 table column to end
	 * @param alignment SwingConstants.LEFT, CENTER, or RIGHT
	 */
	public void setAlignment(int column1, int column2, int alignment) {
		// Both ends of the range are included.
		for (int i = column1; i <= column2; i++) {
			getColumnModel().getColumn(i).setCellRenderer(new AlignmentRenderer(alignment));
		}
	}
	
	/**
	 * Renderer class to render specified cells on an alignment
	 */
	private class AlignmentRenderer extends DefaultTableCellRenderer {
		private int alignment;
		public AlignmentRenderer(int alignment) {
			this.alignment = alignment;
		}
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			if (value == null) {
				return null;
			}
			
			setFont(KTable.this.getFont());
			// Any cell value is shown as its string form.
			setText(value.toString());
			setHorizontalAlignment(alignment);
			
			// Only the background follows the selection. The foreground stays as it is.
			if (isSelected) {
				setBackground(table.getSelectionBackground());
			} else {
				setBackground(table.getBackground());
			}
			return this;
		}
	}
}
