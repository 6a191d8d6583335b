/*
 * Reports each PhoneNumber row's checkbox state from its enabled flag and never shows a grayed
 * box; elements must be PhoneNumber, or the cast throws.
 */
package com.seldatro.officegate.views;

import com.seldatro.officegate.model.PhoneNumber;

import org.eclipse.jface.viewers.ICheckStateProvider;

public class PhoneNumberCheckStateProvider implements ICheckStateProvider {

    public boolean isChecked(Object element) {
        return ((PhoneNumber) element).isEnabled();
    }

    public boolean isGrayed(Object element) {
        return false;
    }
}
