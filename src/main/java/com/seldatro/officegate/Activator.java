package com.seldatro.officegate;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The bundle's plug-in; its preference store holds the connection settings.
 */
public class Activator extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "com.seldatro.officegate";

	private static Activator plugin;

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	public static Activator getDefault() {
		return plugin;
	}

	/** Program name and version as the bundle's manifest gives them. */
	public String getTitle() {
		return getBundle().getHeaders().get("Bundle-Name") + " " + getBundle().getVersion();
	}
}
