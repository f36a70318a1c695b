/*
 * Drives the import tab. It loads a text file into the import table one search term per line,
 * clears that table, filters the import affiliate combo by the chosen search type, and turns
 * selected imported terms into tasks. Adding tasks takes two events in order: the add-task button
 * builds a template Task and opens an AddTaskDialog bound to this controller, then the dialog's OK
 * button copies the template and dialog settings onto each selected import row. The addTaskDialog
 * field carries the dialog between those two events, and the resulting task list is saved through
 * Options.
 */
package com.ixvozo.gui.controller;

import com.ixvozo.Options;
import com.ixvozo.entity.AffilateId;
import com.ixvozo.entity.Task;
import com.ixvozo.entity.TwitterUser;
import com.ixvozo.entity.enumiration.EbayContryEnum;
import com.ixvozo.entity.enumiration.SearchTypeEnum;
import com.ixvozo.entity.enumiration.TimePeriod;
import com.ixvozo.gui.MainWindow;
import com.ixvozo.gui.dialog.AddTaskDialog;
import com.ixvozo.gui.model.AffilateIdTableModel;
import com.ixvozo.gui.model.ImportTableModel;
import com.ixvozo.gui.model.TaskTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Scanner;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportController implements ActionListener {

	static Logger logger = LoggerFactory.getLogger(ImportController.class);

	protected MainWindow mainWindow = null;
	AddTaskDialog addTaskDialog;

	/**
	 * One chooser is kept for the controller's life, so it reopens in the last directory used.
	 */
	final JFileChooser fileChooser = new JFileChooser();

	public ImportController(JFrame window) {
		this.mainWindow = (MainWindow) window;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == this.mainWindow.btnImport) { // import file
			int fileChooserResult = fileChooser.showOpenDialog(this.mainWindow);
			if (fileChooserResult == JFileChooser.APPROVE_OPTION) {
				File file = fileChooser.getSelectedFile();
				Scanner scanner;
				try {
					scanner = new Scanner(file);
					// Every line, blank ones included, becomes a Task that carries only its search
					// term. Rows are appended, so importing the same file twice duplicates them.
					while (scanner.hasNextLine()) {
						String line = scanner.nextLine();
						Task task = new Task();
						task.setSearchTerm(line);
						ImportTableModel model = (ImportTableModel) mainWindow.importTable
								.getModel();
						model.getData().add(task);
						mainWindow.importTable.updateUI();
					}
					scanner.close();
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
					JOptionPane.showMessageDialog(null, "Can't open file!", "Error", JOptionPane.ERROR_MESSAGE);
				}

			}
		} else if (e.getSource() == this.mainWindow.btnImportClear) {//delete table
			int confirmation = JOptionPane
					.showConfirmDialog(this.mainWindow,
							"Do you really want to delete?", "Delete confirmation", 
							JOptionPane.YES_NO_OPTION);

            // Only an explicit Yes clears the table; No or closing the dialog leaves it unchanged.
            if (confirmation == JOptionPane.YES_OPTION)
            {
				ImportTableModel model = (ImportTableModel) mainWindow.importTable
						.getModel();
				model.getData().clear();
				mainWindow.importTable.updateUI();
            }
			
		} else if (e.getSource() == this.mainWindow.cbImportSearchType) {
			logger.info("cbImportSearchType action");
			AffilateIdTableModel modelAffilate = (AffilateIdTableModel) mainWindow.affilateTable
					.getModel();
			// This branch also runs when AffilateIdController fires its synthetic event after the
			// affiliate list changes. Amazon terms take no country, so the country combo is
			// disabled for them and enabled for eBay. Any other type leaves both combos untouched.
			if (this.mainWindow.cbImportSearchType.getSelectedItem() == SearchTypeEnum.AMAZON) {

				this.mainWindow.cbImportAffilate.removeAllItems();
				for (AffilateId affilateId : modelAffilate.getData()) {
					if (affilateId.getType() == SearchTypeEnum.AMAZON) {
						this.mainWindow.cbImportAffilate.addItem(affilateId);
					}

				}

				this.mainWindow.cbImportCountry.setEnabled(false);

			}

			if (this.mainWindow.cbImportSearchType.getSelectedItem() == SearchTypeEnum.EBAY) {

				this.mainWindow.cbImportAffilate.removeAllItems();
				for (AffilateId affilateId : modelAffilate.getData()) {
					if (affilateId.getType() == SearchTypeEnum.EBAY) {
						this.mainWindow.cbImportAffilate.addItem(affilateId);
					}

				}

				this.mainWindow.cbImportCountry.setEnabled(true);

			}
		} else if (e.getSource() == this.mainWindow.btnImportAddTask) {//open new AddTaskDialog

			AffilateId affilateId = (AffilateId) this.mainWindow.cbImportAffilate.getSelectedItem();
			TwitterUser twitterUser = (TwitterUser) this.mainWindow.cbImportUser.getSelectedItem();
			SearchTypeEnum searchType = (SearchTypeEnum) this.mainWindow.cbImportSearchType
					.getSelectedItem();
			// The search term is a placeholder for the template only; each imported row keeps its
			// own term from the file.
			String searchTerm = "Imported search term";
			EbayContryEnum ebayCountryCode = (EbayContryEnum) this.mainWindow.cbImportCountry
					.getSelectedItem();

			// If the affiliate, user or search-type combo has no selection, only a log entry is
			// written and no dialog opens.
			if (affilateId == null || twitterUser == null || searchType == null
					|| searchTerm == null) {
				logger.info("Import keyword. Not all field filled");
				logger.info(
						"Affilate: {}; User: {}; SearchType: {}; SearchTerm: {};",
						new Object[] { affilateId, twitterUser, searchType, searchTerm });
			} else {
				Task task = new Task();
				task.setEbayCountryCode(ebayCountryCode);
				task.setAffilateId(affilateId);
				task.setUser(twitterUser);
				task.setSearchType(searchType);
				task.setSearchTerm(searchTerm);

				// Passing this controller lets the dialog's OK button come back to the branch
				// below, where the template and the import rows are merged.
				addTaskDialog = new AddTaskDialog(this.mainWindow, this, task);
				addTaskDialog.setImportKeywordsFlag(true);
				addTaskDialog.UpdateTaskView();
				addTaskDialog.setVisible(true);
			}
		}

		else if (e.getSource() == this.addTaskDialog.btnOk) {//multiple import
			TaskTableModel modelTask = (TaskTableModel) this.mainWindow.taskTable.getModel();
			Task taskTemplate = addTaskDialog.getTask();
			if (addTaskDialog.keywordTextField.getText().length() > 200) {
				JOptionPane.showMessageDialog(null, "Prefix must be less than 30", "Error",
						JOptionPane.ERROR_MESSAGE);
			} else {
				ImportTableModel model = (ImportTableModel) this.mainWindow.importTable.getModel();

				List<Task> importTaskList = model.getData();
				int imported = 0;
				int skiped = 0;
				for (Task task : importTaskList) {
					if (task.getSelected()) {
						// contains relies on Task equality, and a row already in the task table
						// counts as skipped. For example, five selected rows with two already
						// present report Imported:3 Skiped:2.
						if(modelTask.getData().contains(task)){
							skiped++;
						} else {
							// The Task object moves into the task table while also staying in the
							// import list, so both tables hold the same instance. It is deselected
							// and added inactive.
							task.setSelected(false);

							task.setActive(false);
							task.setAffilateId(taskTemplate.getAffilateId());
							task.setUser(taskTemplate.getUser());
							task.setSearchType(taskTemplate.getSearchType());
							task.setEbayCountryCode(taskTemplate.getEbayCountryCode());

							// The period combo holds TimePeriod items; their minutes are the run period.
							Integer runPeriod = ((TimePeriod) addTaskDialog.cbPeriod.getSelectedItem()).getTime();
							task.setRunPeriod(runPeriod);

							// The post-count items must print as whole numbers. Otherwise
							// Integer.parseInt throws NumberFormatException and the loop stops
							// part way, with nothing saved and the dialog left open.
							String postCountText = addTaskDialog.cbPostCount.getSelectedItem()
									.toString();
	                        Integer postCount = Integer.parseInt(postCountText);
							task.setPostCount(postCount);

							task.setKeyword(addTaskDialog.hashValue);
							task.setIncludePicture(addTaskDialog.chckbxIncludePicture.isSelected());
							task.setIncludeDescription(addTaskDialog.chckbxIncludeDescription
									.isSelected());
							
							modelTask.getData().add(task);
							this.mainWindow.taskTable.updateUI();
							imported++;
						}
					}

				}
				JOptionPane.showMessageDialog(null, "Import complete. Imported:" + imported + " Skiped:" + skiped, "Success", JOptionPane.INFORMATION_MESSAGE);
			}
			// Saving and disposing run after both branches, so the dialog also closes when the
			// keyword length check fails.
			Options.getInstance().setTaskList(modelTask.getData());
			Options.getInstance().save();
			addTaskDialog.dispose();
		}
	}

}
