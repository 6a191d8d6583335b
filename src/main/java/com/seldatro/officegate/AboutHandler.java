/*
 * Command handler: each execution opens a modal information box over the shell of the triggering
 * event, with Activator's title as its text, and returns null.
 */
package com.seldatro.officegate;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Command OfficeGateConfiguration.About: shows the program's name and version.
 */
public class AboutHandler extends AbstractHandler {

	@Override
	public Object execute(ExecutionEvent event) {
		MessageDialog.openInformation(HandlerUtil.getActiveShell(event), "About", Activator.getDefault().getTitle());
		return null;
	}
}
