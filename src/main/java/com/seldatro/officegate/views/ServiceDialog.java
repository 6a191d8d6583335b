/*
 * Builds a resizable service dialog whose buttons send device commands through the shared
 * Controller.INSTANCE: changing the password, rebooting, resetting to defaults, setting the time
 * and updating the firmware. A password change, a reset to defaults and a firmware update are each
 * followed straight away by a reboot command. For the firmware update, the dialog builds a
 * FirmwareUpdateData from the chosen file, gives it a ProgressBarCallback that moves the dialog's
 * progress bar on the UI thread, prepares it with FirmwareUpdateAlgorithms and then hands it to
 * the controller. Only an OK button is added to the button bar.
 */
package com.seldatro.officegate.views;

import com.seldatro.officegate.controller.Controller;
import com.seldatro.officegate.controller.FirmwareUpdateAlgorithms;
import com.seldatro.officegate.controller.FirmwareUpdateData;

import java.io.File;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServiceDialog extends Dialog {
	static final Logger LOG = LoggerFactory.getLogger(ServiceDialog.class.getName());
		private Text textNewPass;
		private Text textNewPassCopy;
		private Text textFirmwareFile;
	/**
	 * These are public so code holding the dialog can reach them, and the start handler and
	 * ProgressBarCallback also update progressBar and lblResult; they are null until
	 * createDialogArea has run.
	 */
	public Button buttonFirmwareStart;
	public ProgressBar progressBar;
	public Label lblResult;
	/**
	 * Create the dialog.
	 * @param parentShell
	 */
	public ServiceDialog(Shell parentShell) {
		super(parentShell);
		// Replaces the default JFace dialog style instead of adding to it, so the shell has a
		// title, close box and resize border but none of the default modality flags.
		setShellStyle(SWT.CLOSE | SWT.TITLE | SWT.RESIZE);
	}

	/**
	 * Create contents of the dialog.
	 * @param parent
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		// Two columns: the password group and the device-command group sit side by side, and the
		// firmware group below spans both.
		container.setLayout(new GridLayout(2, false));
		
		Group group_1 = new Group(container, SWT.NONE);
		group_1.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false, 1, 1));
		group_1.setText(Messages.ServiceDialog_0);
		group_1.setLayout(new GridLayout(2, false));
		
		Label label = new Label(group_1, SWT.NONE);
		label.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		label.setText(Messages.ServiceDialog_1);
		
		textNewPass = new Text(group_1, SWT.BORDER);
		textNewPass.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		Label label_1 = new Label(group_1, SWT.NONE);
		label_1.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		label_1.setText(Messages.ServiceDialog_2);
		
		textNewPassCopy = new Text(group_1, SWT.BORDER);
		textNewPassCopy.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		Button buttonChangePass = new Button(group_1, SWT.NONE);
		buttonChangePass.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The password is sent only when both fields match. An empty password does nothing
				// and shows no message.
				if (textNewPass.getText().equals("")) return;
				if (textNewPass.getText().equals(textNewPassCopy.getText()))
				{
					// The reboot is requested straight after, with no wait for or check of the
					// password command.
					Controller.INSTANCE.setPasswordCommand(textNewPass.getText());
					Controller.INSTANCE.rebootCommand();
				}
				else
				{
					MessageBox dialog = new MessageBox(getShell(), SWT.ICON_QUESTION | SWT.OK);
					dialog.setText(Messages.ServiceDialog_3);
					dialog.setMessage(Messages.ServiceDialog_4);
					dialog.open();
				}
			}
		});
		// Spans both columns of the group so the button sits centred under the two fields.
		buttonChangePass.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 2, 1));
		buttonChangePass.setText(Messages.ServiceDialog_5);
		
		Group group = new Group(container, SWT.NONE);
		group.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
		group.setText(Messages.ServiceDialog_6);
		group.setLayout(new GridLayout(1, false));
		
		Button buttonDeviceReboot = new Button(group, SWT.NONE);
		buttonDeviceReboot.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				Controller.INSTANCE.rebootCommand();
			}
		});
		GridData gd_buttonDeviceReboot = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		gd_buttonDeviceReboot.widthHint = 250;
		buttonDeviceReboot.setLayoutData(gd_buttonDeviceReboot);
		buttonDeviceReboot.setText(Messages.ServiceDialog_7);
		
		Button buttonDeviceDefaults = new Button(group, SWT.NONE);
		buttonDeviceDefaults.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Defaults are requested, then a reboot, in that order, and no confirmation is
				// asked before either.
				Controller.INSTANCE.defaultsCommand();
				Controller.INSTANCE.rebootCommand();
			}
		});
		GridData gd_buttonDeviceDefaults = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_buttonDeviceDefaults.widthHint = 250;
		buttonDeviceDefaults.setLayoutData(gd_buttonDeviceDefaults);
		buttonDeviceDefaults.setText(Messages.ServiceDialog_8);
		
		Button button = new Button(group, SWT.NONE);
		button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				Controller.INSTANCE.setTimeCommand();
			}
		});
		GridData gd_button = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_button.widthHint = 250;
		button.setLayoutData(gd_button);
		button.setText(Messages.ServiceDialog_9);
		
		Group group_2 = new Group(container, SWT.NONE);
		group_2.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 2, 1));
		group_2.setText(Messages.ServiceDialog_10);
		// Three columns: the label, path field and browse button share one row, and the progress
		// bar, result label and start-button row each span all three.
		group_2.setLayout(new GridLayout(3, false));
		
		Label label_2 = new Label(group_2, SWT.NONE);
		label_2.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		label_2.setText(Messages.ServiceDialog_11);
		
		textFirmwareFile = new Text(group_2, SWT.BORDER);
		GridData gd_textFirmwareFile = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		gd_textFirmwareFile.widthHint = 100;
		textFirmwareFile.setLayoutData(gd_textFirmwareFile);
		
		Button buttonFirmwareOpen = new Button(group_2, SWT.NONE);
		buttonFirmwareOpen.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				FileDialog dialog = new FileDialog(getShell(), SWT.OPEN);
				// The two arrays pair by index, so the first filter shows only .crt files and the
				// second shows all files.
				dialog.setFilterExtensions(new String[] { "*.crt", "*.*" });
				dialog.setFilterNames(new String[] { "*.crt Firmware Encrypted File", "All Files" });
				String fileSelected = dialog.open();
				// open returns null when the user cancels, so the path field keeps its earlier
				// text.
				if(fileSelected != null)
				{
					textFirmwareFile.setText(fileSelected);
				}
				
			}
		});
		buttonFirmwareOpen.setText(Messages.ServiceDialog_12);
		
		progressBar = new ProgressBar(group_2, SWT.NONE);
		progressBar.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
		
		lblResult = new Label(group_2, SWT.NONE);
		lblResult.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
		
		Composite composite = new Composite(group_2, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));
		composite.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 3, 1));
		
		buttonFirmwareStart = new Button(composite, SWT.NONE);
		GridData gd_buttonFirmwareStart = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_buttonFirmwareStart.widthHint = 200;
		buttonFirmwareStart.setLayoutData(gd_buttonFirmwareStart);
		buttonFirmwareStart.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// An empty path does nothing and shows no message, while a path that does not
				// exist is reported in the result label.
				if(textFirmwareFile.getText().equals("")) return;
				File file = new File(textFirmwareFile.getText());
				if(!file.exists())
				{
					lblResult.setText(Messages.ServiceDialog_13);
					return;
				}
				// Clears the last result and resets the bar before a new run, so a repeated start
				// begins from zero.
				lblResult.setText("");
				progressBar.setSelection(0);
				FirmwareUpdateData firmware = new FirmwareUpdateData();
				// A new FirmwareUpdateData is built on every click, typed as STM_CRYPT and given
				// the path as it stands in the field, which may have been typed by hand rather
				// than chosen.
				firmware.setProgressBar(new ProgressBarCallback());
				firmware.setType(FirmwareUpdateData.TYPE.STM_CRYPT);
				firmware.setFilename(textFirmwareFile.getText());
				// A failure here is printed and shown, and nothing is sent to the device.
				try {
					FirmwareUpdateAlgorithms.processFirmwareUpdateData(firmware);
				} catch (Exception e1) {
					e1.printStackTrace();
					lblResult.setText(Messages.ServiceDialog_15);
					return;
				}
				// Only reached when processing did not throw; the update command and then the
				// reboot command are sent back to back.
				Controller.INSTANCE.firmwareUpdateCommand(firmware);
				Controller.INSTANCE.rebootCommand();
			}
		});
		buttonFirmwareStart.setText(Messages.ServiceDialog_14);
		return container;
	}
	

	/**
	 * Inner class, so each callback writes to the progress bar of the dialog that created it.
	 * update runs setSelection on the UI thread through syncExec, which blocks the caller until
	 * the bar is set and so may be called from any thread; the bar keeps its default range of 0 to
	 * 100, so a value of 50 shows it half full.
	 */
	public class ProgressBarCallback {
		public void update(final int value) {
			Display.getDefault().syncExec( new Runnable() {
				@Override
				public void run() {
					progressBar.setSelection(value);	
				}
			});
		 }
	 }
	/**
	 * Create contents of the button bar.
	 * @param parent
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// Only an OK button is created, and it is made the default button.
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL,
				true);
	}

	/**
	 * Return the initial size of the dialog.
	 */
	@Override
	protected Point getInitialSize() {
		// Starting size of 600 by 400 pixels; the shell can be resized afterwards.
		return new Point(600, 400);
	}

}
