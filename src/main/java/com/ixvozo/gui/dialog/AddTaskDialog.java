/*
 * Builds a modal Swing dialog that collects the settings for a scheduled task: hashtags taken from
 * a keyword line, a posting period and post count, a picture option and read-only task details.
 * The constructor first calls initComponents to create and lay out every widget. It then fills the
 * keyword field from the cell two columns right of the selection in the main window's ebayTable,
 * and fills the search-term fields from the passed Task. Item listeners on the period and
 * post-count combos share post_count and keep a label showing the resulting tweets per day. The
 * Set # Tag button runs check and then hash, which stores the '#'-prefixed words in hashValue and
 * shows them in txt_hashtag; the OK button and both radio buttons report to the listener the
 * caller supplies.
 */
package com.ixvozo.gui.dialog;

import com.ixvozo.entity.Task;
import com.ixvozo.entity.enumiration.SearchTypeEnum;
import com.ixvozo.entity.enumiration.TimePeriod;
import com.ixvozo.gui.MainWindow;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * 
 *         add new task dialog
 */
public class AddTaskDialog extends javax.swing.JDialog {

	/**
	 * The constructor's JFrame, cast to MainWindow; the constructor reads its ebayTable selection
	 * and its ebaySearchTextField.
	 */
	protected MainWindow mainWindow;
	/**
	 * The constructor and UpdateTaskView dereference this task, so it must not be null when either
	 * runs.
	 */
	public Task task;
	public Boolean importKeywords = false;
	/**
	 * Held for callers through getSearchType and setSearchType; UpdateTaskView decides what to
	 * display from the task's own search type, not from this field.
	 */
	public SearchTypeEnum searchType;
	/**
	 * Space-separated tag words built by hash(), for example "red blue". hash() resets it to ""
	 * first, and uses "" to tell the first tag from the rest.
	 */
	public String hashValue;
	/**
	 * hashValue with each space turned into " ; ", so "red blue" becomes "red ; blue"; used only
	 * in the confirmation message.
	 */
	public String tempHash;
	/**
	 * The keyword text with one space appended, so that the scan in hash() finds a closing space
	 * after every tag, including the last word.
	 */
	public String keyWordValue;
	public int startOffset = 0;
	/**
	 * Index of the space that ends the tag currently being cut in hash(); it is overwritten for
	 * each '#' before it is used.
	 */
	public int endPos = 0;
	public static String guid;
	/**
	 * Last post count parsed from cbPostCount. Both combo listeners write it before computing the
	 * daily tweet figure.
	 */
	public int post_count = 0;
	/**
	 * Background for the content pane, the four layered panes and the four bordered panels.
	 */
	Color c_panel = new Color(173, 220, 227);
	/**
	 * Background applied to the grey hint labels jLabel3, 8, 9, 10, 13 and 15.
	 */
	Color c_label = new Color(153, 255, 255);
	public static final long serialVersionUID = -898209254762683135L;

	/**
	 * Creates new form AddTaskDialog
	 *
	 * @param window
	 * @param listener
	 * @param task
	 */

	public AddTaskDialog(JFrame window, ActionListener listener, Task task) {

		// Must run first, because every widget used below is created there and is null until then.
		initComponents();

		getContentPane().setBackground(c_panel);
		jLayeredPane1.setBackground(c_panel);
		jLayeredPane2.setBackground(c_panel);
		jLayeredPane3.setBackground(c_panel);
		jLayeredPane4.setBackground(c_panel);

		jPanel1.setBackground(c_panel);
		jPanel2.setBackground(c_panel);
		jPanel3.setBackground(c_panel);
		jPanel4.setBackground(c_panel);

		jLabel3.setBackground(c_label);
		jLabel9.setBackground(c_label);
		jLabel8.setBackground(c_label);
		jLabel10.setBackground(c_label);
		jLabel13.setBackground(c_label);
		jLabel15.setBackground(c_label);

		// hash() compares hashValue with "" to decide whether a tag is the first, so both strings
		// start empty rather than null.
		hashValue = "";
		tempHash = "";

		// Together with the APPLICATION_MODAL type set below, showing the dialog blocks input to
		// the application's other windows until it is closed.
		setModal(true);

		this.task = task;
		// Throws ClassCastException if the frame passed in is not a MainWindow.
		this.mainWindow = (MainWindow) window;

		setModalityType(java.awt.Dialog.ModalityType.APPLICATION_MODAL);
		// Greys out the note text under the frequency panel.
		jLabel13.setEnabled(false);

		// The combo holds Strings that the listeners parse with Integer.valueOf.
		// DefaultComboBoxModel selects the first entry, so the count starts at "1". The model is
		// set before the listener is added, so setting it raises no event here.
		cbPostCount.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "1", "2", "3", "4", "5", "10" })); // NOI18N
		// Swing calls this for the deselected item and then for the newly selected one. Since the
		// selected event comes last, the label ends on the new choice. The listener reads
		// cbPeriod's current item, so cbPeriod must already have its model (set further down)
		// before the user can change this combo. Example: period h15 and 3 posts give hours 15,
		// normalised to 24, so 24/24*3 = 3 tweets a day.
		cbPostCount.addItemListener(new java.awt.event.ItemListener() {
			@Override
			public void itemStateChanged(java.awt.event.ItemEvent e) {

				// The period comes from the other combo's selection, because this event only
				// carries the post-count item.
				TimePeriod timePeriod = (TimePeriod) cbPeriod.getSelectedItem();
				Integer post_period = timePeriod.getTime();
				// e.getItem() is one of the String entries of the model, for example "10", which
				// parses to 10.
				post_count = Integer.valueOf((String) e.getItem());

				double hours = 0;
				double tweetcount = 0;
				int count = 0;
				double rounded = 0;

				// Maps the period's minutes to hours, e.g. 540 becomes 9. A period without a case
				// leaves hours at 0. Then 24 / hours is Infinity, and the int cast yields
				// Integer.MAX_VALUE.
				switch (post_period) {
				case 30:
					hours = 0.5;
					break;
				case 60:
					hours = 1;
					break;
				case 120:
					hours = 2;
					break;
				case 180:
					hours = 3;
					break;
				case 360:
					hours = 6;
					break;
				case 540:
					hours = 9;
					break;
				case 720:
					hours = 12;
					break;
				case 900:
					hours = 15;
					break;
				case 1080:
					hours = 18;
					break;
				case 1260:
					hours = 21;
					break;

				default:
					break;
				}
				// Counts whole runs a day, as the period listener does: 9 hours gives 2 runs and 21
				// hours 1, so both combos show the same figure for the same choice.
				hours = 24 / Math.floor(24 / hours);

				/* For 9 hours a day pattern */
				if (post_period == 540 && AddTaskDialog.this.post_count == 1) {
					// Example: after normalisation a 9-hour period has hours = 12, so 24/12*1 =
					// 2.0, and ceil keeps 2.
					tweetcount = (24 / hours) * 1;
					rounded = Math.ceil(tweetcount);
					count = (int) rounded;
					tweet_count.setText(" This will send " + Integer.toString(count) + " tweets a day");
					tweet_count.setVisible(true);
				} else if (post_period == 540 && AddTaskDialog.this.post_count == 4) {
					// 24/12*4 = 8.0, so the label reads 8 tweets a day.
					tweetcount = (24 / hours) * 4;
					rounded = Math.ceil(tweetcount);
					count = (int) rounded;
					tweet_count.setText(" This will send " + Integer.toString(count) + " tweets a day");
					tweet_count.setVisible(true);
				} else if (post_period == 540 && AddTaskDialog.this.post_count == 10) {
					tweetcount = (24 / hours) * 10;
					rounded = Math.ceil(tweetcount);
					count = (int) rounded;
					tweet_count.setText(" This will send " + Integer.toString(count) + " tweets a day");
					tweet_count.setVisible(true);
				} else if (post_period == 900 && AddTaskDialog.this.post_count == 1) {
					// A 15-hour period normalises to 24 hours, so 24/24*1 = 1 tweet a day.
					tweetcount = (24 / hours) * 1;
					rounded = Math.ceil(tweetcount);
					count = (int) rounded;
					tweet_count.setText(" This will send " + Integer.toString(count) + " tweets a day");
					tweet_count.setVisible(true);
				} else if (post_period == 900 && AddTaskDialog.this.post_count == 3) {
					tweetcount = (24 / hours) * 3;
					rounded = Math.ceil(tweetcount);
					count = (int) rounded;
					tweet_count.setText(" This will send " + Integer.toString(count) + " tweets a day");
					tweet_count.setVisible(true);
				} else if (post_period == 1080 && AddTaskDialog.this.post_count == 2) {
					// An 18-hour period also normalises to 24 hours: 24/24*2 = 2.
					tweetcount = (24 / hours) * 2;
					rounded = Math.ceil(tweetcount);
					count = (int) rounded;
					tweet_count.setText(" This will send " + Integer.toString(count) + " tweets a day");
					tweet_count.setVisible(true);
				} else if (post_period == 1080 && AddTaskDialog.this.post_count == 5) {
					tweetcount = (24 / hours) * 5;
					rounded = Math.ceil(tweetcount);
					count = (int) rounded;
					tweet_count.setText(" This will send " + Integer.toString(count) + " tweets a day");
					tweet_count.setVisible(true);
				} else if (post_period == 1260 && AddTaskDialog.this.post_count == 5) {
					// A 21-hour period normalises to 24 hours, so 24/24*5 = 5.0, and floor keeps
					// 5.
					tweetcount = (24 / hours) * 5;
					rounded = Math.floor(tweetcount);
					count = (int) rounded;
					tweet_count.setText(" This will send " + Integer.toString(count) + " tweets a day");
					tweet_count.setVisible(true);
				} else if (post_period == 1260 && AddTaskDialog.this.post_count == 10) {
					tweetcount = (24 / hours) * 10;
					rounded = Math.floor(tweetcount);
					count = (int) rounded;
					tweet_count.setText(" This will send " + Integer.toString(count) + " tweets a day");
					tweet_count.setVisible(true);
				} else {
					// Covers every combination not matched above. A count outside 1, 2, 3, 4, 5
					// and 10 hits default and leaves the label unchanged.
					switch (AddTaskDialog.this.post_count) {
					case 1:
						// Example: a 30-minute period has hours 0.5, so 24/0.5*1 = 48 tweets a
						// day.
						tweetcount = (24 / hours) * 1;
						// The int cast truncates. For the listed periods, 24/hours is already
						// whole after normalisation, so nothing is lost.
						count = (int) tweetcount;
						// Writes the ceiling to standard output only; the label shows the
						// truncated count.
						System.out.println("cbpost floor -" + Math.ceil(tweetcount));
						tweet_count.setText(" This will send " + Integer.toString(count) + " tweets a day");
						tweet_count.setVisible(true);
						break;

					case 2:
						// Example: a 3-hour period gives 24/3*2 = 16.
						tweetcount = (24 / hours) * 2;
						count = (int) tweetcount;
						tweet_count.setText(" This will send " + Integer.toString(count) + " tweets a day");
						tweet_count.setVisible(true);
						break;
					case 3:
						tweetcount = (24 / hours) * 3;
						count = (int) tweetcount;
						tweet_count.setText(" This will send " + Integer.toString(count) + " tweets a day");
						tweet_count.setVisible(true);
						break;
					case 4:
						// Example: a 6-hour period gives 24/6*4 = 16.
						tweetcount = (24 / hours) * 4;
						count = (int) tweetcount;
						tweet_count.setText(" This will send " + Integer.toString(count) + " tweets a day");
						tweet_count.setVisible(true);
						break;
					case 5:
						tweetcount = (24 / hours) * 5;
						count = (int) tweetcount;
						tweet_count.setText(" This will send " + Integer.toString(count) + " tweets a day");
						tweet_count.setVisible(true);
						break;
					case 10:
						// Example: 10 posts every 30 minutes give 48*10 = 480 tweets a day.
						tweetcount = (24 / hours) * 10;
						count = (int) tweetcount;
						tweet_count.setText(" This will send " + Integer.toString(count) + " tweets a day");
						tweet_count.setVisible(true);
						break;
					default:
						break;
					}
				}

			}
		});

		// The combo holds TimePeriod values, which both listeners cast back. The first entry, m30,
		// starts selected.
		cbPeriod.setModel(new javax.swing.DefaultComboBoxModel<>(new TimePeriod[] { TimePeriod.m30, TimePeriod.h1,
				TimePeriod.h2, TimePeriod.h3, TimePeriod.h6, TimePeriod.h9, TimePeriod.h12, TimePeriod.h15,
				TimePeriod.h18, TimePeriod.h21 })); // NOI18N

		// Recomputes the same daily figure from the period side, using a fixed runs-per-day factor
		// for each period in minutes instead of dividing hours. Like the post-count listener, it
		// runs for both the deselected and the selected item, and the selected one comes last.
		// Example: 180 minutes with 5 posts gives 8*5 = 40 tweets a day.
		cbPeriod.addItemListener(new java.awt.event.ItemListener() {
			@Override
			public void itemStateChanged(java.awt.event.ItemEvent e) {

				// Reads the count from the other combo and stores it in the shared post_count
				// field.
				post_count = Integer.valueOf((String) cbPostCount.getSelectedItem());
				// The period comes from the event item, not from getSelectedItem, so on the
				// deselect event it is the old period.
				TimePeriod timePeriod = (TimePeriod) e.getItem();
				Integer post_period = timePeriod.getTime();
				double tweetcount = 0;
				int count = 0;

				switch (post_period) {
				case 30:
					// 48 half-hour runs fit in a day, so each run's post count is multiplied by
					// 48.
					tweetcount = 48 * post_count;
					count = (int) tweetcount;
					tweet_count.setText(" This will send " + Integer.toString(count) + " tweets a day");
					tweet_count.setVisible(true);
					break;
				case 60:
					tweetcount = 24 * post_count;
					count = (int) tweetcount;
					tweet_count.setText(" This will send " + Integer.toString(count) + " tweets a day");
					tweet_count.setVisible(true);
					break;
				case 120:
					tweetcount = 12 * post_count;
					count = (int) tweetcount;
					tweet_count.setText(" This will send " + Integer.toString(count) + " tweets a day");
					tweet_count.setVisible(true);
					break;
				case 180:
					tweetcount = 8 * post_count;
					count = (int) tweetcount;
					tweet_count.setText(" This will send " + Integer.toString(count) + " tweets a day");
					tweet_count.setVisible(true);
					break;
				case 360:
					tweetcount = 4 * post_count;
					count = (int) tweetcount;
					tweet_count.setText(" This will send " + Integer.toString(count) + " tweets a day");
					tweet_count.setVisible(true);
					break;
				case 540:
					// Only two whole 9-hour runs fit in 24 hours, so 540 minutes uses the same
					// factor, 2, as 720.
					tweetcount = 2 * post_count;
					count = (int) tweetcount;
					tweet_count.setText(" This will send " + Integer.toString(count) + " tweets a day");
					tweet_count.setVisible(true);
					break;
				case 720:
					tweetcount = 2 * post_count;
					count = (int) tweetcount;
					tweet_count.setText(" This will send " + Integer.toString(count) + " tweets a day");
					tweet_count.setVisible(true);
					break;
				case 900:
					// 15, 18 and 21 hours each allow one whole run a day, so the factor is 1.
					tweetcount = 1 * post_count;
					count = (int) tweetcount;
					tweet_count.setText(" This will send " + Integer.toString(count) + " tweets a day");
					tweet_count.setVisible(true);
					break;
				case 1080:
					tweetcount = 1 * post_count;
					count = (int) tweetcount;
					tweet_count.setText(" This will send " + Integer.toString(count) + " tweets a day");
					tweet_count.setVisible(true);
					break;
				case 1260:
					tweetcount = 1 * post_count;
					count = (int) tweetcount;
					tweet_count.setText(" This will send " + Integer.toString(count) + " tweets a day");
					tweet_count.setVisible(true);
					break;
				// A period without a case here leaves the label text as it was.
				default:
					break;
				}

			}
		});

		// OK is wired only to the caller's listener; this class adds no OK handler of its own.
		btnOk.addActionListener(listener);

		// Set # Tag validates first, so hash() runs only when the keyword text contains at least
		// one '#'.
		btnSetTag.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {

				// check() shows its own message and moves focus back to the keyword field when it
				// fails.
				boolean check_hash = check();

				if (check_hash)
					hash();
			}
		});

		// The row and column of the selection index the table model directly, with no check for -1
		// when nothing is selected.
		int row = mainWindow.ebayTable.getSelectedRow();
		int col = mainWindow.ebayTable.getSelectedColumn();
		// The keyword text is taken from the cell two columns to the right of the selected column
		// and converted with toString, so a null cell throws.
		keywordTextField.setText(mainWindow.ebayTable.getModel().getValueAt(row, col + 2).toString());

		// Both fields start with the task's search term; txt_hashtag is replaced when hash() runs.
		searchTermTextField_1.setText(task.getSearchTerm());
		txt_hashtag.setText(task.getSearchTerm());

		// Both radio buttons belong to bgrp, so the caller's listener sees at most one of them
		// selected.
		chckbxUseSearchTermHash.addActionListener(listener);
		chckbxUsePrefixHash.addActionListener(listener);

		// The description checkbox still reports to the caller's listener but is hidden from the
		// user.
		chckbxIncludeDescription.addActionListener(listener);
		chckbxIncludeDescription.setVisible(false);

		// With no search text in the main window, the search-term hash option, its field and both
		// labels are hidden.
		if (mainWindow.ebaySearchTextField.getText().equals("")) {
			chckbxUseSearchTermHash.setVisible(false);
			searchTermTextField.setVisible(false);
			jLabel4.setVisible(false);
			jLabel5.setVisible(false);
		} else {
			chckbxUseSearchTermHash.setVisible(true);
			searchTermTextField.setVisible(true);
			jLabel4.setVisible(true);
			jLabel5.setVisible(true);
		}
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	public void initComponents() {

		// Creates every widget before any is configured, because the layouts below refer to them
		// across panels.
		bgrp = new javax.swing.ButtonGroup();
		jLayeredPane1 = new javax.swing.JLayeredPane();
		jLabel1 = new javax.swing.JLabel();
		jPanel1 = new javax.swing.JPanel();
		jLabel4 = new javax.swing.JLabel();
		jLabel5 = new javax.swing.JLabel();
		searchTermTextField = new javax.swing.JTextField();
		chckbxUseSearchTermHash = new javax.swing.JRadioButton();
		jLabel3 = new javax.swing.JLabel();
		jPanel2 = new javax.swing.JPanel();
		jLabel6 = new javax.swing.JLabel();
		keywordTextField = new javax.swing.JTextField();
		jLabel8 = new javax.swing.JLabel();
		btnSetTag = new javax.swing.JButton();
		jLabel9 = new javax.swing.JLabel();
		chckbxUsePrefixHash = new javax.swing.JRadioButton();
		jLayeredPane2 = new javax.swing.JLayeredPane();
		jLabel2 = new javax.swing.JLabel();
		jLabel10 = new javax.swing.JLabel();
		jPanel3 = new javax.swing.JPanel();
		jLabel11 = new javax.swing.JLabel();
		cbPeriod = new javax.swing.JComboBox<>();
		jLabel12 = new javax.swing.JLabel();
		cbPostCount = new javax.swing.JComboBox<>();
		tweet_count = new javax.swing.JLabel();
		jLabel13 = new javax.swing.JLabel();
		jLayeredPane3 = new javax.swing.JLayeredPane();
		jLabel14 = new javax.swing.JLabel();
		jPanel4 = new javax.swing.JPanel();
		jLabel7 = new javax.swing.JLabel();
		chckbxIncludePicture = new javax.swing.JCheckBox();
		jLabel15 = new javax.swing.JLabel();
		jLayeredPane4 = new javax.swing.JLayeredPane();
		jLabel16 = new javax.swing.JLabel();
		jLabel17 = new javax.swing.JLabel();
		twitterUserTextField = new javax.swing.JTextField();
		jLabel18 = new javax.swing.JLabel();
		searchTermTextField_1 = new javax.swing.JTextField();
		jLabel19 = new javax.swing.JLabel();
		searchCountryTextField = new javax.swing.JTextField();
		jLabel20 = new javax.swing.JLabel();
		txt_hashtag = new javax.swing.JTextField();
		chckbxIncludeDescription = new javax.swing.JCheckBox();
		btnCancel = new javax.swing.JButton();
		btnOk = new javax.swing.JButton();

		// Closing the window disposes the dialog, the same as the Cancel button.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Add Schedule");
		setResizable(false);

		jLabel1.setFont(new java.awt.Font("Calibri", 1, 15)); // NOI18N
		jLabel1.setText("1. Set your hashtags");
		// JLayeredPane has no layout manager, so each child needs explicit bounds or it is not
		// shown.
		jLabel1.setBounds(10, 10, 170, 20);
		jLayeredPane1.add(jLabel1, javax.swing.JLayeredPane.DEFAULT_LAYER);

		jPanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

		jLabel4.setFont(new java.awt.Font("Calibri", 0, 12)); // NOI18N
		jLabel4.setText("Use search term for hash");

		jLabel5.setFont(new java.awt.Font("Calibri", 0, 12)); // NOI18N
		jLabel5.setText("Search term");

		searchTermTextField.setFont(new java.awt.Font("Calibri", 0, 12)); // NOI18N
		// Display only; the dialog never reads this field back.
		searchTermTextField.setEnabled(false);

		// bgrp links this radio button with chckbxUsePrefixHash in the other panel, so selecting
		// one clears the other.
		bgrp.add(chckbxUseSearchTermHash);

		// Lays out two rows in the first panel: the search-term hash label with its radio button,
		// then the search term label with its field.
		javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout
				.setHorizontalGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(jPanel1Layout.createSequentialGroup().addContainerGap()
								.addGroup(jPanel1Layout
										.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
										.addGroup(jPanel1Layout.createSequentialGroup()
												.addComponent(jLabel5, javax.swing.GroupLayout.PREFERRED_SIZE, 86,
														javax.swing.GroupLayout.PREFERRED_SIZE)
												.addGap(33, 33, 33).addComponent(searchTermTextField,
														javax.swing.GroupLayout.PREFERRED_SIZE, 133,
														javax.swing.GroupLayout.PREFERRED_SIZE))
										.addGroup(jPanel1Layout.createSequentialGroup()
												.addComponent(jLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, 153,
														javax.swing.GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(
														javax.swing.LayoutStyle.ComponentPlacement.RELATED)
												.addComponent(chckbxUseSearchTermHash)))
								.addContainerGap(26, Short.MAX_VALUE)));
		jPanel1Layout
				.setVerticalGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
						jPanel1Layout
								.createSequentialGroup().addContainerGap()
								.addGroup(jPanel1Layout
										.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
										.addComponent(jLabel4, javax.swing.GroupLayout.DEFAULT_SIZE, 30,
												Short.MAX_VALUE)
										.addComponent(chckbxUseSearchTermHash, javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
										.addComponent(jLabel5, javax.swing.GroupLayout.PREFERRED_SIZE, 25,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(searchTermTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 35,
												javax.swing.GroupLayout.PREFERRED_SIZE))
								.addContainerGap(56, Short.MAX_VALUE)));

		// The panel sits inside a layout-free layered pane, so its size comes from these bounds,
		// not from its GroupLayout.
		jPanel1.setBounds(10, 40, 290, 140);
		jLayeredPane1.add(jPanel1, javax.swing.JLayeredPane.DEFAULT_LAYER);

		jLabel3.setFont(new java.awt.Font("Calibri", 1, 12)); // NOI18N
		jLabel3.setText(
				"With over 500 million Twitter users clicking on hashtags, make sure you are noticed!");
		jLabel3.setForeground(new java.awt.Color(102, 102, 102));
		jLabel3.setBounds(190, 10, 470, 16);
		jLayeredPane1.add(jLabel3, javax.swing.JLayeredPane.DEFAULT_LAYER);

		jPanel2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

		jLabel6.setFont(new java.awt.Font("Calibri", 0, 12)); // NOI18N
		// Red text marks the keyword line as the field the user edits.
		jLabel6.setForeground(new java.awt.Color(255, 0, 0));
		jLabel6.setText("Hashtag your keywords");

		keywordTextField.setFont(new java.awt.Font("Calibri", 0, 12)); // NOI18N

		jLabel8.setFont(new java.awt.Font("Calibri", 1, 12)); // NOI18N
		jLabel8.setText("Select  'Set#Tag'  once your # have been added.");
		jLabel8.setForeground(new java.awt.Color(102, 102, 102));

		btnSetTag.setFont(new java.awt.Font("Calibri", 0, 12)); // NOI18N
		btnSetTag.setText("Set # Tag");

		jLabel9.setFont(new java.awt.Font("Calibri", 1, 12)); // NOI18N
		// JLabel renders the html text, and the br tag splits it onto two lines.
		jLabel9.setText("<html>Add # before your keywords\n<br>Max 3 # per description.</html>");
		jLabel9.setForeground(new java.awt.Color(102, 102, 102));

		bgrp.add(chckbxUsePrefixHash);

		// Lays out the prefix-hash row, then the 528-pixel keyword field, then the hint with the
		// Set # Tag button pushed to the right.
		javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanel2Layout.createSequentialGroup().addContainerGap().addGroup(jPanel2Layout
						.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(jPanel2Layout.createSequentialGroup().addComponent(jLabel6)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
								.addComponent(chckbxUsePrefixHash)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
								.addComponent(jLabel9, javax.swing.GroupLayout.PREFERRED_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
						.addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
								.addGroup(javax.swing.GroupLayout.Alignment.LEADING,
										jPanel2Layout.createSequentialGroup().addComponent(jLabel8)
												.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED,
														javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.addComponent(btnSetTag))
								.addComponent(keywordTextField, javax.swing.GroupLayout.Alignment.LEADING,
										javax.swing.GroupLayout.PREFERRED_SIZE, 528,
										javax.swing.GroupLayout.PREFERRED_SIZE)))
						.addContainerGap(20, Short.MAX_VALUE)));
		jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanel2Layout.createSequentialGroup().addContainerGap()
						.addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
								.addComponent(btnSetTag)
								.addGroup(jPanel2Layout
										.createSequentialGroup().addGroup(jPanel2Layout.createParallelGroup(
												javax.swing.GroupLayout.Alignment.LEADING)
												.addComponent(jLabel9, javax.swing.GroupLayout.PREFERRED_SIZE,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														javax.swing.GroupLayout.PREFERRED_SIZE)
												.addGroup(jPanel2Layout.createSequentialGroup().addGap(9, 9, 9)
														.addComponent(jLabel6))
												.addComponent(chckbxUsePrefixHash,
														javax.swing.GroupLayout.Alignment.TRAILING,
														javax.swing.GroupLayout.PREFERRED_SIZE, 31,
														javax.swing.GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(keywordTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 51,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(jLabel8)))
						.addContainerGap(-1, Short.MAX_VALUE)));

		jPanel2.setBounds(300, 40, 560, 140);
		jLayeredPane1.add(jPanel2, javax.swing.JLayeredPane.DEFAULT_LAYER);

		jLabel2.setFont(new java.awt.Font("Calibri", 1, 15)); // NOI18N
		jLabel2.setText("2. Set frequency ");
		jLabel2.setBounds(10, 10, 150, 24);
		jLayeredPane2.add(jLabel2, javax.swing.JLayeredPane.DEFAULT_LAYER);

		jLabel10.setFont(new java.awt.Font("Calibri", 1, 12)); // NOI18N
		jLabel10.setText(
				"<html>Don't send more than 500 Tweets a day to one Twitter account,\n<br> Don't send the same Tweets to multiple Twitter accounts !</html>");
		jLabel10.setForeground(new java.awt.Color(102, 102, 102));
		jLabel10.setBounds(220, 10, 420, 30);
		jLayeredPane2.add(jLabel10, javax.swing.JLayeredPane.DEFAULT_LAYER);

		jPanel3.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

		jLabel11.setFont(new java.awt.Font("Calibri", 0, 12)); // NOI18N
		jLabel11.setText("How often should eBay RSS be sent as recurring Tweet?");

		jLabel12.setFont(new java.awt.Font("Calibri", 0, 12)); // NOI18N
		jLabel12.setText("Post number");

		// Puts the period combo, post-count combo and tweet_count label on one row. The label's
		// empty text stays until one of the combo listeners sets it.
		javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
		jPanel3.setLayout(jPanel3Layout);
		jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanel3Layout.createSequentialGroup().addContainerGap().addComponent(jLabel11)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(cbPeriod, javax.swing.GroupLayout.PREFERRED_SIZE,
								javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addGap(64, 64, 64).addComponent(jLabel12)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(cbPostCount, javax.swing.GroupLayout.PREFERRED_SIZE,
								javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(tweet_count, javax.swing.GroupLayout.DEFAULT_SIZE, 312, Short.MAX_VALUE)
						.addContainerGap()));
		jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanel3Layout.createSequentialGroup().addContainerGap().addGroup(jPanel3Layout
						.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(jPanel3Layout
								.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(jLabel11)
								.addComponent(cbPeriod, javax.swing.GroupLayout.PREFERRED_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addComponent(jLabel12)
								.addComponent(cbPostCount, javax.swing.GroupLayout.PREFERRED_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
						.addComponent(tweet_count, javax.swing.GroupLayout.PREFERRED_SIZE, 30,
								javax.swing.GroupLayout.PREFERRED_SIZE))
						.addContainerGap(-1, Short.MAX_VALUE)));

		// Gives the frequency row a fixed 850 by 50 area inside the second layered pane.
		jPanel3.setBounds(10, 50, 850, 50);
		jLayeredPane2.add(jPanel3, javax.swing.JLayeredPane.DEFAULT_LAYER);

		jLabel13.setFont(new java.awt.Font("Calibri", 1, 12)); // NOI18N
		jLabel13.setText(
				"<html>Note: \n<br>1) Tweet Eye will always send the newest items added to your schedule from your eBay RSS\n<br>2) When your items are sold they are no longer tweeted.\n<br>3) New items added to your schedule with the same description will automatically be added to future tweets.</html>");
		jLabel13.setForeground(new java.awt.Color(102, 102, 102));
		jLabel13.setBounds(10, 100, 560, 70);
		jLayeredPane2.add(jLabel13, javax.swing.JLayeredPane.DEFAULT_LAYER);

		jLabel14.setFont(new java.awt.Font("Calibri", 1, 15)); // NOI18N
		jLabel14.setText("3. Include picture?");
		jLabel14.setBounds(10, 0, 170, 24);
		jLayeredPane3.add(jLabel14, javax.swing.JLayeredPane.DEFAULT_LAYER);

		jPanel4.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

		jLabel7.setFont(new java.awt.Font("Calibri", 0, 12)); // NOI18N
		jLabel7.setText("Include picture");

		jLabel15.setFont(new java.awt.Font("Calibri", 1, 12)); // NOI18N
		jLabel15.setText(
				"Please note : Picture tweets are usually limited to approximately 30 per day ");
		jLabel15.setForeground(new java.awt.Color(102, 102, 102));

		// Places the picture checkbox between its label and the 30-per-day hint.
		javax.swing.GroupLayout jPanel4Layout = new javax.swing.GroupLayout(jPanel4);
		jPanel4.setLayout(jPanel4Layout);
		jPanel4Layout.setHorizontalGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanel4Layout.createSequentialGroup().addContainerGap().addComponent(jLabel7)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(chckbxIncludePicture)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(jLabel15)
						.addContainerGap(299, Short.MAX_VALUE)));
		jPanel4Layout.setVerticalGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanel4Layout.createSequentialGroup().addGap(12, 12, 12)
						.addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addComponent(jLabel7).addComponent(jLabel15))
						.addContainerGap(-1, Short.MAX_VALUE))
				.addGroup(jPanel4Layout.createSequentialGroup().addContainerGap()
						.addComponent(chckbxIncludePicture, javax.swing.GroupLayout.DEFAULT_SIZE,
								javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addContainerGap()));

		jPanel4.setBounds(20, 30, 840, 40);
		jLayeredPane3.add(jPanel4, javax.swing.JLayeredPane.DEFAULT_LAYER);

		jLabel16.setFont(new java.awt.Font("Calibri", 1, 15)); // NOI18N
		jLabel16.setText("4. Check Details");
		jLabel16.setBounds(10, 0, 210, 19);
		jLayeredPane4.add(jLabel16, javax.swing.JLayeredPane.DEFAULT_LAYER);

		jLabel17.setFont(new java.awt.Font("Calibri", 0, 12)); // NOI18N
		jLabel17.setText("Twitter account");
		jLabel17.setBounds(20, 30, 90, 16);
		jLayeredPane4.add(jLabel17, javax.swing.JLayeredPane.DEFAULT_LAYER);

		twitterUserTextField.setFont(new java.awt.Font("Calibri", 0, 12)); // NOI18N
		// This field and the country and search-term fields below are disabled and filled by code;
		// UpdateTaskView sets the user and country.
		twitterUserTextField.setEnabled(false);
		twitterUserTextField.setBounds(130, 30, 130, 30);
		jLayeredPane4.add(twitterUserTextField, javax.swing.JLayeredPane.DEFAULT_LAYER);

		jLabel18.setFont(new java.awt.Font("Calibri", 0, 12)); // NOI18N
		jLabel18.setText("Search term");
		jLabel18.setBounds(320, 30, 70, 16);
		jLayeredPane4.add(jLabel18, javax.swing.JLayeredPane.DEFAULT_LAYER);

		searchTermTextField_1.setFont(new java.awt.Font("Calibri", 0, 12)); // NOI18N
		searchTermTextField_1.setEnabled(false);
		searchTermTextField_1.setBounds(430, 30, 140, 30);
		jLayeredPane4.add(searchTermTextField_1, javax.swing.JLayeredPane.DEFAULT_LAYER);

		jLabel19.setFont(new java.awt.Font("Calibri", 0, 12)); // NOI18N
		jLabel19.setText("eBay platform");
		jLabel19.setBounds(20, 70, 80, 14);
		jLayeredPane4.add(jLabel19, javax.swing.JLayeredPane.DEFAULT_LAYER);

		searchCountryTextField.setFont(new java.awt.Font("Calibri", 0, 12)); // NOI18N
		searchCountryTextField.setEnabled(false);
		searchCountryTextField.setBounds(130, 70, 130, 30);
		jLayeredPane4.add(searchCountryTextField, javax.swing.JLayeredPane.DEFAULT_LAYER);

		jLabel20.setFont(new java.awt.Font("Calibri", 0, 12)); // NOI18N
		jLabel20.setText("Hashtags");
		jLabel20.setBounds(320, 70, 60, 16);
		jLayeredPane4.add(jLabel20, javax.swing.JLayeredPane.DEFAULT_LAYER);

		txt_hashtag.setFont(new java.awt.Font("Calibri", 0, 12)); // NOI18N
		// Shows the hashtags that hash() collects; disabled, so the user cannot edit it directly.
		txt_hashtag.setEnabled(false);
		txt_hashtag.setBounds(430, 70, 140, 30);
		jLayeredPane4.add(txt_hashtag, javax.swing.JLayeredPane.DEFAULT_LAYER);

		// Transparent, so the layered pane's background shows around the box.
		chckbxIncludeDescription.setOpaque(false);
		chckbxIncludeDescription.setBounds(670, 30, 21, 21);
		jLayeredPane4.add(chckbxIncludeDescription, javax.swing.JLayeredPane.DEFAULT_LAYER);

		btnCancel.setBackground(new java.awt.Color(204, 204, 204));
		btnCancel.setFont(new java.awt.Font("Calibri", 0, 12)); // NOI18N
		btnCancel.setText("CANCEL");
		// Cancel only disposes the dialog; it does not notify the caller's listener.
		btnCancel.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnCancelActionPerformed(evt);
			}
		});

		btnOk.setBackground(new java.awt.Color(204, 204, 204));
		btnOk.setFont(new java.awt.Font("Calibri", 0, 12)); // NOI18N
		btnOk.setText("OK");

		// Stacks the four layered panes vertically with fixed heights, then puts Cancel on the
		// left and OK on the right below them.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout
						.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(layout.createSequentialGroup().addGap(11, 11, 11)
								.addComponent(btnCancel, javax.swing.GroupLayout.PREFERRED_SIZE, 80,
										javax.swing.GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, -1,
										Short.MAX_VALUE)
								.addComponent(btnOk, javax.swing.GroupLayout.PREFERRED_SIZE, 80,
										javax.swing.GroupLayout.PREFERRED_SIZE)
								.addContainerGap())
						.addComponent(jLayeredPane3)
						.addGroup(layout.createSequentialGroup()
								.addGroup(layout
										.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
										.addComponent(jLayeredPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 867, Short.MAX_VALUE)
										.addComponent(jLayeredPane4, javax.swing.GroupLayout.PREFERRED_SIZE, 837,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(jLayeredPane2))
								.addGap(0, 0, Short.MAX_VALUE)))));
		layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup().addContainerGap()
						.addComponent(jLayeredPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 184,
								javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jLayeredPane2, javax.swing.GroupLayout.PREFERRED_SIZE, 178,
								javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jLayeredPane3, javax.swing.GroupLayout.PREFERRED_SIZE, 76,
								javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(jLayeredPane4, javax.swing.GroupLayout.PREFERRED_SIZE, 103,
								javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addComponent(btnOk).addComponent(btnCancel))
						.addContainerGap(-1, Short.MAX_VALUE)));

		// Sizes the dialog to the preferred sizes of the content layout.
		pack();
	}// </editor-fold>//GEN-END:initComponents

	public void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btnCancelActionPerformed
		// Releases the dialog's window resources; fields such as hashValue stay readable on the
		// object afterwards.
		dispose();
	}// GEN-LAST:event_btnCancelActionPerformed

	public SearchTypeEnum getSearchType() {
		return searchType;
	}

	/**
	 *
	 * @param searchType
	 */
	public void setSearchType(SearchTypeEnum searchType) {
		// Stored only; the dialog's widgets do not react to this value.
		this.searchType = searchType;
	}

	/**
	 *
	 * @param importKeywords
	 */
	public void setImportKeywordsFlag(Boolean importKeywords) {
		// Stored in importKeywords; this class does not read it back.
		this.importKeywords = importKeywords;
	}

	/**
	 * Copies task details into the read-only fields. The constructor does not call it, so callers
	 * must call it after setting the task to show those details.
	 */
	public void UpdateTaskView() {
		searchTermTextField.setText(task.getSearchTerm());

		if (task.getSearchType() == SearchTypeEnum.EBAY) {
			// Only EBAY tasks show a country code; others show a fixed text. A null country code
			// on an EBAY task throws here.
			searchCountryTextField.setText(task.getEbayCountryCode().toString());
		} else {
			searchCountryTextField.setText("Available only for Ebay");
		}

		// Requires the task to have a user; a null user throws.
		twitterUserTextField.setText(task.getUser().getUsername());

	}

	/**
	 * @return the task
	 */
	public Task getTask() {
		return task;
	}

	/**
	 * @param task
	 *            the task to set
	 */
	public void setTask(Task task) {
		// Replacing the task does not refresh the fields; call UpdateTaskView afterwards.
		this.task = task;
	}

	/**
	 * Collects the words prefixed with '#' in the keyword field as hashtags.
	 */
	public void hash() {

		// Positions of every '#' in the keyword text, in order.
		Vector<Integer> arr = new Vector<>();

		// Clears the tags from any earlier click so that each run starts from the current text.
		if (hashValue != null)
			hashValue = "";

		int count = 0;
		// Counts every '#', including one inside a word, against the limit of 3.
		for (int m = 0; m < keywordTextField.getText().length(); m++) {
			if (keywordTextField.getText().charAt(m) == '#') {
				arr.add(m);
				count++;
			}
		}

		// With more than 3 marks, only the message is shown; hashValue stays empty and txt_hashtag
		// keeps its previous text.
		if (count > 3) {
			JOptionPane.showMessageDialog(null, "Max 3 # tags are allowed..", "Information", JOptionPane.INFORMATION_MESSAGE);
		} else {
			try {
				keyWordValue = keywordTextField.getText();
				// The appended space guarantees that the inner scan always stops. Example: "#red
				// shoe #blue" becomes "#red shoe #blue " with '#' at 0 and 10.
				keyWordValue = keyWordValue + " ";

				char chars[] = keyWordValue.toCharArray();

				for (int idx = 0; idx < arr.size(); idx++) {

					int hashPosition = arr.get(idx);
					// Finds the first space after the '#'. Example: for the '#' at 10, the scan
					// reaches the appended space at index 15, so endPos = 15.
					for (int i = hashPosition + 1; i <= chars.length - 1; i++) {
						if (chars[i] == ' ') {
							endPos = i;
							break;
						}
					}

					if ("".equals(hashValue)) {
						// Cuts from the original text. endPos can equal its length (15 in the
						// example), which substring accepts, giving "blue". Text such as "#a#b"
						// gives "a#b" for the first mark and "b" for the second.
						hashValue = keywordTextField.getText().substring(hashPosition + 1, endPos);
						txt_hashtag.setText(hashValue);

					} else {
						// Later tags are joined with one space, so the example ends with hashValue
						// "red blue".
						hashValue = hashValue + " " + keywordTextField.getText().substring(hashPosition + 1, endPos);
						txt_hashtag.setText(hashValue);
					}

				}
				// replaceAll takes a regex, but a single space matches literally, so "red blue"
				// becomes "red ; blue".
				tempHash = hashValue.replaceAll(" ", " ; ");
				JOptionPane.showMessageDialog(null, tempHash + " Will Be Used as HASH Tag");

			} catch (Exception exception) {
				// Any exception while cutting tags is printed, and hashValue keeps whatever was
				// built before the failure.
				System.out.println("Insertion Error : " + exception.getMessage());
			}

		}
	}

	/**
	 * Checks that the keyword field contains at least one '#'.
	 */
	public boolean check() {
		boolean flag = false;

		// Only the presence of a '#' is checked here; the count limit is enforced in hash().
		if (!keywordTextField.getText().contains("#")) {
			flag = false;
			JOptionPane.showMessageDialog(null, "Please put # symbol before any keyword...", "Information",
					JOptionPane.INFORMATION_MESSAGE);
			// Returns focus to the keyword field so the user can add the missing '#'.
			keywordTextField.requestFocus();
		} else {
			flag = true;
		}
		return flag;
	}

	// Variables declaration//GEN-BEGIN:variables
	public javax.swing.ButtonGroup bgrp;
	public javax.swing.JButton btnCancel;
	public javax.swing.JButton btnOk;
	public javax.swing.JButton btnSetTag;
	/**
	 * Raw type; it holds TimePeriod values, which the listeners cast.
	 */
	public javax.swing.JComboBox cbPeriod;
	/**
	 * Raw type; it holds String counts, which the listeners parse with Integer.valueOf.
	 */
	public javax.swing.JComboBox cbPostCount;
	public javax.swing.JCheckBox chckbxIncludePicture;
	public javax.swing.JCheckBox chckbxIncludeDescription;
	public javax.swing.JRadioButton chckbxUsePrefixHash;
	public javax.swing.JRadioButton chckbxUseSearchTermHash;
	public javax.swing.JLabel jLabel1;
	public javax.swing.JLabel jLabel10;
	public javax.swing.JLabel jLabel11;
	public javax.swing.JLabel jLabel12;
	public javax.swing.JLabel jLabel13;
	public javax.swing.JLabel jLabel14;
	public javax.swing.JLabel jLabel15;
	public javax.swing.JLabel jLabel16;
	public javax.swing.JLabel jLabel17;
	public javax.swing.JLabel jLabel18;
	public javax.swing.JLabel jLabel19;
	public javax.swing.JLabel jLabel2;
	public javax.swing.JLabel jLabel20;
	public javax.swing.JLabel jLabel3;
	public javax.swing.JLabel jLabel4;
	public javax.swing.JLabel jLabel5;
	public javax.swing.JLabel jLabel6;
	public javax.swing.JLabel jLabel7;
	public javax.swing.JLabel jLabel8;
	public javax.swing.JLabel jLabel9;
	public javax.swing.JLayeredPane jLayeredPane1;
	public javax.swing.JLayeredPane jLayeredPane2;
	public javax.swing.JLayeredPane jLayeredPane3;
	public javax.swing.JLayeredPane jLayeredPane4;
	public javax.swing.JPanel jPanel1;
	public javax.swing.JPanel jPanel2;
	public javax.swing.JPanel jPanel3;
	public javax.swing.JPanel jPanel4;
	public javax.swing.JTextField keywordTextField;
	public javax.swing.JTextField searchCountryTextField;
	public javax.swing.JTextField searchTermTextField;
	public javax.swing.JTextField searchTermTextField_1;
	/**
	 * Shows the "This will send N tweets a day" text written by both combo listeners.
	 */
	public javax.swing.JLabel tweet_count;
	public javax.swing.JTextField twitterUserTextField;
	/**
	 * Starts with the task's search term and is overwritten with hashValue by hash().
	 */
	public javax.swing.JTextField txt_hashtag;
	// End of variables declaration//GEN-END:variables

}
