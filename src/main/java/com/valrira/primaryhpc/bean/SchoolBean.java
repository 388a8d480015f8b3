package com.valrira.primaryhpc.bean;

/**
 * One school of GET school (by region and grade); the reply's data is a list of these.
 */
public class SchoolBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
