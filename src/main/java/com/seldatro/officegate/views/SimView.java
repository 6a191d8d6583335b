/*
 * Builds an Eclipse view with a scrolled form holding two collapsible sections of SIM settings,
 * namely the first SIM's PIN and the balance check fields, and keeps them in step with the shared
 * model held by ModelManager. Each editor writes into its model Parameter when it loses focus (or,
 * for the check box, when it is toggled) through ControlUtils.updateParameter, then calls
 * notifyListeners for the "model" property. propertyChange is the return path: it rereads the
 * seven parameters and sets each widget's value and background colour. createPartControl registers
 * the view for "model" as its last step, and dispose unregisters it before freeing the colours and
 * the toolkit.
 */
package com.seldatro.officegate.views;

import com.seldatro.officegate.controller.Controller;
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
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.wb.swt.ResourceManager;

public class SimView extends ViewPart implements PropertyChangeListener {
	/**
	 * Pale red background for fields whose parameter is not valid. The view creates this colour
	 * with new, so it owns it and must dispose it. Display.getCurrent returns a display only on
	 * the UI thread, so the view has to be created on that thread.
	 */
	private Color invalidColor = new Color(Display.getCurrent(), 255, 182, 193);
	/**
	 * Pale yellow background for fields whose parameter is marked changed. When a parameter is
	 * both changed and invalid, the red colour wins, because propertyChange applies it last.
	 */
	private Color changedColor = new Color(Display.getCurrent(), 255, 255, 182);
	/**
	 * Toolkit that creates and adapts every form widget here. It is disposed together with the
	 * view.
	 */
	private final FormToolkit formToolkit = new FormToolkit(Display.getDefault());
	private Section sctnSim;
	private Composite composite;
	private Label lblPinSim;
	private Text txtSim1Pin;
	private Label label;
	private Button buttonBalanceState;
	private Label label_1;
	private Text txtBalanceInterval;
	private Label lblUssd;
	private Text txtBalanceUSSD;
	private Section section;
	private Composite composite_1;
	private Label label_2;
	private Text txtBalanceMin;
	private Label label_3;
	private Text txtBalancePos;
	private Label label_4;
	private Text txtBalanceAlarmPhone;
	private Label lblNewLabel;
	private Label lblNewLabel_1;
	private Label lblNewLabel_2;
	private Label lblNewLabel_3;
	private Label lblNewLabel_4;
	private Label lblNewLabel_5;
	private Label lblNewLabel_6;
	private Label label_5;
	private Label label_6;
	private Button button;
	
	/**
	 * Lays the widgets out in 4-column grids, one row per setting: an info icon, a caption, the
	 * editor and a trailing cell. Rows that lack a fourth widget are padded with blank Labels so
	 * the columns stay aligned.
	 */
	@Override
	public void createPartControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new FillLayout(SWT.HORIZONTAL));
		
		// The form scrolls inside a FillLayout container, so it takes the whole view area and
		// scrolls when the sections are taller than the view.
		ScrolledForm scrolledForm = formToolkit.createScrolledForm(container);
		formToolkit.paintBordersFor(scrolledForm);
		scrolledForm.setText(Messages.SimView_0);
		Composite body = scrolledForm.getBody();
		formToolkit.decorateFormHeading(scrolledForm.getForm());
		formToolkit.paintBordersFor(body);
		scrolledForm.getBody().setLayout(new GridLayout(1, false));
		
		// TWISTIE lets the user collapse the section. setExpanded(true) opens it at start so the
		// fields are visible at once.
		sctnSim = formToolkit.createSection(scrolledForm.getBody(), Section.TWISTIE | Section.TITLE_BAR);
		sctnSim.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		formToolkit.paintBordersFor(sctnSim);
		sctnSim.setText(Messages.SimView_1);
		sctnSim.setExpanded(true);
		
		composite = new Composite(sctnSim, SWT.NONE);
		formToolkit.adapt(composite);
		formToolkit.paintBordersFor(composite);
		sctnSim.setClient(composite);
		// Four columns. This row is filled by lblNewLabel, lblPinSim, txtSim1Pin and label_5.
		composite.setLayout(new GridLayout(4, false));
		
		lblNewLabel = formToolkit.createLabel(composite, Messages.SimView_lblNewLabel_text, SWT.NONE);
		
		// The info icon works as a click-to-show help button. On mouse release it opens the help
		// text anchored to the parent's shell, rather than relying on a hover tooltip. The same
		// pattern repeats for every row below.
		lblNewLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent e) {
				ControlUtils.showTooltip(parent.getShell(), Messages.SimView_lblNewLabel_toolTipText);
			}
		});
		
		// Loads the icon from the plugin's own bundle by plugin id and relative path.
		lblNewLabel.setImage(ResourceManager.getPluginImage("com.seldatro.officegate", "icons/info-14.png"));
		
		lblPinSim = formToolkit.createLabel(composite, Messages.SimView_2, SWT.NONE);
		lblPinSim.setToolTipText("");
		// A fixed 300-pixel width hint keeps the captions the same width, so the editors line up.
		GridData gd_lblPinSim = new GridData(SWT.TRAIL, SWT.CENTER, false, false, 1, 1);
		gd_lblPinSim.widthHint = 300;
		lblPinSim.setLayoutData(gd_lblPinSim);
		
		// The placeholder text is cleared a few lines below, so the field stays blank until
		// propertyChange fills it from the model.
		txtSim1Pin = formToolkit.createText(composite, "New Text", SWT.NONE);
		// Commits only when focus leaves the field, not on each keystroke. The widget value is
		// copied into the SIM1_PIN parameter and then "model" listeners are notified, so this view
		// recolours the field as changed or invalid. The source passed is the anonymous adapter,
		// not the view.
		txtSim1Pin.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				Parameter param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.SIM1_PIN);
				ControlUtils.updateParameter(txtSim1Pin, param);
				ModelManager.INSTANCE.notifyListeners(this, "model");
			}
		});
		txtSim1Pin.setText("");
		GridData gd_txtSim1Pin = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_txtSim1Pin.widthHint = 250;
		txtSim1Pin.setLayoutData(gd_txtSim1Pin);
		label_5 = formToolkit.createLabel(composite, Messages.SimView_label_5_text, SWT.NONE);
		
		section = formToolkit.createSection(scrolledForm.getBody(), Section.TWISTIE | Section.TITLE_BAR);
		section.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		formToolkit.paintBordersFor(section);
		section.setText(Messages.SimView_6);
		section.setExpanded(true);
		
		composite_1 = new Composite(section, SWT.NONE);
		formToolkit.adapt(composite_1);
		formToolkit.paintBordersFor(composite_1);
		section.setClient(composite_1);
		// Same 4-column scheme as the first section. Seven rows follow, the last holding the
		// command button.
		composite_1.setLayout(new GridLayout(4, false));
		
		lblNewLabel_1 = formToolkit.createLabel(composite_1, Messages.SimView_lblNewLabel_1_text, SWT.NONE);

		lblNewLabel_1.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent e) {
				ControlUtils.showTooltip(parent.getShell(), Messages.SimView_lblNewLabel_1_toolTipText);
			}
		});

		lblNewLabel_1.setImage(ResourceManager.getPluginImage("com.seldatro.officegate", "icons/info-14.png"));
		
		label = formToolkit.createLabel(composite_1, Messages.SimView_7, SWT.NONE);
		label.setToolTipText("");
		GridData gd_label = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_label.widthHint = 300;
		label.setLayoutData(gd_label);
		
		// Unlike the text fields, the check box commits as soon as it is toggled, because a
		// selection event has no separate editing phase.
		buttonBalanceState = new Button(composite_1, SWT.CHECK);
		buttonBalanceState.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				Parameter param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.BALANCE_STATE);
				ControlUtils.updateParameter(buttonBalanceState, param);
				ModelManager.INSTANCE.notifyListeners(this, "model");
			}
		});
		formToolkit.adapt(buttonBalanceState, true, true);
		buttonBalanceState.setText(Messages.SimView_9);
		// Fills the fourth column of the check box row.
		new Label(composite_1, SWT.NONE);
		
		lblNewLabel_2 = formToolkit.createLabel(composite_1, Messages.SimView_lblNewLabel_2_text, SWT.NONE);

		lblNewLabel_2.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent e) {
				ControlUtils.showTooltip(parent.getShell(), Messages.SimView_lblNewLabel_2_toolTipText);
			}
		});

		lblNewLabel_2.setImage(ResourceManager.getPluginImage("com.seldatro.officegate", "icons/info-14.png"));
		
		label_1 = formToolkit.createLabel(composite_1, Messages.SimView_10, SWT.NONE);
		label_1.setToolTipText("");
		
		txtBalanceInterval = formToolkit.createText(composite_1, "New Text", SWT.NONE);
		// Commits BALANCE_PERIOD on focus loss, in the same way as the PIN field.
		txtBalanceInterval.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				Parameter param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.BALANCE_PERIOD);
				ControlUtils.updateParameter(txtBalanceInterval, param);
				ModelManager.INSTANCE.notifyListeners(this, "model");
			}
		});
		txtBalanceInterval.setText("");
		GridData gd_txtBalanceInterval = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_txtBalanceInterval.widthHint = 250;
		txtBalanceInterval.setLayoutData(gd_txtBalanceInterval);
		label_6 = formToolkit.createLabel(composite_1, Messages.SimView_label_6_text, SWT.NONE);
		
		lblNewLabel_3 = formToolkit.createLabel(composite_1, Messages.SimView_lblNewLabel_3_text, SWT.NONE);

		lblNewLabel_3.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent e) {
				ControlUtils.showTooltip(parent.getShell(), Messages.SimView_lblNewLabel_3_toolTipText);
			}
		});
		
		lblNewLabel_3.setImage(ResourceManager.getPluginImage("com.seldatro.officegate", "icons/info-14.png"));
		
		lblUssd = formToolkit.createLabel(composite_1, Messages.SimView_14, SWT.NONE);
		lblUssd.setToolTipText("");
		
		txtBalanceUSSD = formToolkit.createText(composite_1, "New Text", SWT.NONE);
		// Commits BALANCE_NUMBER on focus loss.
		txtBalanceUSSD.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				Parameter param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.BALANCE_NUMBER);
				ControlUtils.updateParameter(txtBalanceUSSD, param);
				ModelManager.INSTANCE.notifyListeners(this, "model");
			}
		});
		txtBalanceUSSD.setText("");
		GridData gd_txtBalanceUSSD = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_txtBalanceUSSD.widthHint = 250;
		txtBalanceUSSD.setLayoutData(gd_txtBalanceUSSD);
		new Label(composite_1, SWT.NONE);
		
		lblNewLabel_4 = formToolkit.createLabel(composite_1, Messages.SimView_lblNewLabel_4_text, SWT.NONE);

		lblNewLabel_4.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent e) {
				ControlUtils.showTooltip(parent.getShell(), Messages.SimView_lblNewLabel_4_toolTipText);
			}
		});

		lblNewLabel_4.setImage(ResourceManager.getPluginImage("com.seldatro.officegate", "icons/info-14.png"));
		
		label_2 = formToolkit.createLabel(composite_1, Messages.SimView_18, SWT.NONE);
		label_2.setToolTipText("");
		
		txtBalanceMin = formToolkit.createText(composite_1, "New Text", SWT.NONE);
		// Commits BALANCE_MIN on focus loss.
		txtBalanceMin.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				Parameter param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.BALANCE_MIN);
				ControlUtils.updateParameter(txtBalanceMin, param);
				ModelManager.INSTANCE.notifyListeners(this, "model");
			}
		});
		txtBalanceMin.setText("");
		GridData gd_txtBalanceMin = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_txtBalanceMin.widthHint = 250;
		txtBalanceMin.setLayoutData(gd_txtBalanceMin);

		new Label(composite_1, SWT.NONE);

		lblNewLabel_5 = formToolkit.createLabel(composite_1, Messages.SimView_lblNewLabel_5_text, SWT.NONE);

		lblNewLabel_5.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent e) {
				ControlUtils.showTooltip(parent.getShell(), Messages.SimView_lblNewLabel_5_toolTipText);
			}
		});

		lblNewLabel_5.setImage(ResourceManager.getPluginImage("com.seldatro.officegate", "icons/info-14.png"));
		
		label_3 = formToolkit.createLabel(composite_1, Messages.SimView_22, SWT.NONE);
		label_3.setToolTipText("");
		
		txtBalancePos = formToolkit.createText(composite_1, "New Text", SWT.NONE);
		// Commits BALANCE_POSITION on focus loss.
		txtBalancePos.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				Parameter param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.BALANCE_POSITION);
				ControlUtils.updateParameter(txtBalancePos, param);
				ModelManager.INSTANCE.notifyListeners(this, "model");
			}
		});
		txtBalancePos.setText("");
		GridData gd_txtBalancePos = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_txtBalancePos.widthHint = 250;
		txtBalancePos.setLayoutData(gd_txtBalancePos);
		new Label(composite_1, SWT.NONE);
		
		lblNewLabel_6 = formToolkit.createLabel(composite_1, Messages.SimView_lblNewLabel_6_text, SWT.NONE);

		lblNewLabel_6.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent e) {
				ControlUtils.showTooltip(parent.getShell(), Messages.SimView_lblNewLabel_6_toolTipText);
			}
		});

		lblNewLabel_6.setImage(ResourceManager.getPluginImage("com.seldatro.officegate", "icons/info-14.png"));
		
		label_4 = formToolkit.createLabel(composite_1, Messages.SimView_26, SWT.NONE);
		label_4.setToolTipText("");
		
		txtBalanceAlarmPhone = formToolkit.createText(composite_1, "New Text", SWT.NONE);
		// Commits BALANCE_ALERT_NUMBER on focus loss.
		txtBalanceAlarmPhone.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				Parameter param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.BALANCE_ALERT_NUMBER);
				ControlUtils.updateParameter(txtBalanceAlarmPhone, param);
				ModelManager.INSTANCE.notifyListeners(this, "model");
			}
		});
		txtBalanceAlarmPhone.setText("");
		GridData gd_txtBalanceAlarmPhone = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_txtBalanceAlarmPhone.widthHint = 250;
		txtBalanceAlarmPhone.setLayoutData(gd_txtBalanceAlarmPhone);
		// Closes the alarm phone row. The next two blanks take columns one and two of the last
		// row, so the button lands in column three under the editors, and the Label after it fills
		// column four.
		new Label(composite_1, SWT.NONE);
		new Label(composite_1, SWT.NONE);
		new Label(composite_1, SWT.NONE);
		
		button = new Button(composite_1, SWT.NONE);
		// Asks the Controller for the USSD command. Nothing in the model is written here.
		button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				Controller.INSTANCE.GetUSSDCommand();
			}
		});
		button.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
		formToolkit.adapt(button, true, true);
		button.setText(Messages.SimView_button_text);
		new Label(composite_1, SWT.NONE);		
		
		// Registration comes last, after every widget field has been assigned. The call that
		// follows notifies "model" listeners straight away, so propertyChange runs once and fills
		// the fields from the model's current values.
		ModelManager.INSTANCE.addPropertyChangeListener("model", this);
		ModelManager.INSTANCE.notifyListeners(this, "model");
	}

	/**
	 * Empty, so no control is given focus when the view is activated.
	 */
	@Override
	public void setFocus() {
	}

	/**
	 * Unregisters first, so later model notifications cannot reach widgets that are about to be
	 * disposed. Then it frees the two colours the view created and the toolkit, and calls super
	 * last.
	 */
	@Override
	public void dispose() {
		ModelManager.INSTANCE.removePropertyChangeListener("model", this);
		invalidColor.dispose();
		changedColor.dispose();
		formToolkit.dispose();
		super.dispose();
	}

	/**
	 * Refreshes all seven fields on each "model" event, whatever the event holds. syncExec runs
	 * the refresh on the UI thread of the default display and blocks the caller until it finishes,
	 * so events may come from any thread.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		Display.getDefault().syncExec(new Runnable() {
			@Override
			public void run() {
				// Steps per parameter: skip it if the parameter or its value is null; replace the
				// text only when the value is valid, so an invalid entry stays as typed; clear the
				// background; then apply yellow if changed and red if invalid. For example, valid
				// and changed gives yellow, invalid and changed gives red, and valid and unchanged
				// gives the default colour.
				Parameter param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.SIM1_PIN);
				if (param != null) {
					String value = param.getValue();
					if (value != null) {
						if (param.isValid()) txtSim1Pin.setText(value);
						txtSim1Pin.setBackground(null);
						if (param.isChanged()) txtSim1Pin.setBackground(changedColor);
						if (!param.isValid()) txtSim1Pin.setBackground(invalidColor);
					}
				}
				// The check box needs a number, so an empty value is skipped as well as null,
				// because Integer.parseInt("") would throw. The box is ticked only when the value
				// parses to 1: "1" ticks it, while "0" or "2" clears it.
				param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.BALANCE_STATE);
				if (param != null) {
					String value = param.getValue();
					if (value != null && !value.equals("")) {
						if (param.isValid()) buttonBalanceState.setSelection(Integer.parseInt(value) == 1);
						buttonBalanceState.setBackground(null);
						if (param.isChanged()) buttonBalanceState.setBackground(changedColor);
						if (!param.isValid()) buttonBalanceState.setBackground(invalidColor);
					}
				}
				// Same text update and colouring as the PIN field, applied to the period field.
				param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.BALANCE_PERIOD);
				if (param != null) {
					String value = param.getValue();
					if (value != null) {
						if (param.isValid()) txtBalanceInterval.setText(value);
						txtBalanceInterval.setBackground(null);
						if (param.isChanged()) txtBalanceInterval.setBackground(changedColor);
						if (!param.isValid()) txtBalanceInterval.setBackground(invalidColor);
					}
				}
				// Same handling for the USSD number field.
				param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.BALANCE_NUMBER);
				if (param != null) {
					String value = param.getValue();
					if (value != null) {
						if (param.isValid()) txtBalanceUSSD.setText(value);
						txtBalanceUSSD.setBackground(null);
						if (param.isChanged()) txtBalanceUSSD.setBackground(changedColor);
						if (!param.isValid()) txtBalanceUSSD.setBackground(invalidColor);
					}
				}
				// Same handling for the minimum balance field.
				param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.BALANCE_MIN);
				if (param != null) {
					String value = param.getValue();
					if (value != null) {
						if (param.isValid()) txtBalanceMin.setText(value);
						txtBalanceMin.setBackground(null);
						if (param.isChanged()) txtBalanceMin.setBackground(changedColor);
						if (!param.isValid()) txtBalanceMin.setBackground(invalidColor);
					}
				}
				// Same handling for the position field.
				param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.BALANCE_POSITION);
				if (param != null) {
					String value = param.getValue();
					if (value != null) {
						if (param.isValid()) txtBalancePos.setText(value);
						txtBalancePos.setBackground(null);
						if (param.isChanged()) txtBalancePos.setBackground(changedColor);
						if (!param.isValid()) txtBalancePos.setBackground(invalidColor);
					}
				}
				// Same handling for the alarm phone field. This is the last of the seven
				// parameters the refresh covers.
				param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.BALANCE_ALERT_NUMBER);
				if (param != null) {
					String value = param.getValue();
					if (value != null) {
						if (param.isValid()) txtBalanceAlarmPhone.setText(value);
						txtBalanceAlarmPhone.setBackground(null);
						if (param.isChanged()) txtBalanceAlarmPhone.setBackground(changedColor);
						if (!param.isValid()) txtBalanceAlarmPhone.setBackground(invalidColor);
					}
				}
			}
		});
		
	}
}
