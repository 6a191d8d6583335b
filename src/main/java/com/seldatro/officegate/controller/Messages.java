/*
 * Supplies the Controller's user-visible texts as static strings: the static block has NLS load
 * this package's messages bundle once, when the class is first used, and store each key's text in
 * the public static field of the same name. Callers read the fields directly, as the tests do with
 * Controller_6, Controller_16 and Controller_39.
 */
package com.seldatro.officegate.controller;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Base name of the properties bundle; NLS finds messages.properties and its locale variants by
	 * it.
	 */
	private static final String BUNDLE_NAME = "com.seldatro.officegate.controller.messages"; //$NON-NLS-1$

	/**
	 * The field name is the key: a field whose key the bundle lacks gets an NLS placeholder text
	 * instead, so rename key and field together.
	 */
	public static String Controller_0;
	public static String Controller_1;
	public static String Controller_10;
	public static String Controller_11;
	public static String Controller_12;
	public static String Controller_13;
	public static String Controller_14;
	public static String Controller_15;
	public static String Controller_16;
	public static String Controller_17;
	public static String Controller_18;
	public static String Controller_19;
	public static String Controller_2;
	public static String Controller_20;
	public static String Controller_21;
	public static String Controller_22;
	public static String Controller_23;
	public static String Controller_24;
	public static String Controller_25;
	public static String Controller_26;
	public static String Controller_27;
	public static String Controller_28;
	public static String Controller_29;
	public static String Controller_3;
	public static String Controller_30;
	public static String Controller_31;
	public static String Controller_32;
	public static String Controller_33;
	public static String Controller_34;
	public static String Controller_36;
	public static String Controller_37;
	public static String Controller_38;
	public static String Controller_39;
	public static String Controller_4;
	public static String Controller_43;
	public static String Controller_44;
	public static String Controller_47;
	public static String Controller_48;
	public static String Controller_5;
	public static String Controller_52;
	public static String Controller_53;
	public static String Controller_54;
	public static String Controller_55;
	public static String Controller_58;
	public static String Controller_59;
	public static String Controller_6;
	public static String Controller_7;
	public static String Controller_8;
	public static String Controller_9;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Only the static fields are used, so no instance is made.
	 */
	private Messages() {
	}
}
