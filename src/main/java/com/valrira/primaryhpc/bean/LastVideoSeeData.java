package com.valrira.primaryhpc.bean;

/**
 * Data of GET mobile/index/last_see (last watched video).
 */
public class LastVideoSeeData {
}
