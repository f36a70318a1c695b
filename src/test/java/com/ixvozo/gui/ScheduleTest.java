package com.ixvozo.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixvozo.Options;
import com.ixvozo.entity.Schedule;
import com.ixvozo.entity.Task;
import com.ixvozo.entity.TwitterUser;
import com.ixvozo.entity.enumiration.EbayContryEnum;
import com.ixvozo.entity.enumiration.SearchTypeEnum;
import com.ixvozo.entity.enumiration.TimePeriod;
import com.ixvozo.gui.dialog.AddTaskDialog;
import com.ixvozo.gui.model.TaskTableModel;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import org.junit.After;
import org.junit.Test;

public class ScheduleTest {

	@After
	public void tearDown() throws Exception {
		Gui.close();
	}

	static Task task(TwitterUser user, String sellerId, int postCount) {
		Task task = new Task();
		task.setSearchType(SearchTypeEnum.EBAY);
		task.setEbayCountryCode(EbayContryEnum.US);
		task.setSellerId(sellerId);
		task.setSearchTerm("");
		task.setKeyword("deal");
		task.setUser(user);
		task.setRunPeriod(30);
		task.setPostCount(postCount);
		task.setIncludePicture(false);
		task.setIncludeDescription(true);
		return task;
	}

	static List<String> tweetsOf(int before, int count) throws Exception {
		Gui.await(count + " tweets", () -> Gui.tweetsAfter(before).size() >= count);
		return Gui.tweetsAfter(before);
	}

	static boolean stopped(Task task) {
		try {
			task.getTimer().schedule(new TimerTask() {
				public void run() {
				}
			}, 1000000);
			return false;
		} catch (IllegalStateException cancelled) {
			return true;
		}
	}

	@Test
	public void addScheduleDialogCreatesARunningSchedule() throws Exception {
		MainWindow window = Gui.freshWindow();
		Gui.authorize(window, "alice");
		EbayTest.search(window, "vintage_finds", "vintage");
		Gui.edt(() -> {
			window.ebayTable.setValueAt(true, 0, 0);
			window.ebayTable.changeSelection(0, 0, false, false);
		});
		Gui.click(window.btnEbayAddTask);
		AddTaskDialog dialog = (AddTaskDialog) Gui.dialog("Add Schedule");
		assertEquals("Vintage brass desk lamp", dialog.keywordTextField.getText());
		Gui.edt(() -> dialog.chckbxUseSearchTermHash.doClick());
		assertEquals("vintage", dialog.txt_hashtag.getText());
		Gui.edt(() -> dialog.keywordTextField.setText("Vintage brass #desk #lamp"));
		Gui.click(dialog.btnSetTag);
		Gui.answer("Will Be Used as HASH Tag", "OK");
		Gui.edt(() -> {
			dialog.chckbxUsePrefixHash.doClick();
			dialog.cbPostCount.setSelectedItem("2");
			dialog.chckbxIncludePicture.setSelected(true);
		});
		assertEquals("desk lamp", dialog.txt_hashtag.getText());
		assertEquals(" This will send 96 tweets a day", dialog.tweet_count.getText());
		int before = Gui.tweets().size();
		Gui.click(dialog.btnOk);
		Gui.await("dialog closed", () -> !dialog.isShowing());

		Task task = ((TaskTableModel) window.taskTable.getModel()).getData().get(0);
		assertEquals("desk lamp", task.getKeyword());
		assertEquals("vintage_finds", task.getSellerId());
		assertEquals("110001", task.getGuid());
		assertEquals(Integer.valueOf(30), task.getRunPeriod());
		assertTrue(task.getActive() && task.getUsePrefixHash() && task.getIncludePicture());
		for (String line : tweetsOf(before, 2)) {
			String[] tweet = line.split("\t");
			assertTrue(tweet[1].startsWith("#desk #lamp http://bit.ly/"));
			assertTrue(new File(tweet[2]).length() > 0);
		}
		Gui.await("last post", () -> window.taskTable.getValueAt(0, 10) != null);

		// The tweets-a-day label counts whole runs a day, whichever combo changes last.
		Gui.click(window.btnEbayAddTask);
		AddTaskDialog second = (AddTaskDialog) Gui.dialog("Add Schedule");
		Gui.edt(() -> {
			second.cbPeriod.setSelectedItem(TimePeriod.h9);
			second.cbPostCount.setSelectedItem("4");
		});
		assertEquals(" This will send 8 tweets a day", second.tweet_count.getText());
		Gui.edt(() -> {
			second.cbPeriod.setSelectedItem(TimePeriod.h21);
			second.cbPostCount.setSelectedItem("5");
		});
		assertEquals(" This will send 5 tweets a day", second.tweet_count.getText());
		Gui.click(second.btnCancel);
		Gui.flush();
		assertEquals(1, window.taskTable.getRowCount());
		assertEquals("desk lamp", new Options().getTaskList().get(0).getKeyword());
	}

	@Test
	public void eachRunGoesOnWhereTheLastStopped() throws Exception {
		MainWindow window = Gui.freshWindow();
		TwitterUser alice = Gui.authorize(window, "alice");
		Schedule schedule = new Schedule(0);
		schedule.setTask(task(alice, "vintage_finds", 2));
		int before = Gui.tweets().size();
		schedule.run();
		schedule.run();
		List<String> tweets = Gui.tweetsAfter(before);
		assertEquals(4, tweets.size());
		String[] titles = { "Vintage brass desk lamp", "Retro leather camera bag", "Vintage vinyl record player",
				"Vintage brass desk lamp" };
		for (int i = 0; i < 4; i++) {
			assertTrue(tweets.get(i), tweets.get(i).startsWith("alice\t#deal " + titles[i] + " http://bit.ly/"));
		}

		// More posts per run than the feed holds: one run posts each item once.
		schedule = new Schedule(0);
		schedule.setTask(task(alice, "vintage_finds", 5));
		before = Gui.tweets().size();
		schedule.run();
		tweets = Gui.tweetsAfter(before);
		assertEquals(3, tweets.size());
		for (int i = 0; i < 3; i++) {
			assertTrue(tweets.get(i), tweets.get(i).startsWith("alice\t#deal " + titles[i] + " http://bit.ly/"));
		}
	}

	@Test
	public void activeCheckboxStartsAndStopsASchedule() throws Exception {
		MainWindow window = Gui.freshWindow();
		Task task = task(Gui.authorize(window, "alice"), "gadget_corner", 1);
		TaskTableModel model = (TaskTableModel) window.taskTable.getModel();
		Gui.edt(() -> {
			model.getData().add(task);
			model.fireTableDataChanged();
		});
		int before = Gui.tweets().size();
		Gui.edt(() -> window.taskTable.setValueAt(true, 0, 0));
		assertTrue(tweetsOf(before, 1).get(0).contains("Wireless bluetooth headphones"));
		Gui.edt(() -> window.taskTable.setValueAt(false, 0, 0));
		assertFalse(task.getActive());
		assertTrue(stopped(task));
	}

	@Test
	public void deleteStopsAndRemovesCheckedSchedules() throws Exception {
		MainWindow window = Gui.freshWindow();
		TwitterUser alice = Gui.authorize(window, "alice");
		Task kept = task(alice, "gadget_corner", 1);
		Task deleted = task(alice, "vintage_finds", 1);
		TaskTableModel model = (TaskTableModel) window.taskTable.getModel();
		Gui.edt(() -> {
			model.getData().add(kept);
			model.getData().add(deleted);
			model.fireTableDataChanged();
			deleted.setActive(true);
			window.taskTable.setValueAt(true, 1, 11);
		});
		Gui.click(window.taskDeleteButton);
		Gui.answer("Do you really want to delete?", "Yes");
		Gui.flush();
		assertEquals(List.of(kept), ((TaskTableModel) window.taskTable.getModel()).getData());
		assertTrue(stopped(deleted));
		assertEquals("gadget_corner", new Options().getTaskList().get(0).getSellerId());
	}

	@Test
	public void startAsksToReactivateSavedSchedules() throws Exception {
		TwitterUser alice = Gui.authorize(Gui.freshWindow(), "alice");
		Gui.close();
		for (String answer : new String[] { "Yes", "No" }) {
			Task active = task(alice, "gadget_corner", 1);
			// Saved as active, as a schedule that was running when the program ended.
			Field activeField = Task.class.getDeclaredField("active");
			activeField.setAccessible(true);
			activeField.set(active, true);
			Options.getInstance().setTaskList(new ArrayList<Task>(List.of(active, task(alice, "vintage_finds", 1))));
			Options.getInstance().save();
			new Options();
			int before = Gui.tweets().size();

			Gui.open();
			Gui.answer("Do you want to reactivate previous schedule(s)", answer);
			Gui.mainWindow();
			List<Task> tasks = Options.getInstance().getTaskList();
			if (answer.equals("Yes")) {
				assertTrue(tasks.get(0).getActive());
				assertNotNull(tasks.get(0).getTimer());
				assertNull(tasks.get(1).getTimer());
				assertTrue(tweetsOf(before, 1).get(0).contains("Wireless bluetooth headphones"));
			} else {
				assertFalse(tasks.get(0).getActive() || tasks.get(1).getActive());
				assertNull(tasks.get(0).getTimer());
			}
			Gui.close();
		}
	}
}
