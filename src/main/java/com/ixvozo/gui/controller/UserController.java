/*
 * Handles the add and delete buttons of the user table in the main window. Each change edits the
 * table model's list, rebuilds five user combo boxes from it, repaints the table, and passes the
 * list to the shared Options instance before saving. Deletion asks for confirmation first. It then
 * builds a new list holding unselected users plus any selected user that a task in Options still
 * references, and reports each user kept this way.
 */
package com.ixvozo.gui.controller;

import com.ixvozo.Options;
import com.ixvozo.entity.Task;
import com.ixvozo.entity.TwitterUser;
import com.ixvozo.gui.MainWindow;
import com.ixvozo.gui.model.UserTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserController implements ActionListener {

	static Logger logger = LoggerFactory.getLogger(UserController.class);
	protected MainWindow mainWindow;

	public UserController(JFrame window) {
		// The cast throws ClassCastException unless the frame passed in is a MainWindow.
		this.mainWindow = (MainWindow) window;
	}

	/**
	 * Invoked when an action occurs.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == mainWindow.userAddButton) {
			UserTableModel model = (UserTableModel) mainWindow.userTable.getModel();
			TwitterUser twitterUser = new TwitterUser();
			// A blank TwitterUser is appended directly to the model's list, so it appears once the
			// table repaints.
			model.getData().add(twitterUser);
			// This also sorts the model's list in place, so the new row lands in sorted position
			// before the repaint.
			updateComboBoxs(model);
			mainWindow.userTable.updateUI();
			Options.getInstance().setUserList(model.getData());
			Options.getInstance().save();

		} else if (e.getSource() == mainWindow.userDeleteButton) {
			// Deletion runs only when the checkbox column is the table's selected column. Which
			// users go is decided by each user's selected flag, not by the selected table rows.
			if (mainWindow.userTable.getSelectedColumn() == 0) {
				int confirmation = JOptionPane.showConfirmDialog(mainWindow, "Do you really want to delete?", "Delete confirmation",
						JOptionPane.YES_NO_OPTION);
				if (confirmation != JOptionPane.YES_OPTION) {
					return;
				}

				UserTableModel model = (UserTableModel) mainWindow.userTable.getModel();
				// Survivors are copied into a new list that replaces the model's data, instead of
				// removing entries from the list while iterating over it.
				List<TwitterUser> listNew = new ArrayList<TwitterUser>();
				for (TwitterUser twitterUser : model.getData()) {
					if (!twitterUser.isSelected()) {
						listNew.add(twitterUser);
					} else if (twitterUser.isSelected()) {
						// A selected user still used by a task is kept, and one error dialog is
						// shown for each such user.
						if (isUsing(twitterUser)) {
							listNew.add(twitterUser);
							String message = String.format("User @%s is linked with task!", twitterUser.getUsername());
							JOptionPane.showMessageDialog(null, message, "Error", JOptionPane.ERROR_MESSAGE);
						}
					}
				}
				model.setData(listNew);
				updateComboBoxs(model);
				mainWindow.userTable.updateUI();
				// Options receives the new list after setData, so later reads of its user list no
				// longer include the deleted users.
				Options.getInstance().setUserList(model.getData());
				Options.getInstance().save();
			} else {
				JOptionPane.showMessageDialog(null, "Please select at least one user to delete..", "Warning",
						JOptionPane.WARNING_MESSAGE);
			}
		}

	}

	/**
	 * Update user comboboxes in GUI
	 * 
	 * @param model
	 */
	public void updateComboBoxs(UserTableModel model) {
		mainWindow.cbTripadvisorUser.removeAllItems();
		mainWindow.cbEbayUser.removeAllItems();
		mainWindow.cbAmazonUser.removeAllItems();
		mainWindow.cbUploadUser.removeAllItems();
		mainWindow.cbImportUser.removeAllItems();
		// The sort uses TwitterUser's natural ordering, so all five combo boxes list the same
		// users in the same order.
		Collections.sort(model.getData());
		for (TwitterUser twitterUser : model.getData()) {
			mainWindow.cbTripadvisorUser.addItem(twitterUser);
			mainWindow.cbEbayUser.addItem(twitterUser);
			mainWindow.cbAmazonUser.addItem(twitterUser);
			mainWindow.cbUploadUser.addItem(twitterUser);
			mainWindow.cbImportUser.addItem(twitterUser);
		}
	}

	/**
	 * Returns true if this user is using in some task
	 * 
	 * @param twitterUser
	 */
	public boolean isUsing(TwitterUser twitterUser) {
		Options options = Options.getInstance();
		for (Task task : options.getTaskList()) {
			// Any single matching task, compared with equals on its user, is enough to report the
			// user as in use.
			if (task.getUser().equals(twitterUser)) {
				return true;
			}
		}
		return false;
	}

}
