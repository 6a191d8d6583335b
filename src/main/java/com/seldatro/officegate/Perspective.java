package com.seldatro.officegate;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.console.IConsoleConstants;

/**
 * Device info on the left, the settings and the phone lists in two tab folders, the console below.
 */
public class Perspective implements IPerspectiveFactory {

	public static final String ID = "com.seldatro.officegate.perspective";

	@Override
	public void createInitialLayout(IPageLayout layout) {
		String editor = layout.getEditorArea();
		layout.setEditorAreaVisible(false);
		layout.addView("OfficeGateConfiguration.DeviceInfoView", IPageLayout.LEFT, 0.3f, editor);
		IFolderLayout settings = layout.createFolder("settings", IPageLayout.TOP, 0.7f, editor);
		settings.addView("OfficeGateConfiguration.PhoneView");
		settings.addView("OfficeGateConfiguration.SimView");
		settings.addView("OfficeGateConfiguration.SystemView");
		settings.addView("OfficeGateConfiguration.BabyCallView");
		IFolderLayout lists = layout.createFolder("lists", IPageLayout.RIGHT, 0.5f, "settings");
		lists.addView("OfficeGateConfiguration.IncomingView");
		lists.addView("OfficeGateConfiguration.OutgoingView");
		layout.addView(IConsoleConstants.ID_CONSOLE_VIEW, IPageLayout.BOTTOM, 0.7f, editor);
		// A closed view could not be opened again, so no view of the perspective can be closed.
		for (String id : new String[] { "OfficeGateConfiguration.DeviceInfoView", "OfficeGateConfiguration.PhoneView",
				"OfficeGateConfiguration.SimView", "OfficeGateConfiguration.SystemView",
				"OfficeGateConfiguration.BabyCallView", "OfficeGateConfiguration.IncomingView",
				"OfficeGateConfiguration.OutgoingView", IConsoleConstants.ID_CONSOLE_VIEW })
			layout.getViewLayout(id).setCloseable(false);
	}
}
