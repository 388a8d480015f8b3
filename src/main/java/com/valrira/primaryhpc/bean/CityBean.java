package com.valrira.primaryhpc.bean;

/**
 * One city of GET district/area/{proviceId}; the reply's data maps keys to these.
 */
public class CityBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
