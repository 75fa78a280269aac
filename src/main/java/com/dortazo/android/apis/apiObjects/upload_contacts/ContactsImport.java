package com.dortazo.android.apis.apiObjects.upload_contacts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One address-book contact as uploaded in "contacts_import". isFadeContact and selected are list
 * state of the app and are not read by the server.
 */
public class ContactsImport implements Serializable
{

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("phones")
    @Expose
    private List<String> phones;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("number_type")
    @Expose
    private String numberType;
    private boolean isFadeContact;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getPhones() {
        return phones;
    }

    public void setPhones(List<String> phones) {
        this.phones = phones;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNumberType() {
        return numberType;
    }

    public boolean isFadeContact() {
        return isFadeContact;
    }

    public void setIsFadeContact(boolean isFadeContact) {
        this.isFadeContact = isFadeContact;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
