/*
 * Table model for image records with checkbox, image, title and guid columns. The checkbox column
 * acts as a single choice: ticking one row clears every other row's flag. The static ROW_NUM
 * records the last row changed through setValueAt and is shared by every instance. The list starts
 * empty and is filled through setData, which fires no event; type is only stored and returned.
 */
package com.ixvozo.gui.model;

import com.ixvozo.entity.ImageRecord;
import com.ixvozo.entity.enumiration.SearchTypeEnum;
import com.ixvozo.gui.MainWindow;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.table.AbstractTableModel;

public class ImageTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1669175969068584634L;

	protected SearchTypeEnum type;

	public List<ImageRecord> dataList = new ArrayList<ImageRecord>();

	public static int ROW_NUM = 0;
	public static int ROW_NUM2 = 0;

	MainWindow mainwindow;

	@SuppressWarnings("rawtypes")
	private Class[] columnTypes = new Class[] {
		java.lang.Boolean.class,
		javax.swing.ImageIcon.class,
		java.lang.Object.class,
		java.lang.String.class
	};

	private String[] columnNames = new String[] { "Select", "Image", "Title", "Guid" };

	public List<ImageRecord> getData() {
		return dataList;
	}

	public void setData(List<ImageRecord> data) {
		this.dataList = data;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Class getColumnClass(int column) {
		return columnTypes[column];
	}

	public String getColumnName(int col) {
		return columnNames[col];
	}

	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		if (columnIndex == 0) {
			// ROW_NUM is recorded even when the box is being unticked.
			ROW_NUM = rowIndex;
			boolean checked = (Boolean) value;
			// Unticking changes no data, so the row keeps its true flag. For example, with rows 0
			// to 2 and row 0 ticked, ticking row 2 sets row 0 false and row 2 true, and fires
			// updates for rows 0 and 2 only.
			if (checked) {
				for (int i = 0; i < this.getRowCount(); i++) {
					boolean isSelected = dataList.get(i).getSelected();
					// Only rows whose flag differs from the target value are changed and
					// repainted.
					if (isSelected != (i == rowIndex)) {
						dataList.get(i).setSelected(i == rowIndex);
						fireTableCellUpdated(i, 0);
					}
				}
			}
		} else {
			// For other columns the value must be a whole ImageRecord that replaces the row.
			// List.set returns the old element, and the event fires only when that element is not
			// equal to the new one.
			if (!(dataList.set(rowIndex, (ImageRecord) value).equals(value))) {
				ROW_NUM = rowIndex;
				fireTableCellUpdated(rowIndex, columnIndex);
			}
		}
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		if (columnIndex == 0) {
			return dataList.get(rowIndex).getSelected();
		} else if (columnIndex == 1) {
			return dataList.get(rowIndex).getImage();
		} else if (columnIndex == 2) {
			return dataList.get(rowIndex).getTitle();
		} else {
			// Every column index other than 0 to 2 returns the guid.
			return dataList.get(rowIndex).getGuid();
		}
	}

	public boolean isCellEditable(int row, int column) {
		if (column == 0) {
			return true;
		} else {
			return false;
		}
	}

	public int getColumnCount() {
		return columnTypes.length;
	}

	public int getRowCount() {
		return dataList.size();
	}

	public SearchTypeEnum getType() {
		return type;
	}

	public void setType(SearchTypeEnum type) {
		this.type = type;
	}

}
