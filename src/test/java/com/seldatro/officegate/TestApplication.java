/*
 * Starts the real workbench through an advisor whose postStartup, after the normal startup,
 * launches a daemon thread that discovers and runs the fragment's tests and then asks the
 * workbench to close. start blocks in createAndRunWorkbench until that close and returns result as
 * the exit code. If the workbench does not close within a minute, the runner halts the process
 * with code 3.
 */
package com.seldatro.officegate;

import static org.junit.platform.engine.discovery.DiscoverySelectors.selectClass;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.engine.JupiterTestEngine;
import org.junit.platform.engine.DiscoverySelector;
import org.junit.platform.launcher.core.LauncherConfig;
import org.junit.platform.launcher.core.LauncherDiscoveryRequestBuilder;
import org.junit.platform.launcher.core.LauncherFactory;
import org.junit.platform.launcher.listeners.SummaryGeneratingListener;
import org.junit.platform.launcher.listeners.TestExecutionSummary;
import org.osgi.framework.Bundle;

/**
 * Test application of the test fragment (fragment.xml): runs the program's workbench and, once its
 * window is open, every *Test class of the fragment on JUnit 5; prints "N passed, N failed".
 */
public class TestApplication implements IApplication {

	/** The process's stdout, before DebugConsoleView redirects System.out to the console. */
	private final PrintStream out = System.out;
	/**
	 * Stays 1 unless the run finishes with at least one passed test and no failures; a thrown
	 * error or an empty test set also leaves it at 1.
	 */
	private int result = 1;

	@Override
	public Object start(IApplicationContext context) {
		Display display = PlatformUI.createDisplay();
		PlatformUI.createAndRunWorkbench(display, new ApplicationWorkbenchAdvisor() {
			@Override
			public void postStartup() {
				super.postStartup();
				// A separate thread keeps the UI thread free, because the tests call syncExec,
				// which would deadlock if they ran on the UI thread.
				Thread runner = new Thread(TestApplication.this::run, "Test runner");
				// Daemon, so this thread does not keep the JVM alive once the workbench has
				// exited.
				runner.setDaemon(true);
				runner.start();
			}
		});
		display.dispose();
		return result;
	}

	private void run() {
		try {
			List<DiscoverySelector> selectors = new ArrayList<>();
			Bundle bundle = Activator.getDefault().getBundle();
			Enumeration<URL> e = bundle.findEntries("/", "*Test.class", true);
			while (e != null && e.hasMoreElements()) {
				String path = e.nextElement().getPath();
				// Skips nested and anonymous classes, whose class files contain $; a path such as
				// /com/x/FooTest.class loses its leading slash and the 6 characters of .class, and
				// its slashes become dots.
				if (!path.contains("$"))
					selectors.add(selectClass(bundle.loadClass(path.substring(1, path.length() - 6).replace('/', '.'))));
			}
			SummaryGeneratingListener listener = new SummaryGeneratingListener();
			// Only Jupiter is registered, and each test gets a 60 s timeout on its own thread, so
			// a hanging test fails instead of blocking the run.
			LauncherFactory.create(LauncherConfig.builder().enableTestEngineAutoRegistration(false)
					.addTestEngines(new JupiterTestEngine()).build())
				.execute(LauncherDiscoveryRequestBuilder.request().selectors(selectors)
					.configurationParameter("junit.jupiter.execution.timeout.default", "60 s")
					.configurationParameter("junit.jupiter.execution.timeout.thread.mode.default", "SEPARATE_THREAD")
					.build(), listener);
			TestExecutionSummary s = listener.getSummary();
			// Writes to the saved stdout, with at most 15 stack-trace lines per failure.
			s.printFailuresTo(new PrintWriter(out, true), 15);
			out.println(s.getTestsSucceededCount() + " passed, " + s.getTotalFailureCount() + " failed");
			result = s.getTotalFailureCount() == 0 && s.getTestsSucceededCount() > 0 ? 0 : 1;
		} catch (Throwable t) {
			t.printStackTrace(out);
		}
		out.flush();
		// The close is posted to the UI thread, and the runner does not wait for it.
		PlatformUI.getWorkbench().getDisplay().asyncExec(() -> PlatformUI.getWorkbench().close());
		try {
			// When the workbench closes, start returns and this daemon thread does not hold the
			// JVM; getting past the sleep means the close did not finish in 60 s.
			Thread.sleep(60000);
		} catch (InterruptedException e) {
		}
		out.println("the workbench did not close");
		// halt skips shutdown hooks, so nothing can hang the exit a second time.
		Runtime.getRuntime().halt(3);
	}

	@Override
	public void stop() {
	}
}
