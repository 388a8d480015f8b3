package com.valrira.primaryhpc.bean;

/**
 * One district of GET district/city/{cityId}; the reply's data maps keys to these.
 */
public class AreaBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
