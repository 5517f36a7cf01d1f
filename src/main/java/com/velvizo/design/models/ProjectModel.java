/*
 * Holds one project as it arrives in the project list response and as ProjectListActivity caches
 * it. It has only private fields, each with a plain getter and setter, and it holds no logic or
 * checks. Gson's toJson reads the fields directly, not the accessors, so each field name is the
 * key written to the cached JSON. Gson leaves null fields out of that output unless serializeNulls
 * is enabled.
 */
package com.velvizo.design.models;

public class ProjectModel {

    private String airDemand;
    private String buildFirmInfo;
    private String projectLeader;
    private String leaderTel;
    private String leaderWechat;
    private String id;
    private String projectName;
    private String projectNumber;
    /**
     * Fields typed Object take whatever JSON value arrives. If read back with Gson, a number
     * becomes a Double, an object a LinkedTreeMap, an array an ArrayList and text a String, so
     * callers must check the runtime type before casting.
     */
    private Object projectSort;
    private String projectScope;
    private Object expectStarttime;
    private Object expectEndtime;
    private String firstPartyName;
    private String firstPartyTel;
    private String firstPartyWechat;
    private String projectAddress;
    private Object projectAcreage;
    private String costDemand;
    private String fireDemand;
    private String otherDemand;
    /**
     * projectStatus is the only primitive field. A model with no status set reads 0, not null, so
     * 0 cannot be told apart from a missing value.
     */
    private int projectStatus;
    private String designer;
    private String designerTel;
    private Object designIssuer;
    /**
     * The issue dates are Object while createDate and updateDate are String, so the two groups
     * cannot be formatted or compared the same way.
     */
    private Object designIssueDate;
    private Object designAdvice;
    private Object purchaseIssuer;
    private Object purchaseIssueDate;
    private Object purchaseAdvice;
    private Object note;
    private Object plait;
    private Object contactDate;
    private String imageAddress;
    private String panoramicUrl;
    private String creator;
    private String createDate;
    private String updater;
    private String updateDate;
    /**
     * delFlag is text, not a boolean, so checks on it must compare strings.
     */
    private String delFlag;
    private Object deleter;
    private Object deleteDate;
    private String tenantCode;
    private Object deptName;
    private String styleDemand;
    private String designDept;


    /**
     * Getters return the stored reference with no copy and no default, so a null field comes back
     * as null.
     */
    public String getId() {
        return id;
    }

    /**
     * Setters store the given value without checks; null and empty strings are kept as given.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectNumber() {
        return projectNumber;
    }

    public void setProjectNumber(String projectNumber) {
        this.projectNumber = projectNumber;
    }

    /**
     * Returns Object; see the runtime-type note on the Object fields.
     */
    public Object getProjectSort() {
        return projectSort;
    }

    public void setProjectSort(Object projectSort) {
        this.projectSort = projectSort;
    }

    public String getProjectScope() {
        return projectScope;
    }

    public void setProjectScope(String projectScope) {
        this.projectScope = projectScope;
    }

    /**
     * Start and end times are independent Object values; nothing here orders or compares them.
     */
    public Object getExpectStarttime() {
        return expectStarttime;
    }

    public void setExpectStarttime(Object expectStarttime) {
        this.expectStarttime = expectStarttime;
    }

    public Object getExpectEndtime() {
        return expectEndtime;
    }

    public void setExpectEndtime(Object expectEndtime) {
        this.expectEndtime = expectEndtime;
    }

    public String getFirstPartyName() {
        return firstPartyName;
    }

    public void setFirstPartyName(String firstPartyName) {
        this.firstPartyName = firstPartyName;
    }

    public String getFirstPartyTel() {
        return firstPartyTel;
    }

    public void setFirstPartyTel(String firstPartyTel) {
        this.firstPartyTel = firstPartyTel;
    }

    public String getFirstPartyWechat() {
        return firstPartyWechat;
    }

    public void setFirstPartyWechat(String firstPartyWechat) {
        this.firstPartyWechat = firstPartyWechat;
    }

    public String getProjectAddress() {
        return projectAddress;
    }

    public void setProjectAddress(String projectAddress) {
        this.projectAddress = projectAddress;
    }

    /**
     * Returned as Object, so arithmetic on it needs a cast after checking that it is a Number.
     */
    public Object getProjectAcreage() {
        return projectAcreage;
    }

    public void setProjectAcreage(Object projectAcreage) {
        this.projectAcreage = projectAcreage;
    }

    public String getCostDemand() {
        return costDemand;
    }

    public void setCostDemand(String costDemand) {
        this.costDemand = costDemand;
    }

    public String getAirDemand() {
        return airDemand;
    }

    public void setAirDemand(String airDemand) {
        this.airDemand = airDemand;
    }

    /*建设单位信息*/
    public String getBuildFirmInfo() {
        return buildFirmInfo;
    }

    public void setBuildFirmInfo(String buildFirmInfo) {
        this.buildFirmInfo = buildFirmInfo;
    }

    public String getStyleDemand() {
        return styleDemand;
    }

    public void setStyleDemand(String styleDemand) {
        this.styleDemand = styleDemand;
    }

    public String getFireDemand() {
        return fireDemand;
    }

    public void setFireDemand(String fireDemand) {
        this.fireDemand = fireDemand;
    }

    public String getOtherDemand() {
        return otherDemand;
    }

    public void setOtherDemand(String otherDemand) {
        this.otherDemand = otherDemand;
    }

    /**
     * An unset model also returns 0 here.
     */
    public int getProjectStatus() {
        return projectStatus;
    }

    public void setProjectStatus(int projectStatus) {
        this.projectStatus = projectStatus;
    }

    public String getDesigner() {
        return designer;
    }

    public void setDesigner(String designer) {
        this.designer = designer;
    }

    /*设计部门*/
    public String getDesignDept() {
        return designDept;
    }

    public void setDesignDept(String designDept) {
        this.designDept = designDept;
    }

    /*设计人电话*/
    public String getDesignerTel() {
        return designerTel;
    }

    public void setDesignerTel(String designerTel) {
        this.designerTel = designerTel;
    }

    /*设计代表*/
    public String getProjectLeader() {
        return projectLeader;
    }

    public void setProjectLeader(String projectLeader) {
        this.projectLeader = projectLeader;
    }

    /*设计代表电话*/
    public String getLeaderTel() {
        return leaderTel;
    }

    public void setLeaderTel(String leaderTel) {
        this.leaderTel = leaderTel;
    }

    /*设计代表微信*/
    public String getLeaderWechat() {
        return leaderWechat;
    }

    public void setLeaderWechat(String leaderWechat) {
        this.leaderWechat = leaderWechat;
    }


    /**
     * Issuer, date and advice for both the design and purchase steps are all Object-typed and
     * follow the runtime-type rule above.
     */
    public Object getDesignIssuer() {
        return designIssuer;
    }

    public void setDesignIssuer(Object designIssuer) {
        this.designIssuer = designIssuer;
    }

    public Object getDesignIssueDate() {
        return designIssueDate;
    }

    public void setDesignIssueDate(Object designIssueDate) {
        this.designIssueDate = designIssueDate;
    }

    public Object getDesignAdvice() {
        return designAdvice;
    }

    public void setDesignAdvice(Object designAdvice) {
        this.designAdvice = designAdvice;
    }

    public Object getPurchaseIssuer() {
        return purchaseIssuer;
    }

    public void setPurchaseIssuer(Object purchaseIssuer) {
        this.purchaseIssuer = purchaseIssuer;
    }

    public Object getPurchaseIssueDate() {
        return purchaseIssueDate;
    }

    public void setPurchaseIssueDate(Object purchaseIssueDate) {
        this.purchaseIssueDate = purchaseIssueDate;
    }

    public Object getPurchaseAdvice() {
        return purchaseAdvice;
    }

    public void setPurchaseAdvice(Object purchaseAdvice) {
        this.purchaseAdvice = purchaseAdvice;
    }

    public Object getNote() {
        return note;
    }

    public void setNote(Object note) {
        this.note = note;
    }

    public Object getPlait() {
        return plait;
    }

    public void setPlait(Object plait) {
        this.plait = plait;
    }

    public Object getContactDate() {
        return contactDate;
    }

    public void setContactDate(Object contactDate) {
        this.contactDate = contactDate;
    }

    /**
     * imageAddress and panoramicUrl are plain strings; nothing here checks their format.
     */
    public String getImageAddress() {
        return imageAddress;
    }

    public void setImageAddress(String imageAddress) {
        this.imageAddress = imageAddress;
    }

    public String getPanoramicUrl() {
        return panoramicUrl;
    }

    public void setPanoramicUrl(String panoramicUrl) {
        this.panoramicUrl = panoramicUrl;
    }

    /**
     * creator and updater are Strings, unlike the Object-typed issuers.
     */
    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUpdater() {
        return updater;
    }

    public void setUpdater(String updater) {
        this.updater = updater;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public Object getDeleter() {
        return deleter;
    }

    public void setDeleter(Object deleter) {
        this.deleter = deleter;
    }

    public Object getDeleteDate() {
        return deleteDate;
    }

    public void setDeleteDate(Object deleteDate) {
        this.deleteDate = deleteDate;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public Object getDeptName() {
        return deptName;
    }

    /**
     * Any object is accepted. When passed to toJson, the value is written by its runtime type, not
     * as Object.
     */
    public void setDeptName(Object deptName) {
        this.deptName = deptName;
    }
}
