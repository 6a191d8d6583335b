/*
 * Shows one collapsible section that mirrors three model parameters: a state checkbox, a timeout
 * and a number. Edits flow from widget to model: each control's listener looks up its Parameter,
 * lets ControlUtils store the value, then fires a "model" notification. Every "model" notification
 * reaches propertyChange, which reloads all three controls and colors them by the parameter's
 * changed and invalid flags. The view registers for notifications at the end of createPartControl
 * and unregisters in dispose, where it also frees its colors and toolkit.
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
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.wb.swt.ResourceManager;

public class BabyCallView extends ViewPart implements PropertyChangeListener {

	/**
	 * Built with Display.getCurrent(), so the view must be constructed on the UI thread. It is
	 * released in dispose. This background marks a rejected value.
	 */
	private Color invalidColor = new Color(Display.getCurrent(), 255, 182, 193);
	/**
	 * This background marks a value edited locally.
	 */
	private Color changedColor = new Color(Display.getCurrent(), 255, 255, 182);
	/**
	 * The view owns this toolkit, and dispose releases it along with the widgets it adapted.
	 */
	private final FormToolkit formToolkit = new FormToolkit(Display.getDefault());
	private Section section;
	private Composite composite;
	private Label label;
	private Button buttonBCState;
	private Label label_1;
	private Text txtBCTimeout;
	private Label label_2;
	private Text txtBCNumber;
	private Label lblNewLabel;
	private Label lblNewLabel_1;
	private Label lblNewLabel_2;
	private Label label_3;

	/**
	 * Create the view.
	 */
	public BabyCallView() {
	}

	/**
	 * Create contents of the view part.
	 * @param parent
	 */
	@Override
	public void createPartControl(Composite parent) {
		
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new FillLayout(SWT.HORIZONTAL));
		
		ScrolledForm scrolledForm = formToolkit.createScrolledForm(container);
		formToolkit.paintBordersFor(scrolledForm);
		scrolledForm.setText(Messages.BabyCallView_0);
		Composite body = scrolledForm.getBody();
		formToolkit.decorateFormHeading(scrolledForm.getForm());
		formToolkit.paintBordersFor(body);
		scrolledForm.getBody().setLayout(new GridLayout(1, false));
		
		section = formToolkit.createSection(scrolledForm.getBody(), Section.TWISTIE | Section.TITLE_BAR);
		section.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1,1));
		formToolkit.paintBordersFor(section);
		section.setText(Messages.BabyCallView_1);
		section.setExpanded(true);
		
		composite = new Composite(section, SWT.NONE);
		formToolkit.adapt(composite);
		formToolkit.paintBordersFor(composite);
		section.setClient(composite);
		// There are four columns per row: the info icon, the caption, the control, and a trailing
		// cell that holds a filler label or label_3.
		composite.setLayout(new GridLayout(4, false));
		
		lblNewLabel = formToolkit.createLabel(composite, Messages.BabyCallView_lblNewLabel_text, SWT.NONE);
		// Clicking the info icon opens a dialog on the parent shell with this row's help text.
		lblNewLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent e) {
				ControlUtils.showTooltip(parent.getShell(), Messages.BabyCallView_lblNewLabel_toolTipText);
			}
		});
		lblNewLabel.setImage(ResourceManager.getPluginImage("com.seldatro.officegate", "icons/info-14.png"));
		
		//------------------------------------------------------
		
		label = formToolkit.createLabel(composite, Messages.BabyCallView_2, SWT.NONE);
		label.setToolTipText("");
		GridData gd_label = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_label.widthHint = 300;
		label.setLayoutData(gd_label);
		
		buttonBCState = new Button(composite, SWT.CHECK);
		buttonBCState.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// ControlUtils writes "1" or "0" and sets the changed flag only when the value
				// actually differs.
				Parameter param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.BABYCALL_STATE);
				ControlUtils.updateParameter(buttonBCState, param);
				// The notification also reaches this view's propertyChange, which repaints the
				// checkbox with the changed color.
				ModelManager.INSTANCE.notifyListeners(this, "model");
			}
		});
		formToolkit.adapt(buttonBCState, true, true);
		buttonBCState.setText(Messages.BabyCallView_5);
		// This filler takes the fourth column of the state row.
		new Label(composite, SWT.NONE);
		
		//----------------------------------------------------------
		
		lblNewLabel_1 = formToolkit.createLabel(composite, Messages.BabyCallView_lblNewLabel_1_text, SWT.NONE);
		lblNewLabel_1.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent e) {
				ControlUtils.showTooltip(parent.getShell(), Messages.BabyCallView_lblNewLabel_1_toolTipText);
			}
		});
		lblNewLabel_1.setImage(ResourceManager.getPluginImage("com.seldatro.officegate", "icons/info-14.png"));
		
		label_1 = formToolkit.createLabel(composite, Messages.BabyCallView_6, SWT.NONE);
		label_1.setToolTipText("");

		txtBCTimeout = formToolkit.createText(composite, "New Text", SWT.NONE);
		// The value is committed only when the field loses focus, not on each keystroke. If
		// ControlUtils rejects the text, the stored value stays and the parameter is marked
		// invalid. The following notification then paints the field invalid.
		txtBCTimeout.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				Parameter param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.BABYCALL_TIMEOUT);
				ControlUtils.updateParameter(txtBCTimeout, param);
				ModelManager.INSTANCE.notifyListeners(this, "model");
			}
		});
		// The toolkit's placeholder text is cleared until propertyChange fills in the model value.
		txtBCTimeout.setText("");
		GridData gd_txtBCTimeout = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_txtBCTimeout.widthHint = 250;
		txtBCTimeout.setLayoutData(gd_txtBCTimeout);
		
		// label_3 sits in the fourth column, directly after the timeout field.
		label_3 = formToolkit.createLabel(composite, Messages.BabyCallView_label_3_text, SWT.NONE);
		
		//----------------------------------------------------------
		
		lblNewLabel_2 = formToolkit.createLabel(composite, Messages.BabyCallView_lblNewLabel_2_text, SWT.NONE);
		lblNewLabel_2.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent e) {
				ControlUtils.showTooltip(parent.getShell(), Messages.BabyCallView_lblNewLabel_2_toolTipText);
			}
		});
		lblNewLabel_2.setImage(ResourceManager.getPluginImage("com.seldatro.officegate", "icons/info-14.png"));
		
		label_2 = formToolkit.createLabel(composite, Messages.BabyCallView_11, SWT.NONE);
		label_2.setToolTipText("");
		
		txtBCNumber = formToolkit.createText(composite, "New Text", SWT.NONE);
		txtBCNumber.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				Parameter param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.BABYCALL_NUMBER);
				ControlUtils.updateParameter(txtBCNumber, param);
				ModelManager.INSTANCE.notifyListeners(this, "model");
			}
		});
		txtBCNumber.setText("");
		GridData gd_txtBCNumber = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_txtBCNumber.widthHint = 250;
		txtBCNumber.setLayoutData(gd_txtBCNumber);
		
		// This filler takes the fourth column of the number row.
		new Label(composite, SWT.NONE);
		
		//Add listeners to view
		ModelManager.INSTANCE.addPropertyChangeListener("model", this);

		//invoke update event
		ModelManager.INSTANCE.notifyListeners(this, "model");

	}

	/**
	 * Focus is left where SWT puts it.
	 */
	@Override
	public void setFocus() {
	}

	/**
	 * Unregistering first means no later notification runs propertyChange against disposed
	 * widgets. The colors and toolkit are freed before the part itself.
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
	 * syncExec runs the refresh on the UI thread, as SWT widgets require, and the notifying thread
	 * waits until it finishes. Each call rereads all three parameters, whichever one changed.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		Display.getDefault().syncExec(new Runnable() {
			@Override
			public void run() {
				//state checkbox
				Parameter param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.BABYCALL_STATE);
				// The checkbox is skipped when the value is null or empty, since parseInt needs
				// digits. For example, "1" checks the box and "0" clears it.
				if (param != null) {
					String value = param.getValue();
					if ((value != null) && (value.equals("") == false)) {
						if (param.isValid() == true) {
							buttonBCState.setSelection(Integer.parseInt(value) == 1 ? true : false);
						}
						// The background is reset, then the changed color is applied, then the
						// invalid color. Invalid wins because it comes last: a parameter both
						// changed and invalid shows the invalid color.
						buttonBCState.setBackground(null);
						if (param.isChanged() == true ) {
							buttonBCState.setBackground(changedColor);
						}
						if (param.isValid() == false) {
							buttonBCState.setBackground(invalidColor);
						}
					}
				}
				//timeout field
				param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.BABYCALL_TIMEOUT);
				if (param != null) {
					String value = param.getValue();
					// Unlike the checkbox, the text fields accept an empty value and show it as
					// empty text.
					if (value != null) {
						if (param.isValid() == true) {
							// Text is replaced only when the value is valid. Rejected input
							// therefore stays on screen, on the invalid background, for the user
							// to correct.
							txtBCTimeout.setText(value);
						}
						txtBCTimeout.setBackground(null);
						if (param.isChanged() == true ) {
							txtBCTimeout.setBackground(changedColor);
						}
						if (param.isValid() == false) {
							txtBCTimeout.setBackground(invalidColor);
						}
					}
				}
				//number field
				param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.BABYCALL_NUMBER);
				if (param != null) {
					String value = param.getValue();
					if (value != null) {
						if (param.isValid() == true) {
							// The number field follows the same rule as the timeout field: keep
							// the user's rejected text and only recolor.
							txtBCNumber.setText(value);
						}
						txtBCNumber.setBackground(null);
						if (param.isChanged() == true ) {
							txtBCNumber.setBackground(changedColor);
						}
						if (param.isValid() == false) {
							txtBCNumber.setBackground(invalidColor);
						}
					}
				}
			}
		});
	}
	
}
