package com.ixvozo.gui;

import com.ixvozo.Options;
import com.ixvozo.entity.Task;
import com.ixvozo.entity.TwitterUser;
import com.ixvozo.gui.model.UserTableModel;

import java.awt.Component;
import java.awt.Container;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Test helpers: runs code on the event thread, answers the program's dialogs and reads what the
 * stand-ins recorded (the browser's log and the tweets).
 */
public class Gui {

	public static <T> T edt(Callable<T> callable) throws Exception {
		AtomicReference<T> result = new AtomicReference<T>();
		// invokeAndWait blocks until the call has run, so the result can be read right after.
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(callable.call());
			} catch (Exception e) {
				// Checked exceptions are wrapped because Runnable cannot throw them.
				throw new RuntimeException(e);
			}
		});
		return result.get();
	}

	public static void edt(Runnable runnable) throws Exception {
		SwingUtilities.invokeAndWait(runnable);
	}

	/** Clicks without waiting, for buttons that open a modal dialog. */
	public static void click(AbstractButton button) {
		// invokeLater lets the test thread go on to find and answer the modal dialog that doClick
		// would block on.
		SwingUtilities.invokeLater(button::doClick);
	}

	public static void await(String what, BooleanSupplier condition) throws InterruptedException {
		// 300 tries 100 ms apart, so about 30 seconds before it fails.
		for (int i = 0; i < 300; i++) {
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("Timed out waiting for " + what);
	}

	/** The showing dialog whose title or message holds text. */
	public static JDialog dialog(String text) throws Exception {
		AtomicReference<JDialog> found = new AtomicReference<JDialog>();
		await("dialog " + text, () -> {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()) {
					JDialog dialog = (JDialog) window;
					JOptionPane pane = find(dialog, JOptionPane.class, null);
					// String.valueOf copes with a null title and with a message that isn't a
					// string.
					if (String.valueOf(dialog.getTitle()).contains(text)
							|| pane != null && String.valueOf(pane.getMessage()).contains(text)) {
						found.set(dialog);
						return true;
					}
				}
			}
			return false;
		});
		return found.get();
	}

	/** Types input into the dialog's field, if given, and presses its button. */
	public static void answer(String text, String input, String button) throws Exception {
		JDialog dialog = dialog(text);
		edt(() -> {
			if (input != null) {
				// Types into the first text field found in the dialog.
				find(dialog, JTextField.class, null).setText(input);
			}
		});
		click(find(dialog, JButton.class, button));
		// Waits until the dialog closes so that the next answer cannot find this one again.
		await("dialog closed " + text, () -> !dialog.isShowing());
	}

	public static void answer(String text, String button) throws Exception {
		answer(text, null, button);
	}

	@SuppressWarnings("unchecked")
	public static <T extends Component> T find(Container container, Class<T> type, String label) {
		for (Component component : container.getComponents()) {
			if (type.isInstance(component)
					&& (label == null || label.equals(((AbstractButton) component).getText()))) {
				return (T) component;
			}
			if (component instanceof Container) {
				T inner = find((Container) component, type, label);
				if (inner != null) {
					return inner;
				}
			}
		}
		return null;
	}

	/** A new window over empty settings, as at a first start. */
	public static MainWindow freshWindow() throws Exception {
		reset();
		return open();
	}

	/** Closes everything and empties the saved settings and files. */
	public static void reset() throws Exception {
		close();
		for (String name : new String[] { "settings.dat", "sellername.txt", "country.txt" }) {
			new File(name).delete();
		}
		Options options = Options.getInstance();
		// Options is one instance for the whole test run, so its lists are emptied in memory as
		// well.
		options.setUserList(new ArrayList<TwitterUser>());
		options.setTaskList(new ArrayList<Task>());
	}

	/**
	 * The program's main window once it has opened. Two flushes: the window shows before its
	 * constructor posts WINDOW_OPENED, so only the second is sure to run after windowOpened.
	 */
	public static MainWindow mainWindow() throws Exception {
		AtomicReference<MainWindow> found = new AtomicReference<MainWindow>();
		await("main window", () -> {
			for (Window window : Window.getWindows()) {
				if (window instanceof MainWindow && window.isShowing()) {
					found.set((MainWindow) window);
				}
			}
			return found.get() != null;
		});
		flush();
		flush();
		return found.get();
	}

	/** A new window over what is saved now; returns once it has opened. */
	public static MainWindow open() throws Exception {
		MainWindow window = edt(() -> new MainWindow());
		// Returns only after the events the constructor queued have run.
		edt(() -> {
		});
		return window;
	}

	/** Stops the schedules and closes every window and tray icon. */
	public static void close() throws Exception {
		// Tasks are set inactive first so that no schedule posts while windows close.
		for (Task task : Options.getInstance().getTaskList()) {
			task.setActive(false);
		}
		edt(() -> {
			for (Window window : Window.getWindows()) {
				window.dispose();
			}
			for (TrayIcon icon : SystemTray.getSystemTray().getTrayIcons()) {
				SystemTray.getSystemTray().remove(icon);
			}
		});
	}

	/** Adds an account row and authorizes it with the PIN through its Action button. */
	public static TwitterUser authorize(MainWindow window, String pin) throws Exception {
		edt(() -> window.userAddButton.doClick());
		UserTableModel model = (UserTableModel) window.userTable.getModel();
		TwitterUser user = null;
		for (TwitterUser each : model.getData()) {
			// The new row is the one with no token; if several have none, the last wins.
			if (each.getToken() == null) {
				user = each;
			}
		}
		int row = model.getData().indexOf(user);
		clickAction(window, row);
		answer("enter the PIN", pin, "Yes");
		flush();
		return user;
	}

	/** Presses the Action button of an account row. */
	public static void clickAction(MainWindow window, int row) throws Exception {
		// Column 2 holds the Action button; editing the cell creates the button that gets clicked.
		edt(() -> window.userTable.editCellAt(row, 2));
		// Clicked without waiting, since the PIN prompt is modal.
		click((JButton) window.userTable.getEditorComponent());
	}

	public static void flush() throws Exception {
		edt(() -> {
		});
	}

	public static List<String> browserLog() {
		// The log path comes from STUB_BROWSER_LOG.
		return lines(Path.of(System.getenv("STUB_BROWSER_LOG")));
	}

	/** Lines of the Twitter stand-in's record: account, text and picture file, tab-separated. */
	public static List<String> tweets() {
		Path path = Path.of(System.getenv("STUB_TWITTER_DIR"), "statuses.tsv");
		// Empty until the first tweet writes the file.
		return Files.exists(path) ? lines(path) : Collections.<String>emptyList();
	}

	public static List<String> tweetsAfter(int count) {
		List<String> all = tweets();
		// A view over the lines after the first count entries.
		return all.subList(count, all.size());
	}

	static List<String> lines(Path path) {
		try {
			return Files.readAllLines(path);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
