/*
 * Registers the default values for the device connection settings in the plug-in's preference
 * store. These values apply until the user stores their own value for a key.
 */
package com.seldatro.officegate.preferences;

import com.seldatro.officegate.Activator;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

public class DeviceConnectionInitializer extends AbstractPreferenceInitializer {

	public void initializeDefaultPreferences() {
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		store.setDefault("PASSWORD", "0000");
		store.setDefault("DISCOVERY", true);
		store.setDefault("TIMEOUT", "2000");
	}
}
