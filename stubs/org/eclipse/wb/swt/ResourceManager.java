// Stand-in for WindowBuilder's ResourceManager (not in any registry).
package org.eclipse.wb.swt;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

/**
 * Images from bundle entries, created once and cached.
 */
public class ResourceManager
{
	private static Map<String, Image> images = new HashMap<>();

	public static Image getPluginImage(String symbolicName, String path)
	{
		return images.computeIfAbsent(symbolicName + '/' + path,
				k -> ImageDescriptor.createFromURL(Platform.getBundle(symbolicName).getEntry(path)).createImage());
	}
}
