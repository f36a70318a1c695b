/*
 * Tests the main frame's lifecycle. On start, it checks the three tab titles and that the seller
 * and country saved in two text files are restored. On close, it checks that the two fields are
 * written back and read again by the next window. It also checks that the tray menu's Show item
 * restores a hidden, minimized window, and that the three footer labels open their pages in the
 * browser.
 */
package com.ixvozo.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixvozo.App;
import com.ixvozo.entity.enumiration.EbayContryEnum;

import java.awt.MenuItem;
import java.awt.SystemTray;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.After;
import org.junit.Test;

public class FrameTest {

	@After
	public void tearDown() throws Exception {
		Gui.close();
	}

	@Test
	public void startShowsThreeTabsWithSavedSellerAndPlatform() throws Exception {
		// Deletes the saved files first, so only the two written next are read at start.
		Gui.reset();
		Files.writeString(Path.of("sellername.txt"), "vintage_finds");
		Files.writeString(Path.of("country.txt"), "UK");
		// Starts through the program's entry point, then waits until its window has opened.
		App.main(new String[0]);
		MainWindow window = Gui.mainWindow();
		assertEquals(3, window.tabbedPane.getTabCount());
		assertEquals("Tweet eBay", window.tabbedPane.getTitleAt(0));
		assertEquals("RSS Schedule", window.tabbedPane.getTitleAt(1));
		assertEquals("Twitter Users", window.tabbedPane.getTitleAt(2));
		assertEquals("vintage_finds", window.ebaySellerTextField.getText());
		assertEquals(EbayContryEnum.UK, window.cbEbayCountry.getSelectedItem());
	}

	@Test
	public void closingSavesSellerAndPlatformForTheNextStart() throws Exception {
		MainWindow window = Gui.freshWindow();
		Gui.edt(() -> {
			window.ebaySellerTextField.setText("gadget_corner");
			window.cbEbayCountry.setSelectedItem(EbayContryEnum.DE);
			// Calls the closing listeners directly, so the saved files can be checked while the
			// window still exists.
			for (WindowListener listener : window.getWindowListeners()) {
				listener.windowClosing(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
			}
		});
		// The files must hold just the seller id and the country name, with no trailing newline.
		assertEquals("gadget_corner", Files.readString(Path.of("sellername.txt")));
		assertEquals("DE", Files.readString(Path.of("country.txt")));

		Gui.close();
		// The new window reads the files written by the close above.
		MainWindow next = Gui.open();
		assertEquals("gadget_corner", next.ebaySellerTextField.getText());
		assertEquals(EbayContryEnum.DE, next.cbEbayCountry.getSelectedItem());
	}

	@Test
	public void trayMenuShowBringsTheWindowBack() throws Exception {
		MainWindow window = Gui.freshWindow();
		// The window's tray icon must be registered with the system tray.
		assertTrue(Arrays.asList(SystemTray.getSystemTray().getTrayIcons()).contains(window.trayIcon));
		MenuItem show = window.trayIcon.getPopupMenu().getItem(0);
		assertEquals("Show", show.getLabel());
		assertEquals("Exit", window.trayIcon.getPopupMenu().getItem(1).getLabel());

		Gui.edt(() -> {
			window.setExtendedState(JFrame.ICONIFIED);
			// Hides and minimizes the window first, so the Show action has to undo both.
			window.setVisible(false);
			for (ActionListener listener : show.getActionListeners()) {
				listener.actionPerformed(new ActionEvent(show, ActionEvent.ACTION_PERFORMED, "Show"));
			}
		});
		assertTrue(window.isVisible());
		assertEquals(JFrame.NORMAL, window.getExtendedState());
	}

	@Test
	public void footerLinksOpenInTheBrowser() throws Exception {
		MainWindow window = Gui.freshWindow();
		// The browser log grows across tests, so only the lines after this count are checked.
		int before = Gui.browserLog().size();
		Gui.edt(() -> {
			for (JLabel label : new JLabel[] { window.link_terms_conditions, window.user_guide, window.link_lbl }) {
				for (MouseListener listener : label.getMouseListeners()) {
					listener.mouseClicked(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
				}
			}
		});
		// Polls the log rather than reading it once, and allows up to 30 seconds for the three
		// entries.
		Gui.await("three pages in the browser", () -> Gui.browserLog().size() >= before + 3);
		List<String> opened = Gui.browserLog().subList(before, before + 3);
		// containsAll is used, so the three pages may open in any order.
		assertTrue(opened.containsAll(Arrays.asList("http://www.sellerapp.example/termsandconditions.html",
				"http://www.sellerapp.example/userguide.html", "http://www.devstudio.example/")));
	}
}
