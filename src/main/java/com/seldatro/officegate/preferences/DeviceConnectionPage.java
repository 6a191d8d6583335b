/*
 * Builds a preference page with two groups of field editors bound to the keys PASSWORD, TIMEOUT,
 * PORT and DISCOVERY. The port choices come from the serial ports found at page creation. The
 * store set in init gives the values that the editors load and save.
 */
package com.seldatro.officegate.preferences;

import com.seldatro.officegate.Activator;
import com.seldatro.officegate.serial.SerialTransportUtils;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.ComboFieldEditor;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.wb.swt.FieldLayoutPreferencePage;

public class DeviceConnectionPage extends FieldLayoutPreferencePage implements IWorkbenchPreferencePage {

	public DeviceConnectionPage() {
	}

	@Override
	public Control createPageContents(Composite parent) {

		Composite container = new Composite(parent, SWT.NONE);
		GridLayout gl_container = new GridLayout();
		container.setLayout(gl_container);
		
		// Port list is platform depended
		String[] portList = SerialTransportUtils.getPortList();
		// ComboFieldEditor takes label and value pairs, and each port name is used as both, so the
		// stored PORT value is the name itself. With no ports found, the combo has no entries.
		String[][] comboPortList = new String[portList.length][2];
		for(int i = 0; i < portList.length; i++) {
			comboPortList[i] = new String[] {portList[i], portList[i]};
		}
		
		Group group_1 = new Group(container, SWT.NONE);
		group_1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		group_1.setText(Messages.DeviceConnectionPage_0);
		
		GridLayout gl_group_1 = new GridLayout(2, false);
		group_1.setLayout(gl_group_1);
		
		// Password Box
		Label label_2 = new Label(group_1, SWT.NONE);
		label_2.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		label_2.setText(Messages.DeviceConnectionPage_1);
		// The editor gets its own composite so its controls are laid out inside that cell rather
		// than among the group's two columns. widthHint asks for a cell 110 pixels wide.
		Composite composite3 = new Composite(group_1, SWT.NONE);
		GridData gd_composite3 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_composite3.widthHint = 110;
		composite3.setLayoutData(gd_composite3);
		// The editor's own label is just ":" because label_2, in the column to its left, carries
		// the caption.
		this.addField(new StringFieldEditor("PASSWORD", ":", composite3));
		
		// Timeout Box
		Composite composite_4 = new Composite(group_1, SWT.NONE);
		// This spans both columns of group_1, so the timeout editor and its own label take a full
		// row.
		composite_4.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 2, 1));
		//	Integer Field
		this.addField(new IntegerFieldEditor("TIMEOUT", Messages.DeviceConnectionPage_2, composite_4));
		
		Group group = new Group(container, SWT.NONE);
		group.setLayout(new GridLayout(2, false));
		group.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		group.setText(Messages.DeviceConnectionPage_3);
		
		// Select Serial Port Combo Box
		Label label = new Label(group, SWT.NONE);
		label.setToolTipText(Messages.DeviceConnectionPage_4);
		label.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		label.setText(Messages.DeviceConnectionPage_5);
		Composite composite = new Composite(group, SWT.NONE);
		//		Combo box field
		this.addField(new ComboFieldEditor("PORT", ":", comboPortList, composite));
		
		// Discovery Checkbox
		Composite composite_6 = new Composite(group, SWT.NONE);
		//	Boolean Field
		this.addField(new BooleanFieldEditor("DISCOVERY", Messages.DeviceConnectionPage_6, SWT.NONE, composite_6));
		// An empty label fills the second cell of the discovery row, so the two-column grid stays
		// aligned.
		new Label(group, SWT.NONE);

		return container;
	}

	/**
	 * The workbench calls init, which points every field editor at the plug-in's preference store.
	 */
	public void init(IWorkbench workbench) {
	    setPreferenceStore(Activator.getDefault().getPreferenceStore());
	}

}
