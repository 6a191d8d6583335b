package com.seldatro.officegate;

import com.seldatro.officegate.controller.Controller;
import com.seldatro.officegate.views.DebugConsoleView;

import org.eclipse.swt.graphics.Point;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsole;

/**
 * Opens the window with the perspective, adds the debug console and runs the Controller while the
 * workbench is up.
 */
public class ApplicationWorkbenchAdvisor extends WorkbenchAdvisor {

	@Override
	public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
		return new WorkbenchWindowAdvisor(configurer) {
			@Override
			public void preWindowOpen() {
				getWindowConfigurer().setInitialSize(new Point(1280, 1000));
				getWindowConfigurer().setTitle(Activator.getDefault().getTitle());
			}
		};
	}

	@Override
	public String getInitialWindowPerspectiveId() {
		return Perspective.ID;
	}

	@Override
	public void postStartup() {
		// DebugConsoleView needs the UI thread; it must exist before the Controller logs to it.
		ConsolePlugin.getDefault().getConsoleManager().addConsoles(new IConsole[] { new DebugConsoleView() });
		Controller.INSTANCE.start();
	}

	@Override
	public void postShutdown() {
		Controller.INSTANCE.stop();
	}
}
