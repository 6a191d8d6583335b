package com.seldatro.officegate.views;

import com.seldatro.officegate.controller.Controller;

import java.io.PrintStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.console.MessageConsole;
import org.eclipse.ui.console.MessageConsoleStream;

/**
 * Message console showing standard output, error output and debug messages
 *
 */
public class DebugConsoleView extends MessageConsole {

	public static final String ID = "com.seldatro.wrxconfiguration.view.ConsoleView";
	/**
	 * Created in the field initializer, so this stream exists before the constructor body sets its
	 * colour.
	 */
	private MessageConsoleStream infoMessageStream = newMessageStream();
	private MessageConsoleStream errorMessageStream;
	private MessageConsoleStream debugMessageStream;
	
	/**
	 * Must run on the UI thread, since Display.getCurrent() is null elsewhere. Redirects
	 * System.out and System.err for the whole JVM, so printStackTrace output from the transport
	 * lands here in red.
	 */
	public DebugConsoleView() {
		super(Messages.DebugConsoleView_0, null);

		// Create a new message stream for standard output
		infoMessageStream.setColor(Display.getCurrent().getSystemColor(SWT.COLOR_BLACK));
		PrintStream infoStream = new PrintStream(infoMessageStream);
        System.setOut(infoStream);
        
		// Create a new message stream for error output
        errorMessageStream = newMessageStream();
        errorMessageStream.setColor(Display.getCurrent().getSystemColor(SWT.COLOR_RED));
        PrintStream errorStream = new PrintStream(errorMessageStream);        
        System.setErr(errorStream);
        
        //Create a new message stream for debug message
        debugMessageStream = newMessageStream();
        debugMessageStream.setColor(Display.getCurrent().getSystemColor(SWT.COLOR_DARK_BLUE));
        // The Controller writes debug messages to this dark blue stream.
        Controller.INSTANCE.setDebugMessageStream(debugMessageStream);
	}

}
