package com.seldatro.officegate;

import com.seldatro.officegate.controller.Controller;
import com.seldatro.officegate.model.ICommandKey;
import com.seldatro.officegate.model.ParameterFactory;
import com.seldatro.officegate.views.DebugConsoleView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsole;

/**
 * Small helpers of the tests: calls on the UI thread, polling, the debug console, widgets of a view.
 */
public class TestSupport {

	/** Runs c on the UI thread and returns its result; its exception fails the calling test. */
	public static <T> T ui(Callable<T> c) {
		Object[] r = new Object[2];
		Display.getDefault().syncExec(() -> {
			try {
				r[0] = c.call();
			} catch (Throwable t) {
				r[1] = t;
			}
		});
		if (r[1] != null)
			throw new AssertionError(r[1]);
		@SuppressWarnings("unchecked")
		T t = (T) r[0];
		return t;
	}

	/** Polls until c is true, at most 30 s; the caller then asserts what it waited for. */
	public static void waitUntil(BooleanSupplier c) throws InterruptedException {
		for (int i = 0; i < 300 && !c.getAsBoolean(); i++)
			Thread.sleep(100);
	}

	/** Text of the program's debug console. */
	public static String console() {
		return ui(() -> {
			for (IConsole c : ConsolePlugin.getDefault().getConsoleManager().getConsoles())
				if (c instanceof DebugConsoleView)
					return ((DebugConsoleView) c).getDocument().get();
			return "";
		});
	}

	/** Waits until the device answers the Controller's read of its clock: the Controller is connected now. */
	public static void waitConnected() throws InterruptedException {
		waitUntil(() -> Controller.INSTANCE.readParameter(ParameterFactory.createParameter(ICommandKey.TIME)));
	}

	/** The widgets of type t in the view (shown first), in creation order; call on the UI thread. */
	public static <W> List<W> widgets(String viewId, Class<W> t) throws Exception {
		Composite root = PlatformUI.getWorkbench().getWorkbenchWindows()[0].getActivePage().showView(viewId).getSite()
				.getService(Composite.class);
		return widgets(root, t, new ArrayList<>());
	}

	/** The controls of type t under c, c included, in creation order. */
	public static <W> List<W> widgets(Control c, Class<W> t, List<W> found) {
		if (t.isInstance(c))
			found.add(t.cast(c));
		if (c instanceof Composite)
			for (Control child : ((Composite) c).getChildren())
				widgets(child, t, found);
		return found;
	}
}
