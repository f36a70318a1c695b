/*
 * Table model over the user list taken from Options, with select, login and action columns; the
 * action cell's value is the TwitterUser object itself. Columns 0 and 2 report as editable, but
 * setValueAt stores only column 0, setting the selected flag that UserController reads to decide
 * which users to delete. The class also implements TableCellRenderer.
 */
package com.ixvozo.gui.model;

import com.ixvozo.Options;
import com.ixvozo.entity.TwitterUser;

import java.awt.Component;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

public class UserTableModel extends AbstractTableModel implements TableCellRenderer {

	private static final long serialVersionUID = -9133366650545107685L;

	/**
	 * This holds the list Options returns, and UserController replaces it through setData after a
	 * deletion.
	 */
	private List<TwitterUser> dataList;

	private String[] columnNames = {
		"Select", "Login", "Action"
	};

	@SuppressWarnings("rawtypes")
	private Class[] columnTypes = new Class[] {
		Boolean.class, String.class, TwitterUser.class
	};

	public UserTableModel() {
		dataList = Options.getInstance().getUserList();
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public Class<?> getColumnClass(int columnIndex) {
		return columnTypes[columnIndex];
	}

	public String getColumnName(int col) {
		return columnNames[col];
	}

	public int getRowCount() {
		return dataList.size();
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		if (columnIndex == 0) {
			return dataList.get(rowIndex).isSelected();
		} else if (columnIndex == 1) {
			return dataList.get(rowIndex).getUsername();
		} else if (columnIndex == 2) {
			return dataList.get(rowIndex);
		}
		// Column indexes other than 0 to 2 yield null.
		return null;
	}

	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		TwitterUser twitterUser = dataList.get(rowIndex);
		if (columnIndex == 0) {
			// An edit to column 2 stores nothing but still fires an update event for that cell.
			twitterUser.setSelected((Boolean) value);
		}
		fireTableCellUpdated(rowIndex, columnIndex);
	}

	public boolean isCellEditable(int row, int column) {
		// The single | evaluates both comparisons and gives the same result as || here.
		if (column == 0 | column == 2) {
			return true;
		} else {
			return false;
		}
	}

	public List<TwitterUser> getData() {
		return dataList;
	}

	public void setData(List<TwitterUser> data) {
		this.dataList = data;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		// This renderer method returns null for every cell instead of a component.
		return null;
	}

}
