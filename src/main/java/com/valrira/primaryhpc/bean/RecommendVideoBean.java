package com.valrira.primaryhpc.bean;

/**
 * Videos tied to a question, carried by GET questions/video (getRecommendVideoData).
 */
public class RecommendVideoBean {
}
