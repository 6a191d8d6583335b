package com.seldatro.officegate.preferences;

import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.swt.widgets.Shell;

/**
 * The workbench preference dialog with the program's title, opened on DeviceConnectionPage.
 */
public class MyPreferenceDialog extends PreferenceDialog {

	public MyPreferenceDialog(Shell parentShell, PreferenceManager manager) {
		super(parentShell, manager);
		// plugin.xml gives the page its class name as id.
		setSelectedNode(DeviceConnectionPage.class.getName());
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(Messages.MyPreferenceDialog_0);
	}
}
