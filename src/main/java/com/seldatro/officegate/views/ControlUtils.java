package com.seldatro.officegate.views;

import com.seldatro.officegate.model.Parameter;
import com.seldatro.officegate.model.ParameterValidator;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Scale;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Set of utilities for controls used in views
 */
public class ControlUtils {

	/**
	 * Validates the text control content and stores it into the parameter
	 * @param textControl
	 *        control holding the new value
	 * @param parameter
	 *        parameter to update
	 */
	public static void updateParameter(Text textControl, Parameter parameter) {
		// Same text on an invalid parameter means the stored value was restored, so the invalid
		// mark clears; the changed mark stays, since the stored value may still differ from the
		// device's. New text is stored only if ParameterValidator accepts it. Otherwise the old
		// value stays and the parameter is marked invalid. Example: stored "30", user types "abc"
		// and it is rejected: value stays "30" and is marked invalid. Typing "30" again clears
		// the invalid mark.
		String value = textControl.getText();
		// parameter.getValue() must not be null here or in any overload.
		if (parameter.getValue().equals(value) && (parameter.isValid() == false)) {
			parameter.setValid(true);
		}
		if (parameter.getValue().equals(value) == false) {
			boolean valid = ParameterValidator.validate(parameter, value);
			if (valid == true) {
				parameter.setValue(value);
				parameter.setValid(true);
				parameter.setChanged(true);
			} else {
				parameter.setValid(false);
			}
		}
	}

	public static void updateParameter(Combo comboControl, Parameter parameter) {
		// Stores the selection index, not the item text. The index is "-1" when nothing is
		// selected.
		String value = Integer.toString(comboControl.getSelectionIndex());
		if (parameter.getValue().equals(value) == false) {
			parameter.setValue(value);
			parameter.setChanged(true);
		}
	}

	public static void updateParameter(Button buttonControl, Parameter parameter) {
		// Checked is stored as "1" and unchecked as "0". BabyCallView treats 1 as checked.
		String value = buttonControl.getSelection() ? "1" : "0";
		if (parameter.getValue().equals(value) == false) {
			parameter.setValue(value);
			parameter.setChanged(true);
		}
	}

	/**
	 * The scale position is stored as decimal text, with no validation, unlike the Text overload.
	 */
	public static void updateParameter(Scale scaleControl, Parameter parameter) {
		String value = Integer.toString(scaleControl.getSelection());
		if (parameter.getValue().equals(value) == false) {
			parameter.setValue(value);
			parameter.setChanged(true);
		}
	}
	
	 public static void showTooltip(Shell shell, String text) {
		 TooltipDialog messageDialog = new TooltipDialog(shell, text);
	     messageDialog.open();
	 }

}
