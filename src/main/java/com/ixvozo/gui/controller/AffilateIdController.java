/*
 * Maintains the affiliate ID list behind the affiliate table. The add button appends a new entry
 * unless its name is already used. The delete button removes the selected entries that no task
 * refers to. After either change, the table's data is sorted and copied into the Amazon and eBay
 * combo boxes, the import search-type listeners are re-fired, and the list is stored in the
 * Options singleton and saved. The table model's list is the shared state: it is edited in place
 * and then handed to Options.
 */
package com.ixvozo.gui.controller;

import com.ixvozo.Options;
import com.ixvozo.entity.AffilateId;
import com.ixvozo.entity.Task;
import com.ixvozo.entity.enumiration.SearchTypeEnum;
import com.ixvozo.gui.MainWindow;
import com.ixvozo.gui.model.AffilateIdTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AffilateIdController implements ActionListener {
	static Logger logger = LoggerFactory.getLogger(AffilateIdController.class);

	protected MainWindow mainWindow = null;

	public AffilateIdController(JFrame window) {
		// The cast means this controller works only with a MainWindow; any other JFrame throws
		// ClassCastException here.
		this.mainWindow = (MainWindow) window;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == this.mainWindow.affilateAddButton) {
			boolean taken = false;
			AffilateIdTableModel model = (AffilateIdTableModel) mainWindow.affilateTable.getModel();
			AffilateId affilateId = new AffilateId();
			affilateId.setId(this.mainWindow.affilateIdTextField.getText());
			affilateId.setName(this.mainWindow.affilateIdNameTextField.getText());
			affilateId.setType((SearchTypeEnum) this.mainWindow.cbAffilateType.getSelectedItem());

			// Names are compared exactly, so the check is case-sensitive. The loop does not stop
			// at a match, so one error dialog appears for each existing entry with that name, and
			// nothing is added.
			for (AffilateId affilateIdIterator : model.getData()) {
				if (affilateIdIterator.getName().equals(affilateId.getName())) {
					taken = true;
					String message = String.format("Affilate name '%s' is already taken!", affilateId.getName());
					JOptionPane.showMessageDialog(null, message, "Error", JOptionPane.ERROR_MESSAGE);
				}
			}

			if (!taken) {
				// Adding to the model's own list, then sorting it in updateComboBoxs, keeps the
				// table rows, the combos and Options in the same order.
				model.getData().add(affilateId);
				updateComboBoxs(model);
				mainWindow.affilateTable.updateUI();
				Options.getInstance().setAffilateIdList(model.getData());
				Options.getInstance().save();
			}

		} else if(e.getSource() == this.mainWindow.affilateDeleteButton){
			int confirmation = JOptionPane
					.showConfirmDialog(this.mainWindow,
							"Do you really want to delete?", "Delete confirmation",
							JOptionPane.YES_NO_OPTION);

            if (confirmation == JOptionPane.NO_OPTION)
            {
                return;
            }

			AffilateIdTableModel model = (AffilateIdTableModel) mainWindow.affilateTable.getModel();
			List<AffilateId> list = model.getData();
			// The rebuilt list keeps unselected entries plus selected ones still linked to a task.
			// For example, A selected and unused, B selected and linked, and C unselected gives
			// [B, C] and one error dialog for B.
			List<AffilateId> listNew = new ArrayList<AffilateId>();
			for(AffilateId affilateId : list){
				if(!affilateId.isSelected()){
					listNew.add(affilateId);
				} else if(affilateId.isSelected() && isUsing(affilateId)){
					listNew.add(affilateId);
					String message = String.format("Affilate with name '%s' is linked with task!", affilateId.getName());
					JOptionPane.showMessageDialog(null, message, "Error", JOptionPane.ERROR_MESSAGE);
				}
			}
			model.setData(listNew);
			updateComboBoxs(model);
			mainWindow.affilateTable.updateUI();
			Options.getInstance().setAffilateIdList(model.getData());
			Options.getInstance().save();
		}
	}

	// Update amazon and ebay comboboxs.
	// Remove all items and add every affilateId to corresponding dropdown list. The eBay one is
	// left out where the window has none.
	public void updateComboBoxs(AffilateIdTableModel model) {
		if (mainWindow.cbEbayAffilateId != null)
			mainWindow.cbEbayAffilateId.removeAllItems();
		mainWindow.cbAmazonAffilateId.removeAllItems();

		// Sorting reorders the table model's list in place, so the table rows change order too. It
		// requires AffilateId to be Comparable.
		Collections.sort(model.getData());

		for (AffilateId affilateId : model.getData()) {
			if (affilateId.getType() == SearchTypeEnum.EBAY && mainWindow.cbEbayAffilateId != null) {
				mainWindow.cbEbayAffilateId.addItem(affilateId);
			}
			if (affilateId.getType() == SearchTypeEnum.AMAZON) {
				mainWindow.cbAmazonAffilateId.addItem(affilateId);
			}

		}
		// A synthetic event from cbImportSearchType goes to every listener of that combo, so the
		// import tab rebuilds its affiliate choices from the updated list; ImportController
		// handles this source.
		ActionEvent updateEvent = new ActionEvent(mainWindow.cbImportSearchType,
				ActionEvent.ACTION_PERFORMED, null);
		for (ActionListener controller : mainWindow.cbImportSearchType.getActionListeners()) {
			controller.actionPerformed(updateEvent);
		}
	}

	/**
	 * True when any task in Options holds an affiliate equal to this one; tasks without one, such
	 * as eBay schedules, never match.
	 */
	public boolean isUsing(AffilateId affilateId) {
		Options options = Options.getInstance();
		for (Task task : options.getTaskList()) {
			if (affilateId.equals(task.getAffilateId())) {
				return true;
			}
		}
		return false;
	}

}
