/*
 * Checks that deleting an affiliate id removes it from the affiliate table and from the Amazon id
 * combo box. The task list also holds a schedule with no affiliate, so the delete runs while such
 * a task is present. The affiliate is entered through the form's fields and Add button. Its row is
 * then checked, and the delete is confirmed through the dialog.
 */
package com.ixvozo.gui;

import static org.junit.Assert.assertEquals;

import com.ixvozo.Options;
import com.ixvozo.entity.AffilateId;
import com.ixvozo.entity.enumiration.SearchTypeEnum;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;

public class AffilateTest {

	@After
	public void tearDown() throws Exception {
		Gui.close();
	}

	@Test
	public void deleteTakesTheAffilateOutOfTheComboBoxes() throws Exception {
		// Emptied before the fresh window is built, so the window starts with no affiliates.
		Options.getInstance().setAffilateIdList(new ArrayList<AffilateId>());
		MainWindow window = Gui.freshWindow();
		// An eBay schedule holds no affiliate.
		Options.getInstance().getTaskList().add(ScheduleTest.task(null, "vintage_finds", 1));
		Gui.edt(() -> {
			window.affilateIdTextField.setText("5338001");
			window.affilateIdNameTextField.setText("campaign");
			window.cbAffilateType.setSelectedItem(SearchTypeEnum.AMAZON);
			window.affilateAddButton.doClick();
			// Row 0, column 0 is the Select checkbox of the only affiliate.
			window.affilateTable.setValueAt(true, 0, 0);
		});
		assertEquals(1, window.cbAmazonAffilateId.getItemCount());
		// Clicks without waiting, because the delete opens a modal confirmation that the next line
		// answers.
		Gui.click(window.affilateDeleteButton);
		Gui.answer("Do you really want to delete?", "Yes");
		// Waits for queued Swing work after the dialog closes, so the removal has run before the
		// asserts.
		Gui.flush();
		assertEquals(0, window.affilateTable.getRowCount());
		assertEquals(0, window.cbAmazonAffilateId.getItemCount());
	}
}
