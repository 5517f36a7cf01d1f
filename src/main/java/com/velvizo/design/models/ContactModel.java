package com.velvizo.design.models;

/**
 * A project contact. A row with isGroupHeader set is a group title instead, whose HeaderName is the
 * contactType of the group.
 */
public class ContactModel {
    public boolean isGroupHeader;
    public String HeaderName;

    private String contactType;
    private String unit;
    private String position;
    private String contact;
    private String phone;
    private String mail;

    public String getContactType() {
        return contactType;
    }

    public String getUnit() {
        return unit;
    }

    public String getPosition() {
        return position;
    }

    public String getContact() {
        return contact;
    }

    public String getPhone() {
        return phone;
    }

    public String getMail() {
        return mail;
    }
}
