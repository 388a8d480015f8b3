package com.valrira.primaryhpc.fragment;

/**
 * The question bank's look tab. It is the same page as DoExerciseFragment, under the name
 * QuestionBankSActivity uses: answered questions of the subject one at a time, filtered by
 * scope, result and time (layout fragment_lookexercise, bound by LookExerciseFragment_ViewBinding).
 */
public class LookExerciseFragment extends DoExerciseFragment {
}
