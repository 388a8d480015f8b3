package com.valrira.primaryhpc.bean;

/**
 * A storage root offered for video downloads (built on the client, not from JSON): its name,
 * path, and total and available size in bytes.
 */
public class StorageBean {
    private String storageName;
    private String storagePath;
    private long totalSize;
    private long avaSize;

    public String getStorageName() {
        return storageName;
    }

    public String getStoragePath() {
        return storagePath;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getAvaSize() {
        return avaSize;
    }

    public void setStorageName(String storageName) {
        this.storageName = storageName;
    }

    public void setStoragePath(String storagePath) {
        this.storagePath = storagePath;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setAvaSize(long avaSize) {
        this.avaSize = avaSize;
    }
}
