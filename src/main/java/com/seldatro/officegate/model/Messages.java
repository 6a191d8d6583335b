/*
 * Localized strings loaded through Eclipse NLS. When the class is first loaded, the static block
 * calls NLS.initializeMessages, which assigns each public static String field the value of the
 * bundle key with the same name. A field whose key is absent from the bundle gets NLS's
 * missing-message text instead of a translation. Callers read the fields directly, since no
 * instance is ever made.
 */
package com.seldatro.officegate.model;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Base name of the properties bundle in this package; NLS picks a locale-specific variant of
	 * it when one exists.
	 */
	private static final String BUNDLE_NAME = "com.seldatro.officegate.model.messages"; //$NON-NLS-1$

	/**
	 * Field names must match bundle keys exactly; the numbering has gaps, so a new field needs its
	 * own matching key added to the properties file.
	 */
	public static String ParameterFactory_0;
	public static String ParameterFactory_1;
	public static String ParameterFactory_10;
	public static String ParameterFactory_11;
	public static String ParameterFactory_12;
	public static String ParameterFactory_13;
	public static String ParameterFactory_14;
	public static String ParameterFactory_15;
	public static String ParameterFactory_16;
	public static String ParameterFactory_17;
	public static String ParameterFactory_18;
	public static String ParameterFactory_19;
	public static String ParameterFactory_2;
	public static String ParameterFactory_20;
	public static String ParameterFactory_21;
	public static String ParameterFactory_22;
	public static String ParameterFactory_23;
	public static String ParameterFactory_24;
	public static String ParameterFactory_26;
	public static String ParameterFactory_28;
	public static String ParameterFactory_3;
	public static String ParameterFactory_30;
	public static String ParameterFactory_34;
	public static String ParameterFactory_36;
	public static String ParameterFactory_38;
	public static String ParameterFactory_4;
	public static String ParameterFactory_40;
	public static String ParameterFactory_42;
	public static String ParameterFactory_44;
	public static String ParameterFactory_46;
	public static String ParameterFactory_48;
	public static String ParameterFactory_5;
	public static String ParameterFactory_50;
	public static String ParameterFactory_52;
	public static String ParameterFactory_54;
	public static String ParameterFactory_56;
	public static String ParameterFactory_58;
	public static String ParameterFactory_6;
	public static String ParameterFactory_60;
	public static String ParameterFactory_62;
	public static String ParameterFactory_64;
	public static String ParameterFactory_66;
	public static String ParameterFactory_68;
	public static String ParameterFactory_7;
	public static String ParameterFactory_70;
	public static String ParameterFactory_72;
	public static String ParameterFactory_74;
	public static String ParameterFactory_76;
	public static String ParameterFactory_78;
	public static String ParameterFactory_8;
	public static String ParameterFactory_80;
	public static String ParameterFactory_82;
	public static String ParameterFactory_84;
	public static String ParameterFactory_86;
	public static String ParameterFactory_88;
	public static String ParameterFactory_9;
	public static String ParameterFactory_90;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private so the class is used only through its static fields.
	 */
	private Messages() {
	}
}
