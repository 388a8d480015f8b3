package com.valrira.primaryhpc.bean;

/**
 * One course-name entry of a package, carried by GET package/get_chapter_names (getChapterName).
 */
public class ChapterNameBean {
}
