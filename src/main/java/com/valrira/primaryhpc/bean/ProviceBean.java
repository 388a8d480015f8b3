package com.valrira.primaryhpc.bean;

/**
 * One province of GET district/province; the reply's data maps keys to these.
 */
public class ProviceBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
