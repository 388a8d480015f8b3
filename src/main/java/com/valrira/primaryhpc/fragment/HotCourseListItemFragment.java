/*
 * Shows a vertical list of hot-course items in rv_hot_course through RvHotCourseAdapter. The list
 * comes in through setData and is handed to the adapter when initHolder runs, so setData has to be
 * called first; bindListener and initData do nothing.
 */
package com.valrira.primaryhpc.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.adapter.RvHotCourseAdapter;
import com.valrira.primaryhpc.baseclass.BaseFragment;
import com.valrira.primaryhpc.bean.SubjectData;

import java.util.List;

public class HotCourseListItemFragment extends BaseFragment {

    @BindView(R.id.rv_hot_course)
    public  RecyclerView rvHotCourse;
    private RvHotCourseAdapter hotCourseAdapter;
    private List<SubjectData.HotsBean> hotCourseList;

    @Override
    public View getLayourView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_hot_course_list_layout,container,false);
    }

    @Override
    public void initHolder(View view) {
        // The adapter receives whatever list setData stored before this point, which is null if
        // setData was never called.
        hotCourseAdapter=new RvHotCourseAdapter(mContext,hotCourseList);

        RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false);
        rvHotCourse.setLayoutManager(layoutManager);
        rvHotCourse.setAdapter(hotCourseAdapter);
    }

    @Override
    public void bindListener() {

    }

    @Override
    public void initData() {

    }

    /**
     * Only replaces the field. A call after initHolder does not change the list already passed to
     * the adapter.
     */
    public void setData(List<SubjectData.HotsBean> data){
        hotCourseList=data;
    }
}
