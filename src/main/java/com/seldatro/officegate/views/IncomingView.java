/*
 * Builds an Eclipse form view for incoming-call settings with two sections: one holds a list-mode
 * combo and an anti-AON check box, and the other holds two checkable phone-number tables with an
 * "enable all" toggle above each. Every edit is written into the shared model from
 * ModelManager.INSTANCE, and most handlers then call notifyListeners with the "model" property.
 * The view listens for that same property, so propertyChange reads the parameters and both lists
 * again and repaints the widgets on the UI thread. The listener is registered only at the end of
 * createPartControl, after every widget that propertyChange touches exists, and dispose removes it
 * before freeing resources.
 */
package com.seldatro.officegate.views;

import com.seldatro.officegate.model.Model;
import com.seldatro.officegate.model.ICommandKey;
import com.seldatro.officegate.model.ModelManager;
import com.seldatro.officegate.model.Parameter;
import com.seldatro.officegate.model.PhoneNumber;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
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
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.wb.swt.ResourceManager;

/**
 * Incoming calls view
 */
public class IncomingView extends ViewPart implements PropertyChangeListener {

	/**
	 * Background for a parameter whose isValid is false; the view owns this colour and releases it
	 * in dispose.
	 */
	private Color invalidColor = new Color(Display.getCurrent(), 255, 182, 193);
	/**
	 * Background for a parameter whose isChanged is true; propertyChange applies it before the
	 * invalid colour, so an invalid value still shows invalidColor.
	 */
	private Color changedColor = new Color(Display.getCurrent(), 255, 255, 182);
	/**
	 * Creates and adapts every form widget in the view and is disposed along with it.
	 */
	private final FormToolkit formToolkit = new FormToolkit(Display.getDefault());
	private Section section;
	private Composite composite;
	private Label label;
	private Combo comboListState;
	private Section section_1;
	private Composite composite_1;
	private Label lblNewLabel_1;
	private Label lblNewLabel_2;
	private Table tableWhiteList;
	private CheckboxTableViewer checkboxTableViewer;
	private Table tableBlackList;
	private CheckboxTableViewer checkboxTableViewer_1;
	private TableColumn tableColumn;
	private TableViewerColumn tableViewerColumn;
	private TableColumn tableColumn_1;
	private TableViewerColumn tableViewerColumn_1;
	private Label lblNewLabel;
	private Label label_1;
	private Label label_2;
	private Button buttonWhiteEnableAll;
	private Button buttonBlackEnableAll;
	private Label label_11;
	private Button buttonAntiAON;

	/**
	 * Builds the widget tree top to bottom, wires each control to its model entry, then registers
	 * for "model" events and fires one so the controls show the current model at once.
	 */
	public void createPartControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new FillLayout(SWT.HORIZONTAL));

		final ScrolledForm scrolledForm = formToolkit.createScrolledForm(container);
		formToolkit.paintBordersFor(scrolledForm);
		scrolledForm.setText(Messages.IncomingView_0);
		Composite body = scrolledForm.getBody();
		formToolkit.decorateFormHeading(scrolledForm.getForm());
		formToolkit.paintBordersFor(body);
		// A single-column grid stacks the two sections vertically.
		scrolledForm.getBody().setLayout(new GridLayout(1, false));

		section = formToolkit.createSection(scrolledForm.getBody(), Section.TWISTIE | Section.TITLE_BAR);
		section.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		formToolkit.paintBordersFor(section);
		section.setText(Messages.IncomingView_1);
		section.setExpanded(true);
		composite = new Composite(section, SWT.NONE);
		formToolkit.adapt(composite);
		formToolkit.paintBordersFor(composite);
		section.setClient(composite);
		// Three columns per row: info icon, caption and the control itself.
		composite.setLayout(new GridLayout(3, false));
		lblNewLabel = formToolkit.createLabel(composite, Messages.IncomingView_lblNewLabel_text, SWT.NONE);
		lblNewLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent e) {
				// Clicking the info icon shows the help text in a popup attached to the view's
				// shell.
				ControlUtils.showTooltip(parent.getShell(), Messages.IncomingView_lblNewLabel_toolTipText);
			}
		});
		lblNewLabel.setImage(ResourceManager.getPluginImage("com.seldatro.officegate", "icons/info-14.png")); //$NON-NLS-1$ //$NON-NLS-2$

		label = formToolkit.createLabel(composite, Messages.IncomingView_2, SWT.NONE);
		label.setToolTipText(""); //$NON-NLS-1$
		GridData gd_label = new GridData(SWT.TRAIL, SWT.CENTER, false, false, 1, 1);
		gd_label.widthHint = 300;
		label.setLayoutData(gd_label);
		comboListState = new Combo(composite, SWT.READ_ONLY);
		comboListState.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Copies the combo selection into the PHONE_IN_LIST parameter and then notifies;
				// the event comes back to propertyChange, which recolours the combo as changed or
				// invalid.
				Parameter param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.PHONE_IN_LIST);
				ControlUtils.updateParameter(comboListState, param);
				ModelManager.INSTANCE.notifyListeners(this, "model"); //$NON-NLS-1$
			}
		});
		// Item order must match the parameter's numeric values, because propertyChange selects the
		// item whose index equals the parsed value, so "0" selects the first of these three.
		comboListState.setItems(new String[] { Messages.IncomingView_5, Messages.IncomingView_6,
				Messages.IncomingView_7 });
		GridData gd_comboListState = new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1);
		gd_comboListState.widthHint = 250;
		comboListState.setLayoutData(gd_comboListState);
		formToolkit.adapt(comboListState);
		formToolkit.paintBordersFor(comboListState);

		lblNewLabel_2 = formToolkit.createLabel(composite, Messages.IncomingView_lblNewLabel_text, SWT.NONE);
		lblNewLabel_2.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent e) {
				ControlUtils.showTooltip(parent.getShell(), Messages.IncomingView_11);
			}
		});
		lblNewLabel_2.setImage(ResourceManager.getPluginImage("com.seldatro.officegate", "icons/info-14.png")); //$NON-NLS-1$ //$NON-NLS-2$

		label_11 = formToolkit.createLabel(composite, Messages.IncomingView_3, SWT.NONE);
		label_11.setToolTipText(""); //$NON-NLS-1$
		buttonAntiAON = new Button(composite, SWT.CHECK);
		buttonAntiAON.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Same round trip as the combo, for the ANTI_AON_ANSWER parameter.
				Parameter param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.ANTI_AON_ANSWER);
				ControlUtils.updateParameter(buttonAntiAON, param);
				ModelManager.INSTANCE.notifyListeners(this, "model"); //$NON-NLS-1$
			}
		});
		formToolkit.adapt(buttonAntiAON, true, true);
		buttonAntiAON.setText(Messages.PhoneView_7);

		section_1 = formToolkit.createSection(scrolledForm.getBody(), Section.TWISTIE | Section.TITLE_BAR);
		section_1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		formToolkit.paintBordersFor(section_1);
		section_1.setText(Messages.IncomingView_8);
		section_1.setExpanded(true);
		composite_1 = new Composite(section_1, SWT.NONE);
		formToolkit.adapt(composite_1);
		formToolkit.paintBordersFor(composite_1);
		section_1.setClient(composite_1);
		// Two columns: the white list on the left and the black list on the right, so each
		// following widget fills one cell in that order (caption, toggle, table).
		composite_1.setLayout(new GridLayout(2, false));

		label_1 = formToolkit.createLabel(composite_1, Messages.IncomingView_label_1_text_1, SWT.NONE);
		label_2 = formToolkit.createLabel(composite_1, Messages.IncomingView_label_2_text_1, SWT.NONE);

		buttonWhiteEnableAll = new Button(composite_1, SWT.CHECK);
		buttonWhiteEnableAll.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Sets every white-list number to the toggle's new state, reading the list from
				// the model each time, and then notifies so both tables redraw their check marks.
				if (buttonWhiteEnableAll.getSelection()) {
					for (PhoneNumber num : ModelManager.INSTANCE.getModel().getIncomingWhiteList()) {
						num.setEnabled(true);
					}
				}
				else {
					for (PhoneNumber num : ModelManager.INSTANCE.getModel().getIncomingWhiteList()) {
						num.setEnabled(false);
					}
				}
				ModelManager.INSTANCE.notifyListeners(this, "model"); //$NON-NLS-1$
			}
		});
		formToolkit.adapt(buttonWhiteEnableAll, true, true);
		buttonWhiteEnableAll.setText(Messages.IncomingView_button_text);

		buttonBlackEnableAll = new Button(composite_1, SWT.CHECK);
		buttonBlackEnableAll.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Same as the white-list toggle, applied to the black list.
				if (buttonBlackEnableAll.getSelection()) {
					for (PhoneNumber num : ModelManager.INSTANCE.getModel().getIncomingBlackList()) {
						num.setEnabled(true);
					}
				}
				else {
					for (PhoneNumber num : ModelManager.INSTANCE.getModel().getIncomingBlackList()) {
						num.setEnabled(false);
					}
				}
				ModelManager.INSTANCE.notifyListeners(this, "model"); //$NON-NLS-1$
			}
		});
		formToolkit.adapt(buttonBlackEnableAll, true, true);
		buttonBlackEnableAll.setText(Messages.IncomingView_button_1_text);

		// Check marks come from PhoneNumberCheckStateProvider when rows are drawn, and user clicks
		// are written back by the listener below.
		checkboxTableViewer = CheckboxTableViewer.newCheckList(composite_1, SWT.BORDER | SWT.FULL_SELECTION);
		tableWhiteList = checkboxTableViewer.getTable();
		tableWhiteList.setLinesVisible(true);
		tableWhiteList.setHeaderVisible(true);
		GridData gd_tableWhiteList = new GridData(SWT.FILL, SWT.TOP, true, false, 1, 1);
		gd_tableWhiteList.heightHint = 300;
		tableWhiteList.setLayoutData(gd_tableWhiteList);
		formToolkit.paintBordersFor(tableWhiteList);

		tableViewerColumn = new TableViewerColumn(checkboxTableViewer, SWT.NONE);
		tableColumn = tableViewerColumn.getColumn();
		tableColumn.setWidth(350);
		tableColumn.setText(Messages.IncomingView_9);

		tableViewerColumn.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				// The cast assumes every element of the input list is a PhoneNumber.
				PhoneNumber p = (PhoneNumber) element;
				return p.getValue();
			}
		});
		// Makes the number cell editable in place through the shared editing support class.
		tableViewerColumn.setEditingSupport(new PhoneNumberEditingSupport(checkboxTableViewer));
		checkboxTableViewer.setCheckStateProvider(new PhoneNumberCheckStateProvider());
		checkboxTableViewer.addCheckStateListener(new ICheckStateListener() {
			@Override
			public void checkStateChanged(CheckStateChangedEvent event) {
				Object phone = event.getElement();
				// The new check state goes straight into the PhoneNumber without a notifyListeners
				// call, so the "enable all" toggle is recomputed only on the next model event.
				if (phone != null) {
					PhoneNumber p = (PhoneNumber) phone;
					p.setEnabled(event.getChecked());
				}
			}
		});

		// The content provider accepts the list as given; propertyChange replaces the input on
		// each model event.
		checkboxTableViewer.setContentProvider(ArrayContentProvider.getInstance());
		checkboxTableViewer.setInput(ModelManager.INSTANCE.getModel().getIncomingWhiteList());

		// Black-list table, built the same way as the white list with its own editing support and
		// check handling.
		checkboxTableViewer_1 = CheckboxTableViewer.newCheckList(composite_1, SWT.BORDER | SWT.FULL_SELECTION);
		tableBlackList = checkboxTableViewer_1.getTable();
		GridData gd_tableBlackList = new GridData(SWT.FILL, SWT.TOP, true, false, 1, 1);
		gd_tableBlackList.heightHint = 300;
		tableBlackList.setLayoutData(gd_tableBlackList);
		tableBlackList.setLinesVisible(true);
		tableBlackList.setHeaderVisible(true);
		formToolkit.paintBordersFor(tableBlackList);

		tableViewerColumn_1 = new TableViewerColumn(checkboxTableViewer_1, SWT.NONE);
		tableColumn_1 = tableViewerColumn_1.getColumn();
		tableColumn_1.setWidth(350);
		tableColumn_1.setText(Messages.IncomingView_12);

		tableViewerColumn_1.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				PhoneNumber p = (PhoneNumber) element;
				return p.getValue();
			}
		});
		tableViewerColumn_1.setEditingSupport(new PhoneNumberEditingSupport(checkboxTableViewer_1));
		checkboxTableViewer_1.setCheckStateProvider(new PhoneNumberCheckStateProvider());
		checkboxTableViewer_1.addCheckStateListener(new ICheckStateListener() {
			@Override
			public void checkStateChanged(CheckStateChangedEvent event) {
				Object phone = event.getElement();
				if (phone != null) {
					PhoneNumber p = (PhoneNumber) phone;
					p.setEnabled(event.getChecked());
				}
			}
		});

		checkboxTableViewer_1.setContentProvider(ArrayContentProvider.getInstance());
		checkboxTableViewer_1.setInput(ModelManager.INSTANCE.getModel().getIncomingBlackList());

		lblNewLabel_1 = formToolkit.createLabel(composite_1, Messages.IncomingView_10, SWT.NONE);
		// An empty label fills the second cell of the last row so the two-column grid stays
		// aligned.
		new Label(composite_1, SWT.NONE);

		// Registration must come before the notify on the next line, or this view would miss the
		// event that first fills its controls.
		ModelManager.INSTANCE.addPropertyChangeListener("model", this); //$NON-NLS-1$
		ModelManager.INSTANCE.notifyListeners(this, "model"); //$NON-NLS-1$
	}

	@Override
	public void setFocus() {
	}

	@Override
	public void dispose() {
		// Unregisters first so no later model event runs against widgets that are being disposed.
		ModelManager.INSTANCE.removePropertyChangeListener("model", this);
		invalidColor.dispose();
		changedColor.dispose();
		formToolkit.dispose();
		super.dispose();
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// syncExec runs the refresh on the UI thread and blocks the notifying thread until it
		// finishes, so events raised on any thread can safely update widgets.
		Display.getDefault().syncExec(new Runnable() {
			@Override
			public void run() {
				Parameter param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.PHONE_IN_LIST);
				if (param != null) {
					String value = param.getValue();
					// A null or empty value leaves the combo's selection and colour exactly as
					// they were.
					if (value != null && !value.equals("")) { //$NON-NLS-1$
						// Only a valid value is parsed as an item index; for example "2" selects
						// the third item, while an invalid value keeps the old selection and only
						// turns the background to invalidColor.
						if (param.isValid()) {
							comboListState.select(Integer.parseInt(value));
						}
						// Resets to the default background, then applies the changed colour, then
						// the invalid colour, so the last matching state wins.
						comboListState.setBackground(null);
						if (param.isChanged()) {
							comboListState.setBackground(changedColor);
						}
						if (!param.isValid()) {
							comboListState.setBackground(invalidColor);
						}
					}
				}

				param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.ANTI_AON_ANSWER);
				if (param != null) {
					String value = param.getValue();
					if (value != null && !value.equals("")) { //$NON-NLS-1$
						if (param.isValid()) {
							// A valid value of "1" checks the box and any other valid number
							// clears it.
							buttonAntiAON.setSelection((Integer.parseInt(value) == 1) ? true : false);
						}
						buttonAntiAON.setBackground(null);
						if (param.isChanged()) {
							buttonAntiAON.setBackground(changedColor);
						}
						if (!param.isValid()) {
							buttonAntiAON.setBackground(invalidColor);
						}
					}
				}

				// Each toggle reflects Model.isAllEnabled on its current list, so edits made row
				// by row show up here after the next event.
				buttonWhiteEnableAll
						.setSelection(Model.isAllEnabled(ModelManager.INSTANCE.getModel().getIncomingWhiteList()));
				buttonBlackEnableAll
						.setSelection(Model.isAllEnabled(ModelManager.INSTANCE.getModel().getIncomingBlackList()));
				// Setting the input again rebuilds the rows, so numbers added, removed or toggled
				// elsewhere appear with their current check state.
				checkboxTableViewer.setInput(ModelManager.INSTANCE.getModel().getIncomingWhiteList());
				checkboxTableViewer_1.setInput(ModelManager.INSTANCE.getModel().getIncomingBlackList());
			}
		});
	}
}
