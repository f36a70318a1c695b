/*
 * Drives the eBay tab through the real window. Search is checked to build the RSS URL and list
 * only the seller's matching items. Copy is checked to put that URL on the clipboard. Instant
 * Tweet is checked to post the text cut to 120 characters, a short link and a picture. The warning
 * dialogs are checked to stop each action early. Uncaught exceptions from any thread are
 * collected, so a failure in a listener shows up as a test failure.
 */
package com.ixvozo.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixvozo.entity.ImageRecord;
import com.ixvozo.entity.TwitterUser;
import com.ixvozo.entity.enumiration.EbayContryEnum;
import com.ixvozo.gui.model.ImageTableModel;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

import org.junit.After;
import org.junit.Test;

public class EbayTest {

	@After
	public void tearDown() throws Exception {
		// Clears the handler that two tests install, so later tests don't record into a stale
		// list.
		Thread.setDefaultUncaughtExceptionHandler(null);
		Gui.close();
	}

	static void search(MainWindow window, String seller, String keywords) throws Exception {
		Gui.edt(() -> {
			window.ebaySellerTextField.setText(seller);
			window.cbEbayCountry.setSelectedItem(EbayContryEnum.US);
			window.ebaySearchTextField.setText(keywords);
		});
		// Clicks without waiting, because a search may open a modal warning. The flush then lets
		// queued work finish.
		Gui.click(window.ebaySearchButton);
		Gui.flush();
	}

	static List<String> titles(MainWindow window) {
		List<String> titles = new ArrayList<String>();
		for (ImageRecord record : ((ImageTableModel) window.ebayTable.getModel()).getData()) {
			titles.add(record.getTitle());
		}
		return titles;
	}

	@Test
	public void searchShowsTheRssUrlAndTheSellersMatchingItems() throws Exception {
		MainWindow window = Gui.freshWindow();
		search(window, "gadget_corner", "wireless");
		// The query's keyword and seller id appear as parameters in the URL field.
		assertTrue(MainWindow.ebayURLField.getText().contains("keyword=wireless"));
		assertTrue(MainWindow.ebayURLField.getText().contains("sellerId1=gadget_corner"));
		assertTrue(MainWindow.copyBtn.isEnabled());
		// Only the two items of this seller whose titles match the keyword are listed, in this
		// order.
		assertEquals(List.of("Wireless bluetooth headphones", "Wireless charging pad"), titles(window));
		ImageIcon picture = (ImageIcon) window.ebayTable.getValueAt(0, 1);
		assertTrue(picture.getIconWidth() > 200);

		// A picture that isn't an image leaves the item without one.
		File notAPicture = File.createTempFile("picture", ".jpg");
		// A file with text instead of image data. Building a record from its URL must give a null
		// image rather than throw.
		Files.writeString(notAPicture.toPath(), "not a picture");
		assertNull(new ImageRecord(false, notAPicture.toURI().toString(), "", "", "").getImage());
	}

	@Test
	public void copyPutsTheRssUrlOnTheClipboard() throws Exception {
		MainWindow window = Gui.freshWindow();
		search(window, "gadget_corner", "wireless");
		Gui.click(MainWindow.copyBtn);
		// The copy confirms with a message that must be dismissed before the clipboard is read.
		Gui.answer("URL Copied to ClipBoard...", "OK");
		assertEquals(MainWindow.ebayURLField.getText(),
				Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
	}

	@Test
	public void instantTweetPostsTextShortLinkAndPicture() throws Exception {
		List<Throwable> uncaught = new ArrayList<Throwable>();
		Thread.setDefaultUncaughtExceptionHandler((thread, error) -> uncaught.add(error));
		MainWindow window = Gui.freshWindow();
		// Authorizes a new account with PIN "alice". The posted tweet is then expected under the
		// account name "alice".
		Gui.authorize(window, "alice");
		search(window, "vintage_finds", "vintage");
		Gui.edt(() -> {
			window.ebayTable.setValueAt(true, 1, 0);
			// Checks row 1 and also makes it the selected row, since both are read by the tweet
			// button.
			window.ebayTable.changeSelection(1, 0, false, false);
		});
		int before = Gui.tweets().size();
		Gui.click(window.ebayTweetButton);
		// Cancelling the text prompt must post nothing and throw nothing.
		Gui.answer("Enter text you want to tweet", "Cancel");
		Gui.flush();
		assertEquals(List.of(), uncaught);
		assertEquals(before, Gui.tweets().size());

		// Each copy of the sentence is 66 characters, so 198 in all, well past the 120 that are
		// kept.
		String text = "Just listed: a vintage vinyl record player in full working order. ".repeat(3);
		Gui.click(window.ebayTweetButton);
		Gui.answer("Enter text you want to tweet", text, "OK");
		Gui.answer("1 of 1 Tweet sent!", "OK");

		// Each record line holds the account, the text and the picture file path, split by tabs.
		String[] tweet = Gui.tweetsAfter(before).get(0).split("\t");
		assertEquals("alice", tweet[0]);
		assertTrue(tweet[1].startsWith(text.substring(0, 120) + " http://bit.ly/"));
		assertTrue(new File(tweet[2]).length() > 0);
		// Skips the 120 kept characters and the space after them. What remains is the short link.
		HttpURLConnection link = (HttpURLConnection) new URL(tweet[1].substring(121)).openConnection();
		// Redirects are not followed, so the Location header of the short link can be compared
		// with the item's address.
		link.setInstanceFollowRedirects(false);
		assertEquals("http://www.ebay.com/itm/110003", link.getHeaderField("Location"));
	}

	@Test
	public void warningsStopTheSearchAndTheTweet() throws Exception {
		List<Throwable> uncaught = new ArrayList<Throwable>();
		Thread.setDefaultUncaughtExceptionHandler((thread, error) -> uncaught.add(error));
		MainWindow window = Gui.freshWindow();

		// An empty seller id gives a warning, and the URL field stays empty.
		search(window, "", "vintage");
		Gui.answer("Please enter valid sellerID & Item name before click Search", "OK");
		assertEquals("", MainWindow.ebayURLField.getText());

		// A query with no results gives its own warning and leaves the table empty.
		search(window, "gadget_corner", "piano");
		Gui.answer("There is no product for this query!", "OK");
		assertEquals(0, window.ebayTable.getRowCount());

		search(window, "vintage_finds", "vintage");
		Gui.click(window.ebayTweetButton);
		// No row is checked yet.
		Gui.answer("Please select minimum one product for Instant Tweet..", "OK");
		Gui.edt(() -> window.ebayTable.setValueAt(true, 0, 0));
		Gui.click(window.ebayTweetButton);
		// A row is checked, but the account combo box is empty.
		Gui.answer("Please go to Twitter Users Tab to add your Twitter Account..", "OK");
		Gui.edt(() -> window.cbEbayUser.addItem(new TwitterUser()));
		Gui.click(window.ebayTweetButton);
		// The account added here has no token, so the tweet stops at the login warning.
		Gui.answer("Need to be loged in to twitter!", "OK");
		Gui.flush();
		assertEquals(List.of(), uncaught);
	}
}
