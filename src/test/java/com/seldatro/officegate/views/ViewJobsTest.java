/*
 * Drives the program's views end to end. Each test changes the shared model or a widget, fires the
 * SWT event that a user action would send, and then reads back the widgets, the model, the
 * preference store or the device's console output. The model is the single ModelManager instance
 * that the views also show. After a test changes it directly, it calls notifyListeners with
 * "model" so the views display the change. Tests that talk to the device first wait for the
 * connection, then poll with waitUntil for the reply. Three tests undo what they leave behind in
 * finally blocks: the device values, the temporary file and the TIMEOUT preference.
 */
package com.seldatro.officegate.views;

import static com.seldatro.officegate.TestSupport.console;
import static com.seldatro.officegate.TestSupport.ui;
import static com.seldatro.officegate.TestSupport.waitConnected;
import static com.seldatro.officegate.TestSupport.waitUntil;
import static com.seldatro.officegate.TestSupport.widgets;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatro.officegate.Activator;
import com.seldatro.officegate.controller.Controller;
import com.seldatro.officegate.model.Model;
import com.seldatro.officegate.model.ModelManager;
import com.seldatro.officegate.model.Parameter;
import com.seldatro.officegate.model.PhoneNumber;
import com.seldatro.officegate.preferences.DeviceConnectionPage;
import com.seldatro.officegate.preferences.MyPreferenceDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

/** Jobs J3 to J9, J17 and J18 through the views, with the device stand-in. */
class ViewJobsTest {

	static final String DEVICE = DeviceInfoView.ID, PHONE = "OfficeGateConfiguration.PhoneView",
			INCOMING = "OfficeGateConfiguration.IncomingView";
	/**
	 * Tests change this model in place, so a value set by one test is still there for later tests
	 * unless it is restored.
	 */
	static final Model MODEL = ModelManager.INSTANCE.getModel();

	/**
	 * Sends an empty Event straight to the widget's listeners, so no real input is needed. It
	 * returns null so it can serve as the result of a callable.
	 */
	static Object fire(Widget w, int type) {
		w.notifyListeners(type, new Event());
		return null;
	}

	/** Presses a button of DeviceInfoView's toolbar: 0 read, 1 write. */
	static void press(int button) {
		ui(() -> fire(widgets(DEVICE, Button.class).get(button), SWT.Selection));
	}

	/** PhoneView's prefix field (parameter 25). */
	static Text prefixText() throws Exception {
		return widgets(PHONE, Text.class).get(0);
	}

	/** The open dialog shell, or null; on the UI thread. */
	static Shell dialog() {
		// Any visible shell other than the first workbench window's shell counts as the dialog; if
		// several are open, the first one getShells lists is returned.
		for (Shell s : Display.getDefault().getShells())
			if (s.isVisible() && s != PlatformUI.getWorkbench().getWorkbenchWindows()[0].getShell())
				return s;
		return null;
	}

	/** J3: "read" shows the device's identity values and its incoming white list entry. */
	@Test
	void readShowsDeviceValues() throws Exception {
		PhoneNumber first = MODEL.getIncomingWhiteList().get(0);
		ui(() -> {
			// Clears parameters 34, 37 and 13 and the first incoming white entry, refreshes the
			// views, then blanks every field. After this, the expected values can only appear
			// through the device's reply to the read.
			for (short command : new short[] { 34, 37, 13 })
				MODEL.getParameter(command).setValue(null);
			first.setValue("");
			first.setEnabled(false);
			ModelManager.INSTANCE.notifyListeners(this, "model");
			for (Text t : widgets(DEVICE, Text.class))
				t.setText("");
			return null;
		});
		waitConnected();
		press(0);
		// These are fields 0, 1 and 7 of DeviceInfoView, in the order of commands 34, 37 and 13,
		// followed by the text and tick of the first incoming white row.
		List<Object> expected = List.of("866104031234567", "MTS RUS", "2.4.1", "+79001234567", true);
		Callable<List<Object>> shown = () -> {
			List<Text> t = widgets(DEVICE, Text.class);
			TableItem item = widgets(INCOMING, Table.class).get(0).getItem(0);
			return List.of(t.get(0).getText(), t.get(1).getText(), t.get(7).getText(), item.getText(), item.getChecked());
		};
		// The reply arrives later, so the test polls until the shown values match before it
		// asserts.
		waitUntil(() -> expected.equals(ui(shown)));
		assertEquals(expected, ui(shown));
	}

	/** J4: an edited value and a phone number reach the device with "write"; read back from it. */
	@Test
	void writeReachesDevice() throws Exception {
		Parameter prefix = MODEL.getParameter((short) 25);
		PhoneNumber number = MODEL.getIncomingBlackList().get(1);
		waitConnected();
		try {
			ui(() -> {
				// The model starts at 1 and the field gets 7. FocusOut makes the view store the 7
				// and mark the parameter changed, which is what write then sends.
				prefix.setValue("1");
				prefixText().setText("7");
				fire(prefixText(), SWT.FocusOut);
				number.setValue("+79005550011");
				return null;
			});
			press(1);
			// The write has finished once the changed mark is cleared. Both values are then
			// spoiled so that only the following read can restore them from the device.
			waitUntil(() -> !prefix.isChanged());
			prefix.setValue("1");
			number.setValue("");
			press(0);
			waitUntil(() -> number.getValue().length() > 0);
			assertEquals(List.of("7", "+79005550011"), List.of(prefix.getValue(), number.getValue()));
		} finally {
			// Only console output after this offset counts, so an earlier defaults line cannot end
			// the wait. The defaults command undoes the write on the device for later tests.
			int from = console().length();
			Controller.INSTANCE.defaultsCommand();
			waitUntil(() -> console().indexOf("DEBUG: factory defaults restored", from) >= 0);
		}
	}

	/** J5: a rejected entry keeps the value and turns pink, an accepted one is stored and turns yellow. */
	@Test
	void editMarksInvalidOrChanged() {
		Parameter prefix = MODEL.getParameter((short) 25);
		List<Object> marks = ui(() -> {
			// Starts from a valid, unchanged 3, so every mark recorded afterwards comes from the
			// typed entry alone.
			prefix.setValue("3");
			prefix.setValid(true);
			prefix.setChanged(false);
			ModelManager.INSTANCE.notifyListeners(this, "model");
			List<Object> r = new ArrayList<>();
			for (String typed : new String[] { "ab", "5" }) {
				prefixText().setText(typed);
				fire(prefixText(), SWT.FocusOut);
				r.addAll(List.of(prefix.getValue(), prefix.isValid(), prefix.isChanged(), prefixText().getBackground().getRGB()));
			}
			return r;
		});
		assertEquals(List.of("3", false, false, new RGB(255, 182, 193), "5", true, true, new RGB(255, 255, 182)), marks);
	}

	/** J6: a cell edit and a tick change the white list; "enable all" enables every entry. */
	@Test
	void phoneListEditTickAndEnableAll() {
		List<PhoneNumber> list = MODEL.getIncomingWhiteList();
		List<Object> result = ui(() -> {
			// Every entry starts disabled. After a single tick, isAllEnabled is still false, and
			// only the enable-all button can make it true.
			for (PhoneNumber p : list)
				p.setEnabled(false);
			ModelManager.INSTANCE.notifyListeners(this, "model");
			Table table = widgets(INCOMING, Table.class).get(0);
			// The column viewer is read from JFace's column data key so the cell editor can be
			// opened on row 2 from code. Its Text is then found among the table's children.
			ColumnViewer viewer = ((ViewerColumn) table.getColumn(0).getData("org.eclipse.jface.columnViewer")).getViewer();
			viewer.editElement(list.get(2), 0);
			Text editor = widgets(table, Text.class, new ArrayList<>()).get(0);
			editor.setText("+79005550022");
			// DefaultSelection is the event SWT sends for Enter in a Text; here it commits the
			// edit into entry 2.
			fire(editor, SWT.DefaultSelection);
			// A tick arrives as a Selection event whose detail is SWT.CHECK and whose item is the
			// row. The box is ticked first, as it would be before a real click's event.
			Event tick = new Event();
			tick.item = table.getItem(3);
			tick.detail = SWT.CHECK;
			table.getItem(3).setChecked(true);
			table.notifyListeners(SWT.Selection, tick);
			List<Object> r = new ArrayList<>(List.of(list.get(2).getValue(), table.getItem(2).getText(), list.get(3).isEnabled(),
					Model.isAllEnabled(list)));
			for (Button b : widgets(INCOMING, Button.class))
				if (b.getText().equals(Messages.IncomingView_button_text)) {
					b.setSelection(true);
					fire(b, SWT.Selection);
				}
			r.add(Model.isAllEnabled(list));
			return r;
		});
		assertEquals(List.of("+79005550022", "+79005550022", true, false, true), result);
	}

	/** J7 and J8: a saved file loaded into a changed model brings the values back into the views. */
	@Test
	void savedFileLoadsBack() throws Exception {
		File file = File.createTempFile("model", ".json");
		Parameter prefix = MODEL.getParameter((short) 25);
		PhoneNumber number = MODEL.getIncomingBlackList().get(3);
		try {
			List<String> shown = ui(() -> {
				prefix.setValue("4");
				prefix.setValid(true);
				number.setValue("+79005550033");
				ModelManager.INSTANCE.save(file.getPath());
				// After saving, the values are changed, so only load can bring back 4 and the
				// number. notifyListeners then refreshes the views, and table 1 of IncomingView
				// shows black list entry 3.
				prefix.setValue("9");
				number.setValue("");
				ModelManager.INSTANCE.load(file.getPath());
				ModelManager.INSTANCE.notifyListeners(this, "model");
				return List.of(prefixText().getText(), widgets(INCOMING, Table.class).get(1).getItem(3).getText());
			});
			assertEquals(List.of("4", "+79005550033"), shown);
		} finally {
			file.delete();
		}
	}

	/** J9: the preferences dialog shows the connection page; a TIMEOUT entered there is stored. */
	@Test
	void preferencesDialogStoresTimeout() {
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		MyPreferenceDialog dialog = ui(() -> new MyPreferenceDialog(PlatformUI.getWorkbench().getWorkbenchWindows()[0].getShell(),
				PlatformUI.getWorkbench().getPreferenceManager()));
		try {
			ui(() -> {
				// Without blocking, open returns, so the page can be filled and OK pressed within
				// the same UI call.
				dialog.setBlockOnOpen(false);
				dialog.open();
				DeviceConnectionPage page = (DeviceConnectionPage) dialog.getSelectedPage();
				widgets(page.getControl(), Text.class, new ArrayList<>()).get(1).setText("2500");
				for (Button b : widgets(dialog.getShell(), Button.class, new ArrayList<>()))
					if (Integer.valueOf(IDialogConstants.OK_ID).equals(b.getData()))
						return fire(b, SWT.Selection);
				return null;
			});
			assertEquals(2500, store.getInt("TIMEOUT"));
		} finally {
			ui(dialog::close);
			store.setToDefault("TIMEOUT");
		}
	}

	/** J17: the about link runs the about command: a dialog with the program's name and version. */
	@Test
	void aboutLinkShowsProgram() throws Exception {
		Link link = ui(() -> widgets(DEVICE, Link.class).get(0));
		// Fired through asyncExec so the call does not wait on the dialog it opens; the test then
		// polls until that shell is visible.
		Display.getDefault().asyncExec(() -> fire(link, SWT.Selection));
		waitUntil(() -> ui(ViewJobsTest::dialog) != null);
		List<String> texts = ui(() -> {
			List<String> t = new ArrayList<>();
			for (Label l : widgets(dialog(), Label.class, new ArrayList<>()))
				t.add(l.getText());
			// Closed in the same UI call, before the assertion, so a failed check does not leave
			// the dialog open.
			dialog().close();
			return t;
		});
		assertTrue(texts.contains(Activator.getDefault().getTitle()), texts.toString());
	}

	/** J18: an info icon opens the tooltip popup with its help text; a click on it closes it. */
	@Test
	void infoIconOpensTooltip() throws Exception {
		Label icon = ui(() -> widgets(INCOMING, Label.class).stream()
				.filter(l -> l.getImage() != null && l.getListeners(SWT.MouseUp).length > 0).findFirst().get());
		Display.getDefault().asyncExec(() -> fire(icon, SWT.MouseUp));
		waitUntil(() -> ui(ViewJobsTest::dialog) != null);
		Shell popup = ui(ViewJobsTest::dialog);
		String text = ui(() -> widgets(popup, StyledText.class, new ArrayList<>()).get(0).getText());
		// The popup's close target is a plain Composite, not a subclass, that has a MouseUp
		// listener. Firing MouseUp on it must dispose the popup shell.
		ui(() -> fire(widgets(popup, Composite.class, new ArrayList<>()).stream()
				.filter(c -> c.getClass() == Composite.class && c.getListeners(SWT.MouseUp).length > 0).findFirst().get(), SWT.MouseUp));
		assertEquals(Messages.IncomingView_lblNewLabel_toolTipText, text);
		assertTrue(ui(popup::isDisposed));
	}
}
