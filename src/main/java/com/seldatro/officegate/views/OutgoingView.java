/*
 * Builds an editor for outgoing-call settings: a list-state choice, a fast-call switch with its
 * prefix, two pairs of call-prefix fields, and two checkable, editable phone-number tables fed
 * from the outgoing white and black lists of the shared model. Each widget writes its value back
 * into the matching model Parameter or PhoneNumber, and most then fire a "model" notification
 * through ModelManager.INSTANCE. The view registers for that same "model" property, so
 * propertyChange repaints every widget from the model: it copies valid values in and colours
 * backgrounds by changed or invalid state. createPartControl must run before any notification
 * reaches propertyChange, because the widgets it touches are created there. dispose unregisters
 * the view before it frees the colours and toolkit.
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
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.wb.swt.ResourceManager;

/**
 * Acts both as the Eclipse view part and as its own model listener: the ModelManager singleton
 * pushes model changes to propertyChange, and widget handlers push user edits back into the same
 * singleton's model.
 */
public class OutgoingView extends ViewPart implements PropertyChangeListener {

    /**
     * Background for a widget whose Parameter reports isValid() false; it takes precedence over
     * changedColor in propertyChange.
     */
    private Color invalidColor = new Color(Display.getCurrent(), 255, 182, 193); //[lightpink]
    /**
     * Background for a widget whose Parameter reports isChanged() true but is still valid; like
     * invalidColor it is created here and must be released in dispose.
     */
    private Color changedColor = new Color(Display.getCurrent(), 0xFF, 0xFF, 0xB6);

    /**
     * A single toolkit creates and paints every form widget in this view; dispose releases it, so
     * no widget it made may be used after that.
     */
    private final FormToolkit formToolkit = new FormToolkit(Display.getDefault());
    private Section section;
    private Composite composite;
    private Label label;
    private Combo comboListState;
    private Section section_1;
    private Composite composite_1;
    private Label lblNewLabel_1;
    private Table table;
    private CheckboxTableViewer checkboxTableViewer;
    private Table table_1;
    private CheckboxTableViewer checkboxTableViewer_1;
    private TableColumn tableColumn;
    private TableViewerColumn tableViewerColumn;
    private TableColumn tableColumn_1;
    private TableViewerColumn tableViewerColumn_1;
    private Label lblNewLabel;
    private Label label_1;
    private Label label_2;
    private Section section_2;
    private Composite composite_2;
    private Label lblNewLabel_2;
    private Label lblNewLabel_3;
    private Label label_3;
    private Button buttonFastcallOn;
    private Label label_4;
    private Text txtFastcallPrefix;
    private Label label_5;
    private Section section_3;
    private Composite composite_3;
    private Label lblNewLabel_4;
    private Label lblNewLabel_5;
    private Label label_6;
    private Label label_7;
    private Label label_8;
    private Label label_9;
    private Text txtCallPrefixFrom1;
    private Text txtCallPrefixTo1;
    private Text txtCallPrefixFrom2;
    private Text txtCallPrefixTo2;
    private Label label_10;
    private Label label_11;
    private Button buttonWhiteEnableAll;
    private Button buttonBlackEnableAll;
    private TableColumn tblclmnN;
    private TableViewerColumn tableViewerColumn_2;
    private Label label_12;
    private Label label_13;

    /**
     * Create contents of the view part.
     * @param parent
     */
    @Override
    public void createPartControl(final Composite parent) {
        // Sections are added to the form body in a one-column grid, so their top-to-bottom order
        // on screen follows the order they are created below: list state, fast call, call
        // prefixes, then the two number lists.
        Composite container = new Composite(parent, SWT.NONE);
        container.setLayout(new FillLayout(SWT.HORIZONTAL));

        ScrolledForm scrolledForm = formToolkit.createScrolledForm(container);
        formToolkit.paintBordersFor(scrolledForm);
        scrolledForm.setText(Messages.OutgoingView_0);
        Composite body = scrolledForm.getBody();
        formToolkit.decorateFormHeading(scrolledForm.getForm());
        formToolkit.paintBordersFor(body);
        scrolledForm.getBody().setLayout(new GridLayout(1, false));

        section = formToolkit.createSection(scrolledForm.getBody(), Section.TWISTIE | Section.TITLE_BAR);
        section.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        formToolkit.paintBordersFor(section);
        section.setText(Messages.OutgoingView_1);
        section.setExpanded(true);

        // The three-column grid makes one row of info icon, caption and combo.
        composite = new Composite(section, SWT.NONE);
        formToolkit.adapt(composite);
        formToolkit.paintBordersFor(composite);
        section.setClient(composite);
        composite.setLayout(new GridLayout(3, false));

        lblNewLabel = formToolkit.createLabel(composite, Messages.OutgoingView_lblNewLabel_text, SWT.NONE);
        // Clicking the info icon opens a help tooltip on the parent shell instead of relying on a
        // hover tooltip; the same pattern repeats for every info label below.
        lblNewLabel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseUp(final MouseEvent e) {
                ControlUtils.showTooltip(parent.getShell(),
                        Messages.OutgoingView_lblNewLabel_toolTipText);
            }
        });
        lblNewLabel.setImage(ResourceManager.getPluginImage("com.seldatro.officegate", "icons/info-14.png")); //$NON-NLS-1$ //$NON-NLS-2$

        label = formToolkit.createLabel(composite, Messages.OutgoingView_2, SWT.NONE);
        label.setToolTipText(""); //$NON-NLS-1$

        comboListState = new Combo(composite, SWT.READ_ONLY);
        // A read-only combo fires this on each pick; the picked index reaches the PHONE_OUT_LIST
        // parameter through ControlUtils.updateParameter, and the notification uses the same
        // "model" name this view registers under, so propertyChange later reselects by that index.
        comboListState.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent e) {
                final Parameter param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.PHONE_OUT_LIST);
                ControlUtils.updateParameter(comboListState, param);
                ModelManager.INSTANCE.notifyListeners(this, "model");
            }
        });
        // The item order matters: propertyChange selects by Integer.parseInt of the parameter
        // value, so a value of "2" selects the third entry here, OutgoingView_6.
        comboListState.setItems(new String[] {Messages.OutgoingView_4,
                Messages.OutgoingView_5, Messages.OutgoingView_6});
        final GridData gd_comboListState = new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1);
        gd_comboListState.widthHint = 250;
        comboListState.setLayoutData(gd_comboListState);
        formToolkit.adapt(comboListState);
        formToolkit.paintBordersFor(comboListState);

        section_2 = formToolkit.createSection(scrolledForm.getBody(), Section.TWISTIE | Section.TITLE_BAR);
        section_2.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        formToolkit.paintBordersFor(section_2);
        section_2.setText(Messages.OutgoingView_section_2_text);
        section_2.setExpanded(true);

        composite_2 = formToolkit.createComposite(section_2, SWT.NONE);
        formToolkit.paintBordersFor(composite_2);
        section_2.setClient(composite_2);
        // Four columns per row: info icon, caption, input widget, trailing cell; the empty Label
        // after the check box fills the fourth cell so the prefix row starts on a fresh line.
        composite_2.setLayout(new GridLayout(4, false));

        lblNewLabel_2 = formToolkit.createLabel(composite_2, Messages.OutgoingView_lblNewLabel_2_text,
                SWT.NONE);
        lblNewLabel_2.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseUp(final MouseEvent e) {
                ControlUtils.showTooltip(parent.getShell(),
                        Messages.OutgoingView_lblNewLabel_2_toolTipText);
            }
        });
        lblNewLabel_2.setImage(ResourceManager.getPluginImage("com.seldatro.officegate", "icons/info-14.png")); //$NON-NLS-1$ //$NON-NLS-2$

        label_3 = formToolkit.createLabel(composite_2, Messages.OutgoingView_label_3_text, SWT.NONE);

        buttonFastcallOn = new Button(composite_2, SWT.CHECK);
        // The check box updates FASTCALL_ON on each click; propertyChange reads the parameter back
        // and shows the box checked only when the value parses to 1.
        buttonFastcallOn.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent e) {
                final Parameter param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.FASTCALL_ON);
                ControlUtils.updateParameter(buttonFastcallOn, param);
                ModelManager.INSTANCE.notifyListeners(this, "model");
            }
        });
        formToolkit.adapt(buttonFastcallOn, true, true);
        buttonFastcallOn.setText(Messages.OutgoingView_button_text);
        new Label(composite_2, SWT.NONE);

        lblNewLabel_3 = formToolkit.createLabel(composite_2, Messages.OutgoingView_lblNewLabel_3_text_1,
                SWT.NONE);
        lblNewLabel_3.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseUp(final MouseEvent e) {
                ControlUtils.showTooltip(parent.getShell(),
                        Messages.OutgoingView_lblNewLabel_3_toolTipText);
            }
        });
        lblNewLabel_3.setImage(ResourceManager.getPluginImage("com.seldatro.officegate", "icons/info-14.png")); //$NON-NLS-1$ //$NON-NLS-2$

        label_4 = formToolkit.createLabel(composite_2, Messages.OutgoingView_label_4_text, SWT.NONE);

        txtFastcallPrefix = formToolkit.createText(composite_2, "", SWT.NONE); //$NON-NLS-1$
        // The prefix is committed on focus loss, not per keystroke, so the model sees the text
        // only when the user leaves the field; typing and then closing the view without moving
        // focus leaves the model unchanged.
        txtFastcallPrefix.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(final FocusEvent e) {
                final Parameter param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.FASTCALL_PREFIX);
                ControlUtils.updateParameter(txtFastcallPrefix, param);
                ModelManager.INSTANCE.notifyListeners(this, "model");
            }
        });
        // widthHint 250 fixes the field width while the trailing label keeps the fourth column;
        // the other prefix fields use the same hint.
        final GridData gd_txtFastcallPrefix = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_txtFastcallPrefix.widthHint = 250;
        txtFastcallPrefix.setLayoutData(gd_txtFastcallPrefix);

        label_5 = formToolkit.createLabel(composite_2, Messages.OutgoingView_label_5_text, SWT.NONE);

        section_3 = formToolkit.createSection(scrolledForm.getBody(), Section.TWISTIE | Section.TITLE_BAR);
        section_3.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        formToolkit.paintBordersFor(section_3);
        section_3.setText(Messages.OutgoingView_section_3_text);
        section_3.setExpanded(true);

        composite_3 = formToolkit.createComposite(section_3, SWT.NONE);
        formToolkit.paintBordersFor(composite_3);
        section_3.setClient(composite_3);
        // This grid also has four columns: rows one and two begin with an info icon, while rows
        // three and four begin with an empty Label so that caption, field and trailing label stay
        // in the same columns.
        composite_3.setLayout(new GridLayout(4, false));

        lblNewLabel_4 = formToolkit.createLabel(composite_3, Messages.OutgoingView_lblNewLabel_4_text,
                SWT.NONE);
        lblNewLabel_4.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseUp(final MouseEvent e) {
                ControlUtils.showTooltip(parent.getShell(),
                        Messages.OutgoingView_lblNewLabel_4_toolTipText);
            }
        });
        lblNewLabel_4.setImage(ResourceManager.getPluginImage("com.seldatro.officegate", "icons/info-14.png")); //$NON-NLS-1$ //$NON-NLS-2$

        label_6 = formToolkit.createLabel(composite_3, Messages.OutgoingView_label_6_text, SWT.NONE);

        txtCallPrefixFrom1 = formToolkit.createText(composite_3, "", SWT.NONE); //$NON-NLS-1$
        // Like the fast-call prefix, each call-prefix field below reaches its own model parameter
        // only when it loses focus, then fires the "model" notification.
        txtCallPrefixFrom1.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(final FocusEvent e) {
                final Parameter param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.CALL_PREFIX_FROM_1);
                ControlUtils.updateParameter(txtCallPrefixFrom1, param);
                 ModelManager.INSTANCE.notifyListeners(this, "model");
            }
        });
        final GridData gd_txtCallPrefixFrom1 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_txtCallPrefixFrom1.widthHint = 250;
        txtCallPrefixFrom1.setLayoutData(gd_txtCallPrefixFrom1);

        label_12 = formToolkit.createLabel(composite_3, Messages.OutgoingView_label_12_text, SWT.NONE);

        lblNewLabel_5 = formToolkit.createLabel(composite_3, Messages.OutgoingView_lblNewLabel_5_text,
                SWT.NONE);
        lblNewLabel_5.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseUp(final MouseEvent e) {
                ControlUtils.showTooltip(parent.getShell(),
                        Messages.OutgoingView_lblNewLabel_5_toolTipText);
            }
        });
        lblNewLabel_5.setImage(ResourceManager.getPluginImage("com.seldatro.officegate", "icons/info-14.png")); //$NON-NLS-1$ //$NON-NLS-2$

        label_7 = formToolkit.createLabel(composite_3, Messages.OutgoingView_label_7_text, SWT.NONE);

        txtCallPrefixTo1 = formToolkit.createText(composite_3, "", SWT.NONE); //$NON-NLS-1$
        txtCallPrefixTo1.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(final FocusEvent e) {
                final Parameter param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.CALL_PREFIX_TO_1);
                ControlUtils.updateParameter(txtCallPrefixTo1, param);
                 ModelManager.INSTANCE.notifyListeners(this, "model");
            }
        });
        final GridData gd_txtCallPrefixTo1 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_txtCallPrefixTo1.widthHint = 250;
        txtCallPrefixTo1.setLayoutData(gd_txtCallPrefixTo1);

        label_10 = formToolkit.createLabel(composite_3, Messages.OutgoingView_label_10_text, SWT.NONE);
        // Placeholder for the info-icon column of the third row, since the second from/to pair has
        // no help icon.
        new Label(composite_3, SWT.NONE);

        label_8 = formToolkit.createLabel(composite_3, Messages.OutgoingView_label_8_text, SWT.NONE);

        txtCallPrefixFrom2 = formToolkit.createText(composite_3, "", SWT.NONE); //$NON-NLS-1$
        txtCallPrefixFrom2.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(final FocusEvent e) {
                final Parameter param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.CALL_PREFIX_FROM_2);
                ControlUtils.updateParameter(txtCallPrefixFrom2, param);
                ModelManager.INSTANCE.notifyListeners(this, "model");
            }
        });
        final GridData gd_txtCallPrefixFrom2 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_txtCallPrefixFrom2.widthHint = 250;
        txtCallPrefixFrom2.setLayoutData(gd_txtCallPrefixFrom2);

        label_13 = formToolkit.createLabel(composite_3, Messages.OutgoingView_label_13_text, SWT.NONE);
        // Placeholder for the info-icon column of the fourth row.
        new Label(composite_3, SWT.NONE);

        label_9 = formToolkit.createLabel(composite_3, Messages.OutgoingView_label_9_text, SWT.NONE);

        txtCallPrefixTo2 = formToolkit.createText(composite_3, "", SWT.NONE); //$NON-NLS-1$
        txtCallPrefixTo2.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(final FocusEvent e) {
                final Parameter param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.CALL_PREFIX_TO_2);
                ControlUtils.updateParameter(txtCallPrefixTo2, param);
                ModelManager.INSTANCE.notifyListeners(this, "model");
            }
        });
        final GridData gd_txtCallPrefixTo2 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_txtCallPrefixTo2.widthHint = 250;
        txtCallPrefixTo2.setLayoutData(gd_txtCallPrefixTo2);

        label_11 = formToolkit.createLabel(composite_3, Messages.OutgoingView_label_11_text, SWT.NONE);

        section_1 = formToolkit.createSection(scrolledForm.getBody(), Section.TWISTIE | Section.TITLE_BAR);
        // Unlike the earlier sections this one is aligned to the top, because its two fixed-height
        // tables make it the tallest block on the form.
        section_1.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false, 1, 1));
        formToolkit.paintBordersFor(section_1);
        section_1.setText(Messages.OutgoingView_7);
        section_1.setExpanded(true);

        composite_1 = new Composite(section_1, SWT.NONE);
        formToolkit.adapt(composite_1);
        formToolkit.paintBordersFor(composite_1);
        section_1.setClient(composite_1);
        // Two columns put the white and black lists side by side: header labels, then the two
        // enable-all boxes, then the two tables, then a footer label with an empty cell.
        composite_1.setLayout(new GridLayout(2, false));

        label_1 = formToolkit.createLabel(composite_1, Messages.OutgoingView_label_1_text, SWT.NONE);

        label_2 = formToolkit.createLabel(composite_1, Messages.OutgoingView_label_2_text, SWT.NONE);

        buttonWhiteEnableAll = new Button(composite_1, SWT.CHECK);
        // Sets the enabled flag of every number in the outgoing white list to the box's new state,
        // checked enables all and unchecked disables all, then notifies so propertyChange re-reads
        // the lists and redraws the table check marks.
        buttonWhiteEnableAll.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent e) {
                if (buttonWhiteEnableAll.getSelection() == true) {
                    for (final PhoneNumber num : ModelManager.INSTANCE.getModel().getOutgoingWhiteList()) {
                        num.setEnabled(true);
                    }
                } else {
                    for (final PhoneNumber num : ModelManager.INSTANCE.getModel().getOutgoingWhiteList()) {
                        num.setEnabled(false);
                    }
                }
                ModelManager.INSTANCE.notifyListeners(this, "model");
            }
        });
        formToolkit.adapt(buttonWhiteEnableAll, true, true);
        buttonWhiteEnableAll.setText(Messages.OutgoingView_button_text_1);

        buttonBlackEnableAll = new Button(composite_1, SWT.CHECK);
        // Same as the white-list handler but over the outgoing black list; on an empty list the
        // loops do nothing and only the notification runs.
        buttonBlackEnableAll.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent e) {
                if (buttonBlackEnableAll.getSelection() == true) {
                    for (final PhoneNumber num : ModelManager.INSTANCE.getModel().getOutgoingBlackList()) {
                        num.setEnabled(true);
                    }
                } else {
                    for (final PhoneNumber num : ModelManager.INSTANCE.getModel().getOutgoingBlackList()) {
                        num.setEnabled(false);
                    }
                }
                ModelManager.INSTANCE.notifyListeners(this, "model");
            }
        });
        formToolkit.adapt(buttonBlackEnableAll, true, true);
        buttonBlackEnableAll.setText(Messages.OutgoingView_button_1_text);

        checkboxTableViewer = CheckboxTableViewer.newCheckList(composite_1, SWT.BORDER | SWT.FULL_SELECTION);
        table = checkboxTableViewer.getTable();
        table.setLinesVisible(true);
        table.setHeaderVisible(true);
        GridData gd_table = new GridData(SWT.FILL, SWT.TOP, true, false, 1, 1);
        // A fixed 300-pixel height with no vertical grab keeps the table from growing with its row
        // count; more rows scroll inside the table.
        gd_table.heightHint = 300;
        table.setLayoutData(gd_table);
        formToolkit.paintBordersFor(table);
        tableViewerColumn_2 = new TableViewerColumn(checkboxTableViewer, SWT.NONE);
        tblclmnN = tableViewerColumn_2.getColumn();
        tblclmnN.setWidth(70);
        tblclmnN.setText(Messages.OutgoingView_tblclmnN_text);
        // The number column zero-pads the PhoneNumber index to at least three digits: index 7
        // shows as "007", 123 as "123", and 1234 stays "1234" because %03d sets only a minimum
        // width.
        tableViewerColumn_2.setLabelProvider(new ColumnLabelProvider() {
            @Override
            public String getText(final Object element) {
                final PhoneNumber p = (PhoneNumber) element;
                return String.format("%03d", p.getIndex());
            }
        });
        tableViewerColumn = new TableViewerColumn(checkboxTableViewer, SWT.NONE);
        tableColumn = tableViewerColumn.getColumn();
        tableColumn.setWidth(250);
        tableColumn.setText(Messages.OutgoingView_8);
        tableViewerColumn.setLabelProvider(new ColumnLabelProvider() {
            @Override
            public String getText(final Object element) {
                final PhoneNumber p = (PhoneNumber) element;
                return p.getValue();
            }
        });
        // Only the value column is editable; PhoneNumberEditingSupport is bound to this viewer so
        // edits apply to rows of the white list.
        tableViewerColumn.setEditingSupport(new PhoneNumberEditingSupport(checkboxTableViewer));
        // Check marks are read from each row by PhoneNumberCheckStateProvider each time the viewer
        // refreshes, so the box shown follows the model rather than what the viewer last stored.
        checkboxTableViewer.setCheckStateProvider(new PhoneNumberCheckStateProvider());
        // A user click on a row's check box copies the new state straight into that PhoneNumber's
        // enabled flag; the null test skips events that carry no element.
        checkboxTableViewer.addCheckStateListener(new ICheckStateListener() {
            @Override
            public void checkStateChanged(final CheckStateChangedEvent event) {
                final Object phone = event.getElement();
                if (phone != null) {
                    final PhoneNumber p = (PhoneNumber) phone;
                    p.setEnabled(event.getChecked());
                }
            }
        });
        // ArrayContentProvider accepts arrays and collections, so whatever getOutgoingWhiteList
        // returns becomes one row per element, in its own order.
        checkboxTableViewer.setContentProvider(ArrayContentProvider.getInstance());
        // The initial input is set here, and propertyChange sets it again on every notification so
        // the table follows the model's current list object.
        checkboxTableViewer.setInput(ModelManager.INSTANCE.getModel().getOutgoingWhiteList());

        // The black-list table mirrors the white-list one but has no index column, which is why
        // its single value column is wider at 320.
        checkboxTableViewer_1 = CheckboxTableViewer.newCheckList(composite_1, SWT.BORDER | SWT.FULL_SELECTION);
        table_1 = checkboxTableViewer_1.getTable();
        GridData gd_table_1 = new GridData(SWT.FILL, SWT.TOP, true, false, 1, 1);
        gd_table_1.heightHint = 300;
        table_1.setLayoutData(gd_table_1);
        table_1.setLinesVisible(true);
        table_1.setHeaderVisible(true);
        formToolkit.paintBordersFor(table_1);
        tableViewerColumn_1 = new TableViewerColumn(checkboxTableViewer_1, SWT.NONE);
        tableColumn_1 = tableViewerColumn_1.getColumn();
        tableColumn_1.setWidth(320);
        tableColumn_1.setText(Messages.OutgoingView_10);
        tableViewerColumn_1.setLabelProvider(new ColumnLabelProvider() {
            @Override
            public String getText(final Object element) {
                final PhoneNumber p = (PhoneNumber) element;
                return p.getValue();
            }
        });
        tableViewerColumn_1.setEditingSupport(new PhoneNumberEditingSupport(checkboxTableViewer_1));
        checkboxTableViewer_1.setCheckStateProvider(new PhoneNumberCheckStateProvider());
        // Like the white-list listener, this writes the check state into the clicked PhoneNumber's
        // enabled flag.
        checkboxTableViewer_1.addCheckStateListener(new ICheckStateListener() {
            @Override
            public void checkStateChanged(final CheckStateChangedEvent event) {
                final Object phone = event.getElement();
                if (phone != null) {
                    final PhoneNumber p = (PhoneNumber) phone;
                    p.setEnabled(event.getChecked());
                }
            }
        });
        checkboxTableViewer_1.setContentProvider(ArrayContentProvider.getInstance());
        // As for the white list, propertyChange replaces this input on every "model" notification.
        checkboxTableViewer_1.setInput(ModelManager.INSTANCE.getModel().getOutgoingBlackList());

        lblNewLabel_1 = formToolkit.createLabel(composite_1, Messages.OutgoingView_13, SWT.NONE);
        new Label(composite_1, SWT.NONE);

        section_1.setExpanded(true);

        // register model property listener
        ModelManager.INSTANCE.addPropertyChangeListener("model", this);
        // Firing the notification once right after registering fills every widget from the model's
        // current state, so the view does not stay blank until the next model change.
        ModelManager.INSTANCE.notifyListeners(this, "model");
    } //end of createpartcontrol

    @Override
    public void setFocus() {
    }

    @Override
    public void dispose() {
        // Unregistering comes first so that no notification arrives while the widgets, colours and
        // toolkit are being torn down.
        ModelManager.INSTANCE.removePropertyChangeListener("model", this);
        // The colours were created with new Color and must be disposed by their owner; once
        // released they can no longer serve as backgrounds.
        invalidColor.dispose();
        changedColor.dispose();
        formToolkit.dispose();
        super.dispose();
    }

    @Override
    public void propertyChange(final PropertyChangeEvent evt) {
        // Model notifications may come from any thread; syncExec runs the update on the display
        // thread and blocks the caller until every widget has been refreshed.
        Display.getDefault().syncExec(new Runnable() {
            @Override
            public void run() {
                // A missing parameter or a null or empty value means parameters are not loaded
                // yet, and the combo is left untouched.
                Parameter param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.PHONE_OUT_LIST);
                if (param != null) {
                    final String value = param.getValue();
                    if (value != null && !value.equals("")) { // params loaded
                        // use param valid, changed properties according to changes
                        if (param.isValid()) {
                            // Only a valid value replaces the selection, so an invalid entry stays
                            // visible for the user to correct.
                            comboListState.select(Integer.parseInt(value));
                        }
                        // Backgrounds are reset and then re-applied in rising priority: default,
                        // then changedColor if changed, then invalidColor if invalid; a parameter
                        // that is both changed and invalid ends up with invalidColor.
                        comboListState.setBackground(null);
                        if (param.isChanged()) {
                            comboListState.setBackground(changedColor);
                        }
                        if (param.isValid() == false) {
                            comboListState.setBackground(invalidColor);
                        }
                    }
                }

                // Fast call uses the same load test as the combo, so an empty value leaves the
                // check box as it is.
                param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.FASTCALL_ON);
                if (param != null) {
                    final String value = param.getValue();
                    if (value != null && !value.equals("")) { // params loaded
                        if (param.isValid()) {
                            // Only the value 1 checks the box; "0" or any other integer clears it.
                            buttonFastcallOn.setSelection(Integer.parseInt(value) == 1);
                        }
                        buttonFastcallOn.setBackground(null);
                        if (param.isChanged()) {
                            buttonFastcallOn.setBackground(changedColor);
                        }
                        if (param.isValid() == false) {
                            buttonFastcallOn.setBackground(invalidColor);
                        }
                    }
                }

                // The text fields test only for null, unlike the combo and check box, so a loaded
                // but empty prefix is copied in and clears the field.
                param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.FASTCALL_PREFIX);
                if (param != null) {
                    final String value = param.getValue();
                    if (value != null) { // params loaded
                        // An invalid value is not written back, so the text the user typed stays
                        // in the field under invalidColor.
                        if (param.isValid()) {
                            txtFastcallPrefix.setText(value);
                        }
                        txtFastcallPrefix.setBackground(null);
                        if (param.isChanged()) {
                            txtFastcallPrefix.setBackground(changedColor);
                        }
                        if (param.isValid() == false) {
                            txtFastcallPrefix.setBackground(invalidColor);
                        }
                    }
                }

                // The four call-prefix fields below repeat the fast-call-prefix logic, each
                // against its own parameter key and text field.
                param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.CALL_PREFIX_FROM_1);
                if (param != null) {
                    final String value = param.getValue();
                    if (value != null) { // params loaded
                        if (param.isValid()) {
                            txtCallPrefixFrom1.setText(value);
                        }
                        txtCallPrefixFrom1.setBackground(null);
                        if (param.isChanged()) {
                            txtCallPrefixFrom1.setBackground(changedColor);
                        }
                        if (param.isValid() == false) {
                            txtCallPrefixFrom1.setBackground(invalidColor);
                        }
                    }
                }
                param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.CALL_PREFIX_TO_1);
                if (param != null) {
                    final String value = param.getValue();
                    if (value != null) { // params loaded
                        if (param.isValid()) {
                            txtCallPrefixTo1.setText(value);
                        }
                        txtCallPrefixTo1.setBackground(null);
                        if (param.isChanged()) {
                            txtCallPrefixTo1.setBackground(changedColor);
                        }
                        if (param.isValid() == false) {
                            txtCallPrefixTo1.setBackground(invalidColor);
                        }
                    }
                }

                param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.CALL_PREFIX_FROM_2);
                if (param != null) {
                    final String value = param.getValue();
                    if (value != null) { // params loaded
                        if (param.isValid()) {
                            txtCallPrefixFrom2.setText(value);
                        }
                        txtCallPrefixFrom2.setBackground(null);
                        if (param.isChanged()) {
                            txtCallPrefixFrom2.setBackground(changedColor);
                        }
                        if (param.isValid() == false) {
                            txtCallPrefixFrom2.setBackground(invalidColor);
                        }
                    }
                }
                param = ModelManager.INSTANCE.getModel().getParameter(ICommandKey.CALL_PREFIX_TO_2);
                if (param != null) {
                    final String value = param.getValue();
                    if (value != null) { // params loaded
                        if (param.isValid()) {
                            txtCallPrefixTo2.setText(value);
                        }
                        txtCallPrefixTo2.setBackground(null);
                        if (param.isChanged()) {
                            txtCallPrefixTo2.setBackground(changedColor);
                        }
                        if (param.isValid() == false) {
                            txtCallPrefixTo2.setBackground(invalidColor);
                        }
                    }
                }
                // Each enable-all box shows the result of Model.isAllEnabled for its list, so
                // after single rows are toggled a later notification brings the summary box back
                // in line.
                buttonWhiteEnableAll.setSelection(Model.isAllEnabled(ModelManager.INSTANCE.getModel().getOutgoingWhiteList()));
                buttonBlackEnableAll.setSelection(Model.isAllEnabled(ModelManager.INSTANCE.getModel().getOutgoingBlackList()));
                // Resetting the inputs rebuilds both tables from the model's current lists, which
                // also re-queries each row's check state from the check-state provider.
                checkboxTableViewer.setInput(ModelManager.INSTANCE.getModel().getOutgoingWhiteList());
                checkboxTableViewer_1.setInput(ModelManager.INSTANCE.getModel().getOutgoingBlackList());
            }
        });
    }
}
