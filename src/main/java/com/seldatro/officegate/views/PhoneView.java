/*
 * Builds an Eclipse workbench view for phone-line settings and keeps its SWT controls in step with
 * the shared model held by ModelManager.INSTANCE. createPartControl lays out three collapsible
 * form sections. In each one, an info icon, a caption, an input control and an optional unit label
 * share a grid row. Each input pushes its edit into a model Parameter through
 * ControlUtils.updateParameter, on selection or on focus loss, and then announces a "model"
 * change. The view subscribes to that same property name, and propertyChange re-reads every
 * parameter to set control values and background highlights. dispose must undo the subscription
 * and free the colors and toolkit that the view owns.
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
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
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
import org.eclipse.swt.widgets.Scale;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.wb.swt.ResourceManager;

/**
 * Implements PropertyChangeListener so that ModelManager can call propertyChange whenever a
 * "model" change is announced, whether by this view's own controls or by other code.
 */
public class PhoneView extends ViewPart implements PropertyChangeListener {

	/**
	 * Light red background for controls whose parameter reports isValid() false. It is built with
	 * Display.getCurrent(), so the view must be constructed on the UI thread. The view owns this
	 * Color and releases it in dispose.
	 */
	private Color invalidColor = new Color(Display.getCurrent(), 255, 182, 193);
	/**
	 * Light yellow background for controls whose parameter reports isChanged(). A valid changed
	 * parameter shows it, but an invalid one shows invalidColor instead, because propertyChange
	 * applies that color last.
	 */
	private Color changedColor = new Color(Display.getCurrent(), 255, 255, 182);
	
	/**
	 * Creates the form-styled sections, labels and texts below and adapts plain SWT widgets to the
	 * form look. It is disposed together with the view.
	 */
	private final FormToolkit formToolkit = new FormToolkit(Display.getDefault());
	private Scale scaleVolume;
	private Section section;
	private Composite composite_1;
	private Label label;
	private Label label_2;
	private Label label_3;
	private Label label_3_1;
	private Label label_4;
	private Label lblCaller;
	private Label label_5;
	private Label label_6;
	private Section sctnCallerId;
	private Composite composite_2;
	private Label label_7;
	private Label label_8;
	private Label label_9;
	private Label label_10;
	private Label label_11;
	private Button buttonIncomingBlock;
	private Text txtPrefix;
	private Text txtTimeout;
	private Text txtTimeout_1;
	private Text txtPlusReplace;
	private Combo comboCallerState;
	private Text txtClipFrom;
	private Text txtClipTo;
	private Button buttonLinePolus;
	private Combo comboLineBreak;
	private Combo comboToneGen;
	private Text txtHangTimeout;
	private Button buttonDtmfVolume;
	private Label label_12;
	private Label label_12_1;
	private Label lblNewLabel;
	private Label lblNewLabel_1;
	private Label lblNewLabel_2;
	private Label lblNewLabel_3;
	private Label lblNewLabel_4;
	private Label lblNewLabel_5;
	private Label lblNewLabel_6;
	private Label lblNewLabel_7;
	private Label lblNewLabel_8;
	private Label lblNewLabel_9;
	private Label lblNewLabel_10;
	private Label lblNewLabel_11;
	private Label lblNewLabel_12;
	private Label lblNewLabel_13;
	private Label label_1;
	private Text txtCallDurationMax;
	private Label label_13;
	private Label label_14;
	private Label label_15;
	private Label label_16;
	private Label label_17;
	private Label label_18;
	private Label lblNewLabel_14;

		
	/**
	 * Does no work, because a ViewPart builds its widgets only when the workbench calls
	 * createPartControl.
	 */
	public PhoneView() {
		
	}

	/**
	 * Builds the whole form top to bottom, and the creation order fixes the grid cell order. Most
	 * rows are an info icon that opens help on click, then a caption, then the input, then a unit
	 * or empty filler label. The method ends by subscribing to the model and requesting a first
	 * refresh, so the controls start with model values rather than their placeholders.
	 */
	@Override
	public void createPartControl(Composite parent) {
		
		Composite container = new Composite(parent, SWT.NONE);
		// FillLayout stretches the single scrolled form over the whole container, so the form
		// takes all the space the view gets.
		container.setLayout(new FillLayout(SWT.HORIZONTAL));
		
		// A ScrolledForm adds scroll bars when the expanded sections are taller or wider than the
		// view.
		final ScrolledForm scrolledForm = formToolkit.createScrolledForm(container);
		formToolkit.paintBordersFor(scrolledForm);
		scrolledForm.setText(Messages.PhoneView_0);
		Composite body = scrolledForm.getBody();
		formToolkit.decorateFormHeading(scrolledForm.getForm());        
		formToolkit.paintBordersFor(body);
		// A single-column grid stacks the three sections vertically, each on its own row.
		scrolledForm.getBody().setLayout(new GridLayout(1, false));
		
		// TWISTIE lets the user collapse the section. setExpanded(true) below opens it at start,
		// so the controls are visible without a click.
		Section sctnVolume = formToolkit.createSection(scrolledForm.getBody(), Section.TWISTIE | Section.TITLE_BAR);
		sctnVolume.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		formToolkit.paintBordersFor(sctnVolume);
		sctnVolume.setText(Messages.PhoneView_1);
		sctnVolume.setExpanded(true);
		
		Composite composite = new Composite(sctnVolume, SWT.NONE);
		formToolkit.adapt(composite);
		formToolkit.paintBordersFor(composite);
		// The section shows and hides whatever is set as its client. The composite must be created
		// with the section as its parent for this to work.
		sctnVolume.setClient(composite);
		// Three columns here. Row one is info icon, scale and an empty filler label, and row two
		// is info icon, caption and checkbox.
		composite.setLayout(new GridLayout(3, false));
		
		lblNewLabel = formToolkit.createLabel(composite, Messages.PhoneView_lblNewLabel_text, SWT.NONE);
		// Help text opens only on mouse release over the icon and is shown by
		// ControlUtils.showTooltip against the view's shell. The same pattern repeats for every
		// info icon below, each with its own message key.
		lblNewLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent e) {
				ControlUtils.showTooltip(parent.getShell(), Messages.PhoneView_lblNewLabel_toolTipText);
			}
		});
		lblNewLabel.setImage(ResourceManager.getPluginImage("com.seldatro.officegate", "icons/info-14.png"));
						
		scaleVolume = new Scale(composite, SWT.NONE);
		scaleVolume.setToolTipText("");
		scaleVolume.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {		
				// Every input listener follows these steps: look up the parameter by key, let
				// ControlUtils.updateParameter take the control's state into it, then announce
				// "model". The source passed to notifyListeners is the anonymous listener object,
				// not the view.
				Parameter param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.LINE_VOLUME);	
				ControlUtils.updateParameter(scaleVolume, param);
                ModelManager.INSTANCE.notifyListeners(this, "model");
			}
		});
		// The scale's range runs from its default minimum of 0 up to 36. propertyChange feeds it
		// the parameter value parsed as an int, so a stored "18" puts the thumb at the midpoint.
		scaleVolume.setMaximum(36);
		GridData gd_scaleVolume = new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1);
		// The width hint of 400 px gives the slider a fixed length, because
		// grabExcessHorizontalSpace is false and it will not stretch.
		gd_scaleVolume.widthHint = 400;
		scaleVolume.setLayoutData(gd_scaleVolume);
		// The grid layout assigns the scale's size and position when it lays out, so these bounds
		// are replaced and the width hint above decides the real size.
		scaleVolume.setBounds(0, 0, 54, 19);
		formToolkit.adapt(scaleVolume, true, true);
		// Empty label filling the third column, so the next info icon starts a new row.
		new Label(composite, SWT.NONE);
		
		lblNewLabel_1 = formToolkit.createLabel(composite, Messages.PhoneView_lblNewLabel_1_text, SWT.NONE);
		lblNewLabel_1.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent e) {
				ControlUtils.showTooltip(parent.getShell(), Messages.PhoneView_lblNewLabel_1_toolTipText);
			}
		});
		lblNewLabel_1.setImage(ResourceManager.getPluginImage("com.seldatro.officegate", "icons/info-14.png"));
		
		label_11 = formToolkit.createLabel(composite, Messages.PhoneView_4, SWT.NONE);
		label_11.setToolTipText("");
		
		// A checkbox whose checked state is written to the parameter on each toggle.
		// propertyChange reads it back as a value of 1 for checked.
		buttonDtmfVolume = new Button(composite, SWT.CHECK);
		buttonDtmfVolume.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				Parameter param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.LINE_VOLUME_DTMF_STATE);	
				ControlUtils.updateParameter(buttonDtmfVolume, param);
                ModelManager.INSTANCE.notifyListeners(this, "model");
			}
		});
		formToolkit.adapt(buttonDtmfVolume, true, true);
		buttonDtmfVolume.setText(Messages.PhoneView_7);
						
		section = formToolkit.createSection(scrolledForm.getBody(), Section.TWISTIE | Section.TITLE_BAR);
		section.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		formToolkit.paintBordersFor(section);
		section.setText(Messages.PhoneView_8);
		section.setExpanded(true);
		
		composite_1 = new Composite(section, SWT.NONE);
		formToolkit.adapt(composite_1);
		formToolkit.paintBordersFor(composite_1);
		section.setClient(composite_1);
		// Four columns: info icon, caption, input control, and a unit label or an empty filler.
		composite_1.setLayout(new GridLayout(4, false));
		
		lblNewLabel_2 = formToolkit.createLabel(composite_1, Messages.PhoneView_lblNewLabel_2_text, SWT.NONE);
		lblNewLabel_2.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent e) {
				ControlUtils.showTooltip(parent.getShell(), Messages.PhoneView_lblNewLabel_2_toolTipText);
			}
		});
		lblNewLabel_2.setImage(ResourceManager.getPluginImage("com.seldatro.officegate", "icons/info-14.png"));
		
		label = formToolkit.createLabel(composite_1, Messages.PhoneView_9, SWT.NONE);
		label.setToolTipText("");
		GridData gd_label = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		// A grid column is as wide as its widest cell, so this 400 px hint sets the caption column
		// width for every row of this section.
		gd_label.widthHint = 400;
		label.setLayoutData(gd_label);
		
		buttonIncomingBlock = new Button(composite_1, SWT.CHECK);
		buttonIncomingBlock.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				Parameter param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.INCOMING_BLOCK);	
				ControlUtils.updateParameter(buttonIncomingBlock, param);
                ModelManager.INSTANCE.notifyListeners(this, "model");
			}
		});
		formToolkit.adapt(buttonIncomingBlock, true, true);
		buttonIncomingBlock.setText(Messages.PhoneView_12);
		// The checkbox has no unit, so an empty label takes the fourth column and keeps the
		// following rows aligned.
		new Label(composite_1, SWT.NONE);
		
		lblNewLabel_3 = formToolkit.createLabel(composite_1, Messages.PhoneView_lblNewLabel_3_text, SWT.NONE);
		lblNewLabel_3.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent e) {
				ControlUtils.showTooltip(parent.getShell(), Messages.PhoneView_lblNewLabel_3_toolTipText);
			}
		});
		lblNewLabel_3.setImage(ResourceManager.getPluginImage("com.seldatro.officegate", "icons/info-14.png"));
		
		label_2 = formToolkit.createLabel(composite_1, Messages.PhoneView_18, SWT.NONE);
		label_2.setToolTipText("");
		
		// Created with placeholder text that the next setText clears. The field stays empty until
		// propertyChange copies the parameter value in.
		txtPrefix = formToolkit.createText(composite_1, "New Text", SWT.NONE);
		// Text edits reach the model only when the field loses focus. Typing alone changes nothing
		// in the model, and the last edit is committed when the user clicks or tabs elsewhere.
		txtPrefix.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {		
				Parameter param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.PHONE_PREFIX);	
				ControlUtils.updateParameter(txtPrefix, param);
                ModelManager.INSTANCE.notifyListeners(this, "model");
			}
		});
		txtPrefix.setText("");
		GridData gd_txtPrefix = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_txtPrefix.widthHint = 250;
		txtPrefix.setLayoutData(gd_txtPrefix);
		
		// Fourth-column label after the prefix field.
		label_13 = formToolkit.createLabel(composite_1, Messages.PhoneView_label_13_text, SWT.NONE);
		
		lblNewLabel_4 = formToolkit.createLabel(composite_1, Messages.PhoneView_lblNewLabel_4_text, SWT.NONE);
		lblNewLabel_4.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent e) {
				ControlUtils.showTooltip(parent.getShell(), Messages.PhoneView_lblNewLabel_4_toolTipText);
			}
		});
		lblNewLabel_4.setImage(ResourceManager.getPluginImage("com.seldatro.officegate", "icons/info-14.png"));
		
		label_3 = formToolkit.createLabel(composite_1, Messages.PhoneView_23, SWT.NONE);
		label_3.setToolTipText("");
		
		txtTimeout = formToolkit.createText(composite_1, "New Text", SWT.NONE);
		// Hover tooltip on the field itself, separate from the click-to-show help on the info
		// icon.
		txtTimeout.setToolTipText(Messages.PhoneView_26);
		txtTimeout.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				Parameter param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.PHONE_TIMEOUT);	
				ControlUtils.updateParameter(txtTimeout, param);
                ModelManager.INSTANCE.notifyListeners(this, "model");
			}
		});
		txtTimeout.setText("");
		GridData gd_txtTimeout = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_txtTimeout.widthHint = 250;
		txtTimeout.setLayoutData(gd_txtTimeout);
		
		label_12 = formToolkit.createLabel(composite_1, Messages.PhoneView_29, SWT.NONE);
		
		// The visible label reuses the text key of the earlier icon row, but a click shows a
		// different message, PhoneView_3.
		lblNewLabel_14 = formToolkit.createLabel(composite_1, Messages.PhoneView_lblNewLabel_4_text, SWT.NONE);
		lblNewLabel_14.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent e) {
				ControlUtils.showTooltip(parent.getShell(), Messages.PhoneView_3);
			}
		});
		lblNewLabel_14.setImage(ResourceManager.getPluginImage("com.seldatro.officegate", "icons/info-14.png"));
		
		label_3_1 = formToolkit.createLabel(composite_1, Messages.PhoneView_5, SWT.NONE);
		label_3_1.setToolTipText("");
		
		txtTimeout_1 = formToolkit.createText(composite_1, "New Text", SWT.NONE);
		txtTimeout_1.setToolTipText(Messages.PhoneView_6);
		txtTimeout_1.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				Parameter param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.PHONE_TIMEOUT_DIALOG);	
				ControlUtils.updateParameter(txtTimeout_1, param);
                ModelManager.INSTANCE.notifyListeners(this, "model");
			}
		});
		txtTimeout_1.setText("");
		GridData gd_txtTimeout_1 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_txtTimeout_1.widthHint = 250;
		txtTimeout_1.setLayoutData(gd_txtTimeout_1);
		
		// Uses the same message key as label_12, so both timeout rows show the same unit text.
		label_12_1 = formToolkit.createLabel(composite_1, Messages.PhoneView_29, SWT.NONE);
		
		lblNewLabel_5 = formToolkit.createLabel(composite_1, Messages.PhoneView_lblNewLabel_5_text, SWT.NONE);
		lblNewLabel_5.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent e) {
				ControlUtils.showTooltip(parent.getShell(), Messages.PhoneView_lblNewLabel_5_toolTipText);
			}
		});
		lblNewLabel_5.setImage(ResourceManager.getPluginImage("com.seldatro.officegate", "icons/info-14.png"));
		
		label_4 = formToolkit.createLabel(composite_1, Messages.PhoneView_30, SWT.NONE);
		label_4.setToolTipText("");
		
		txtPlusReplace = formToolkit.createText(composite_1, "New Text", SWT.NONE);
		txtPlusReplace.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				Parameter param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.PLUS_REPLACE);	
				ControlUtils.updateParameter(txtPlusReplace, param);
                ModelManager.INSTANCE.notifyListeners(this, "model");
			}
		});
		txtPlusReplace.setText("");
		GridData gd_txtPlusReplace = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_txtPlusReplace.widthHint = 250;
		txtPlusReplace.setLayoutData(gd_txtPlusReplace);
		
		label_18 = formToolkit.createLabel(composite_1, Messages.PhoneView_label_18_text, SWT.NONE);
		
		lblNewLabel_6 = formToolkit.createLabel(composite_1, Messages.PhoneView_lblNewLabel_6_text, SWT.NONE);
		lblNewLabel_6.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent e) {
				ControlUtils.showTooltip(parent.getShell(), Messages.PhoneView_lblNewLabel_6_toolTipText);
			}
		});
		lblNewLabel_6.setImage(ResourceManager.getPluginImage("com.seldatro.officegate", "icons/info-14.png"));
		
		label_7 = formToolkit.createLabel(composite_1, Messages.PhoneView_35, SWT.NONE);
		label_7.setToolTipText("");
		
		buttonLinePolus = new Button(composite_1, SWT.CHECK);
		buttonLinePolus.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				Parameter param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.LINE_POLARITY);	
				ControlUtils.updateParameter(buttonLinePolus, param);
                ModelManager.INSTANCE.notifyListeners(this, "model");
			}
		});
		formToolkit.adapt(buttonLinePolus, true, true);
		buttonLinePolus.setText(Messages.PhoneView_38);
		new Label(composite_1, SWT.NONE);
		
		lblNewLabel_7 = formToolkit.createLabel(composite_1, Messages.PhoneView_lblNewLabel_7_text, SWT.NONE);
		lblNewLabel_7.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent e) {
				ControlUtils.showTooltip(parent.getShell(), Messages.PhoneView_lblNewLabel_7_toolTipText);
			}
		});
		lblNewLabel_7.setImage(ResourceManager.getPluginImage("com.seldatro.officegate", "icons/info-14.png"));
		
		label_8 = formToolkit.createLabel(composite_1, Messages.PhoneView_39, SWT.NONE);
		label_8.setToolTipText("");
		
		// READ_ONLY means the user can only pick a listed item. propertyChange selects by the
		// parsed parameter value, so list position is the stored value.
		comboLineBreak = new Combo(composite_1, SWT.READ_ONLY);
		comboLineBreak.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {		
				Parameter param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.LINE_BREAK);	
				ControlUtils.updateParameter(comboLineBreak, param);
                ModelManager.INSTANCE.notifyListeners(this, "model");
			}
		});
		// Item order matters: a value of "0" selects the first entry and "1" the second. An
		// out-of-range index such as "5" is ignored by Combo.select, so the previous selection
		// stays.
		comboLineBreak.setItems(new String[] {Messages.PhoneView_42, Messages.PhoneView_43});
		GridData gd_comboLineBreak = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_comboLineBreak.widthHint = 250;
		comboLineBreak.setLayoutData(gd_comboLineBreak);
		formToolkit.adapt(comboLineBreak);
		formToolkit.paintBordersFor(comboLineBreak);
		new Label(composite_1, SWT.NONE);
		
		lblNewLabel_8 = formToolkit.createLabel(composite_1, Messages.PhoneView_lblNewLabel_8_text, SWT.NONE);
		lblNewLabel_8.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent e) {
				ControlUtils.showTooltip(parent.getShell(), Messages.PhoneView_lblNewLabel_8_toolTipText);
			}
		});
		lblNewLabel_8.setImage(ResourceManager.getPluginImage("com.seldatro.officegate", "icons/info-14.png"));
		
		label_9 = formToolkit.createLabel(composite_1, Messages.PhoneView_44, SWT.NONE);
		label_9.setToolTipText("");
		
		comboToneGen = new Combo(composite_1, SWT.READ_ONLY);
		comboToneGen.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {		
				Parameter param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.LINE_TONE_GEN);	
				ControlUtils.updateParameter(comboToneGen, param);
                ModelManager.INSTANCE.notifyListeners(this, "model");
			}
		});
		comboToneGen.setItems(new String[] {Messages.PhoneView_47, Messages.PhoneView_48});
		GridData gd_comboToneGen = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_comboToneGen.widthHint = 250;
		comboToneGen.setLayoutData(gd_comboToneGen);
		formToolkit.adapt(comboToneGen);
		formToolkit.paintBordersFor(comboToneGen);
		new Label(composite_1, SWT.NONE);
		
		lblNewLabel_9 = formToolkit.createLabel(composite_1, Messages.PhoneView_lblNewLabel_9_text, SWT.NONE);
		lblNewLabel_9.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent e) {
				ControlUtils.showTooltip(parent.getShell(), Messages.PhoneView_lblNewLabel_9_toolTipText);
			}
		});
		lblNewLabel_9.setImage(ResourceManager.getPluginImage("com.seldatro.officegate", "icons/info-14.png"));
		
		label_10 = formToolkit.createLabel(composite_1, Messages.PhoneView_49, SWT.NONE);
		label_10.setToolTipText("");
		
		txtHangTimeout = formToolkit.createText(composite_1, "New Text", SWT.NONE);
		txtHangTimeout.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {		
				Parameter param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.LINE_DOWN_TIME);	
				ControlUtils.updateParameter(txtHangTimeout, param);
                ModelManager.INSTANCE.notifyListeners(this, "model");
			}
		});
		txtHangTimeout.setText("");
		GridData gd_txtHangTimeout = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_txtHangTimeout.widthHint = 250;
		txtHangTimeout.setLayoutData(gd_txtHangTimeout);
		
		label_14 = formToolkit.createLabel(composite_1, Messages.PhoneView_label_14_text, SWT.NONE);
		
		lblNewLabel_13 = formToolkit.createLabel(composite_1, Messages.PhoneView_lblNewLabel_13_text, SWT.NONE);
		lblNewLabel_13.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent e) {
				ControlUtils.showTooltip(parent.getShell(), Messages.PhoneView_lblNewLabel_13_toolTipText);
			}
		});
		lblNewLabel_13.setImage(ResourceManager.getPluginImage("com.seldatro.officegate", "icons/info-14.png"));
		
		label_1 = formToolkit.createLabel(composite_1, Messages.PhoneView_label_1_text, SWT.NONE);
		
		// Created with empty text rather than a placeholder, so unlike the fields above it needs
		// no clearing setText.
		txtCallDurationMax = formToolkit.createText(composite_1, "", SWT.NONE);
		txtCallDurationMax.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {		
				Parameter param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.CALL_DURATION_MAX);	
				ControlUtils.updateParameter(txtCallDurationMax, param);
                ModelManager.INSTANCE.notifyListeners(this, "model");
			}
		});
		GridData gd_txtCallDurationMax = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_txtCallDurationMax.widthHint = 250;
		txtCallDurationMax.setLayoutData(gd_txtCallDurationMax);
		
		label_15 = formToolkit.createLabel(composite_1, Messages.PhoneView_label_15_text, SWT.NONE);
		
		// Third section, with its own four-column grid, so its caption column width is set
		// separately below.
		sctnCallerId = formToolkit.createSection(scrolledForm.getBody(), Section.TWISTIE | Section.TITLE_BAR);
		sctnCallerId.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		formToolkit.paintBordersFor(sctnCallerId);
		sctnCallerId.setText(Messages.PhoneView_54);
		sctnCallerId.setExpanded(true);
		
		composite_2 = new Composite(sctnCallerId, SWT.NONE);
		formToolkit.adapt(composite_2);
		formToolkit.paintBordersFor(composite_2);
		sctnCallerId.setClient(composite_2);
		composite_2.setLayout(new GridLayout(4, false));
		
		lblNewLabel_10 = formToolkit.createLabel(composite_2, Messages.PhoneView_lblNewLabel_10_text, SWT.NONE);
		lblNewLabel_10.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent e) {
				ControlUtils.showTooltip(parent.getShell(), Messages.PhoneView_lblNewLabel_10_toolTipText);
			}
		});
		lblNewLabel_10.setImage(ResourceManager.getPluginImage("com.seldatro.officegate", "icons/info-14.png"));
		
		lblCaller = formToolkit.createLabel(composite_2, Messages.PhoneView_55, SWT.NONE);
		lblCaller.setToolTipText("");
		// Plays the same role as the 400 px hint in the previous section, because column widths
		// are not shared between the two grids.
		GridData gd_lblCaller = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_lblCaller.widthHint = 400;
		lblCaller.setLayoutData(gd_lblCaller);
		
		comboCallerState = new Combo(composite_2, SWT.READ_ONLY);
		comboCallerState.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {		
				Parameter param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.CALLERID_STATE);	
				ControlUtils.updateParameter(comboCallerState, param);
                ModelManager.INSTANCE.notifyListeners(this, "model");
			}
		});
		// Three choices, so valid stored values map to indexes 0 to 2. For example, "2" selects
		// the third item.
		comboCallerState.setItems(new String[] {Messages.PhoneView_58, Messages.PhoneView_59, Messages.PhoneView_60});
		GridData gd_comboCallerState = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_comboCallerState.widthHint = 250;
		comboCallerState.setLayoutData(gd_comboCallerState);
		formToolkit.adapt(comboCallerState);
		formToolkit.paintBordersFor(comboCallerState);
		new Label(composite_2, SWT.NONE);
		
		lblNewLabel_11 = formToolkit.createLabel(composite_2, Messages.PhoneView_lblNewLabel_11_text, SWT.NONE);
		lblNewLabel_11.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent e) {
				ControlUtils.showTooltip(parent.getShell(), Messages.PhoneView_lblNewLabel_11_toolTipText);
			}
		});
		lblNewLabel_11.setImage(ResourceManager.getPluginImage("com.seldatro.officegate", "icons/info-14.png"));
		
		label_5 = formToolkit.createLabel(composite_2, Messages.PhoneView_61, SWT.NONE);
		label_5.setToolTipText("");
		
		txtClipFrom = formToolkit.createText(composite_2, "New Text", SWT.NONE);
		txtClipFrom.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {		
				Parameter param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.SYMBOLS_TO_REPLACE);	
				ControlUtils.updateParameter(txtClipFrom, param);
                ModelManager.INSTANCE.notifyListeners(this, "model");
			}
		});
		txtClipFrom.setText("");
		GridData gd_txtClipFrom = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_txtClipFrom.widthHint = 250;
		txtClipFrom.setLayoutData(gd_txtClipFrom);
		
		label_16 = formToolkit.createLabel(composite_2, Messages.PhoneView_label_16_text, SWT.NONE);
		
		lblNewLabel_12 = formToolkit.createLabel(composite_2, Messages.PhoneView_lblNewLabel_12_text, SWT.NONE);
		lblNewLabel_12.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent e) {
				ControlUtils.showTooltip(parent.getShell(), Messages.PhoneView_lblNewLabel_12_toolTipText);
			}
		});
		lblNewLabel_12.setImage(ResourceManager.getPluginImage("com.seldatro.officegate", "icons/info-14.png"));
		
		label_6 = formToolkit.createLabel(composite_2, Messages.PhoneView_66, SWT.NONE);
		label_6.setToolTipText("");
		
		txtClipTo = formToolkit.createText(composite_2, "New Text", SWT.NONE);
		txtClipTo.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {		
				Parameter param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.SYMBOLS_TO_REPLACE_TO);	
				ControlUtils.updateParameter(txtClipTo, param);
                ModelManager.INSTANCE.notifyListeners(this, "model");
			}
		});
		txtClipTo.setText("");
		GridData gd_txtClipTo = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_txtClipTo.widthHint = 250;
		txtClipTo.setLayoutData(gd_txtClipTo);
		
		label_17 = formToolkit.createLabel(composite_2, Messages.PhoneView_label_17_text, SWT.NONE);
		

        // Subscribes before notifying so that this first announcement can reach the view and fill
        // every control from the model. In the other order the controls would keep their empty
        // initial state until some later change.
        ModelManager.INSTANCE.addPropertyChangeListener("model", this);
        ModelManager.INSTANCE.notifyListeners(this, "model");
	}

	/**
	 * Left empty, so activating the view moves keyboard focus to none of its controls.
	 */
	@Override
	public void setFocus() {
	}

	/**
	 * Unsubscribes first, so no later model announcement runs propertyChange against widgets being
	 * disposed. The colors and toolkit were created by this view and are released here before the
	 * base class cleans up.
	 */
	@Override
	public void dispose() {
		ModelManager.INSTANCE.removePropertyChangeListener("model", this);
		invalidColor.dispose();
		changedColor.dispose();
		formToolkit.dispose();
		super.dispose();
	}

	// Refreshes the controls from the model; changed and invalid values get a highlight color
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// syncExec runs the refresh on the UI thread and blocks the notifying thread until it
		// finishes. This makes it possible to touch widgets even when the model announces from a
		// background thread.
		Display.getDefault().syncExec(new Runnable() {

			@Override
			public void run() {
				// Each parameter block follows the same rules. A missing parameter or null value
				// leaves the control untouched. The value is copied in only when valid, so an
				// invalid value keeps what the control last showed. The background is reset, then
				// set to yellow if changed, then overridden by red if invalid.
				Parameter param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.LINE_VOLUME);
				if (param != null) {
					String value = param.getValue();
					// Numeric controls also skip an empty string, because Integer.parseInt("")
					// would throw. A valid value must be a decimal integer string for the parse to
					// succeed.
					if (value != null && !value.equals("")) {
						if (param.isValid()) {
							scaleVolume.setSelection(Integer.parseInt(value));
						}
						// Passing null restores the platform default background. This clears a
						// highlight from an earlier refresh before the current state is applied.
						scaleVolume.setBackground(null);
						if (param.isChanged()) {
							scaleVolume.setBackground(changedColor);
						}
						if (!param.isValid()) {
							scaleVolume.setBackground(invalidColor);
						}
					}
				}
				
				param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.INCOMING_BLOCK);
				if (param != null) {
					String value = param.getValue();
					if (value != null && !value.equals("")) {
						if (param.isValid()) {
							// A checkbox is ticked only for the value 1. Both "0" and "2" leave it
							// unticked.
							buttonIncomingBlock.setSelection(Integer.parseInt(value) == 1);
						}
						buttonIncomingBlock.setBackground(null);
						if (param.isChanged()) {
							buttonIncomingBlock.setBackground(changedColor);
						}
						if (!param.isValid()) {
							buttonIncomingBlock.setBackground(invalidColor);
						}
					}
				}
			
				param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.PHONE_PREFIX);
				if (param != null) {
					String value = param.getValue();
					// Text parameters skip only null. A valid empty string therefore clears the
					// field, unlike the numeric controls above, which ignore "".
					if (value != null) {
						if (param.isValid()) {
							txtPrefix.setText(value);
						}
						txtPrefix.setBackground(null);
						if (param.isChanged()) {
							txtPrefix.setBackground(changedColor);
						}
						if (!param.isValid()) {
							txtPrefix.setBackground(invalidColor);
						}
					}
				}
				
				param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.PHONE_TIMEOUT);
				if (param != null) {
					String value = param.getValue();
					if (value != null) {
						if (param.isValid()) {
							// setText here does not fire the focus listener, so refreshing from
							// the model does not write the value straight back.
							txtTimeout.setText(value);
						}
						txtTimeout.setBackground(null);
						if (param.isChanged()) {
							txtTimeout.setBackground(changedColor);
						}
						if (!param.isValid()) {
							txtTimeout.setBackground(invalidColor);
						}
					}
				}
				
				param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.PHONE_TIMEOUT_DIALOG);
				if (param != null) {
					String value = param.getValue();
					if (value != null) {
						if (param.isValid()) {
							txtTimeout_1.setText(value);
						}
						txtTimeout_1.setBackground(null);
						if (param.isChanged()) {
							txtTimeout_1.setBackground(changedColor);
						}
						if (!param.isValid()) {
							txtTimeout_1.setBackground(invalidColor);
						}
					}
				}
				
				param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.PLUS_REPLACE);
				if (param != null) {
					String value = param.getValue();
					if (value != null) {
						if (param.isValid()) {
							txtPlusReplace.setText(value);
						}
						txtPlusReplace.setBackground(null);
						if (param.isChanged()) {
							txtPlusReplace.setBackground(changedColor);
						}
						if (!param.isValid()) {
							txtPlusReplace.setBackground(invalidColor);
						}
					}
				}
				
				param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.CALLERID_STATE);
				if (param != null) {
					String value = param.getValue();
					if (value != null && !value.equals("")) {
						if (param.isValid()) {
							// The parsed value is used directly as the combo index. For example,
							// "1" selects the second of the three caller-state items.
							comboCallerState.select(Integer.parseInt(value));
						}
						comboCallerState.setBackground(null);
						if (param.isChanged()) {
							comboCallerState.setBackground(changedColor);
						}
						if (!param.isValid()) {
							comboCallerState.setBackground(invalidColor);
						}
					}
				}
				
				param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.SYMBOLS_TO_REPLACE);
				if (param != null) {
					String value = param.getValue();
					if (value != null) {
						if (param.isValid()) {
							// The replace-from text keeps invalid input visible and colors it red,
							// as other text fields do.
							txtClipFrom.setText(value);
						}
						txtClipFrom.setBackground(null);
						if (param.isChanged()) {
							txtClipFrom.setBackground(changedColor);
						}
						if (!param.isValid()) {
							txtClipFrom.setBackground(invalidColor);
						}
					}
				}
				
				param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.SYMBOLS_TO_REPLACE_TO);
				if (param != null) {
					String value = param.getValue();
					if (value != null) {
						if (param.isValid()) {
							txtClipTo.setText(value);
						}
						txtClipTo.setBackground(null);
						if (param.isChanged()) {
							txtClipTo.setBackground(changedColor);
						}
						if (!param.isValid()) {
							txtClipTo.setBackground(invalidColor);
						}
					}
				}
				
				param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.LINE_POLARITY);
				if (param != null) {
					String value = param.getValue();
					if (value != null && !value.equals("")) {
						if (param.isValid()) {
							// Same 1-means-checked rule as the incoming-block checkbox.
							buttonLinePolus.setSelection(Integer.parseInt(value) == 1);
						}
						buttonLinePolus.setBackground(null);
						if (param.isChanged()) {
							buttonLinePolus.setBackground(changedColor);
						}
						if (!param.isValid()) {
							buttonLinePolus.setBackground(invalidColor);
						}
					}
				}
				
				param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.LINE_BREAK);
				if (param != null) {
					String value = param.getValue();
					if (value != null && !value.equals("")) {
						if (param.isValid()) {
							// The index maps onto the two line-break items, so "0" selects the
							// first.
							comboLineBreak.select(Integer.parseInt(value));
						}
						comboLineBreak.setBackground(null);
						if (param.isChanged()) {
							comboLineBreak.setBackground(changedColor);
						}
						if (!param.isValid()) {
							comboLineBreak.setBackground(invalidColor);
						}
					}
				}
				
				param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.LINE_TONE_GEN);
				if (param != null) {
					String value = param.getValue();
					if (value != null && !value.equals("")) {
						if (param.isValid()) {
							// The index maps onto the two tone-generator items, and an index
							// outside 0 to 1 leaves the selection as it was.
							comboToneGen.select(Integer.parseInt(value));
						}
						comboToneGen.setBackground(null);
						if (param.isChanged()) {
							comboToneGen.setBackground(changedColor);
						}
						if (!param.isValid()) {
							comboToneGen.setBackground(invalidColor);
						}
					}
				}
				
				param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.LINE_DOWN_TIME);
				if (param != null) {
					String value = param.getValue();
					if (value != null) {
						if (param.isValid()) {
							// The hang timeout text follows the text rules: a valid empty value
							// clears the field.
							txtHangTimeout.setText(value);
						}
						txtHangTimeout.setBackground(null);
						if (param.isChanged()) {
							txtHangTimeout.setBackground(changedColor);
						}
						if (!param.isValid()) {
							txtHangTimeout.setBackground(invalidColor);
						}
					}
				}
				
				param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.LINE_VOLUME_DTMF_STATE);
				if (param != null) {
					String value = param.getValue();
					if (value != null && !value.equals("")) {
						if (param.isValid()) {
							// The DTMF checkbox is ticked only when the stored value parses to 1.
							buttonDtmfVolume.setSelection(Integer.parseInt(value) == 1);
						}
						buttonDtmfVolume.setBackground(null);
						if (param.isChanged()) {
							buttonDtmfVolume.setBackground(changedColor);
						}
						if (!param.isValid()) {
							buttonDtmfVolume.setBackground(invalidColor);
						}
					}
				}
				
				param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.CALL_DURATION_MAX);
				if (param != null) {
					String value = param.getValue();
					if (value != null) {
						if (param.isValid()) {
							// Last block. The call-duration field is refreshed like the other text
							// fields, with no parsing, so any valid string is shown as stored.
							txtCallDurationMax.setText(value);
						}
						txtCallDurationMax.setBackground(null);
						if (param.isChanged()) {
							txtCallDurationMax.setBackground(changedColor);
						}
						if (!param.isValid()) {
							txtCallDurationMax.setBackground(invalidColor);
						}
					}
				}
			
			}
		});
	}
}
