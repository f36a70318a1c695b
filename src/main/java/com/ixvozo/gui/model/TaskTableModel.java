/*
 * Table model over the task list taken from Options, with thirteen columns. Only Active (0) and
 * Select (11) are editable, and each writes a Boolean flag on the task. getValueAt formats several
 * cells. The type cell appends the eBay country code in brackets for eBay tasks, the user cell
 * shows the linked user's username, and the period cell turns the stored run period into a label
 * through TimePeriod. setData replaces the list without firing a table event.
 */
package com.ixvozo.gui.model;

import com.ixvozo.Options;
import com.ixvozo.entity.Task;
import com.ixvozo.entity.enumiration.SearchTypeEnum;
import com.ixvozo.entity.enumiration.TimePeriod;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class TaskTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 6437494815905532092L;

	public List<Task> dataList;

	private String[] columnNames = { "Active", "Search term", "Hashtags", "Type", "Seller", "User",
		"Period", "Posts", "Image", "Description", "Last post", "Select", "Guid"
	};

	/**
	 * Entries line up by index with columnNames. Adding a column therefore means extending both
	 * arrays and the branches in getValueAt.
	 */
	@SuppressWarnings("rawtypes")
	private Class[] columnTypes = new Class[] {
		Boolean.class, String.class, String.class, String.class, String.class, String.class,
		Integer.class, Integer.class, Boolean.class, Boolean.class, String.class, Boolean.class, String.class
	};

	public TaskTableModel() {
		dataList = Options.getInstance().getTaskList();
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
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
		// Column 11 is checked first, but the order of the checks does not matter because each
		// branch tests a single distinct index.
		if (columnIndex == 11) {
			return dataList.get(rowIndex).getSelected();
		} else if (columnIndex == 0) {
			return dataList.get(rowIndex).getActive();
		} else if (columnIndex == 1) {
			return dataList.get(rowIndex).getSearchTerm();
		} else if (columnIndex == 2) {
			return dataList.get(rowIndex).getKeyword();
		} else if (columnIndex == 3) {
			// For eBay tasks the cell is the type's string followed by the country code in
			// brackets, so eBay tasks need a non-null country code here.
			if (dataList.get(rowIndex).getSearchType().equals(SearchTypeEnum.EBAY)) {
				return dataList.get(rowIndex).getSearchType().toString() + "("
						+ dataList.get(rowIndex).getEbayCountryCode().toString() + ")";
			} else {
				return dataList.get(rowIndex).getSearchType().toString();
			}
		} else if (columnIndex == 4) {
			return dataList.get(rowIndex).getSellerId();
		} else if (columnIndex == 5) {
			// A task with no user makes this throw NullPointerException.
			return dataList.get(rowIndex).getUser().getUsername();
		} else if (columnIndex == 6) {
			int time = dataList.get(rowIndex).getRunPeriod();
			return TimePeriod.getLabelByTime(time);
		} else if (columnIndex == 7) {
			return dataList.get(rowIndex).getPostCount();
		} else if (columnIndex == 8) {
			return dataList.get(rowIndex).getIncludePicture();
		} else if (columnIndex == 9) {
			return dataList.get(rowIndex).getIncludeDescription();
		} else if (columnIndex == 10) {
			return dataList.get(rowIndex).getLastUpdate();
		} else if (columnIndex == 12) {
			return dataList.get(rowIndex).getGuid();
		} else {
			// Indexes outside 0 to 12 return the column index itself, boxed as an Integer.
			return columnIndex;
		}
	}

	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		Task task = dataList.get(rowIndex);
		// The two checks are independent. Any other column still fires an update event without
		// changing the task.
		if (columnIndex == 11) {
			task.setSelected((Boolean) value);
		}
		if (columnIndex == 0) {
			task.setActive((Boolean) value);
		}
		fireTableCellUpdated(rowIndex, columnIndex);
	}

	public boolean isCellEditable(int row, int column) {
		if (column == 11 || column == 0) {
			return true;
		} else {
			return false;
		}
	}

	public List<Task> getData() {
		return dataList;
	}

	public void setData(List<Task> data) {
		this.dataList = data;
	}

}
