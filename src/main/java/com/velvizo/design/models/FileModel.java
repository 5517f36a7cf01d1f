package com.velvizo.design.models;

/**
 * A document record, and also an update entry (updateName, status) of the badge list. Filled by
 * Gson, so the field names are the JSON keys.
 */
public class FileModel {
    public String documentName;
    public String documentUrl;
    /**
     * Set by the row's check button, never by the server.
     */
    public boolean IsChecked;

    private String id;
    private String createDate;
    private String updateName;
    /**
     * 1 shows the badge of the entry, 0 hides it.
     */
    private int status;

    public String getId() {
        return id;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getUpdateName() {
        return updateName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
