/*
 * Shows a vertical list of chapters that the caller hands over through the fragment arguments.
 * newInstance stores the chapter list under the key "beanList", and onCreateView reads it back
 * into chapters before passing control to the base class. initHolder wraps that list in an
 * RvModuleCourseAdapter on a vertical LinearLayoutManager. initData and bindListener are empty, so
 * the fragment makes no request and sets no listeners of its own.
 */
package com.valrira.primaryhpc.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.adapter.RvModuleCourseAdapter;
import com.valrira.primaryhpc.baseclass.BaseFragment;
import com.valrira.primaryhpc.bean.SubjectData;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link android.support.v4.app.Fragment} subclass.
 */
public class CourseListItemFragment extends BaseFragment {
    @BindView(R.id.rv_module_course)
    public RecyclerView rvModuleCourse;

    private RvModuleCourseAdapter courseAdapter;
    /**
     * Null until onCreateView finds arguments; it stays null if the fragment was created without
     * them.
     */
    private List<SubjectData.ModulesBean.ChaptersBean> chapters;

    public CourseListItemFragment() {
        // Required empty public constructor
    }

    public static CourseListItemFragment newInstance(ArrayList<SubjectData.ModulesBean.ChaptersBean> chaptersBeanList) {
        CourseListItemFragment fragment = new CourseListItemFragment();
        Bundle args = new Bundle();
        // The key must match the one read in onCreateView. The parameter is an ArrayList because
        // Bundle only stores parcelable lists in that type.
        args.putParcelableArrayList("beanList", chaptersBeanList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View getLayourView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_course_list_layout, container, false);
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindListener() {

    }

    @Override
    public void initHolder(View view) {
        // The adapter receives the chapters reference as it stands at this point, which may be
        // null if no arguments were supplied.
        courseAdapter = new RvModuleCourseAdapter(mContext, chapters);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvModuleCourse.setLayoutManager(layoutManager);
        rvModuleCourse.setAdapter(courseAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // With no arguments the field is left untouched, so the list handed to the adapter remains
        // null.
        if (bundle != null) {
            chapters = bundle.getParcelableArrayList("beanList");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
