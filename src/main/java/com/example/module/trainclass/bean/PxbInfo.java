/*
 * Holds one training class's details as received, with every value kept as a String, so dates and
 * flags reach callers as text to parse or compare. Only Status has a setter, so it is the one
 * value a caller can change after the object is filled.
 */
package com.example.module.trainclass.bean;

/**
 * 培训班详情（GetTrainingDetail 的 Data）。日期格式为 "yyyy-MM-dd HH:mm:ss"。
 */
public class PxbInfo {
    private String Status;// Join 已报名 / UnJoin 未报名 / 其他 待审核
    private String Img;
    private String TrainingBaseTypeId;
    private String StartDate;
    private String EndDate;
    private String Address;
    private String TrainingObject;
    private String TrainingTypeName;
    private String Description;
    /**
     * Kept as text like the others; nothing in this class reads or interprets it.
     */
    private String AuditFlag;

    public String getStatus() {
        return Status;
    }

    /**
     * The only setter in the class, which lets the page update the join state locally after an
     * action without reloading the details.
     */
    public void setStatus(String status) {
        Status = status;
    }

    public String getImg() {
        return Img;
    }

    public String getTrainingBaseTypeId() {
        return TrainingBaseTypeId;
    }

    public String getStartDate() {
        return StartDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public String getAddress() {
        return Address;
    }

    public String getTrainingObject() {
        return TrainingObject;
    }

    public String getTrainingTypeName() {
        return TrainingTypeName;
    }

    public String getDescription() {
        return Description;
    }

    public String getAuditFlag() {
        return AuditFlag;
    }
}
