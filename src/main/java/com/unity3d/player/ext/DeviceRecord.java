/*
 * Holds one snapshot of identifier strings, cached text, a millisecond timestamp and a checksum.
 * DeviceRecords fills it through the setters and then computes the checksum from the other five
 * fields. All fields start as empty strings or 0, so a fresh record formats without nulls.
 */
package com.unity3d.player.ext;

public class DeviceRecord {

    public String primaryId = "";

    public String secondaryId = "";

    public String extraId = "";

    public String cacheContent = "";

    public long timestamp = 0L;

    /**
     * There is no getter for this field, and computeChecksum reads every other field but not this
     * one, so setting it never changes the value computeChecksum would produce.
     */
    public long checksum = 0L;

    public long getTimestamp() {
        return timestamp;
    }

    public void setChecksum(long checksum) {
        this.checksum = checksum;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setPrimaryId(String id) {
        primaryId = id;
    }

    public void setSecondaryId(String secondaryId) {
        this.secondaryId = secondaryId;
    }

    public void setExtraId(String extraId) {
        this.extraId = extraId;
    }

    public String getPrimaryId() {
        return primaryId;
    }

    public void setCacheContent(String content) {
        cacheContent = content;
    }

    public String getCacheContent() {
        return cacheContent;
    }

    public String getExtraId() {
        return extraId;
    }

    public String getSecondaryId() {
        return secondaryId;
    }
}
