/*
 * Screen callbacks for a contact picker: clearing the selection, receiving the selected
 * ContactsImport list and toggling the done button.
 */
package com.dortazo.android.presenters.all_contact;

import com.dortazo.android.apis.apiObjects.upload_contacts.ContactsImport;

import java.util.List;

public interface AllConctactView {

    public void resetSelection();

    public void getSelectedList(List<ContactsImport> selectedList);

    public void toggleDoneButton();
}
