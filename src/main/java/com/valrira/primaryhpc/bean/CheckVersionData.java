package com.valrira.primaryhpc.bean;

/**
 * Data of GET mobile/index/subject_app_version (app version info).
 */
public class CheckVersionData {
    private String version;

    public String getVersion() {
        return version;
    }
}
