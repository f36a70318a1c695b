package com.ixvozo.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixvozo.Options;
import com.ixvozo.entity.Task;
import com.ixvozo.entity.TwitterUser;
import com.ixvozo.gui.model.UserTableModel;
import com.ixvozo.utils.TwitterUtil;

import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;

import org.junit.After;
import org.junit.Test;

public class UsersTest {

	@After
	public void tearDown() throws Exception {
		Gui.close();
	}

	@Test
	public void authorizedAccountsShowByNameAndComeBack() throws Exception {
		MainWindow window = Gui.freshWindow();
		int before = Gui.browserLog().size();
		Gui.authorize(window, "alice");
		Gui.authorize(window, "bob");

		assertTrue(Gui.browserLog().get(before).startsWith("https://api.twitter.com/oauth/authenticate?oauth_token="));
		assertEquals("alice", window.userTable.getValueAt(0, 1));
		assertEquals("bob", window.userTable.getValueAt(1, 1));
		assertEquals("View", ((JButton) window.userTable.getCellRenderer(0, 2)
				.getTableCellRendererComponent(window.userTable, window.userTable.getValueAt(0, 2), false, false, 0, 2)).getText());
		assertEquals(2, window.cbEbayUser.getItemCount());
		assertEquals("alice", window.cbEbayUser.getItemAt(0).toString());
		assertEquals("bob", window.cbEbayUser.getItemAt(1).toString());

		List<TwitterUser> saved = new Options().getUserList();
		assertEquals("alice", saved.get(0).getUsername());
		assertEquals("bob", saved.get(1).getUsername());
		assertEquals("bob", TwitterUtil.getAuthorizedScreenname(saved.get(1)));
	}

	@Test
	public void emptyPinLeavesTheAccountUnauthorized() throws Exception {
		MainWindow window = Gui.freshWindow();
		TwitterUser user = Gui.authorize(window, "");
		assertFalse(TwitterUtil.isAuthorized(user));
		assertNull(window.userTable.getValueAt(0, 1));
		assertEquals("Authorize", ((JButton) window.userTable.getCellRenderer(0, 2)
				.getTableCellRendererComponent(window.userTable, user, false, false, 0, 2)).getText());
	}

	@Test
	public void viewOpensTheAccountPage() throws Exception {
		MainWindow window = Gui.freshWindow();
		Gui.authorize(window, "alice");
		int before = Gui.browserLog().size();
		Gui.clickAction(window, 0);
		Gui.await("account page", () -> Gui.browserLog().size() > before);
		assertEquals("https://twitter.com/alice", Gui.browserLog().get(before));
	}

	@Test
	public void deleteKeepsAnAccountThatAScheduleUses() throws Exception {
		MainWindow window = Gui.freshWindow();
		TwitterUser alice = Gui.authorize(window, "alice");
		Gui.authorize(window, "bob");
		Task task = new Task();
		task.setUser(alice);
		Options.getInstance().getTaskList().add(task);

		Gui.edt(() -> {
			window.userTable.setValueAt(true, 0, 0);
			window.userTable.setValueAt(true, 1, 0);
			window.userTable.changeSelection(1, 0, false, false);
		});
		Gui.click(window.userDeleteButton);
		Gui.answer("Do you really want to delete?", "Yes");
		Gui.answer("User @alice is linked with task!", "OK");
		Gui.flush();

		UserTableModel model = (UserTableModel) window.userTable.getModel();
		assertEquals(Arrays.asList(alice), model.getData());
		assertEquals(1, window.cbEbayUser.getItemCount());
		assertTrue(new Options().getUserList().get(0).getUsername().equals("alice"));
	}
}
