/*
 * Draws and handles the Action button of an account row. The label is View for an authorized
 * account and Authorize otherwise. One instance acts as both renderer and editor, with separate
 * buttons. The editor call records the table and account that the next click acts on. A click
 * either opens the account page or runs the authorization. On success it stores the screen name,
 * saves the user list, refreshes the account combo boxes and repaints.
 */
package com.ixvozo.gui.controller;

import com.ixvozo.Options;
import com.ixvozo.entity.TwitterUser;
import com.ixvozo.gui.MainWindow;
import com.ixvozo.gui.model.UserTableModel;
import com.ixvozo.utils.TwitterUtil;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Action button of a Twitter account row: Authorize runs Twitter's PIN flow, View opens the
 * account's page.
 */
public class UserViewButtonRenderer extends AbstractCellEditor implements TableCellRenderer, TableCellEditor, ActionListener {

	private static final long serialVersionUID = 4727015395617394817L;

	static Logger logger = LoggerFactory.getLogger(UserViewButtonRenderer.class);

	/**
	 * Painting other cells reuses this button. The editor has its own, so clicks aren't disturbed
	 * by painting.
	 */
	JButton renderButton = new JButton();
	JButton editButton = new JButton();
	JTable table;
	TwitterUser twitterUser;

	public UserViewButtonRenderer() {
		editButton.addActionListener(this);
	}

	static String getLabel(TwitterUser twitterUser) {
		return TwitterUtil.isAuthorized(twitterUser) ? "View" : "Authorize";
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		renderButton.setText(getLabel((TwitterUser) value));
		return renderButton;
	}

	/**
	 * Must run before actionPerformed: it sets the table and account that the click will use.
	 */
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		this.table = table;
		this.twitterUser = (TwitterUser) value;
		editButton.setText(getLabel(twitterUser));
		return editButton;
	}

	/**
	 * Returns the same account object, so the model gets back the user it handed out.
	 */
	public Object getCellEditorValue() {
		return twitterUser;
	}

	public void actionPerformed(ActionEvent e) {
		// Stops editing first, before a browser or PIN flow takes over.
		fireEditingStopped();
		if (TwitterUtil.isAuthorized(twitterUser)) {
			try {
				Desktop.getDesktop().browse(TwitterUtil.getAccountPage(twitterUser));
			} catch (IOException ex) {
				logger.error("Can't open account page: {}", ex.toString());
			}
			return;
		}
		TwitterUtil.oauth(twitterUser);
		// Checks again after oauth. If authorization was cancelled or failed, nothing is saved and
		// the label stays Authorize.
		if (TwitterUtil.isAuthorized(twitterUser)) {
			twitterUser.setUsername(TwitterUtil.getAuthorizedScreenname(twitterUser));
			// The table must sit inside a MainWindow for this cast to hold.
			MainWindow mainWindow = (MainWindow) SwingUtilities.getWindowAncestor(table);
			UserTableModel model = (UserTableModel) table.getModel();
			Options.getInstance().setUserList(model.getData());
			Options.getInstance().save();
			new UserController(mainWindow).updateComboBoxs(model);
			table.repaint();
		}
	}
}
