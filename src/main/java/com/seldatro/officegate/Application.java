/*
 * Equinox entry point: start creates the SWT display, runs the workbench with
 * ApplicationWorkbenchAdvisor until it ends, turns a restart request into EXIT_RESTART and
 * disposes the display on every way out; stop closes a running workbench from outside.
 */
package com.seldatro.officegate;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

/**
 * Runs the workbench until its window is closed.
 */
public class Application implements IApplication {

	@Override
	public Object start(IApplicationContext context) {
		Display display = PlatformUI.createDisplay();
		try {
			return PlatformUI.createAndRunWorkbench(display, new ApplicationWorkbenchAdvisor()) == PlatformUI.RETURN_RESTART
					? IApplication.EXIT_RESTART : IApplication.EXIT_OK;
		} finally {
			display.dispose();
		}
	}

	@Override
	public void stop() {
		if (!PlatformUI.isWorkbenchRunning())
			return;
		IWorkbench workbench = PlatformUI.getWorkbench();
		// close must run on the UI thread, and syncExec waits until it has run there.
		workbench.getDisplay().syncExec(() -> workbench.close());
	}
}
