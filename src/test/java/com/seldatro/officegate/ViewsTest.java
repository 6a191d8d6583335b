/*
 * Checks the window that the test application opens. The first test requires the seven views and
 * the console to be present with the expected classes, and no tab to offer a close button. The
 * second test hides the seven views, fires a model change with no runtime exception reported, and
 * then shows the views again so that later tests find them open.
 */
package com.seldatro.officegate;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.seldatro.officegate.model.ModelManager;
import com.seldatro.officegate.views.DebugConsoleView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.console.IConsoleConstants;
import org.eclipse.ui.console.IConsoleView;
import org.junit.jupiter.api.Test;

class ViewsTest {

	/**
	 * Each short name gives the view id OfficeGateConfiguration.<name>View and the class
	 * com.seldatro.officegate.views.<name>View.
	 */
	static final String[] VIEWS = { "DeviceInfo", "Phone", "Sim", "System", "Incoming", "Outgoing", "BabyCall" };

	/** J1: the seven views and the console view showing the debug console are open; no tab can be closed. */
	@Test
	void allViewsAndConsoleAreOpen() {
		Map<String, String> expected = new LinkedHashMap<>();
		for (String name : VIEWS)
			expected.put("OfficeGateConfiguration." + name + "View", "com.seldatro.officegate.views." + name + "View");
		// For the console the expected class is that of the console on display, not of the view,
		// so this checks that DebugConsoleView is the one shown.
		expected.put(IConsoleConstants.ID_CONSOLE_VIEW, DebugConsoleView.class.getName());
		Map<String, String> open = new LinkedHashMap<>();
		List<String> closeable = new ArrayList<>();
		Display.getDefault().syncExec(() -> {
			IWorkbenchPage page = PlatformUI.getWorkbench().getWorkbenchWindows()[0].getActivePage();
			for (String id : expected.keySet()) {
				IViewReference ref = page.findViewReference(id);
				// getView(true) builds a view that is in the layout but not yet created; a missing
				// reference maps to null, and the map comparison then fails.
				IViewPart view = ref == null ? null : ref.getView(true);
				Object shown = view instanceof IConsoleView ? ((IConsoleView) view).getConsole() : view;
				open.put(id, shown == null ? null : shown.getClass().getName());
			}
			// Searches every CTabFolder under the window shell, which includes the perspective's
			// tab folders.
			for (CTabFolder folder : TestSupport.widgets(page.getWorkbenchWindow().getShell(), CTabFolder.class, new ArrayList<>()))
				for (CTabItem tab : folder.getItems())
					if (tab.getShowClose())
						closeable.add(tab.getText());
		});
		assertEquals(expected, open);
		// Compared with an empty list, so a failure prints the titles of the closeable tabs.
		assertEquals(List.of(), closeable);
	}

	/** A view closed by the workbench no longer listens: a model change then reaches no disposed widget. */
	@Test
	void closedViewsStopListening() {
		List<RuntimeException> thrown = new ArrayList<>();
		TestSupport.ui(() -> {
			IWorkbenchPage page = PlatformUI.getWorkbench().getWorkbenchWindows()[0].getActivePage();
			Consumer<RuntimeException> handler = Display.getDefault().getRuntimeExceptionHandler();
			// Exceptions the Display routes to its runtime exception handler land in thrown; one
			// thrown straight out of notifyListeners fails the test through TestSupport.ui.
			Display.getDefault().setRuntimeExceptionHandler(thrown::add);
			try {
				for (String id : VIEWS)
					page.hideView(page.findViewReference("OfficeGateConfiguration." + id + "View"));
				ModelManager.INSTANCE.getModel().getParameter((short) 25).setValue("");
				// One "model" event; with the seven views hidden, none of their listeners should
				// touch a widget.
				ModelManager.INSTANCE.notifyListeners(this, "model");
			} finally {
				Display.getDefault().setRuntimeExceptionHandler(handler);
				// Reopening in finally keeps the views available to later tests even when hiding
				// or notifying throws.
				for (String id : VIEWS)
					page.showView("OfficeGateConfiguration." + id + "View");
			}
			return null;
		});
		assertEquals(List.of(), thrown);
	}
}
