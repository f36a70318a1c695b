/*
 * Handles button events from the main window and from the Add Schedule dialog. For the eBay Add
 * Task button, it builds a Task from the eBay tab's fields and the chosen table row, then opens
 * the dialog with it. For the dialog's hash checkboxes, it fills the hashtag field. For OK, it
 * copies the dialog's settings into the task, adds it to the task table, activates it and saves.
 * The delete button drops checked tasks, deactivates them and saves the rest. Dialog events are
 * matched against the dialog opened last.
 */
package com.ixvozo.gui.controller;

import com.ixvozo.Options;
import com.ixvozo.entity.Task;
import com.ixvozo.entity.TwitterUser;
import com.ixvozo.entity.enumiration.EbayContryEnum;
import com.ixvozo.entity.enumiration.SearchTypeEnum;
import com.ixvozo.entity.enumiration.TimePeriod;
import com.ixvozo.gui.MainWindow;
import com.ixvozo.gui.dialog.AddTaskDialog;
import com.ixvozo.gui.model.ImageTableModel;
import com.ixvozo.gui.model.TaskTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Opens the Add Schedule dialog for the checked eBay item, handles that dialog's hash choice and
 * OK, and deletes the checked schedules.
 */
public class TaskController implements ActionListener {

	static Logger logger = LoggerFactory.getLogger(TaskController.class);

	protected MainWindow mainWindow;
	/**
	 * The dialog opened last; its OK and hash buttons are matched here.
	 */
	AddTaskDialog addTaskDialog;

	/**
	 * The window passed in must be a MainWindow, or this cast throws.
	 */
	public TaskController(JFrame window) {
		this.mainWindow = (MainWindow) window;
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == mainWindow.btnEbayAddTask) {
			// The task is only built when the selected column is 0 and at least one account is in
			// the eBay user combo box.
			if (mainWindow.ebayTable.getSelectedColumn() != 0) {
				JOptionPane.showMessageDialog(null, "Please select minimum one product for Instant Tweet..", "Warning", JOptionPane.WARNING_MESSAGE);
			} else if (mainWindow.cbEbayUser.getItemCount() == 0) {
				JOptionPane.showMessageDialog(null, "Please go to Twitter Users Tab to add your Twitter Account..", "Warning", JOptionPane.WARNING_MESSAGE);
			} else {
				ImageTableModel model = (ImageTableModel) mainWindow.ebayTable.getModel();
				Task task = new Task();
				task.setSearchTerm(mainWindow.ebaySearchTextField.getText());
				task.setSellerId(mainWindow.ebaySellerTextField.getText());
				task.setEbayCountryCode((EbayContryEnum) mainWindow.cbEbayCountry.getSelectedItem());
				task.setUser((TwitterUser) mainWindow.cbEbayUser.getSelectedItem());
				// Takes the item's guid from the model row at the table's selected row. That row
				// must be a valid index into the model's data.
				task.setGuid(model.getData().get(mainWindow.ebayTable.getSelectedRow()).getGuid());
				task.setSearchType(SearchTypeEnum.EBAY);

				// The dialog is kept so that its later checkbox and OK events can be told apart by
				// source.
				addTaskDialog = new AddTaskDialog(mainWindow, this, task);
				addTaskDialog.UpdateTaskView();
				addTaskDialog.setVisible(true);
			}
		} else if (e.getSource() == mainWindow.taskDeleteButton) {
			// Anything other than Yes, including closing the dialog, leaves the tasks untouched.
			int confirmation = JOptionPane.showConfirmDialog(mainWindow, "Do you really want to delete?", "Delete confirmation",
					JOptionPane.YES_NO_OPTION);
			if (confirmation != JOptionPane.YES_OPTION) {
				return;
			}
			TaskTableModel model = (TaskTableModel) mainWindow.taskTable.getModel();
			List<Task> listNew = new ArrayList<Task>();
			for (Task task : model.getData()) {
				if (task.getSelected()) {
					// Removed tasks are set inactive as well as dropped from the list.
					task.setActive(false);
				} else {
					listNew.add(task);
				}
			}
			// The new list replaces the model's data, the table is refreshed, and the same list is
			// saved as the task list.
			model.setData(listNew);
			model.fireTableDataChanged();
			Options.getInstance().setTaskList(listNew);
			Options.getInstance().save();
		} else if (addTaskDialog == null) {
			// Before any Add Schedule dialog has opened, events from other sources are ignored.
			// This also keeps the checks below from dereferencing null.
			return;
		} else if (e.getSource() == addTaskDialog.chckbxUseSearchTermHash) {
			// Uses the task's search term as the hashtag text.
			addTaskDialog.hashValue = addTaskDialog.getTask().getSearchTerm();
			addTaskDialog.txt_hashtag.setText(addTaskDialog.hashValue);
		} else if (e.getSource() == addTaskDialog.chckbxUsePrefixHash) {
			// hash() keeps the Set # Tag words in tempHash, joined by " ; ".
			addTaskDialog.hashValue = addTaskDialog.tempHash.replaceAll(" ; ", " ");
			addTaskDialog.txt_hashtag.setText(addTaskDialog.hashValue);
		} else if (e.getSource() == addTaskDialog.btnOk) {
			Task task = addTaskDialog.getTask();
			task.setRunPeriod(((TimePeriod) addTaskDialog.cbPeriod.getSelectedItem()).getTime());
			// The post-count combo holds strings. A value that is not a whole number throws
			// NumberFormatException here.
			task.setPostCount(Integer.valueOf((String) addTaskDialog.cbPostCount.getSelectedItem()));
			task.setKeyword(addTaskDialog.hashValue);
			task.setUsePrefixHash(addTaskDialog.chckbxUsePrefixHash.isSelected());
			task.setUseSearchTermHash(addTaskDialog.chckbxUseSearchTermHash.isSelected());
			task.setIncludePicture(addTaskDialog.chckbxIncludePicture.isSelected());
			task.setIncludeDescription(addTaskDialog.chckbxIncludeDescription.isSelected());

			TaskTableModel model = (TaskTableModel) mainWindow.taskTable.getModel();
			// Uses the task's own equals. If the list already holds an equal task, nothing is
			// added or saved, but the dialog still closes.
			if (!model.getData().contains(task)) {
				model.getData().add(task);
				task.setActive(true);
				model.fireTableDataChanged();
				// The model's own list is saved as the task list, so the table and the options
				// share one list.
				Options.getInstance().setTaskList(model.getData());
				Options.getInstance().save();
			}
			addTaskDialog.dispose();
		}
	}
}
