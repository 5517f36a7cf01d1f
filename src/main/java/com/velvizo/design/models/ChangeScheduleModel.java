package com.velvizo.design.models;

import java.io.Serializable;

/**
 * A change request of the project, passed to SingleScheduleActivity as an extra. documentUrl joins
 * the attachment paths with commas.
 */
public class ChangeScheduleModel implements Serializable {
    private String id;
    private String scheduleName;
    private String createDate;
    private String changeName;
    private String changeDetails;
    private String documentUrl;

    public String getId() {
        return id;
    }

    public String getScheduleName() {
        return scheduleName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getChangeName() {
        return changeName;
    }

    public String getChangeDetails() {
        return changeDetails;
    }

    public String getDocumentUrl() {
        return documentUrl;
    }
}
