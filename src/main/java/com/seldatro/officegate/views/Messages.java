/*
 * Holds the translated UI texts for the views package as public static String fields that Eclipse
 * NLS fills in from the messages properties bundle in this package. Loading happens once, when the
 * class is first initialized: the static block hands the bundle name and this class to NLS, which
 * matches each property key to the field of the same name by reflection and assigns the text.
 * Views such as ServiceDialog then read the fields directly, for example Messages.ServiceDialog_0
 * as a group title. Adding a text needs both a field here and a key of the same name in the
 * bundle, while field order and gaps in the numeric suffixes do not matter.
 */
package com.seldatro.officegate.views;

import org.eclipse.osgi.util.NLS;

/**
 * Extends NLS only to reach its static initializeMessages, and no instance behaviour is used.
 */
public class Messages extends NLS {
	/**
	 * Base name of the bundle as a dotted path without extension, which NLS resolves to
	 * messages.properties in this package; it also looks for locale-suffixed variants of that file
	 * and fills a field from the most specific file that has its key.
	 */
	private static final String BUNDLE_NAME 					= "com.seldatro.officegate.views.messages"; 
	/**
	 * Each field name is a bundle key and must stay public, static and non-final so NLS can assign
	 * it; renaming a field without renaming the key leaves it with the NLS placeholder text for a
	 * missing message instead of a translation.
	 */
	public static String BabyCallView_0;
	public static String BabyCallView_1;
	public static String BabyCallView_11;
	public static String BabyCallView_2;
	public static String BabyCallView_5;
	public static String BabyCallView_6;
	public static String DebugConsoleView_0;
	public static String DeviceInfoView_0;
	public static String DeviceInfoView_1;
	public static String DeviceInfoView_10;
	public static String DeviceInfoView_11;
	public static String DeviceInfoView_12;
	public static String DeviceInfoView_13;
	public static String DeviceInfoView_14;
	public static String DeviceInfoView_15;
	public static String DeviceInfoView_16;
	public static String DeviceInfoView_17;
	public static String DeviceInfoView_18;
	public static String DeviceInfoView_19;
	public static String DeviceInfoView_2;
	public static String DeviceInfoView_20;
	public static String DeviceInfoView_21;
	public static String DeviceInfoView_22;
	public static String DeviceInfoView_23;
	public static String DeviceInfoView_24;
	public static String DeviceInfoView_25;
	public static String DeviceInfoView_26;
	public static String DeviceInfoView_27;
	public static String DeviceInfoView_28;
	public static String DeviceInfoView_3;
	public static String DeviceInfoView_31;
	public static String DeviceInfoView_32;
	public static String DeviceInfoView_33;
	public static String DeviceInfoView_34;
	public static String DeviceInfoView_5;
	public static String DeviceInfoView_6;
	public static String DeviceInfoView_7;
	public static String DeviceInfoView_8;
	public static String DeviceInfoView_9;
	public static String IncomingView_0;
	public static String IncomingView_1;
	public static String IncomingView_10;
	public static String IncomingView_11;
	public static String IncomingView_12;
	public static String IncomingView_2;
	public static String IncomingView_3;
	public static String IncomingView_4;
	public static String IncomingView_5;
	public static String IncomingView_6;
	public static String IncomingView_7;
	public static String IncomingView_8;
	public static String IncomingView_9;
	/**
	 * Gaps in a numbered series, such as PhoneView_9 followed by PhoneView_12, need no entries in
	 * the bundle, because NLS only fills the fields that exist.
	 */
	public static String PhoneView_0;
	public static String PhoneView_1;
	public static String PhoneView_12;
	public static String PhoneView_18;
	public static String PhoneView_2;
	public static String PhoneView_23;
	public static String PhoneView_26;
	public static String PhoneView_29;
	public static String PhoneView_3;
	public static String PhoneView_30;
	public static String PhoneView_35;
	public static String PhoneView_38;
	public static String PhoneView_39;
	public static String PhoneView_4;
	public static String PhoneView_42;
	public static String PhoneView_43;
	public static String PhoneView_44;
	public static String PhoneView_47;
	public static String PhoneView_48;
	public static String PhoneView_49;
	public static String PhoneView_5;
	public static String PhoneView_54;
	public static String PhoneView_55;
	public static String PhoneView_58;
	public static String PhoneView_59;
	public static String PhoneView_6;
	public static String PhoneView_60;
	public static String PhoneView_61;
	public static String PhoneView_66;
	public static String PhoneView_7;
	public static String PhoneView_8;
	public static String PhoneView_9;
	/**
	 * The OutgoingView keys are declared after the PhoneView keys here; NLS binds by name, so
	 * where a field sits in the list has no effect.
	 */
	public static String OutgoingView_0;
	public static String OutgoingView_1;
	public static String OutgoingView_10;
	public static String OutgoingView_13;
	public static String OutgoingView_2;
	public static String OutgoingView_4;
	public static String OutgoingView_5;
	public static String OutgoingView_6;
	public static String OutgoingView_7;
	public static String OutgoingView_8;
	/**
	 * ServiceDialog reads _0 to _15 as group titles, field labels and button captions, _3 and _4
	 * as the title and text of the mismatched-password box, _13 when the firmware file does not
	 * exist and _15 when preparing the firmware throws.
	 */
	public static String ServiceDialog_0;
	public static String ServiceDialog_1;
	public static String ServiceDialog_10;
	public static String ServiceDialog_11;
	public static String ServiceDialog_12;
	public static String ServiceDialog_13;
	public static String ServiceDialog_14;
	public static String ServiceDialog_15;
	public static String ServiceDialog_2;
	public static String ServiceDialog_3;
	public static String ServiceDialog_4;
	public static String ServiceDialog_5;
	public static String ServiceDialog_6;
	public static String ServiceDialog_7;
	public static String ServiceDialog_8;
	public static String ServiceDialog_9;
	public static String SimView_0;
	public static String SimView_1;
	public static String SimView_10;
	public static String SimView_14;
	public static String SimView_18;
	public static String SimView_2;
	public static String SimView_22;
	public static String SimView_26;
	public static String SimView_6;
	public static String SimView_7;
	public static String SimView_9;
	public static String SystemView_0;
	public static String SystemView_1;
	public static String SystemView_10;
	public static String SystemView_11;
	public static String SystemView_12;
	public static String SystemView_13;
	public static String SystemView_14;
	public static String SystemView_15;
	public static String SystemView_16;
	public static String SystemView_2;
	public static String SystemView_3;
	public static String SystemView_31;
	public static String SystemView_32;
	public static String SystemView_4;
	public static String SystemView_5;
	public static String SystemView_6;
	public static String SystemView_7;
	public static String SystemView_8;
	public static String SystemView_9;
	/**
	 * Keys of this form name a widget and the property it sets, text or toolTipText, rather than a
	 * running number.
	 */
	public static String BabyCallView_lblNewLabel_text;
	public static String BabyCallView_lblNewLabel_1_text;
	public static String BabyCallView_lblNewLabel_2_text;
	public static String BabyCallView_lblNewLabel_toolTipText;
	public static String BabyCallView_lblNewLabel_1_toolTipText;
	public static String BabyCallView_lblNewLabel_2_toolTipText;
	public static String IncomingView_lblNewLabel_text;
	public static String IncomingView_lblNewLabel_toolTipText;
	public static String OutgoingView_lblNewLabel_text;
	public static String OutgoingView_lblNewLabel_toolTipText;
	public static String SimView_lblNewLabel_text;
	public static String SimView_lblNewLabel_1_text;
	public static String SimView_lblNewLabel_2_text;
	public static String SimView_lblNewLabel_3_text;
	public static String SimView_lblNewLabel_4_text;
	public static String SimView_lblNewLabel_5_text;
	public static String SimView_lblNewLabel_6_text;
	public static String SimView_lblNewLabel_toolTipText;
	public static String SimView_lblNewLabel_1_toolTipText;
	public static String SimView_lblNewLabel_2_toolTipText;
	public static String SimView_lblNewLabel_3_toolTipText;
	public static String SimView_lblNewLabel_4_toolTipText;
	public static String SimView_lblNewLabel_5_toolTipText;
	public static String SimView_lblNewLabel_6_toolTipText;
	public static String PhoneView_lblNewLabel_text;
	public static String PhoneView_lblNewLabel_1_text;
	public static String PhoneView_lblNewLabel_2_text;
	public static String PhoneView_lblNewLabel_3_text;
	public static String PhoneView_lblNewLabel_4_text;
	public static String PhoneView_lblNewLabel_5_text;
	public static String PhoneView_lblNewLabel_6_text;
	public static String PhoneView_lblNewLabel_7_text;
	public static String PhoneView_lblNewLabel_8_text;
	public static String PhoneView_lblNewLabel_9_text;
	public static String PhoneView_lblNewLabel_10_text;
	public static String PhoneView_lblNewLabel_11_text;
	public static String PhoneView_lblNewLabel_12_text;
	public static String PhoneView_lblNewLabel_toolTipText;
	public static String PhoneView_lblNewLabel_1_toolTipText;
	public static String PhoneView_lblNewLabel_2_toolTipText;
	public static String PhoneView_lblNewLabel_3_toolTipText;
	public static String PhoneView_lblNewLabel_4_toolTipText;
	public static String PhoneView_lblNewLabel_5_toolTipText;
	public static String PhoneView_lblNewLabel_6_toolTipText;
	public static String PhoneView_lblNewLabel_7_toolTipText;
	public static String PhoneView_lblNewLabel_8_toolTipText;
	public static String PhoneView_lblNewLabel_9_toolTipText;
	public static String PhoneView_lblNewLabel_10_toolTipText;
	public static String PhoneView_lblNewLabel_11_toolTipText;
	public static String PhoneView_lblNewLabel_12_toolTipText;
	/**
	 * These names, including suffixes such as _text_1, must match the bundle keys exactly, case
	 * included, because NLS looks the field up by the key string.
	 */
	public static String IncomingView_label_1_text_1;
	public static String IncomingView_label_2_text_1;
	public static String OutgoingView_label_1_text;
	public static String OutgoingView_label_2_text;
	public static String OutgoingView_section_2_text;
	public static String OutgoingView_lblNewLabel_2_text;
	public static String OutgoingView_lblNewLabel_3_text_1;
	public static String OutgoingView_label_3_text;
	public static String OutgoingView_button_text;
	public static String OutgoingView_label_4_text;
	public static String OutgoingView_label_5_text;
	public static String OutgoingView_section_3_text;
	public static String OutgoingView_lblNewLabel_4_text;
	public static String OutgoingView_lblNewLabel_5_text;
	public static String OutgoingView_label_6_text;
	public static String OutgoingView_label_7_text;
	public static String OutgoingView_label_8_text;
	public static String OutgoingView_label_9_text;
	public static String OutgoingView_label_10_text;
	public static String OutgoingView_label_11_text;
	public static String OutgoingView_button_text_1;
	public static String OutgoingView_button_1_text;
	public static String PhoneView_lblNewLabel_13_text;
	public static String PhoneView_label_1_text;
	public static String IncomingView_button_text;
	public static String IncomingView_button_1_text;
	public static String OutgoingView_lblNewLabel_2_toolTipText;
	public static String OutgoingView_lblNewLabel_3_toolTipText;
	public static String OutgoingView_lblNewLabel_4_toolTipText;
	public static String OutgoingView_lblNewLabel_5_toolTipText;
	public static String PhoneView_lblNewLabel_13_toolTipText;
	public static String OutgoingView_tblclmnN_text;
	public static String TooltipDialog_0;
	public static String BabyCallView_label_3_text;
	public static String OutgoingView_label_12_text;
	public static String OutgoingView_label_13_text;
	public static String PhoneView_label_13_text;
	public static String PhoneView_label_14_text;
	public static String PhoneView_label_15_text;
	public static String PhoneView_label_16_text;
	public static String PhoneView_label_17_text;
	public static String PhoneView_label_18_text;
	public static String SimView_label_5_text;
	public static String SimView_label_6_text;
	public static String SimView_button_text;
	public static String PhoneView_lblNewLabel_14_text;
	public static String SystemView_label_3_text;
	public static String SystemView_label_4_text;
	public static String SystemView_label_5_text;
	
	static {
		// Runs when the class is initialized, which happens on the first read of any field, so
		// every field is filled before a view reads it; keys with no matching field and fields
		// with no key are reported by NLS rather than failing class loading.
		initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private so the class is never instantiated, since it serves only as a holder for the static
	 * fields.
	 */
	private Messages() {
	}
}
