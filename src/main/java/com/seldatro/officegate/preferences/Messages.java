/*
 * Holds the localized strings for the device connection page and a dialog. NLS fills each public
 * static field when the class loads, from the properties bundle named by BUNDLE_NAME, matching
 * each key to a field name.
 */
package com.seldatro.officegate.preferences;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.seldatro.officegate.preferences.messages"; //$NON-NLS-1$
	public static String DeviceConnectionPage_0;
	public static String DeviceConnectionPage_1;
	public static String DeviceConnectionPage_2;
	public static String DeviceConnectionPage_3;
	public static String DeviceConnectionPage_4;
	public static String DeviceConnectionPage_5;
	public static String DeviceConnectionPage_6;
	public static String MyPreferenceDialog_0;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
