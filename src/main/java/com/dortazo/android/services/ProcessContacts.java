/*
 * Runs on its own thread to mark which entries of the shared Fade.contactsList belong to stored
 * user contacts. It works on a copy of that list and walks every stored contact against it,
 * comparing the first phone number on each side. A match gets the stored contact's id and the
 * contact flag. The marked copy then replaces the shared list, and a sticky loaded event tells
 * listeners the list is ready.
 */
package com.dortazo.android.services;

import android.telephony.PhoneNumberUtils;
import android.util.Log;

import com.dortazo.android.Fade;
import com.dortazo.android.apis.apiObjects.upload_contacts.ContactsImport;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.events.EventMessage;
import com.dortazo.android.events.Events;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ProcessContacts extends Thread {

    @Override
    public void run() {

        // All matching happens on this copy, so the shared list is only replaced in one step at
        // the end.
        List<ContactsImport> copyUserContactList = new ArrayList<>(Fade.contactsList);
        List<UserContact> fadeContacts = new ArrayList<>(new UserContact().getFadeContactList());

        if (fadeContacts != null) {
            for (UserContact userContact : fadeContacts) {

                if (!copyUserContactList.isEmpty()) {
                    for (int i = 0; i < copyUserContactList.size(); i++) {
                        ContactsImport contactsImport = copyUserContactList.get(i);
                        if (contactsImport.getPhones() != null && contactsImport.getPhones().size() > 0) {
                            String phn = contactsImport.getPhones().get(0);
                            if (phn != null) {
                                try {
                                    if (userContact.getUserContactNumberList() != null && userContact.getUserContactNumberList().size() > 0) {
                                        // Only the first number of each side is compared, so a
                                        // match on a later number is missed;
                                        // PhoneNumberUtils.compare tolerates formatting
                                        // differences such as spaces or dashes.
                                        if (PhoneNumberUtils.compare(userContact.getUserContactNumberList().get(0).contactNumber, phn)) {
                                            contactsImport.setId(userContact.contactId);
                                            contactsImport.setIsFadeContact(true);
                                            // Removing and re-adding at the same index puts the
                                            // marked entry back in its place, so list order and
                                            // size stay unchanged.
                                            copyUserContactList.remove(i);
                                            copyUserContactList.add(i, contactsImport);
                                            // Each stored contact marks at most one import entry,
                                            // the first one that matches.
                                            break;
                                        }
                                    }
                                } catch (IndexOutOfBoundsException ignored) {
                                    // An index error while reading the lists ends the search for
                                    // this stored contact only; the outer loop goes on.
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        Fade.contactsList.clear();
        Fade.contactsList.addAll(copyUserContactList);
        // A sticky post is kept by the bus, so a subscriber that registers after this thread
        // finishes still receives the event.
        EventBus.getDefault().postSticky(new EventMessage(Events.FADE_CONTACTS_LOADED));

        Log.d(ProcessContacts.class.getSimpleName(), "Done");


    }
}
