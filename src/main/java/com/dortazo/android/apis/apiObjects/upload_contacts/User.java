/*
 * Gson-mapped, Serializable holder for the list of ContactsImport entries under the JSON key
 * "contacts_import". It has a getter, a setter and a setter that returns the instance for
 * chaining.
 */
package com.dortazo.android.apis.apiObjects.upload_contacts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class User implements Serializable
{

    /**
     * Starts as an empty list, so a new instance returns an empty list rather than null until
     * something replaces it.
     */
    @SerializedName("contacts_import")
    @Expose
    private List<ContactsImport> contactsImport = new ArrayList<ContactsImport>();

    /**
     * 
     * @return
     *     The contactsImport
     */
    public List<ContactsImport> getContactsImport() {
        return contactsImport;
    }

    /**
     * 
     * @param contactsImport
     *     The contacts_import
     */
    public void setContactsImport(List<ContactsImport> contactsImport) {
        this.contactsImport = contactsImport;
    }

    /**
     * Same assignment as the setter, but returns this instance so further calls can be chained.
     */
    public User withContactsImport(List<ContactsImport> contactsImport) {
        this.contactsImport = contactsImport;
        return this;
    }

}
