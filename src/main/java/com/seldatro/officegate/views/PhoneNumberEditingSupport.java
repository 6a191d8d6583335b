/*
 * Lets the user edit a PhoneNumber's value in place in a checkbox table: every row is editable
 * through one shared text cell editor, and the edited text is written back with setValue before
 * the row is refreshed.
 */
package com.seldatro.officegate.views;

import com.seldatro.officegate.model.PhoneNumber;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TextCellEditor;

public class PhoneNumberEditingSupport extends EditingSupport {

	private final CheckboxTableViewer viewer;
	private final CellEditor editor;

	public PhoneNumberEditingSupport(CheckboxTableViewer viewer) {
		super(viewer);
		this.viewer = viewer;
		this.editor = new TextCellEditor(viewer.getTable());
	}

	@Override
	protected void setValue(Object element, Object value) {
		((PhoneNumber) element).setValue(value.toString());
		// Passing null as the property list updates the whole row, so the new value shows at once.
		getViewer().update(element, null);
	}

	@Override
	protected Object getValue(Object element) {
		return ((PhoneNumber) element).getValue();
	}

	@Override
	protected boolean canEdit(Object element) {
		return true;
	}

	@Override
	protected CellEditor getCellEditor(Object element) {
		return editor;
	}
}
