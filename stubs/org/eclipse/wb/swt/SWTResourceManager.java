// Stand-in for WindowBuilder's SWTResourceManager (not in any registry).
package org.eclipse.wb.swt;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

public class SWTResourceManager
{
	public static Color getColor(int systemColor)
	{
		return Display.getCurrent().getSystemColor(systemColor);
	}
}
