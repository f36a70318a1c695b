/*
 * A two-column table model over a list of tasks. It shows a Select checkbox and the search term,
 * and only the checkbox can be edited. Reads and writes go straight to the Task objects in the
 * list.
 */
package com.ixvozo.gui.model;

import com.ixvozo.entity.Task;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Table of imported search terms. Only column 0 (Select) can be edited.
 */
public class ImportTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 5210993725372286130L;

	private List<Task> dataList = new ArrayList<Task>();
	private String[] columnNames = { "Select", "Search term" };

	@SuppressWarnings("rawtypes")
	private Class[] columnTypes = new Class[] { Boolean.class, String.class };

	public int getColumnCount() {
		return columnNames.length;
	}

	public Class<?> getColumnClass(int columnIndex) {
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
			return dataList.get(rowIndex).getSelected();
		} else {
			// Every column index other than 0 yields the search term.
			return dataList.get(rowIndex).getSearchTerm();
		}
	}

	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		if (columnIndex == 0) {
			// Writes to column 1 are ignored, but an update event is still fired.
			dataList.get(rowIndex).setSelected((Boolean) value);
		}
		fireTableCellUpdated(rowIndex, columnIndex);
	}

	public boolean isCellEditable(int row, int column) {
		return column == 0;
	}

	public List<Task> getData() {
		// Returns the live list. Callers that change it must fire a table event themselves.
		return dataList;
	}

	public void setData(List<Task> data) {
		// Replaces the list without firing an event. The caller must fire one, as the task
		// controller does after setData.
		this.dataList = data;
	}
}
