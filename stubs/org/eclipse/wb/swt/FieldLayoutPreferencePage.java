// Stand-in for WindowBuilder's FieldLayoutPreferencePage (not in any registry).
package org.eclipse.wb.swt;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * A preference page with its own layout: the subclass builds it in createPageContents and
 * registers its field editors with addField; the page loads, stores, restores and validates them.
 */
public abstract class FieldLayoutPreferencePage extends PreferencePage implements IPropertyChangeListener
{
	private List<FieldEditor> fields = new ArrayList<>();

	public abstract Control createPageContents(Composite parent);

	protected void addField(FieldEditor editor)
	{
		fields.add(editor);
	}

	@Override
	protected Control createContents(Composite parent)
	{
		Control control = createPageContents(parent);
		for (FieldEditor editor : fields)
		{
			editor.setPage(this);
			editor.setPropertyChangeListener(this);
			editor.setPreferenceStore(getPreferenceStore());
			editor.load();
		}
		checkState();
		return control;
	}

	/*
	 * The first invalid editor's error becomes the page's error and makes the page invalid.
	 */
	protected void checkState()
	{
		FieldEditor invalid = fields.stream().filter(f -> !f.isValid()).findFirst().orElse(null);
		setErrorMessage(invalid instanceof StringFieldEditor editor ? editor.getErrorMessage() : null);
		setValid(invalid == null);
	}

	@Override
	public void propertyChange(PropertyChangeEvent event)
	{
		if (FieldEditor.IS_VALID.equals(event.getProperty()) || FieldEditor.VALUE.equals(event.getProperty()))
			checkState();
	}

	@Override
	protected void performDefaults()
	{
		for (FieldEditor editor : fields)
			editor.loadDefault();
		checkState();
		super.performDefaults();
	}

	@Override
	public boolean performOk()
	{
		for (FieldEditor editor : fields)
			editor.store();
		return true;
	}
}
