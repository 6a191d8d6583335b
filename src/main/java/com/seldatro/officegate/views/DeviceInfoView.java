/*
 * Builds an Eclipse workbench view that shows a device's identity and modem status in read-only
 * text fields. Its buttons read or write parameters, open a service dialog, load or save the model
 * as a JSON file, and open preferences. Every displayed value comes from the shared
 * ModelManager.INSTANCE model. createPartControl lays out the widgets, registers the view as a
 * "model" listener and asks for a notification so the fields can fill at once. propertyChange then
 * re-reads each shown parameter from the model on the UI thread, and dispose removes the listener,
 * so registration and removal are paired over the view's life.
 */
package com.seldatro.officegate.views;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.seldatro.officegate.controller.Controller;
import com.seldatro.officegate.model.ICommandKey;
import com.seldatro.officegate.model.ModelManager;
import com.seldatro.officegate.model.Parameter;
import com.seldatro.officegate.preferences.MyPreferenceDialog;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.ISizeProvider;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.wb.swt.ResourceManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Listens only to the "model" property of ModelManager and never inspects the event itself, so
 * every notification triggers a full refresh of all fields.
 */
public class DeviceInfoView  extends ViewPart implements PropertyChangeListener {

    /**
     * Logger shared by the button handlers; load, save and about-command failures are reported
     * through it.
     */
    static final Logger LOG = LoggerFactory.getLogger(DeviceInfoView.class.getName());

    public static final String ID = "OfficeGateConfiguration.DeviceInfoView";

    /**
     * Value fields written only by propertyChange; none of them can be edited by the user, since
     * each is created READ_ONLY or has setEditable(false).
     */
    private Text textModel;
    private Text textGSMFw;
    private Text textIMEI;
    private Text textMcFw;
    private Text textCCID;
    private Text textIMSI;
    private Text textOperator;
    private Text textQuality;
    private Text textTime;

    public DeviceInfoView() {
        super();
    }

    @Override
    public void dispose() {
        // Undoes the registration made at the end of createPartControl; without it, later model
        // notifications would still reach this view after its widgets are disposed.
        ModelManager.INSTANCE.removePropertyChangeListener("model", this); //$NON-NLS-1$
        super.dispose();
    }

    @Override
    public Object getAdapter(Class adapter) {
        // Only the size query gets a custom answer; any other adapter type falls through to
        // ViewPart.
        if (ISizeProvider.class == adapter) {
            return new ISizeProvider() {
                @Override
                public int getSizeFlags(boolean width) {
                    // The same flags are returned for both directions, so the workbench consults
                    // computePreferredSize for minimum, maximum and fill queries alike.
                    return SWT.MIN|SWT.MAX|SWT.FILL;
                }
                @Override
                public int computePreferredSize(boolean width, int availableParallel, int availablePerpendicular,
                        int preferredResult) {
                    // Width queries always answer 300 pixels, whatever space is offered; a height
                    // query returns the workbench's own preferred result unchanged, e.g.
                    // preferredResult 450 gives 450.
                    return width?300:preferredResult;
                }
            };
        }
        return super.getAdapter(adapter);
    }

    @Override
    public void createPartControl(Composite owner) {
        // Only a vertical scroll bar is requested; the content composite is placed inside it and
        // sized from the grid's preferred size further down.
        final ScrolledComposite sc = new ScrolledComposite(owner, SWT.V_SCROLL);
        final Composite scroll = new Composite(sc, SWT.NONE);
        scroll.setLayout(new FillLayout());
        // Two-column grid: the first column holds captions and the second the values, while
        // widgets given a horizontal span of 2 take a whole row. Rows follow creation order, so
        // moving a caption-value pair means moving both constructor calls together.
        Composite parent = new Composite(scroll, SWT.NONE);
        GridLayout gl_parent = new GridLayout(2, false);
        gl_parent.horizontalSpacing = 10;
        parent.setLayout(gl_parent);

        // The logo spans both columns and sits centred in its own row at the top.
        Label label_7 = new Label(parent, SWT.NONE);
        label_7.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 2, 1));
        label_7.setAlignment(SWT.CENTER);
        label_7.setImage(ResourceManager.getPluginImage("com.seldatro.officegate", "icons/logo/logo.png"));

        Label label_8 = new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL);
        label_8.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));

        // Three columns for six buttons give two rows of three: read, write and service on the
        // first, open, save and preferences on the second.
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false, 2, 1));
        composite.setLayout(new GridLayout(3, false));

        Button buttonRead = new Button(composite, SWT.NONE);
        buttonRead.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // The listener only hands off to read(); no field is touched here.
                read();
            }
        });
        buttonRead.setToolTipText(Messages.DeviceInfoView_0);
        buttonRead.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
        buttonRead.setImage(ResourceManager.getPluginImage("com.seldatro.officegate", "icons/sticker/down_arrow.png"));

        Button buttonWrite = new Button(composite, SWT.NONE);
        buttonWrite.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                write();
            }
        });
        buttonWrite.setToolTipText(Messages.DeviceInfoView_1);
        buttonWrite.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
        buttonWrite.setImage(ResourceManager.getPluginImage("com.seldatro.officegate", "icons/sticker/up_arrow.png"));

        Button buttonService = new Button(composite, SWT.NONE);
        buttonService.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // The dialog is parented to the active workbench window's shell rather than to
                // this view's controls.
                ServiceDialog dialog = new ServiceDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
                dialog.open();
            }
        });
        buttonService.setToolTipText(Messages.DeviceInfoView_2);
        buttonService.setImage(ResourceManager.getPluginImage("com.seldatro.officegate", "icons/sticker/tool.png"));

        Button buttonOpen = new Button(composite, SWT.NONE);
        buttonOpen.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // The filters let the user choose between .json files and all files; the chosen
                // path is passed unchanged to ModelManager.load.
                FileDialog dialog = new FileDialog (PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), SWT.OPEN);
                dialog.setText(Messages.DeviceInfoView_3);
                dialog.setFilterExtensions (new String [] {"*.json", "*.*"}); //$NON-NLS-1$//$NON-NLS-2$
                dialog.setFilterNames (new String [] {"*.json File", "All Files"}); //$NON-NLS-1$//$NON-NLS-2$
                // SWT returns null when the user cancels; an empty string is also treated as no
                // choice, so neither reaches the model.
                String filename = dialog.open ();
                if (filename != null && !filename.equals("")) //$NON-NLS-1$
                {
                    try {
                        // Parse, mapping and I/O failures are printed and logged as an error. On
                        // failure, no notification is sent and the success message is not logged.
                        ModelManager.INSTANCE.load(filename);
                        // Inside the anonymous listener, this is the SelectionAdapter rather than
                        // the view, so that object is passed as the source. Notifying after the
                        // load lets this view and any other "model" listener show the loaded
                        // values.
                        ModelManager.INSTANCE.notifyListeners(this, "model"); //$NON-NLS-1$
                        LOG.info(Messages.DeviceInfoView_5);
                    } catch (JsonParseException e1) {
                        e1.printStackTrace();
                        LOG.error(Messages.DeviceInfoView_34 + e1.getMessage());
                    } catch (JsonMappingException e1) {
                        e1.printStackTrace();
                        LOG.error(Messages.DeviceInfoView_34 + e1.getMessage());
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        LOG.error(Messages.DeviceInfoView_34 + e1.getMessage());
                    }
                }
            }
        });
        buttonOpen.setToolTipText(Messages.DeviceInfoView_6);
        buttonOpen.setImage(ResourceManager.getPluginImage("com.seldatro.officegate", "icons/sticker/folder.png"));

        Button buttonSave = new Button(composite, SWT.NONE);
        buttonSave.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // Same filters as the open dialog, but in save mode; the path goes directly to
                // ModelManager.save.
                FileDialog dialog = new FileDialog (PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), SWT.SAVE);
                dialog.setText(Messages.DeviceInfoView_7);
                dialog.setFilterExtensions (new String [] {"*.json", "*.*"}); //$NON-NLS-1$//$NON-NLS-2$
                dialog.setFilterNames (new String [] {"*.json File", "All Files"}); //$NON-NLS-1$//$NON-NLS-2$
                String filename = dialog.open ();
                if (filename != null && !filename.equals("")) //$NON-NLS-1$
                {
                    try {
                        // On any save failure, an error is logged in place of the success message.
                        ModelManager.INSTANCE.save(filename);
                        // Unlike open, a save sends no notification, so the fields are left as
                        // they are.
                        LOG.info(Messages.DeviceInfoView_8);
                    } catch (JsonGenerationException e1) {
                        e1.printStackTrace();
                        LOG.error(Messages.DeviceInfoView_33 + e1.getMessage());
                    } catch (JsonMappingException e1) {
                        e1.printStackTrace();
                        LOG.error(Messages.DeviceInfoView_33 + e1.getMessage());
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        LOG.error(Messages.DeviceInfoView_33 + e1.getMessage());
                    }
                }
            }
        });
        buttonSave.setToolTipText(Messages.DeviceInfoView_9);
        buttonSave.setImage(ResourceManager.getPluginImage("com.seldatro.officegate", "icons/sticker/hard_disk.png"));

        Button buttonPreferences = new Button(composite, SWT.NONE);
        buttonPreferences.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                preferences();
            }
        });
        buttonPreferences.setToolTipText(Messages.DeviceInfoView_10);
        buttonPreferences.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
        buttonPreferences.setImage(ResourceManager.getPluginImage("com.seldatro.officegate", "icons/sticker/process.png"));

        Label label_4 = new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL);
        label_4.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));

        Label lblImeiGsm = new Label(parent, SWT.NONE);
        lblImeiGsm.setToolTipText(Messages.DeviceInfoView_11);
        GridData gd_lblImeiGsm = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        // A width hint of 120 on every caption keeps the first column at a common width; the value
        // fields use 150 for the same reason.
        gd_lblImeiGsm.widthHint = 120;
        lblImeiGsm.setLayoutData(gd_lblImeiGsm);
        lblImeiGsm.setText(Messages.DeviceInfoView_12);

        textIMEI = new Text(parent, SWT.BORDER);
        textIMEI.setEditable(false);
        GridData gd_textIMEI = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_textIMEI.widthHint = 150;
        textIMEI.setLayoutData(gd_textIMEI);

        Label label_5 = new Label(parent, SWT.NONE);
        label_5.setToolTipText(Messages.DeviceInfoView_13);
        GridData gd_label_5 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_label_5.widthHint = 120;
        label_5.setLayoutData(gd_label_5);
        label_5.setText(Messages.DeviceInfoView_14);


        textOperator = new Text(parent, SWT.BORDER | SWT.READ_ONLY);
        GridData gd_textOperator = new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1);
        gd_textOperator.widthHint = 150;
        textOperator.setLayoutData(gd_textOperator);

        Label label_6 = new Label(parent, SWT.NONE);
        label_6.setToolTipText(Messages.DeviceInfoView_15);
        GridData gd_label_6 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_label_6.widthHint = 120;
        label_6.setLayoutData(gd_label_6);
        label_6.setText(Messages.DeviceInfoView_16);

        // The signal row nests its own two-column grid with zero margins, so the quality text
        // lines up with the values in the other rows; its second cell is filled by an empty label
        // below.
        Composite compositSignal = new Composite(parent, SWT.NONE);
        GridLayout gl_compositSignal = new GridLayout(2, false);
        gl_compositSignal.marginWidth = 0;
        gl_compositSignal.marginHeight = 0;
        compositSignal.setLayout(gl_compositSignal);

        textQuality = new Text(compositSignal, SWT.BORDER | SWT.READ_ONLY);
        GridData gd_textQuality = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        gd_textQuality.widthHint = 125;
        textQuality.setLayoutData(gd_textQuality);

        // Placeholder that occupies the second cell of the nested grid.
        new Label(compositSignal, SWT.NONE);

        Label label_2 = new Label(parent, SWT.NONE);
        label_2.setToolTipText(Messages.DeviceInfoView_17);
        GridData gd_label_2 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_label_2.widthHint = 120;
        label_2.setLayoutData(gd_label_2);
        label_2.setText(Messages.DeviceInfoView_18);

        textTime = new Text(parent, SWT.BORDER | SWT.READ_ONLY);
        // Stays empty until a notification brings a non-empty TIME value.
        textTime.setText(""); //$NON-NLS-1$
        GridData gd_textTime = new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1);
        gd_textTime.widthHint = 150;
        textTime.setLayoutData(gd_textTime);

        Label lblCcid = new Label(parent, SWT.NONE);
        lblCcid.setToolTipText(Messages.DeviceInfoView_19);
        GridData gd_lblCcid = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_lblCcid.widthHint = 120;
        lblCcid.setLayoutData(gd_lblCcid);
        lblCcid.setText(Messages.DeviceInfoView_20);

        textCCID = new Text(parent, SWT.BORDER | SWT.READ_ONLY);
        GridData gd_textCCID = new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1);
        gd_textCCID.widthHint = 150;
        textCCID.setLayoutData(gd_textCCID);

        Label lblImsi = new Label(parent, SWT.NONE);
        lblImsi.setToolTipText(Messages.DeviceInfoView_21);
        GridData gd_lblImsi = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_lblImsi.widthHint = 120;
        lblImsi.setLayoutData(gd_lblImsi);
        lblImsi.setText(Messages.DeviceInfoView_22);

        textIMSI = new Text(parent, SWT.BORDER | SWT.READ_ONLY);
        textIMSI.setEditable(false);
        GridData gd_textIMSI = new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1);
        gd_textIMSI.widthHint = 150;
        textIMSI.setLayoutData(gd_textIMSI);

        Label lblGsm = new Label(parent, SWT.NONE);
        lblGsm.setToolTipText(Messages.DeviceInfoView_23);
        GridData gd_lblGsm = new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1);
        gd_lblGsm.widthHint = 120;
        lblGsm.setLayoutData(gd_lblGsm);
        lblGsm.setText(Messages.DeviceInfoView_24);

        textModel = new Text(parent, SWT.BORDER | SWT.READ_ONLY);
        GridData gd_textModel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_textModel.widthHint = 150;
        textModel.setLayoutData(gd_textModel);

        Label label_1 = new Label(parent, SWT.NONE);
        label_1.setToolTipText(Messages.DeviceInfoView_25);
        GridData gd_label_1 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_label_1.widthHint = 120;
        label_1.setLayoutData(gd_label_1);
        label_1.setText(Messages.DeviceInfoView_26);


        textMcFw = new Text(parent, SWT.BORDER);
        textMcFw.setEditable(false);
        GridData gd_textMcFw = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_textMcFw.widthHint = 150;
        textMcFw.setLayoutData(gd_textMcFw);

        Label lblGsm_1 = new Label(parent, SWT.NONE);
        lblGsm_1.setToolTipText(Messages.DeviceInfoView_27);
        GridData gd_lblGsm_1 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_lblGsm_1.widthHint = 120;
        lblGsm_1.setLayoutData(gd_lblGsm_1);
        lblGsm_1.setText(Messages.DeviceInfoView_28);


        textGSMFw = new Text(parent, SWT.BORDER);
        textGSMFw.setEditable(false);
        GridData gd_textGSMFw = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_textGSMFw.widthHint = 150;
        textGSMFw.setLayoutData(gd_textGSMFw);


        // Two empty labels fill one whole row of the two-column grid, leaving a gap above the
        // about link.
        new Label(parent, SWT.NONE);
        new Label(parent, SWT.NONE);

        Composite composite_1 = new Composite(parent, SWT.NONE);
        composite_1.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 2, 1));
        composite_1.setLayout(new RowLayout(SWT.HORIZONTAL));

        // The info icon and the link share a horizontal row layout, centred across both grid
        // columns.
        final Label lblNewLabel = new Label(composite_1, SWT.NONE);
        lblNewLabel.setImage(ResourceManager.getPluginImage("com.seldatro.officegate", "icons/sticker/16x16/info.png"));

        Link link = new Link(composite_1, SWT.NONE);
        link.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // The command id is run through the site's handler service; any failure, such as a
                // missing or disabled handler, only logs a fixed message without the exception's
                // details.
                IHandlerService handlerService =
                        (IHandlerService) getSite().getService(IHandlerService.class);
                try {
                    handlerService.executeCommand("OfficeGateConfiguration.About", null);
                } catch (Exception ex) {
                    LOG.error(Messages.DeviceInfoView_31);
                }
            }
        });
        link.setText(Messages.DeviceInfoView_32);

        new Label(parent, SWT.NONE);

        // Sizes the content composite from the grid's preferred size so the vertical scroll bar
        // can reach every row.
        scroll.setSize(parent.computeSize(SWT.DEFAULT, SWT.DEFAULT));

        new Label(parent, SWT.NONE);

        sc.setContent(scroll);
        sc.setMinSize(parent.computeSize(SWT.DEFAULT, SWT.DEFAULT));

        // Registration comes before the notification so this view is already a listener when
        // ModelManager is asked to notify "model"; the fields then show what the model already
        // holds instead of staying blank until the next change.
        ModelManager.INSTANCE.addPropertyChangeListener("model", this); //$NON-NLS-1$
        ModelManager.INSTANCE.notifyListeners(this, "model"); //$NON-NLS-1$
    }

    private void read() {
        // Only starts the controller's read; the fields change later, when a "model" notification
        // reaches propertyChange.
        Controller.INSTANCE.readAllParametersCommand();
    }

    private void write() {
        // Same pattern for writing: nothing in this view waits for the result or updates fields
        // here.
        Controller.INSTANCE.writeAllParametersCommand();
    }

    private void preferences() {
        // The dialog shows the pages held by the workbench's preference manager; create builds its
        // shell before open displays it.
        PreferenceManager preferenceManager = PlatformUI.getWorkbench().getPreferenceManager();
        MyPreferenceDialog dialog = new MyPreferenceDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), preferenceManager);
        dialog.create();
        dialog.open();
    }

    /**
     * No control is given focus when the view is activated.
     */
    @Override
    public void setFocus() {
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // syncExec runs the refresh on the UI thread and blocks the caller until it ends, so the
        // Text widgets are only touched from that thread, whichever thread fires the event.
        Display.getDefault().syncExec(new Runnable() {
            @Override
            public void run() {
                // Each parameter follows the same rule: a missing parameter or a null value leaves
                // its field with its previous text instead of clearing it, so a partial model only
                // overwrites the fields it has values for.
                Parameter param = ModelManager.INSTANCE
                        .getModel().getParameter(ICommandKey.FIRMWARE_VERSION);
                if (param != null) {
                    String value = param.getValue();
                    if (value != null) {
                        textMcFw.setText(value);
                    }
                }

                param = ModelManager.INSTANCE
                        .getModel().getParameter(ICommandKey.MODEM_MODEL);
                if (param != null) {
                    String value = param.getValue();
                    if (value != null) {
                        textModel.setText(value);
                    }
                }

                param = ModelManager.INSTANCE
                        .getModel().getParameter(ICommandKey.MODEM_FIRMWARE_VERSION);
                if (param != null) {
                    String value = param.getValue();
                    if (value != null) {
                        textGSMFw.setText(value);
                    }
                }

                param = ModelManager.INSTANCE
                        .getModel().getParameter(ICommandKey.MODEM_IMEI);
                if (param != null) {
                    String value = param.getValue();
                    if (value != null) {
                        textIMEI.setText(value);
                    }
                }

                param = ModelManager.INSTANCE
                        .getModel().getParameter(ICommandKey.MODEM_CCID);
                if (param != null) {
                    String value = param.getValue();
                    if (value != null) {
                        textCCID.setText(value);
                    }
                }

                param = ModelManager.INSTANCE
                        .getModel().getParameter(ICommandKey.MODEM_IMSI);
                if (param != null) {
                    String value = param.getValue();
                    if (value != null) {
                        textIMSI.setText(value);
                    }
                }

                param = ModelManager.INSTANCE
                        .getModel().getParameter(ICommandKey.MODEM_OPERATOR);
                if (param != null) {
                    String value = param.getValue();
                    if (value != null) {
                        textOperator.setText(value);
                    }
                }

                param = ModelManager.INSTANCE
                        .getModel().getParameter(ICommandKey.MODEM_SIGNAL);
                if (param != null) {
                    String value = param.getValue();
                    if (value != null) {
                        // The value "99" is skipped, so the field keeps the last quality shown;
                        // any other string, including an empty one, is displayed as is.
                        if(!value.equals("99")) { //$NON-NLS-1$
                            textQuality.setText(value);
                        }
                    }
                }

                // время устройства в секундах
                param = ModelManager.INSTANCE
                        .getModel().getParameter(ICommandKey.TIME);
                if (param != null) {
                    String value = param.getValue();
                    if (value != null) {
                        // An empty value is skipped just like a missing one, leaving the previous
                        // time in place.
                        if(!value.equals("")) { //$NON-NLS-1$
                            // The value is read as whole seconds since the Unix epoch and
                            // multiplied by 1000L in long arithmetic, so a count such as
                            // 2000000000 does not overflow int when turned into milliseconds. Text
                            // that is not a decimal int makes parseInt throw
                            // NumberFormatException; because TIME is handled last, every other
                            // field has already been updated by then.
                            Date time = new Date(Integer.parseInt(value) * 1000L);
                            SimpleDateFormat dt = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss"); //$NON-NLS-1$
                            // Formatting uses a fixed offset three hours ahead of GMT rather than
                            // the host's zone: a value of "60", one minute after the epoch, shows
                            // the time 03:01:00 on any machine.
                            dt.setTimeZone(TimeZone.getTimeZone("GMT+3:00")); //$NON-NLS-1$
                            textTime.setText(dt.format(time));
                        }
                    }
                }

            }
        });
    }
}
