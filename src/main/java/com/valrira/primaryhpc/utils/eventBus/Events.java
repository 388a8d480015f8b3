package com.valrira.primaryhpc.utils.eventBus;

import java.util.List;

/**
 * Event payloads sent on the EventBus.
 */
public class Events {

    /**
     * Sent after a purchase: the subjects and modules bought, and whether the order was a package,
     * so course lists reload.
     */
    public static class CourseNotifyEvent {
        public final List<Integer> subjectIds;
        public final List<Integer> moduleIds;
        public final boolean hasPackage;

        public CourseNotifyEvent(List<Integer> subjectIds, List<Integer> moduleIds, boolean hasPackage) {
            this.subjectIds = subjectIds;
            this.moduleIds = moduleIds;
            this.hasPackage = hasPackage;
        }
    }
}
