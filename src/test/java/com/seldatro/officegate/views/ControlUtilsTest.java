package com.seldatro.officegate.views;

import static com.seldatro.officegate.TestSupport.ui;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.seldatro.officegate.model.Parameter;
import com.seldatro.officegate.model.ParameterFactory;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

class ControlUtilsTest {

	/**
	 * The stored text typed again clears the invalid mark only: a changed valid one stays changed, a
	 * rejected entry keeps the value, restoring it clears invalid and keeps the pending change.
	 */
	@Test
	void restoredTextClearsInvalidMarkOnly() {
		List<Object> marks = ui(() -> {
			Shell shell = new Shell();
			Text text = new Text(shell, SWT.NONE);
			Parameter parameter = ParameterFactory.createParameter((short) 26);
			parameter.setValue("5");
			parameter.setChanged(true);
			List<Object> r = new ArrayList<>();
			for (String typed : new String[] { "5", "x", "5" }) {
				text.setText(typed);
				ControlUtils.updateParameter(text, parameter);
				r.addAll(List.of(parameter.getValue(), parameter.isValid(), parameter.isChanged()));
			}
			shell.dispose();
			return r;
		});
		assertEquals(List.of("5", true, true, "5", false, true, "5", true, true), marks);
	}
}
