/*
 * Builds an Eclipse view that edits six system parameters held by the shared ModelManager model: a
 * debug level, a UTC offset and an automatic summer-time flag in the first section, and three user
 * command strings in the second. Each widget listener looks up its Parameter by ICommandKey,
 * writes the widget's state into it (through ControlUtils, except for the time zone) and then
 * fires the "model" notification. The view subscribes to that same notification, and
 * propertyChange reads every parameter back into its widget and tints the widget by its changed
 * and valid flags. Subscription starts at the end of createPartControl and ends in dispose.
 */
package com.seldatro.officegate.views;

import com.seldatro.officegate.model.ICommandKey;
import com.seldatro.officegate.model.ModelManager;
import com.seldatro.officegate.model.Parameter;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.part.ViewPart;

public class SystemView extends ViewPart implements PropertyChangeListener {

	/**
	 * Background tints shared by all six widgets: light pink marks a parameter that fails
	 * validation, and pale yellow marks one that was edited. They are created with the view and
	 * released in dispose, since SWT colours hold native resources.
	 */
	private Color invalidColor = new Color(Display.getCurrent(), 255, 182, 193);
	private Color changedColor = new Color(Display.getCurrent(), 255, 255, 182);
		
	/**
	 * Styles every form widget in this view and is disposed together with the view.
	 */
	private final FormToolkit formToolkit = new FormToolkit(Display.getDefault());
	private Section section;
	private Section section_init;
	
	private Composite composite;
	private Composite composite_init;
	
	private Label label;
	private Label label_init;
	private Label label_sim_init;
	private Label label_reg_init;
	private Combo comboDebugLevel;
	private Label label_1;
	private Combo comboTimeZone;
	private Label label_2;
	private Button buttonSummerAuto;
	
	private Text user_cmd;
	private Text user_sim_cmd;
	private Text user_reg_cmd;
	private Label label_3;
	private Label label_4;
	private Label label_5;
	
	
	public SystemView() {
	}

	/**
	 * Create contents of the view part.
	 * @param parent
	 */
	@Override
	public void createPartControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new FillLayout(SWT.HORIZONTAL));
		
		final ScrolledForm scrolledForm = formToolkit.createScrolledForm(container);
		formToolkit.paintBordersFor(scrolledForm);
		scrolledForm.setText(Messages.SystemView_0); //$NON-NLS-1$
		Composite body = scrolledForm.getBody();
		formToolkit.decorateFormHeading( scrolledForm.getForm());
		formToolkit.paintBordersFor(body);
		// The one-column body stacks the two sections vertically, and each section's client
		// composite sets its own grid.
		scrolledForm.getBody().setLayout(new GridLayout(1, false));
		
		section = formToolkit.createSection(scrolledForm.getBody(), Section.TWISTIE | Section.TITLE_BAR);
		section.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		formToolkit.paintBordersFor(section);
		section.setText(Messages.SystemView_1); //$NON-NLS-1$
		section.setExpanded(true);
		
		
		composite = new Composite(section, SWT.NONE);
		formToolkit.adapt(composite);
		formToolkit.paintBordersFor(composite);
		section.setClient(composite);
		// Two columns per row: a right-aligned label with width hint 300, then its control with
		// width hint 250.
		composite.setLayout(new GridLayout(2, false));
		
		label = formToolkit.createLabel(composite, Messages.SystemView_2, SWT.NONE); //$NON-NLS-1$
		GridData gd_label = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
		gd_label.widthHint = 300;
		label.setLayoutData(gd_label);
		
		comboDebugLevel = new Combo(composite, SWT.READ_ONLY);
		comboDebugLevel.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The parameter is looked up on every selection rather than cached, so the handler
				// always uses whatever model ModelManager holds at that moment.
				Parameter param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.DEBUG_LEVEL);
				ControlUtils.updateParameter(comboDebugLevel, param);
				// Fires the "model" notification that this view itself subscribes to, so
				// propertyChange re-reads the parameters and recolours the combo.
				ModelManager.INSTANCE.notifyListeners(this, "model"); //$NON-NLS-1$
			}
		});
	
		// Item order matters: propertyChange selects the item whose index equals the parameter's
		// integer value, so value 0 picks the first entry and 2 picks the third.
		comboDebugLevel.setItems(new String[] {Messages.SystemView_3, Messages.SystemView_4, Messages.SystemView_6}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		GridData gd_comboDebugLevel = new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1);
		gd_comboDebugLevel.widthHint = 250;
		comboDebugLevel.setLayoutData(gd_comboDebugLevel);
		
		formToolkit.adapt(comboDebugLevel);
		formToolkit.paintBordersFor(comboDebugLevel);
		
		label_1 = formToolkit.createLabel(composite, Messages.SystemView_5, SWT.NONE); //$NON-NLS-1$
		
		comboTimeZone = new Combo(composite, SWT.READ_ONLY);
		comboTimeZone.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				Parameter param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.TIME_ZONE);
				// combo index 0 corresponds to UTC-12
				String value = Integer.toString(comboTimeZone.getSelectionIndex()-12);
				
				// Only a real change marks the parameter as changed; reselecting the current
				// offset leaves its flag and colour as they were. For example, picking "+3" at
				// index 15 stores "3".
				if(!param.getValue().equals(value)) {
					param.setValue(value);
					param.setChanged(true);
				}				
				ModelManager.INSTANCE.notifyListeners(this, "model"); //$NON-NLS-1$
			}
		});
		// Twenty-five offsets from -12 to +12 in index order. propertyChange reverses the mapping
		// by adding 12 to the stored value, so "-5" selects index 7.
		comboTimeZone.setItems(new String[] {"-12", "-11", "-10", "-9", "-8", "-7", "-6", "-5", "-4", "-3", "-2", "-1", "0", "+1", "+2", "+3", "+4", "+5", "+6", "+7", "+8", "+9", "+10", "+11", "+12"}); //$NON-NLS-1$
		GridData gd_comboTimeZone = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_comboTimeZone.widthHint = 250;
		comboTimeZone.setLayoutData(gd_comboTimeZone);
		formToolkit.adapt(comboTimeZone);
		formToolkit.paintBordersFor(comboTimeZone);
		
		
		label_2 = formToolkit.createLabel(composite, Messages.SystemView_31, SWT.NONE); //$NON-NLS-1$
		
		buttonSummerAuto = new Button(composite, SWT.CHECK);
		buttonSummerAuto.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				Parameter param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.TIME_SUMMER_AUTO);
				ControlUtils.updateParameter(buttonSummerAuto, param);
				ModelManager.INSTANCE.notifyListeners(this, "model"); //$NON-NLS-1$
			}
		});
		formToolkit.adapt(buttonSummerAuto, true, true);
		buttonSummerAuto.setText(Messages.SystemView_32); //$NON-NLS-1$
		
		section_init = formToolkit.createSection(scrolledForm.getBody(), Section.TWISTIE | Section.TITLE_BAR);
		section_init.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		formToolkit.paintBordersFor(section_init);
		section_init.setText(Messages.SystemView_7); //$NON-NLS-1$
		
		composite_init = new Composite(section_init, SWT.NONE);
		formToolkit.adapt(composite_init);
		formToolkit.paintBordersFor(composite_init);
		section_init.setClient(composite_init);
		// Three columns per row: a label, the editable command text and a hint label.
		composite_init.setLayout(new GridLayout(3, false));
		
		label_init = formToolkit.createLabel(composite_init, Messages.SystemView_8, SWT.NONE);
		GridData gd_label_init = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
		gd_label_init.widthHint = 300;
		label_init.setLayoutData(gd_label_init);
		
		// The placeholder text is cleared a few lines below, and the model's value is loaded by
		// the refresh at the end of createPartControl.
		user_cmd = formToolkit.createText(composite_init, "New Text", SWT.NONE);
		user_cmd.setToolTipText(Messages.SystemView_11);
		user_cmd.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				Parameter param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.USER_CMD_INIT);
				ControlUtils.updateParameter(user_cmd, param);
				ModelManager.INSTANCE.notifyListeners(this, "model"); //$NON-NLS-1$
			}
		});
		user_cmd.setText(""); //$NON-NLS-1$
		GridData gd_user_cmd = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_user_cmd.widthHint = 250;
		user_cmd.setLayoutData(gd_user_cmd);
		
		label_3 = new Label(composite_init, SWT.NONE);
		formToolkit.adapt(label_3, true, true);
		label_3.setText(Messages.SystemView_12);
		
		label_sim_init = formToolkit.createLabel(composite_init, Messages.SystemView_9, SWT.NONE);
		GridData gd_label_sim_init = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
		gd_label_sim_init.widthHint = 300;
		label_sim_init.setLayoutData(gd_label_sim_init);
		
		user_sim_cmd = formToolkit.createText(composite_init, "New Text", SWT.NONE);
		user_sim_cmd.setToolTipText(Messages.SystemView_13);
		user_sim_cmd.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				Parameter param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.USER_CMD_SIM_INIT);
				ControlUtils.updateParameter(user_sim_cmd, param);
				ModelManager.INSTANCE.notifyListeners(this, "model"); //$NON-NLS-1$
			}
		});
		user_sim_cmd.setText(""); //$NON-NLS-1$
		GridData gd_user_sim_cmd = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_user_sim_cmd.widthHint = 250;
		user_sim_cmd.setLayoutData(gd_user_sim_cmd);
		
		label_4 = new Label(composite_init, SWT.NONE);
		formToolkit.adapt(label_4, true, true);
		label_4.setText(Messages.SystemView_14);
		
		label_reg_init = formToolkit.createLabel(composite_init, Messages.SystemView_10, SWT.NONE);
		GridData gd_label_reg_init = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
		gd_label_reg_init.widthHint = 300;
		label_reg_init.setLayoutData(gd_label_reg_init);
		
		user_reg_cmd = formToolkit.createText(composite_init, "New Text", SWT.NONE);
		user_reg_cmd.setToolTipText(Messages.SystemView_15);
		user_reg_cmd.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				Parameter param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.USER_CMD_REG);
				ControlUtils.updateParameter(user_reg_cmd, param);
				ModelManager.INSTANCE.notifyListeners(this, "model");		 //$NON-NLS-1$
			}
		});
		user_reg_cmd.setText(""); //$NON-NLS-1$
		GridData gd_user_reg_cmd = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_user_reg_cmd.widthHint = 250;
		user_reg_cmd.setLayoutData(gd_user_reg_cmd);
		
		label_5 = new Label(composite_init, SWT.NONE);
		formToolkit.adapt(label_5, true, true);
		label_5.setText(Messages.SystemView_16);

		// Subscribing before the first notification lets this call reach propertyChange, which
		// fills every widget from the current model values right after the widgets are built.
		ModelManager.INSTANCE.addPropertyChangeListener( "model", this); //$NON-NLS-1$
		ModelManager.INSTANCE.notifyListeners(this, "model"); //$NON-NLS-1$
		
	}

	@Override
	public void setFocus() {
	}

	@Override
	public void dispose() {
		// Unsubscribing first stops further model notifications from reaching widgets and colours
		// that are about to be disposed.
		ModelManager.INSTANCE.removePropertyChangeListener("model", this);
		invalidColor.dispose();
		changedColor.dispose();
		formToolkit.dispose();
		super.dispose();
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		
		// syncExec runs the refresh on the UI thread, which SWT requires for widget access, and
		// blocks the notifying thread until it finishes, so notifications raised on other threads
		// are handled too.
		Display.getDefault().syncExec( new Runnable() {
			
			@Override
			public void run() {

				Parameter param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.TIME_SUMMER_AUTO);
				if( param != null) {
					
					String value = param.getValue();
					// A null or empty value leaves the checkbox and its colour untouched. A stored
					// "1" checks the box, and any other integer unchecks it.
					if( value != null && !value.equals("")) { //$NON-NLS-1$
						if(param.isValid()) {
							buttonSummerAuto.setSelection( Integer.parseInt(value) == 1);
						}
						
						// The colour is reset, then set to the changed tint, then to the invalid
						// tint, so when both flags hold the invalid tint wins. An invalid value is
						// not written to the widget; it is only flagged.
						buttonSummerAuto.setBackground(null);
						if(param.isChanged()) {
							buttonSummerAuto.setBackground( changedColor);
						}

						if(!param.isValid()) {
							buttonSummerAuto.setBackground(invalidColor);	
						}
					}
				}

				param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.DEBUG_LEVEL);
				if( param != null) {
					
					String value = param.getValue();
					// Same pattern as the summer-time flag; here the integer value is used
					// directly as the combo index.
					if( value != null && !value.equals("")) { //$NON-NLS-1$
						if(param.isValid()) {
							comboDebugLevel.select(Integer.parseInt(value));
						}
						
						comboDebugLevel.setBackground(null);
						if(param.isChanged()) {
							comboDebugLevel.setBackground( changedColor);
						}

						if(!param.isValid()) {
							comboDebugLevel.setBackground(invalidColor);	
						}
					}
				}
				
				param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.TIME_ZONE);
				if( param != null) {
					String value = param.getValue();
					if( value != null && !value.equals("")) { //$NON-NLS-1$
						if(param.isValid()) {
							// This is the inverse of the selection handler: the stored offset plus
							// 12 gives the item index, so "0" selects the "0" entry at index 12.
							comboTimeZone.select(Integer.parseInt(value) + 12);
						}
						comboTimeZone.setBackground(null);
						if(param.isChanged()) {
							comboTimeZone.setBackground( changedColor);
						}

						if(!param.isValid()) {
							comboTimeZone.setBackground(invalidColor);	
						}
					}
				}
								
				param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.USER_CMD_INIT);
				if( param != null) {
					
					String value = param.getValue();
					// For command text an empty string is a legal value and is written into the
					// field; only a null value skips the update.
					if( value != null) {
						if(param.isValid()) {
							user_cmd.setText( value);
						}
						user_cmd.setBackground(null);
						if(param.isChanged()) {
							user_cmd.setBackground( changedColor);
						}

						if(!param.isValid()) {
							user_cmd.setBackground(invalidColor);	
						}
					}
				}

				param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.USER_CMD_SIM_INIT);
				if( param != null) {
					
					String value = param.getValue();
					if( value != null) {
						if(param.isValid()) {
							user_sim_cmd.setText( value);
						}
						user_sim_cmd.setBackground(null);
						if(param.isChanged()) {
							user_sim_cmd.setBackground( changedColor);
						}

						if(!param.isValid()) {
							user_sim_cmd.setBackground(invalidColor);	
						}
					}
				}

				// This is the last of the six parameters. Each is refreshed independently, so a
				// missing one leaves only its own widget unchanged.
				param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.USER_CMD_REG);
				if( param != null) {
					
					String value = param.getValue();
					if( value != null) {
						if(param.isValid()) {
							user_reg_cmd.setText( value);
						}
						user_reg_cmd.setBackground(null);
						if(param.isChanged()) {
							user_reg_cmd.setBackground( changedColor);
						}

						if(!param.isValid()) {
							user_reg_cmd.setBackground(invalidColor);	
						}
					}
				}

			}
		});
		
		
	}
}
