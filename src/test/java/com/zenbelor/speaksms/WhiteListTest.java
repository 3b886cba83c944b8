/*
 * Tests the whitelist screens and ContactStore: WhiteContactList shows stored rows sorted, or a
 * notice when empty; Add_Contacts ticks phone-book contacts and adds them; a menu dialog adds a
 * typed number; and a long press deletes only after confirmation. rows() renders each row through
 * the adapter and joins whichever text views and checkbox it has, so rows read as "name|number|",
 * "text|Enabled|", or "name|number|true" in the pick list. Direct store tests check how
 * saveContact picks between insert and update, and that quotes in values work.
 */
package com.zenbelor.speaksms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.apptech.callandsmsreaderfree.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class WhiteListTest extends AppTest {

	WhiteContactList open() {
		return Robolectric.buildActivity(WhiteContactList.class).setup().get();
	}

	/** Each row of a list as its texts, the way the screen draws it. */
	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A fresh view per row from getView, so rows off screen count too.
			View row = list.getAdapter().getView(i, null, list);
			String text = "";
			// Only ids present in the row's layout are read; the "|" after each keeps empty texts
			// visible.
			for (int id : new int[] { R.id.name, R.id.number, R.id.contactName, R.id.contactDetails })
				if (row.findViewById(id) != null)
					text += ((TextView) row.findViewById(id)).getText() + "|";
			if (row.findViewById(R.id.checkBox1) != null)
				text += ((CheckBox) row.findViewById(R.id.checkBox1)).isChecked();
			rows.add(text);
		}
		return rows;
	}

	static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Types a number into the menu's "add number" dialog and presses Add. */
	static void typeNumber(WhiteContactList list, String typed) {
		// Item 2 opens the number dialog, whose view is the EditText typed into.
		shadowOf(list).clickMenuItem(2);
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(typed);
		answer(DialogInterface.BUTTON_POSITIVE);
	}

	/** Long-presses the entry at this place and answers the question with this button. */
	static void longPress(WhiteContactList list, int position, int button) {
		// The view is passed as null, and the position doubles as the row id.
		list.listView.getOnItemLongClickListener().onItemLongClick(list.listView, null, position, position);
		answer(button);
	}

	@Test
	public void theListShowsStoredRowsSortedOrANotice() {
		open();
		// With an empty store the screen opens a notice first, which OK closes.
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(" No Contacts found! ", shadowOf(notice).getMessage());
		answer(DialogInterface.BUTTON_POSITIVE);
		assertFalse(notice.isShowing());

		ContactStore store = new ContactStore(app).open();
		// bob is saved before Alice, yet Alice is listed first.
		store.saveContact("9876500002", "bob", true);
		store.saveContact("09876500001", "Alice", true);
		assertEquals(Arrays.asList("Alice|09876500001|", "bob|9876500002|"), rows(open().listView));
	}

	@Test
	public void contactsAreTickedAndAdded() {
		contact("bob", "9876500002");
		contact("Alice", "09876500001");
		WhiteContactList list = open();
		// Item 5 starts Add_Contacts, built here from the intent it sent.
		shadowOf(list).clickMenuItem(5);
		Add_Contacts add = Robolectric.buildActivity(Add_Contacts.class, shadowOf(list).getNextStartedActivity()).setup().get();
		ListView contacts = add.contactList;
		assertEquals(Arrays.asList("Alice|09876500001|false", "bob|9876500002|false"), rows(contacts));
		// A click toggles a row's tick: bob once, Alice twice, so only bob ends ticked.
		contacts.performItemClick(contacts.getAdapter().getView(1, null, contacts), 1, 1);
		contacts.performItemClick(contacts.getAdapter().getView(0, null, contacts), 0, 0);
		contacts.performItemClick(contacts.getAdapter().getView(0, null, contacts), 0, 0);
		assertEquals(Arrays.asList("Alice|09876500001|false", "bob|9876500002|true"), rows(contacts));
		add.addButton.performClick();
		// The toast lists each added entry as "number - name".
		assertEquals("Contact successfully added to Whitelist.\n9876500002 - bob", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("bob|9876500002|"), rows(list.listView));
		// After adding, every tick in the pick list is cleared.
		assertEquals(Arrays.asList("Alice|09876500001|false", "bob|9876500002|false"), rows(contacts));

		// Select-all ticks every row, and a second press clears them all.
		for (boolean ticked : new boolean[] { true, false }) {
			add.selectAllBox.performClick();
			assertEquals(Arrays.asList("Alice|09876500001|" + ticked, "bob|9876500002|" + ticked), rows(contacts));
		}
		// Adding with nothing ticked leaves the whitelist as it was.
		add.addButton.performClick();
		assertEquals(Arrays.asList("bob|9876500002|"), rows(list.listView));
		// Alice ticked, then all, then Alice unticked: only bob is added.
		contacts.performItemClick(contacts.getAdapter().getView(0, null, contacts), 0, 0);
		add.selectAllBox.performClick();
		contacts.performItemClick(contacts.getAdapter().getView(0, null, contacts), 0, 0);
		add.addButton.performClick();
		// Unticking a row after select-all is honoured, and bob, already listed, is not added a
		// second time.
		assertEquals(Arrays.asList("bob|9876500002|"), rows(list.listView));
		add.selectAllBox.performClick();
		add.addButton.performClick();
		// The newly added row follows the existing one instead of being sorted in.
		assertEquals(Arrays.asList("bob|9876500002|", "Alice|09876500001|"), rows(list.listView));

		// Position 1 is Alice; once confirmed, her row is gone from both the list and the store.
		longPress(list, 1, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("bob|9876500002|"), rows(list.listView));
		assertNull(new ContactStore(app).open().findIdByContactId("Alice"));
	}

	@Test
	public void aTypedNumberIsAddedAtOnce() {
		WhiteContactList list = open();
		answer(DialogInterface.BUTTON_POSITIVE);
		// An empty number adds nothing; the spaced one is stored exactly as typed.
		for (String typed : new String[] { "", "98765 00004" })
			typeNumber(list, typed);
		shadowOf(list).clickMenuItem(2);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Cancel closes the dialog and adds nothing.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertEquals(Arrays.asList("98765 00004|Enabled|"), rows(list.listView));
	}

	@Test
	public void aLongPressDeletesOnlyWhenConfirmed() {
		new ContactStore(app).open().saveContact("09876500001", "Alice", true);
		WhiteContactList list = open();
		// The first answer, No, keeps the row; the second, Yes, deletes it.
		for (int button : new int[] { DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE }) {
			assertEquals(Arrays.asList("Alice|09876500001|"), rows(list.listView));
			longPress(list, 0, button);
		}
		assertEquals(Arrays.asList(), rows(list.listView));
		assertNull(new ContactStore(app).open().findIdByContactId("Alice"));
	}

	@Test
	public void aTypedNumberIsDeletedFromTheReloadedList() {
		ContactStore store = new ContactStore(app).open();
		store.saveContact("09876500001", "Alice", true);
		WhiteContactList list = open();
		typeNumber(list, "98765 00004");
		// After the reload every row uses the typed-number layout, so Alice's row also reads as
		// text and Enabled.
		assertEquals(Arrays.asList("09876500001|Enabled|", "98765 00004|Enabled|"), rows(list.listView));
		longPress(list, 1, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("09876500001|Enabled|"), rows(list.listView));
		// The typed row has no contact id, so it is looked up by its text.
		assertNull(new ContactStore(app).open().findIdByText("98765 00004"));
		longPress(list, 0, DialogInterface.BUTTON_POSITIVE);
		// Deleting the last row empties the list, and opening the screen again shows the notice.
		assertEquals(Arrays.asList(), rows(open().listView));
		assertEquals(" No Contacts found! ", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void saveContactInsertsOrUpdatesByIdElseByText() {
		ContactStore store = new ContactStore(app).open();
		// The first save of a contact id inserts and returns that id; saving the same id again
		// updates its text and flag and returns null.
		assertEquals("Alice", store.saveContact("0987", "Alice", true));
		assertNull(store.saveContact("0988", "Alice", false));
		// Rows with no contact id match by text: the second save of "12 34" only disables it,
		// leaving two rows in all.
		assertNull(store.saveContact("12 34", null, true));
		assertNull(store.saveContact("12 34", null, false));
		assertEquals(2, store.queryAll().getCount());
		Cursor alice = store.queryById(store.findIdByContactId("Alice"));
		assertEquals("0988", alice.getString(alice.getColumnIndex("contact_text")));
		assertEquals(0, alice.getInt(alice.getColumnIndex("enabled")));
		Cursor typed = store.queryById(store.findIdByText("12 34"));
		assertEquals(0, typed.getInt(typed.getColumnIndex("enabled")));
	}

	@Test
	public void rowsAreFoundAndDeletedByValuesWithQuotes() {
		ContactStore store = new ContactStore(app).open();
		// Apostrophes in both columns must be stored, found and deleted intact.
		store.saveContact("0987", "O'Neil", true);
		store.saveContact("it's me", null, true);
		// Both lookups return the same row id, while a prefix such as "O" or a near number finds
		// nothing.
		assertEquals(store.findIdByText("0987"), store.findIdByContactId("O'Neil"));
		assertNull(store.findIdByContactId("O"));
		assertNull(store.findIdByText("0986"));
		store.deleteByContactId("O'Neil");
		assertNull(store.findIdByText("0987"));
		// Deleting by contact id removes only that row, leaving the typed one.
		assertEquals(1, store.queryAll().getCount());
	}
}
