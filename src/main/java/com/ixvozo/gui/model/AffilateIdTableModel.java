/*
 * Swing table model over the affiliate id list taken from Options, with one checkbox column and
 * three read-only text columns. Ticking the checkbox sets the entry's selected flag. getData
 * returns the live list, and setData swaps it without firing a table event, so callers must
 * refresh the table themselves.
 */
package com.ixvozo.gui.model;

import com.ixvozo.Options;
import com.ixvozo.entity.AffilateId;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class AffilateIdTableModel extends AbstractTableModel {

	private static final long serialVersionUID = -7048468873437533020L;

	/**
	 * The constructor replaces this empty list with the one Options returns.
	 */
	private List<AffilateId> dataList = new ArrayList<>();
	private String[] columnNames = { "Select", "Id", "Type", "Name" };

	@SuppressWarnings("rawtypes")
	private Class[] columnTypes = new Class[] { Boolean.class, String.class, String.class, String.class };

	public AffilateIdTableModel() {
		dataList = Options.getInstance().getAffilateIdList();
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Class<?> getColumnClass(int columnIndex) {
		// Valid indexes are 0 to 3; any other index throws ArrayIndexOutOfBoundsException.
		return columnTypes[columnIndex];
	}

	public String getColumnName(int columnIndex) {
		return columnNames[columnIndex];
	}

	public int getRowCount() {
		return dataList.size();
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		if (columnIndex == 0) {
			return dataList.get(rowIndex).isSelected();
		} else if (columnIndex == 1) {
			return dataList.get(rowIndex).getId();
		} else if (columnIndex == 2) {
			return dataList.get(rowIndex).getType();
		} else if (columnIndex == 3) {
			return dataList.get(rowIndex).getName();
		} else {
			// Columns outside 0 to 3 yield null.
			return null;
		}
	}

	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		AffilateId affilateId = dataList.get(rowIndex);
		if (columnIndex == 0) {
			affilateId.setSelected((Boolean) value);
		}
		// The update event fires for any column, even though only column 0 changes the entry.
		fireTableCellUpdated(rowIndex, columnIndex);
	}

	public boolean isCellEditable(int row, int column) {
		if (column == 0) {
			return true;
		} else {
			return false;
		}
	}

	public List<AffilateId> getData() {
		return dataList;
	}

	public void setData(List<AffilateId> data) {
		this.dataList = data;
	}
}
