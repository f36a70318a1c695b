/*
 * Builds and shows the application's main Swing frame: a MigLayout content pane with a header
 * image, a tabbed pane holding the eBay search, RSS schedule and Twitter user panels, and a row of
 * footer links. The constructor also builds panels for other search types, photo upload, affiliate
 * ids, proxy settings and keyword import, and wires each button to the shared ActionManager or to
 * one of the controllers, all of which are handed this window. Window events persist state across
 * runs: closing writes the seller name and chosen country to sellername.txt and country.txt, and
 * opening reads both back and asks whether previous schedules stay active. The constructor ends by
 * adding a tray icon, registering itself as the static instance returned by getInstance, and
 * making the frame visible.
 */
package com.ixvozo.gui;

import com.ixvozo.Options;
import com.ixvozo.entity.AffilateId;
import com.ixvozo.entity.Task;
import com.ixvozo.entity.TwitterUser;
import com.ixvozo.entity.enumiration.EbayContryEnum;
import com.ixvozo.entity.enumiration.SearchTypeEnum;
import com.ixvozo.gui.controller.AffilateIdController;
import com.ixvozo.gui.controller.ImportController;
import com.ixvozo.gui.controller.TaskController;
import com.ixvozo.gui.controller.UserController;
import com.ixvozo.gui.controller.UserViewButtonRenderer;
import com.ixvozo.gui.model.AffilateIdTableModel;
import com.ixvozo.gui.model.ImageTableModel;
import com.ixvozo.gui.model.ImportTableModel;
import com.ixvozo.gui.model.TaskTableModel;
import com.ixvozo.gui.model.UserTableModel;
import com.ixvozo.utils.EbayUtil;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.List;
import java.util.logging.Level;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableRowSorter;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.IOUtils;
import org.oxbow.swingbits.table.filter.TableRowFilterSupport;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Widgets are public or package-private fields rather than locals so that code holding this window
 * can read them; the constructor assigns them one panel at a time, so each stays null until its
 * assignment is reached.
 */
public class MainWindow extends JFrame {
	
	EbayUtil ebay = new EbayUtil();

	private static final long serialVersionUID = -4719673662053200455L;

	static Logger logger = LoggerFactory.getLogger(MainWindow.class);

	/**
	 * Fallback icon path, tried only when ICON__FILENAME does not resolve on the classpath; if
	 * neither resolves, image stays null.
	 */
	static final String ICON__FILENAME_ECLIPSE = "/tweet_eye_seller.png";
	static final String ICON__FILENAME = "/resources/tweet_eye_seller.png";

	static final String labl_image = "smallcompatibleapplogo1copy";
	static final String labl_image_before = "tweet_eye_before";
	static final String title = "title";

	private ActionManager actionManager;
	private TaskController taskController;
	private UserController userController;
	private AffilateIdController affilateIdController;

	TaskTableModel tb;

	/**
	 * Assigned only in the last steps of the constructor, so it stays null while the window is
	 * still being built.
	 */
	static MainWindow instance;

	private JPanel contentPane;
	private JPanel contentPane_over;
	private JPanel newEdit;
	/**
	 * Taken from Options.getInstance() partway through the constructor; windowOpened reads it,
	 * which works because the window only opens at setVisible after this assignment.
	 */
	private Options options;
	/**
	 * One image serves as both the frame icon and the tray icon; TrayIcon rejects a null image, so
	 * one of the two icon paths must resolve.
	 */
	private Image image;
	private PopupMenu popupMenu;
	TrayIcon trayIcon;
	SystemTray tray;

	// tripadvisor
	public JTextField tripadvisorSearchTextField;
	JButton tripadvisorSearchButton;
	JTable tripadvisorTable;
	JButton tripadvisorTweetButton;
	public JComboBox<TwitterUser> cbTripadvisorUser;

	// ebay
	public JTextField ebaySearchTextField;
	public JTextField ebaySellerTextField;
	/**
	 * Static, so it belongs to the class rather than to this window; building a second MainWindow
	 * replaces it. It starts disabled.
	 */
	public static JTextField ebayURLField;
	public JLabel ebayURL;
	public JLabel lbleBay;
	/**
	 * Static like ebayURLField and also created disabled, so clicking does nothing until other
	 * code enables it.
	 */
	public static JButton copyBtn;
	public JLabel lblHead;
	public JLabel imgLbl;
	public JLabel link_lbl;
	public JLabel link_terms_conditions;
	public JLabel user_guide;

	public JComboBox<EbayContryEnum> cbEbayCountry;
	JButton ebaySearchButton;
	public JTable ebayTable;
	JButton ebayTweetButton;

	public JComboBox<AffilateId> cbEbayAffilateId;
	public JComboBox<TwitterUser> cbEbayUser;
	public JButton btnEbayAddTask;

	// amazon
	public JTextField amazonSearchTextField;
	JButton amazonSearchButton;
	JTable amazonTable;
	JButton amazonTweetButton;
	public JComboBox<AffilateId> cbAmazonAffilateId;
	public JComboBox<TwitterUser> cbAmazonUser;
	public JButton btnAmazonAddTask;

	// upload
	JButton uploadAddButton;
	JButton uploadDeleteButton;
	JTable uploadTable;
	JButton uploadTweetButton;
	public JComboBox<TwitterUser> cbUploadUser;

	// tasks
	public JButton taskDeleteButton;
	public JTable taskTable;

	// users
	public JButton userAddButton;
	public JButton userDeleteButton;
	public JTable userTable;

	// affilate
	public JTextField affilateIdTextField;
	public JTextField affilateIdNameTextField;
	public JButton affilateAddButton;
	public JButton affilateDeleteButton;
	public JTable affilateTable;
	public JComboBox<SearchTypeEnum> cbAffilateType;

	// settings
	JButton twitterConnectButton;
	JButton twitterDisconnectButton;
	JLabel twitterUsernameLabel;
	JTextField proxyHostTextField;
	JTextField proxyPortTextField;
	JButton proxySaveButton;

	// keywords
	public JButton btnImport;
	public JButton btnImportClear;
	public JButton btnImportAddTask;
	public JTable importTable;
	public JComboBox<SearchTypeEnum> cbImportSearchType;
	public JComboBox<AffilateId> cbImportAffilate;
	public JComboBox<EbayContryEnum> cbImportCountry;
	public JComboBox<TwitterUser> cbImportUser;
	/**
	 * Holds the country last saved by write(); null until the first call.
	 */
	EbayContryEnum eCountry = null;

	MenuItem exitmenuItem;
	MenuItem showmenuItem;
	/**
	 * Shared background colour for the eBay, schedule and user panels and their top bars.
	 */
	Color c_panel = new Color(173, 220, 227);
	JLayeredPane layerPane;
	public JTabbedPane tabbedPane;

	/**
	 * Field initializers run before the constructor body, so a missing "/t.png" makes getResource
	 * return null and the ImageIcon constructor throw before any widget exists.
	 */
	ImageIcon tab1Icon = new ImageIcon(getClass().getResource("/t.png"));

	/**
	 * Reassigned in windowOpened to the task list held by Options; null until the window first
	 * opens.
	 */
	public List<Task> dataList;

	/**
	 * Order matters: the window listener is registered first, then each panel is built, the combo
	 * boxes are filled, the tray icon is added, and only then is the frame shown, which fires
	 * windowOpened.
	 */
	public MainWindow() {
		setTitle("Tweet Eye Seller");
		// JFrame runs its window listeners before carrying out EXIT_ON_CLOSE, so the windowClosing
		// handler below gets to write its files before the process ends.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		addWindowListener(new WindowAdapter() {

			// Saves the seller name and then, through write(), the country; an IOException from
			// either is logged and the exit goes ahead regardless.
			@Override
			public void windowClosing(WindowEvent windowEvent) {

				// A relative path, so the file lives in the working directory the program was
				// started from and a different start directory finds no saved name.
				File file = new File("sellername.txt");
				try {
					if (!file.exists()) {
						file.createNewFile();
					}
					// FileWriter truncates, so the file holds exactly the current field text with
					// no newline; windowOpened reads the whole file back, so anything appended
					// here would become part of the name.
					FileWriter fw = new FileWriter(file.getAbsoluteFile());
					BufferedWriter bw = new BufferedWriter(fw);
					bw.write(ebaySellerTextField.getText());
					bw.close();
					// Runs only after the seller name is written; if that write throws, the catch
					// below is reached and the country is not saved.
					write();

				} catch (IOException ex) {
					java.util.logging.Logger.getLogger(MainWindow.class.getName()).log(
							Level.SEVERE, null, ex);
				}
			}

			// Fires the first time the frame becomes visible, on the event thread; every field it
			// touches was assigned earlier in the constructor.
			public void windowOpened(WindowEvent evt) {
				
				// ask for reactivate schedule(s) only if the scheduled（task）table is not empty:)
				if (!options.taskList.isEmpty()) {
					/**
					 * yes - reactivate, no -> deactivate all schedules
					 */
					int confirmation = JOptionPane
							.showConfirmDialog(
									null,
									"<html>Do you want to reactivate previous schedule(s),<br> If Yes please allow time for schedules to reactivate...</html>",
									"Reactivate Schedule",
									JOptionPane.YES_NO_OPTION,
									JOptionPane.INFORMATION_MESSAGE);

				// user chose yes -> set all active recurring processes back to**active mode** :)
					if (confirmation == JOptionPane.YES_OPTION) {
						// For every task the list is fetched again and indexed by i; tasks already
						// active get setActive(true) followed by a five-second pause, so with
						// three active tasks the handler takes about 15 seconds before focus moves
						// to the seller field, while inactive tasks cost no time.
						for (int i = 0; i < options.taskList.size(); i++) {
							
							dataList = Options.getInstance().getTaskList();
							
							Task task = dataList.get(i);
							
							/**
							 * only set active is current Task is set to active
							 */
							boolean active = task.getActive();
							// Only tasks flagged active are set again; inactive ones stay
							// inactive.
							if(active)
							{
							task.setActive(true);
							try {
								// The pause is 5 × 1000 = 5000 milliseconds per active task.
								Thread.sleep(5 * 1000);
							} catch (InterruptedException ex) {
								// An interrupt ends only the current pause; the loop carries on
								// with the next task.
								ex.getMessage();
							}
							}
						}
						// Reached only on Yes, after every active task has been handled.
						ebaySellerTextField.requestFocusInWindow();

					} else {

						// Taken for No and also when the dialog is closed, since that returns
						// CLOSED_OPTION rather than YES_OPTION; every task is switched off.
						for (int i = 0; i < options.taskList.size(); i++) {
							dataList = Options.getInstance().getTaskList();
							Task task = dataList.get(i);
							task.setActive(false);
						}
					}
				}

				// Starts with US
				cbEbayCountry.setSelectedItem(EbayContryEnum.US);

				// Declared outside the try blocks so closeQuietly can run after either outcome;
				// closeQuietly ignores a null stream, which is what remains when the file could
				// not be opened.
				FileInputStream inputStream = null;
				FileInputStream inputStreamCountry = null;

				try {
					// On a first run the file does not exist yet, so FileNotFoundException is
					// logged at SEVERE and the seller field keeps its empty text.
					inputStream = new FileInputStream("sellername.txt");
					// Reads the entire file as one string using the platform default charset.
					String everything = IOUtils.toString(inputStream);
					ebaySellerTextField.setText(everything);
				} catch (FileNotFoundException ex) {
					java.util.logging.Logger.getLogger(MainWindow.class.getName()).log(
							Level.SEVERE, null, ex);
				} catch (IOException ex) {
					java.util.logging.Logger.getLogger(MainWindow.class.getName()).log(
							Level.SEVERE, null, ex);
				}
				IOUtils.closeQuietly(inputStream);

				try {

					// Matched exactly against two-letter codes: "DE" selects DE, but "de" or "DE"
					// with a trailing newline reaches the final else and selects US. The file is
					// written by write() from toString(), so a round trip depends on that
					// returning these codes.
					inputStreamCountry = new FileInputStream("country.txt");
					String country = IOUtils.toString(inputStreamCountry);
					if (country.equals("AT")) {
						cbEbayCountry.setSelectedItem(EbayContryEnum.AT);
					} else if (country.equals("AU")) {
						cbEbayCountry.setSelectedItem(EbayContryEnum.AU);
					} else if (country.equals("BE")) {
						cbEbayCountry.setSelectedItem(EbayContryEnum.BE);
					} else if (country.equals("CA")) {
						cbEbayCountry.setSelectedItem(EbayContryEnum.CA);
					} else if (country.equals("CH")) {
						cbEbayCountry.setSelectedItem(EbayContryEnum.CH);
					} else if (country.equals("DE")) {
						cbEbayCountry.setSelectedItem(EbayContryEnum.DE);
					} else if (country.equals("ES")) {
						cbEbayCountry.setSelectedItem(EbayContryEnum.ES);
					} else if (country.equals("FR")) {
						cbEbayCountry.setSelectedItem(EbayContryEnum.FR);
					} else if (country.equals("IE")) {
						cbEbayCountry.setSelectedItem(EbayContryEnum.IE);
					} else if (country.equals("IT")) {
						cbEbayCountry.setSelectedItem(EbayContryEnum.IT);
					} else if (country.equals("NL")) {
						cbEbayCountry.setSelectedItem(EbayContryEnum.NL);
					} else if (country.equals("UK")) {
						cbEbayCountry.setSelectedItem(EbayContryEnum.UK);
					} else if (country.equals("US")) {
						cbEbayCountry.setSelectedItem(EbayContryEnum.US);
					} else {
						cbEbayCountry.setSelectedItem(EbayContryEnum.US);
					}
				} catch (FileNotFoundException ex) {
					// A missing country.txt leaves the US selection made just before the try.
					java.util.logging.Logger.getLogger(MainWindow.class.getName()).log(
							Level.SEVERE, null, ex);
				} catch (IOException ex) {
					java.util.logging.Logger.getLogger(MainWindow.class.getName()).log(
							Level.SEVERE, null, ex);
				}
				IOUtils.closeQuietly(inputStreamCountry);

			}

		});

		// Initial bounds equal the minimum size, so the frame opens at its smallest allowed size
		// of 1062 by 562.
		setBounds(100, 100, 1062, 562);
		setMinimumSize(new Dimension(1062, 562));
		getContentPane().setBackground(c_panel);
		layerPane = new JLayeredPane();
		layerPane.setPreferredSize(new Dimension(300, 300));
		// Looks up the packaged icon path first; the other path is used only when this lookup
		// returns null.
		URL url = MainWindow.class.getResource(ICON__FILENAME);
		if (url != null) {
			image = Toolkit.getDefaultToolkit().getImage(url);
			setIconImage(image);
			if (image == null)
				logger.info(ICON__FILENAME + " null");
		} else {
			// If this path is missing too, image stays null, setIconImage(null) keeps the default
			// frame icon, and the TrayIcon built later will refuse the null image.
			url = MainWindow.class.getResource(ICON__FILENAME_ECLIPSE);
			if (url != null)
				image = Toolkit.getDefaultToolkit().getImage(url);
			setIconImage(image);
			if (image == null)
				logger.info(ICON__FILENAME_ECLIPSE + " null");
		}

		try {
			System.out.println("setting look and feel");
			// Components created after this call pick up Nimbus; on failure the current look and
			// feel stays and construction continues.
			UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");
		} catch (Exception e) {
			System.out.println("Unable to set LookAndFeel");
		}

		imgLbl = new JLabel();
		// getResource returns null for a missing file and ImageIcon then throws, so the "before"
		// gif and the title png must both be on the classpath.
		ImageIcon image2 = new ImageIcon(
				getClass().getResource("/" + labl_image_before + ".gif"));
		imgLbl.setIcon(image2);

		lblHead = new JLabel();
		ImageIcon image1 = new ImageIcon(getClass().getResource(
				"/" + title + ".png"));
		lblHead.setIcon(image1);

		link_lbl = new JLabel();
		// JLabel renders the HTML anchor only as styled text and does not follow it, which is why
		// a mouse listener opens the address.
		link_lbl.setText(
				"<html> Developed By <a href=http://www.devstudio.example/>Northwind</a> Team </html>");
		link_lbl.setCursor(new Cursor(Cursor.HAND_CURSOR));
		link_lbl.setHorizontalAlignment(SwingConstants.RIGHT);
		link_lbl.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// The inner catch logs a failed browse; the outer one silently ignores a malformed
				// URI, which cannot happen for this fixed literal.
				try {
					try {
						Desktop.getDesktop().browse(
								new URI("http://www.devstudio.example/"));
					} catch (IOException ex) {
						java.util.logging.Logger.getLogger(MainWindow.class.getName()).log(
								Level.SEVERE, null, ex);
					}
				} catch (URISyntaxException ex) {
					;
				}
			}
		});

		link_terms_conditions = new JLabel();
		link_terms_conditions.setText(
				"<html> Use of this software is subject to Tweet Eye <a href=http://www.sellerapp.example/termsandconditions.html>Terms & Conditions</a>  ||  </html>");
		link_terms_conditions.setCursor(new Cursor(Cursor.HAND_CURSOR));
		link_terms_conditions.setHorizontalAlignment(SwingConstants.LEFT);
		link_terms_conditions.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				try {
					try {
						Desktop.getDesktop().browse(
								new URI(
										"http://www.sellerapp.example/termsandconditions.html"));
					} catch (IOException ex) {
						java.util.logging.Logger.getLogger(MainWindow.class.getName()).log(
								Level.SEVERE, null, ex);
					}
				} catch (URISyntaxException ex) {
					;
				}
			}
		});

		user_guide = new JLabel();
		user_guide
				.setText("<html>   For help check <a href=http://www.sellerapp.example/userguide.html>User Guide</a></html>");
		user_guide.setCursor(new Cursor(Cursor.HAND_CURSOR));
		user_guide.setHorizontalAlignment(SwingConstants.LEFT);
		user_guide.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				try {
					try {
						Desktop.getDesktop().browse(
								new URI("http://www.sellerapp.example/userguide.html"));
					} catch (IOException ex) {
						java.util.logging.Logger.getLogger(MainWindow.class.getName()).log(
								Level.SEVERE, null, ex);
					}
				} catch (URISyntaxException ex) {
					;
				}
			}
		});

		// One filling column with three rows: 10px for the header, a growing middle and 10px for
		// the footer. Components fill these rows in the order they are added further down.
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setBackground(Color.white);
		setContentPane(contentPane);
		contentPane.setLayout(new MigLayout("", "[grow,fill]",
				"[10px][grow,fill][10px]"));
		// The controllers receive this window before any widget field below is assigned, so
		// anything their constructors read from it is still null.
		actionManager = new ActionManager(this);
		taskController = new TaskController(this);
		userController = new UserController(this);
		affilateIdController = new AffilateIdController(this);
		options = Options.getInstance();
		tabbedPane = new JTabbedPane();

		// TRIPADVISRO
		JPanel tripadvisorPane = new JPanel();
		tripadvisorPane.setLayout(new MigLayout("", "[grow,fill]",
				"[36px][grow,fill]"));

		JPanel tripadvisorTopPane = new JPanel();
		tripadvisorTopPane.setAlignmentX(Component.LEFT_ALIGNMENT);
		tripadvisorPane.add(tripadvisorTopPane,
				"cell 0 0,alignx left,aligny center");

		JLabel lblTripadvisorSearch = new JLabel("Places search");

		tripadvisorTweetButton = new JButton("Instant Tweet");
		tripadvisorTweetButton.addActionListener(actionManager);

		tripadvisorSearchButton = new JButton("Search");
		tripadvisorSearchButton.addActionListener(actionManager);

		JLabel lblTripadvisorUser = new JLabel("Your Twitter Account");
		cbTripadvisorUser = new JComboBox();

		tripadvisorSearchTextField = new JTextField();
		tripadvisorSearchTextField.setColumns(10);
		tripadvisorTopPane
				.setLayout(new MigLayout("", "[98px][81px][83px][33px][32px][78px]", "[25px]"));
		tripadvisorTopPane.add(lblTripadvisorSearch,
				"cell 0 0,alignx left,aligny center");
		tripadvisorTopPane.add(tripadvisorSearchTextField,
				"cell 1 0,growx,aligny center");
		tripadvisorTopPane.add(tripadvisorSearchButton,
				"cell 2 0,alignx left,aligny top");
		tripadvisorTopPane.add(lblTripadvisorUser,
				"cell 3 0,alignx left,aligny center");
		tripadvisorTopPane.add(cbTripadvisorUser,
				"cell 4 0,alignx left,aligny top");
		tripadvisorTopPane.add(tripadvisorTweetButton,
				"cell 5 0,alignx left,aligny top");

		JScrollPane tripadvisorScrollPane = new JScrollPane();
		tripadvisorScrollPane.setAlignmentY(Component.BOTTOM_ALIGNMENT);
		tripadvisorScrollPane.getVerticalScrollBar().setUnitIncrement(16);

		tripadvisorTable = new JTable();
		// The cast is needed because getModel returns a plain TableModel; the type is set right
		// after the model so the model knows its search type before the columns are sized.
		tripadvisorTable.setModel(new ImageTableModel());
		((ImageTableModel) tripadvisorTable.getModel())
				.setType(SearchTypeEnum.TRIPADVISOR);
		// Rows are 200 pixels tall to leave room for the image cell.
		tripadvisorTable.setRowHeight(200);
		tripadvisorScrollPane.add(tripadvisorTable.getTableHeader());
		tripadvisorScrollPane.add(tripadvisorTable);
		tripadvisorScrollPane.setViewportView(tripadvisorTable);
		// Requires the model to expose at least two columns, since getColumn throws for an index
		// that does not exist.
		tripadvisorTable.getColumnModel().getColumn(0).setWidth(60);
		tripadvisorTable.getColumnModel().getColumn(0).setMaxWidth(60);
		tripadvisorTable.getColumnModel().getColumn(1).setMinWidth(300);
		tripadvisorPane.add(tripadvisorScrollPane, "cell 0 1,grow");

		// Added first, so it lands in row 0, right-aligned; the wrap moves the tabbed pane added
		// later into row 1.
		contentPane.add(lblHead, "align right,wrap");

		// EBAY Tab
		JPanel ebayPane = new JPanel();
		ebayPane.setBackground(c_panel);
		// First tab of the tabbed pane.
		tabbedPane.addTab("Tweet eBay", null, ebayPane, null);
		JScrollPane ebayScrollPane = new JScrollPane();
		ebayScrollPane.getVerticalScrollBar().setUnitIncrement(16);
		ebayScrollPane.setAlignmentY(Component.BOTTOM_ALIGNMENT);

		ebayPane.setLayout(new MigLayout("", "[grow,fill]",
				"[36px][grow,fill]"));
		JPanel ebayTopPane = new JPanel();
		ebayTopPane.setAlignmentX(Component.LEFT_ALIGNMENT);
		ebayPane.add(ebayTopPane, "cell 0 0,alignx left,aligny center");

		// The numbers in the label texts are the order the user follows; the grid below places
		// them left to right in columns 0, 2, 4, 6 and 10, with each input in row 1 under its
		// label.
		JLabel lblebaySearch = new JLabel(
				"3.Find your items / description keywords");
		lblebaySearch.setFont(new Font("Calibri", Font.ITALIC, 12));

		ebaySearchTextField = new JTextField();
		ebaySearchTextField.setColumns(15);

		ebaySearchButton = new JButton("Search");
		ebaySearchButton.setFont(new Font("Calibri", Font.PLAIN, 12));
		ebaySearchButton.addActionListener(actionManager);

		ebayTweetButton = new JButton("Instant Tweet");
		ebayTweetButton.setFont(new Font("Calibri", Font.PLAIN, 12));
		ebayTweetButton.addActionListener(actionManager);

		JLabel lblNewLabel = new JLabel("1.Your eBay Seller Name");
		lblNewLabel.setFont(new Font("Calibri", Font.PLAIN, 12));
		ebaySellerTextField = new JTextField();
		ebaySellerTextField.setColumns(10);
		// Disabled, so it displays the URL without letting the user edit it.
		ebayURLField = new JTextField();
		ebayURLField.setColumns(44);
		ebayURLField.setCaretPosition(0);
		ebayURLField.setEnabled(false);
		ebayURL = new JLabel(" This is your eBay RSS URL ");
		ebayURL.setFont(new Font("Calibri", Font.ITALIC, 12));
		lbleBay = new JLabel("5.Send to Twitter");
		lbleBay.setFont(new Font("Calibri", Font.PLAIN, 12));
		copyBtn = new JButton("Copy");
		copyBtn.setFont(new Font("Calibri", Font.PLAIN, 12));
		copyBtn.setEnabled(false);
		// Places the URL field's text on the system clipboard as plain text and confirms with a
		// dialog; passing a null owner means no callback when another program takes the clipboard.
		copyBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {

				if (ebayURLField.getText() != null) {

					StringSelection ss = new StringSelection(
							ebayURLField.getText());
					Toolkit.getDefaultToolkit().getSystemClipboard()
							.setContents(ss, null);
					JOptionPane.showMessageDialog(null,
							"URL Copied to ClipBoard...");
				} else {

					JOptionPane.showMessageDialog(null,
							"Error in copying URL to ClipBoard...");
					copyBtn.requestFocus();
				}
			}
		});

		JLabel lblEbayUser = new JLabel("4.Your Twitter Account");
		lblEbayUser.setFont(new Font("Calibri", Font.ITALIC, 12));
		cbEbayUser = new JComboBox();
		btnEbayAddTask = new JButton("RSS Tweet Schedule");
		btnEbayAddTask.setFont(new Font("Calibri", Font.PLAIN, 12));
		btnEbayAddTask
				.setToolTipText("<html>Choose an appropriate product to assist with setting keyword hashtags.<br>Images and descriptions are tweeted in the order they are listed</html>");
		// Handled by taskController rather than actionManager, as are the other add-schedule
		// button and the schedule delete button.
		btnEbayAddTask.addActionListener(taskController);
		JLabel lblCountry = new JLabel("2.Your eBay Platform");
		lblCountry.setFont(new Font("Calibri", Font.PLAIN, 12));
		// Filled with every EbayContryEnum constant in declaration order; DefaultComboBoxModel
		// selects the first one until windowOpened picks US or the saved country.
		cbEbayCountry = new JComboBox<EbayContryEnum>();
		cbEbayCountry.setModel(new DefaultComboBoxModel<EbayContryEnum>(
				EbayContryEnum.values()));

		ebayTopPane.setBackground(c_panel);
		// Only one column is declared; MigLayout creates the higher-numbered cells used below on
		// demand with default constraints.
		ebayTopPane.setLayout(new MigLayout("", "[grow]", ""));

		ebayTopPane.add(lblebaySearch, "cell 4 0,alignx left,aligny center");
		// The search field and the search button both go into cell 4 1, and MigLayout lays both
		// out inside that one cell.
		ebayTopPane.add(ebaySearchTextField, "cell 4 1,alignx left,aligny center");
		ebayTopPane.add(lblCountry, "cell 2 0,alignx left,aligny center");
		ebayTopPane.add(cbEbayCountry, "cell 2 1,alignx center,aligny center");
		ebayTopPane.add(lblNewLabel, "cell 0 0,alignx left,aligny center");
		ebayTopPane.add(ebaySellerTextField, "cell 0 1,alignx left,aligny center");
		ebayTopPane.add(copyBtn, "cell 9 2,alignx right");
		// The URL field starts in column 1 of row 2 and spans the rest of the row, so copyBtn at
		// cell 9 2 sits in that same spanned area.
		ebayTopPane.add(ebayURLField, "cell 1 2,alignx left,aligny center,span");
		ebayTopPane.add(ebayURL, "cell 0 2,alignx left,aligny center");
		ebayTopPane.add(lbleBay, "cell 10 0,alignx left,aligny center");
		ebayTopPane.add(ebaySearchButton, "cell 4 1,alignx left,aligny bottom");
		ebayTopPane.add(lblEbayUser, "cell 6 0,alignx left,aligny center");
		ebayTopPane.add(cbEbayUser, "cell 6 1,alignx center,aligny center");
		ebayTopPane.add(ebayTweetButton, "cell 11 1,alignx left,aligny center");
		ebayTopPane.add(btnEbayAddTask, "cell 10 1,alignx left,aligny top");
		ebayPane.add(ebayScrollPane, "cell 0 1,grow");

		ebayTable = new JTable();
		ebayScrollPane.setViewportView(ebayTable);
		ebayScrollPane.getViewport().setBackground(Color.white);

		ImageTableModel ebayTableModel = new ImageTableModel();
		ebayTable.setModel(ebayTableModel);
		((ImageTableModel) ebayTable.getModel()).setType(SearchTypeEnum.EBAY);
		ebayTable.setRowHeight(200);
		// Columns 0 and 1 are pinned to fixed widths by equal minimum and maximum values.
		ebayTable.getColumnModel().getColumn(0).setMinWidth(60);
		ebayTable.getColumnModel().getColumn(0).setMaxWidth(60);
		ebayTable.getColumnModel().getColumn(1).setMinWidth(280);
		ebayTable.getColumnModel().getColumn(1).setMaxWidth(280);

		// A minimum and maximum of 0 collapse column 3 so it stays in the model without showing;
		// the model must therefore have at least four columns.
		ebayTable.getColumnModel().getColumn(3).setMinWidth(0);
		ebayTable.getColumnModel().getColumn(3).setMaxWidth(0);

		// With row, column and cell selection all switched off, clicks leave no visible selection
		// even though the mode is single selection.
		ListSelectionModel cellSelectionModel = ebayTable.getSelectionModel();
		cellSelectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		ebayTable.setCellSelectionEnabled(false);
		ebayTable.setColumnSelectionAllowed(false);
		ebayTable.setRowSelectionAllowed(false);
		TableRowSorter<ImageTableModel> sorter = new TableRowSorter<ImageTableModel>(
				ebayTableModel);

		// AMAZON
		JPanel amazonPane = new JPanel();
		JScrollPane amazonScrollPane = new JScrollPane();
		amazonScrollPane.getVerticalScrollBar().setUnitIncrement(16);
		amazonScrollPane.setAlignmentY(Component.BOTTOM_ALIGNMENT);
		amazonPane.setLayout(new MigLayout("", "[grow,fill]",
				"[36px][grow,fill]"));

		JPanel amazonTopPane = new JPanel();
		amazonTopPane.setAlignmentX(Component.LEFT_ALIGNMENT);
		amazonPane.add(amazonTopPane, "cell 0 0,alignx left,aligny center");
		JLabel lblamazonSearch = new JLabel(
				"3.Find your items / description keywords");
		amazonSearchTextField = new JTextField();
		amazonSearchTextField.setColumns(10);
		amazonSearchButton = new JButton("Search");
		amazonSearchButton.addActionListener(actionManager);
		amazonTweetButton = new JButton("Instant Tweet");
		amazonTweetButton.addActionListener(actionManager);
		JLabel lblAmazonAffilate = new JLabel("Affilate");
		cbAmazonAffilateId = new JComboBox();
		JLabel lblAmazonUser = new JLabel("4.Your Twitter Account");
		cbAmazonUser = new JComboBox();
		btnAmazonAddTask = new JButton("Add schedule");
		btnAmazonAddTask.addActionListener(taskController);
		amazonTopPane
				.setLayout(new MigLayout("", "[98px][81px][51px][32px][83px][33px][32px][78px][129px]",
						"[25px]"));
		amazonTopPane.add(lblamazonSearch,
				"cell 0 0,alignx left,aligny center");
		amazonTopPane.add(amazonSearchTextField,
				"cell 1 0,growx,aligny center");
		amazonTopPane.add(lblAmazonAffilate,
				"cell 2 0,alignx left,aligny center");
		amazonTopPane.add(cbAmazonAffilateId,
				"cell 3 0,alignx left,aligny top");
		amazonTopPane.add(amazonSearchButton,
				"cell 4 0,alignx left,aligny top");
		amazonTopPane.add(lblAmazonUser, "cell 5 0,alignx left,aligny center");
		amazonTopPane.add(cbAmazonUser, "cell 6 0,alignx left,aligny top");
		amazonTopPane.add(amazonTweetButton,
				"cell 7 0,alignx left,aligny top");
		amazonTopPane.add(btnAmazonAddTask,
				"cell 8 0,alignx left,aligny top");
		amazonPane.add(amazonScrollPane, "cell 0 1,grow");

		amazonTable = new JTable();
		amazonScrollPane.setViewportView(amazonTable);
		amazonTable.setModel(new ImageTableModel());
		((ImageTableModel) amazonTable.getModel())
				.setType(SearchTypeEnum.AMAZON);
		amazonTable.setRowHeight(200);
		amazonTable.getColumnModel().getColumn(0).setWidth(60);
		amazonTable.getColumnModel().getColumn(0).setMaxWidth(60);
		amazonTable.getColumnModel().getColumn(1).setMinWidth(300);

		// UPLOAD
		JPanel uploadPane = new JPanel();
		JScrollPane uploadScrollPane = new JScrollPane();
		uploadScrollPane.getVerticalScrollBar().setUnitIncrement(16);
		uploadScrollPane.setAlignmentY(Component.BOTTOM_ALIGNMENT);
		uploadPane.setLayout(new MigLayout("", "[grow,fill]",
				"[36px][grow,fill]"));
		JPanel uploadTopPane = new JPanel();
		uploadTopPane.setAlignmentX(Component.LEFT_ALIGNMENT);
		uploadPane.add(uploadTopPane, "cell 0 0,alignx left,aligny center");
		JLabel lbluploadSearch = new JLabel("Upload own photo");
		uploadAddButton = new JButton("Add");
		uploadAddButton.addActionListener(actionManager);
		uploadTweetButton = new JButton("Instant Tweet");
		uploadTweetButton.addActionListener(actionManager);
		uploadDeleteButton = new JButton("Clear");
		uploadDeleteButton.addActionListener(actionManager);
		JLabel label_1 = new JLabel("Your Twitter Account");
		cbUploadUser = new JComboBox();
		uploadTopPane
				.setLayout(new MigLayout("", "[130px][61px][71px][49px][32px][78px]", "[25px]"));
		uploadTopPane.add(lbluploadSearch,
				"cell 0 0,alignx left,aligny center");
		uploadTopPane.add(uploadAddButton, "cell 1 0,alignx left,aligny top");
		uploadTopPane.add(uploadDeleteButton,
				"cell 2 0,alignx left,aligny top");
		uploadTopPane.add(label_1, "cell 3 0,growx,aligny center");
		uploadTopPane.add(cbUploadUser, "cell 4 0,alignx left,aligny top");
		uploadTopPane.add(uploadTweetButton,
				"cell 5 0,alignx left,aligny top");
		uploadPane.add(uploadScrollPane, "cell 0 1,grow");

		uploadTable = new JTable();
		uploadScrollPane.setViewportView(uploadTable);
		uploadTable.setModel(new ImageTableModel());
		((ImageTableModel) uploadTable.getModel())
				.setType(SearchTypeEnum.UPLOAD);
		uploadTable.setRowHeight(200);
		uploadTable.getColumnModel().getColumn(0).setWidth(60);
		uploadTable.getColumnModel().getColumn(0).setMaxWidth(60);
		uploadTable.getColumnModel().getColumn(1).setMinWidth(300);

		// TASKS
		JPanel taskPane = new JPanel();
		taskPane.setBackground(c_panel);
		// Second tab of the tabbed pane.
		tabbedPane.addTab("RSS Schedule", null, taskPane, null);

		JScrollPane taskScrollPane = new JScrollPane();
		taskScrollPane.getVerticalScrollBar().setUnitIncrement(16);
		taskPane.setLayout(new MigLayout("", "[grow,fill]",
				"[36px][grow,fill]"));
		JPanel taskTopPanel = new JPanel();
		taskTopPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		taskPane.add(taskTopPanel, "cell 0 0,alignx left,aligny center");

		taskTopPanel.setLayout(new MigLayout("", "[grow]", ""));
		taskDeleteButton = new JButton("Delete");
		taskDeleteButton.setHorizontalAlignment(SwingConstants.CENTER);
		// Column index 100 makes MigLayout create empty columns before it, which places the button
		// far along the row.
		taskTopPanel.add(taskDeleteButton, "cell 100 0,alignx right");
		taskTopPanel.setBackground(c_panel);
		taskDeleteButton.addActionListener(taskController);
		taskPane.add(taskScrollPane, "cell 0 1,grow");

		// TableRowFilterSupport adds filter support to the new table's column headers, and apply()
		// returns that same table.
		taskTable = TableRowFilterSupport.forTable(new JTable()).apply();
		// Switched on before setModel, so setModel then builds a fresh TableRowSorter for
		// TaskTableModel; once the user sorts, view row indexes can differ from model row indexes.
		taskTable.setAutoCreateRowSorter(true);
		taskScrollPane.setViewportView(taskTable);
		taskScrollPane.getViewport().setBackground(Color.white);
		// Each column index used below must exist, so TaskTableModel needs at least 13 columns, 0
		// through 12.
		taskTable.setModel(new TaskTableModel());
		taskTable.setRowHeight(32);
		taskTable.getColumnModel().getColumn(11).setMinWidth(50);
		taskTable.getColumnModel().getColumn(11).setMaxWidth(50);
		taskTable.getColumnModel().getColumn(0).setMinWidth(60);
		taskTable.getColumnModel().getColumn(0).setMaxWidth(60);
		taskTable.getColumnModel().getColumn(1).setPreferredWidth(50);
		taskTable.getColumnModel().getColumn(1).setWidth(50);
		taskTable.getColumnModel().getColumn(1).setMinWidth(50);
		taskTable.getColumnModel().getColumn(2).setWidth(100);
		taskTable.getColumnModel().getColumn(2).setMinWidth(60);
		taskTable.getColumnModel().getColumn(3).setPreferredWidth(35);
		taskTable.getColumnModel().getColumn(3).setWidth(35);
		taskTable.getColumnModel().getColumn(3).setMinWidth(35);
		taskTable.getColumnModel().getColumn(4).setWidth(0);
		taskTable.getColumnModel().getColumn(5).setWidth(60);
		taskTable.getColumnModel().getColumn(5).setMinWidth(60);
		taskTable.getColumnModel().getColumn(6).setPreferredWidth(25);
		taskTable.getColumnModel().getColumn(6).setWidth(25);
		taskTable.getColumnModel().getColumn(6).setMinWidth(25);
		taskTable.getColumnModel().getColumn(7).setPreferredWidth(15);
		taskTable.getColumnModel().getColumn(7).setWidth(15);
		taskTable.getColumnModel().getColumn(7).setMinWidth(15);
		taskTable.getColumnModel().getColumn(8).setMinWidth(50);
		taskTable.getColumnModel().getColumn(8).setMaxWidth(50);
		taskTable.getColumnModel().getColumn(9).setMinWidth(80);
		taskTable.getColumnModel().getColumn(9).setMaxWidth(80);
		taskTable.getColumnModel().getColumn(10).setWidth(60);
		taskTable.getColumnModel().getColumn(10).setMinWidth(60);
		// Left-aligns columns 6 and 7, replacing whatever renderer JTable would otherwise pick for
		// their column class.
		DefaultTableCellRenderer centerRenderer = new DefaultTableCellRenderer();
		centerRenderer.setHorizontalAlignment(JLabel.LEFT);
		taskTable.getColumnModel().getColumn(6).setCellRenderer(centerRenderer);
		taskTable.getColumnModel().getColumn(7).setCellRenderer(centerRenderer);
		// Like column 3 of the eBay table, column 12 is collapsed to zero width but kept in the
		// model.
		taskTable.getColumnModel().getColumn(12).setMinWidth(0);
		taskTable.getColumnModel().getColumn(12).setMaxWidth(0);

		// USER
		JPanel userPane = new JPanel();
		userPane.setBackground(c_panel);
		// Third tab of the tabbed pane.
		tabbedPane.addTab("Twitter Users", null, userPane, null);
		JScrollPane userScrollPane = new JScrollPane();
		userScrollPane.getVerticalScrollBar().setUnitIncrement(16);
		userPane.setLayout(new MigLayout("", "[grow,fill]",
				"[36px][grow,fill]"));

		JPanel userTopPane = new JPanel();
		userTopPane.setAlignmentX(Component.LEFT_ALIGNMENT);
		userPane.add(userTopPane, "cell 0 0,alignx left,aligny center");

		userAddButton = new JButton("Add");
		// Add and Delete both go to userController.
		userAddButton.addActionListener(userController);
		userDeleteButton = new JButton("Delete");
		userDeleteButton.addActionListener(userController);
		userTopPane.setLayout(new MigLayout("", "[77px][83px]", "[25px]"));
		userTopPane.add(userAddButton, "cell 0 0,growx,aligny top");
		userTopPane.add(userDeleteButton, "cell 1 0,growx,aligny top");
		userTopPane.setBackground(c_panel);
		userPane.add(userScrollPane, "cell 0 1,grow");
		userTable = new JTable();
		userScrollPane.setViewportView(userTable);
		userScrollPane.getViewport().setBackground(Color.white);
		userTable.setModel(new UserTableModel());
		userTable.setRowHeight(32);
		userTable.getColumnModel().getColumn(0).setMinWidth(60);
		userTable.getColumnModel().getColumn(0).setMaxWidth(60);
		userTable.getColumnModel().getColumn(1).setMinWidth(300);
		userTable.getColumnModel().getColumn(1).setMaxWidth(300);

		// One object acts as both renderer and editor for every column whose model class is
		// TwitterUser, so it must implement TableCellRenderer and TableCellEditor; editing those
		// cells also requires the model to report them as editable.
		UserViewButtonRenderer renderer = new UserViewButtonRenderer();
		userTable.setDefaultRenderer(TwitterUser.class, renderer);
		userTable.setDefaultEditor(TwitterUser.class, renderer);

		// AFFILATE ID
		JPanel affilatePane = new JPanel();
		JScrollPane affilateScrollPane = new JScrollPane();
		affilateScrollPane.getVerticalScrollBar().setUnitIncrement(16);
		affilateScrollPane.setAlignmentY(Component.BOTTOM_ALIGNMENT);
		affilatePane.setLayout(new MigLayout("", "[grow,fill]",
				"[36px][grow,fill]"));
		JPanel affilateTopPane = new JPanel();
		affilateTopPane.setAlignmentX(Component.LEFT_ALIGNMENT);
		affilatePane.add(affilateTopPane, "cell 0 0,alignx left,aligny center");
		JLabel lblAffilateId = new JLabel("Affilate id");
		affilateAddButton = new JButton("Add");
		affilateAddButton.addActionListener(affilateIdController);
		affilateDeleteButton = new JButton("Delete");
		affilateDeleteButton.addActionListener(affilateIdController);
		affilateIdTextField = new JTextField();
		affilateIdTextField.setColumns(10);
		JLabel lblAffilateIdName = new JLabel("Name");
		affilateIdNameTextField = new JTextField();
		affilateIdNameTextField.setColumns(10);
		JLabel lblNewLabel_1 = new JLabel("Type");
		// Only AMAZON and EBAY are offered, the same two search types the import panel supports.
		cbAffilateType = new JComboBox();
		cbAffilateType.addItem(SearchTypeEnum.AMAZON);
		cbAffilateType.addItem(SearchTypeEnum.EBAY);
		affilateTopPane
				.setLayout(new MigLayout("", "[98px][81px][40px][114px][34px][32px][61px][81px]", "[25px]"));
		affilateTopPane.add(lblAffilateId,
				"cell 0 0,alignx left,aligny center");
		affilateTopPane.add(affilateIdTextField,
				"cell 1 0,alignx left,aligny center");
		affilateTopPane.add(lblAffilateIdName,
				"cell 2 0,alignx left,aligny center");
		affilateTopPane.add(affilateIdNameTextField,
				"cell 3 0,alignx left,aligny center");
		affilateTopPane.add(lblNewLabel_1,
				"cell 4 0,alignx left,aligny center");
		affilateTopPane.add(cbAffilateType,
				"cell 5 0,alignx left,aligny top");
		affilateTopPane.add(affilateAddButton,
				"cell 6 0,alignx left,aligny top");
		affilateTopPane.add(affilateDeleteButton,
				"cell 7 0,alignx left,aligny top");
		affilatePane.add(affilateScrollPane, "cell 0 1,grow");

		affilateTable = new JTable();
		affilateScrollPane.setViewportView(affilateTable);
		affilateTable.setModel(new AffilateIdTableModel());
		affilateTable.setRowHeight(32);
		affilateTable.getColumnModel().getColumn(0).setMinWidth(60);
		affilateTable.getColumnModel().getColumn(0).setMaxWidth(60);
		affilateTable.getColumnModel().getColumn(1).setWidth(150);
		affilateTable.getColumnModel().getColumn(1).setMinWidth(60);
		affilateTable.getColumnModel().getColumn(2).setMinWidth(60);

		// SETTINGS
		JScrollPane settingsScrollPane = new JScrollPane();
		JPanel settingsRootPanel = new JPanel();
		// The settings panel is set as the column header view rather than the viewport view, so it
		// stays pinned at the top and scrolls only horizontally.
		settingsScrollPane.setColumnHeaderView(settingsRootPanel);
		settingsRootPanel
				.setLayout(new MigLayout("", "[206px][196px][]", "[14px][113px]"));

		// Proxy panel
		JPanel panel_2 = new JPanel();
		panel_2.setBorder(new EtchedBorder(EtchedBorder.RAISED, null, null));
		proxySaveButton = new JButton("Save");
		proxySaveButton.addActionListener(actionManager);
		JLabel lblNewLabel_3 = new JLabel("Proxy settings");
		settingsRootPanel.add(lblNewLabel_3, "cell 0 0,alignx right,aligny top");

		// Twitter panel
		JLabel lblNewLabel_2 = new JLabel("Twitter settings");
		// Hidden, together with panel_1 below, though its buttons are still wired to
		// actionManager.
		lblNewLabel_2.setVisible(false);
		settingsRootPanel.add(lblNewLabel_2, "cell 1 0,alignx right,aligny top");
		panel_2.setLayout(new MigLayout("", "[96px][96px]",
				"[29px][29px][29px]"));
		JLabel lblHost_1 = new JLabel("Host");
		panel_2.add(lblHost_1, "cell 0 0,grow");
		proxyHostTextField = new JTextField();
		proxyHostTextField.setColumns(10);
		// configure Host
		proxyHostTextField.setText(options.getProxyHost());
		panel_2.add(proxyHostTextField, "cell 1 0,alignx left,aligny center");
		JLabel lblPort_1 = new JLabel("Port");
		panel_2.add(lblPort_1, "cell 0 1,grow");
		proxyPortTextField = new JTextField();
		proxyPortTextField.setColumns(10);
		// configure Port
		proxyPortTextField.setText(options.getProxyPort());
		panel_2.add(proxyPortTextField, "cell 1 1,alignx left,aligny center");
		JLabel label = new JLabel("");
		panel_2.add(label, "cell 0 2,grow");
		panel_2.add(proxySaveButton, "cell 1 2,grow");
		settingsRootPanel.add(panel_2, "cell 0 1,growx,aligny top");

		// Twitter panel
		JPanel panel_1 = new JPanel();
		panel_1.setVisible(false);
		panel_1.setBorder(new EtchedBorder(EtchedBorder.RAISED, null, null));
		twitterDisconnectButton = new JButton("Logout");
		twitterDisconnectButton.addActionListener(actionManager);
		twitterConnectButton = new JButton("Login");
		twitterConnectButton.addActionListener(actionManager);
		panel_1.setLayout(new MigLayout("", "[202px]", "[29px][29px][29px]"));
		twitterUsernameLabel = new JLabel("Logged in as:");
		panel_1.add(twitterUsernameLabel, "cell 0 0,grow");
		panel_1.add(twitterConnectButton, "cell 0 1,grow");
		panel_1.add(twitterDisconnectButton, "cell 0 2,grow");
		settingsRootPanel.add(panel_1, "cell 1 1,growx,aligny top");
		// Fills row 1 of the content pane and wraps, so the footer labels go into row 2.
		contentPane.add(tabbedPane, "wrap,grow");
		// With no constraint it takes the next free cell, cell 0 2, which user_guide and link_lbl
		// then share; the 250-pixel left gap pushes the credit link to the right.
		contentPane.add(link_terms_conditions);
		contentPane.add(user_guide, "cell 0 2");
		contentPane.add(link_lbl, "cell 0 2,gapleft 250,alignx right,grow");

		// keywords pane
		JPanel importPane = new JPanel();
		importPane.setLayout(new MigLayout("", "[grow,fill]", "[36][grow,fill]"));
		JPanel importTopPane = new JPanel();
		importPane.add(importTopPane, "cell 0 0,growx,aligny top");
		importTopPane.setLayout(new MigLayout("",
				"[][][][][][][][][][][]", "[36]"));
		btnImport = new JButton("Import");
		importTopPane.add(btnImport, "cell 0 0");
		btnImportClear = new JButton("Clear");
		importTopPane.add(btnImportClear, "cell 1 0");

		JLabel lblSearchType = new JLabel("Search type");
		importTopPane.add(lblSearchType, "cell 2 0,alignx trailing");

		// The import panel supports only these two search types.
		SearchTypeEnum[] supportedSearchType = {
				SearchTypeEnum.AMAZON, SearchTypeEnum.EBAY };
		cbImportSearchType = new JComboBox<SearchTypeEnum>();
		cbImportSearchType.setModel(new DefaultComboBoxModel<SearchTypeEnum>(
				supportedSearchType));
		importTopPane.add(cbImportSearchType, "cell 3 0,alignx left");
		JLabel lblNewLabel_4 = new JLabel("Affilate");
		importTopPane.add(lblNewLabel_4, "cell 4 0,alignx trailing");
		cbImportAffilate = new JComboBox();
		importTopPane.add(cbImportAffilate, "cell 5 0,growx");

		JLabel lblNewLabel_5 = new JLabel("Your eBay Platform");
		importTopPane.add(lblNewLabel_5, "cell 6 0,alignx trailing");

		cbImportCountry = new JComboBox<EbayContryEnum>();
		cbImportCountry.setModel(new DefaultComboBoxModel<EbayContryEnum>(
				EbayContryEnum.values()));
		// The index is US's position in EbayContryEnum.values(), so US is preselected.
		cbImportCountry.setSelectedIndex(EbayContryEnum.US.ordinal());
		importTopPane.add(cbImportCountry, "cell 7 0,growx");

		JLabel lblNewLabel_6 = new JLabel("Your Twitter Account");
		importTopPane.add(lblNewLabel_6, "cell 8 0,alignx trailing");
		cbImportUser = new JComboBox();
		importTopPane.add(cbImportUser, "cell 9 0,growx");

		// One ImportController serves the add-task, clear and import buttons and the search-type
		// combo, so any state it keeps is shared across all four.
		ImportController keywordsController = new ImportController(this);

		btnImportAddTask = new JButton("Link eBay RSS");
		btnImportAddTask.addActionListener(keywordsController);
		importTopPane.add(btnImportAddTask, "cell 10 0");
		btnImportClear.addActionListener(keywordsController);
		btnImport.addActionListener(keywordsController);
		// JComboBox fires an ActionEvent whenever its selection changes, so choosing another
		// search type also reaches the controller.
		cbImportSearchType.addActionListener(keywordsController);
		JScrollPane importScrollPane = new JScrollPane();
		importPane.add(importScrollPane, "cell 0 1,grow");

		importTable = new JTable();
		// ImportTableModel must provide at least one column for the width settings below.
		importTable.setModel(new ImportTableModel());
		importScrollPane.setViewportView(importTable);
		importTable.getColumnModel().getColumn(0).setMinWidth(60);
		importTable.getColumnModel().getColumn(0).setMaxWidth(60);

		// Called only after every combo box field in the constructor has been assigned, so
		// whichever ones the controller fills are no longer null.
		userController.updateComboBoxs((UserTableModel) userTable.getModel());
		actionManager.isLogedin();
		// Tray menu with Show and Exit, both handled by actionManager.
		popupMenu = new PopupMenu();
		showmenuItem = new MenuItem("Show");
		showmenuItem.addActionListener(actionManager);
		popupMenu.add(showmenuItem);
		exitmenuItem = new MenuItem("Exit");
		exitmenuItem.addActionListener(actionManager);
		popupMenu.add(exitmenuItem);
		// Built before the SystemTray check, so a null image throws IllegalArgumentException here
		// even on platforms without a tray.
		trayIcon = new TrayIcon(image, "IxvoZo", popupMenu);
		trayIcon.setImageAutoSize(true);
		// tray stays null where the platform has no system tray, and the icon is added only where
		// there is one.
		if (SystemTray.isSupported()) {
			tray = SystemTray.getSystemTray();
			try {
				tray.add(trayIcon);
			} catch (AWTException e) {
				logger.error("Can't add the tray icon: {}", e.toString());
			}
		}
		// ActionManager also receives window state changes, such as minimizing, in addition to the
		// button actions.
		addWindowStateListener(actionManager);
		// Registered before setVisible, so code reached from windowOpened already finds this
		// window through getInstance.
		instance = this;
		logger.info("MainWindow created");
		// Showing the frame fires windowOpened, which runs the schedule dialog and restores the
		// saved seller name and country.
		setVisible(true);
	}

	/**
	 * The first call builds and shows the window; later calls return the same one. Because the
	 * constructor assigns instance itself, a window created directly with new is returned here as
	 * well.
	 */
	public static MainWindow getInstance() {
		if (instance == null) {
			instance = new MainWindow();
		}
		return instance;
	}

	/**
	 * Writes the selected country to country.txt, overwriting it with no trailing newline. Only
	 * FileNotFoundException is caught and logged here; any other IOException reaches the caller,
	 * which in windowClosing logs it.
	 */
	public void write() throws IOException {

		// A DefaultComboBoxModel built from a non-empty array always starts with an item selected,
		// so unless the model is emptied this is not null.
		eCountry = (EbayContryEnum) cbEbayCountry.getSelectedItem();
		File file_country = new File("country.txt");
		try {
			if (!file_country.exists()) {
				file_country.createNewFile();
			}
			FileWriter fw = new FileWriter(file_country.getAbsoluteFile());
			BufferedWriter bw = new BufferedWriter(fw);
			// For example, choosing DE stores DE.toString(), which windowOpened later compares
			// with "DE" to restore the choice.
			bw.write(eCountry.toString());
			bw.close();

		} catch (FileNotFoundException f) {
			java.util.logging.Logger.getLogger(MainWindow.class.getName()).log(Level.SEVERE, null, f);

		}
	}
}
