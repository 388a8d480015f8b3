package com.valrira.primaryhpc.bean;

import java.util.List;

/**
 * Today's daily-practice questions, carried by GET mobile/home/exercise (getExercisesOnceDay).
 */
public class ExerciseOnceDayBean {
    private List<QuestionBean> exercises;

    public List<QuestionBean> getExercises() {
        return exercises;
    }
}
