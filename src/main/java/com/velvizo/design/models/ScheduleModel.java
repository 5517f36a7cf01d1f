package com.velvizo.design.models;

import java.io.Serializable;

/**
 * A node of the project schedule, passed to ProjectScheduleDetailActivity as an extra.
 */
public class ScheduleModel implements Serializable {
    private String workContent;
    private String planningTime;
    private String note;

    public String getWorkContent() {
        return workContent;
    }

    public String getPlanningTime() {
        return planningTime;
    }

    public String getNote() {
        return note;
    }
}
