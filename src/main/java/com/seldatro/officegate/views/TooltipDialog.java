/*
 * Shows a text in a modal popup with no buttons, styled like a tooltip, sized by the text's length
 * and placed just below and to the right of the mouse pointer; a mouse-up on the dialog area
 * closes it.
 */
package com.seldatro.officegate.views;

import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.wb.swt.SWTResourceManager;

public class TooltipDialog extends Dialog {
	private String dialogText;
	private Composite dialogComposite;
	private StyledText styledText;
	
	public TooltipDialog(Shell parentShell, String text) {
		super( parentShell);
		this.dialogText = text;
	}

	@Override
	protected void setShellStyle(int newShellStyle) {
		// Ignores the requested style and always passes APPLICATION_MODAL alone, so no other style
		// bits reach the shell.
		super.setShellStyle( SWT.APPLICATION_MODAL);
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		dialogComposite = (Composite) super.createDialogArea(parent);
		
		dialogComposite.addMouseListener(new MouseAdapter() {
			public void mouseUp(MouseEvent e) {
				close();
			}
		});
		
		dialogComposite.setBackground(SWTResourceManager.getColor(SWT.COLOR_INFO_BACKGROUND));
		dialogComposite.setLayout(new GridLayout(1, false));
		styledText = new StyledText(dialogComposite, SWT.READ_ONLY | SWT.WRAP);
		styledText.setBackground(SWTResourceManager.getColor(SWT.COLOR_INFO_BACKGROUND));
		styledText.setEnabled(false);
		styledText.setDoubleClickEnabled(false);
		styledText.setAlwaysShowScrollBars(false);
		styledText.setText(dialogText);
		styledText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		dialogComposite.getShell().setText(Messages.TooltipDialog_0);
		// Width stays 420 and height follows text length: up to 50 characters gives 50, 51 to 200
		// gives 100, and anything longer gives 150. A 120-character text therefore gets 420 by
		// 100. The text must be non-null.
		if(this.dialogText.length()<=50) {
			dialogComposite.getShell().setSize(420, 50);
		}
		else if((this.dialogText.length()>50)&&(this.dialogText.length()<=200)){
			dialogComposite.getShell().setSize(420, 100);
		}
		else {
			dialogComposite.getShell().setSize(420, 150);
		}
		setDialogLocation();
		return dialogComposite;
	}
	
	@Override
	protected Button createButton(Composite parent, int id, String label, boolean defaultButton) {
		// Builds no button for any id, so the button bar stays empty.
		return null;
	}
	
	private void setDialogLocation() {
		PointerInfo pointerInfo = MouseInfo.getPointerInfo();
		Point point = pointerInfo.getLocation();		
		int x = (int)point.getX();
		int y = (int)point.getY();

		// Reads the pointer through AWT in screen coordinates and offsets the shell 10 pixels each
		// way, so a pointer at (500, 300) puts the shell's corner at (510, 310).
		this.getShell().setLocation(x+10 , y+10);
	}
}
