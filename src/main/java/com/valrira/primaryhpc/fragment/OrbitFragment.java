/*
 * Hosts a tabbed statistics page whose ViewPager holds a single VideoOrbitFragment, with titles
 * from arr_orbit_titles and the custom TabLayout linked to the pager. It paints the status bar in
 * the theme colour when the layout is inflated and again each time the fragment is shown. It also
 * pushes its container down by the status-bar height. Login state arrives through
 * onLoginStateChanged, and becoming visible asks the video page to reload only while that state is
 * true.
 */
package com.valrira.primaryhpc.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.adapter.BaseFmPagerAdapter;
import com.valrira.primaryhpc.baseclass.BaseFragment;
import com.valrira.primaryhpc.observable.LoginStateObserver;
import com.valrira.primaryhpc.utils.statusbarutil.StatusBarCompat;
import com.valrira.primaryhpc.utils.statusbarutil.StatusBarTools;
import com.valrira.primaryhpc.view.TabLayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class OrbitFragment extends BaseFragment implements LoginStateObserver {
    @BindView(R.id.tl_statistics)
    public TabLayout tlStatistics;
    @BindView(R.id.vp_statistics)
    public ViewPager vpStatistics;
    @BindView(R.id.rl_container)
    public RelativeLayout rlContainer;

    /**
     * These are the pages handed to the pager adapter, which is given the child fragment manager,
     * so the pages are children of this fragment.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private VideoOrbitFragment videoFragment;
    /**
     * Starts false, so showing the fragment reloads nothing until a login notification sets it to
     * true.
     */
    private boolean loggedIn=false;


    @Override
    public View getLayourView(LayoutInflater inflater, ViewGroup container) {
        StatusBarCompat.setStatusBarColor(getActivity(), ContextCompat.getColor(mContext, R.color.theme_color));
        return inflater.inflate(R.layout.fragment_orbit, container, false);
    }
    @Override
    public void bindListener() {

    }

    @Override
    public void initData() {
        videoFragment = new VideoOrbitFragment();
        fragments.add(videoFragment);
        //viewpager设置适配器
        vpStatistics.setAdapter(new BaseFmPagerAdapter(getChildFragmentManager(), fragments, getResources().getStringArray(R.array.arr_orbit_titles)));
        tlStatistics.setIndicatorAutoFitText(true);
        //viewpager与tablelayout联动
        tlStatistics.setupWithViewPager(vpStatistics);
    }

    @Override
    public void initHolder(View v) {
        // The cast requires rlContainer's parent to give it FrameLayout params; the top margin
        // equal to the status-bar height keeps the content below the status bar.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rlContainer.getLayoutParams();
        params.setMargins(0, StatusBarTools.getStatusBarHeight(mContext), 0, 0);
    }

    //保证状态栏颜色.加载数据
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            StatusBarCompat.setStatusBarColor(getActivity(), ContextCompat.getColor(mContext, R.color.theme_color));
            // videoFragment is null until initData runs, so it is checked along with the login
            // flag and the detached state before loadData(false) is called.
            if (loggedIn&&videoFragment!=null&&!videoFragment.isDetached()){
                videoFragment.loadData(false);
            }
        }
    }
    @Override
    public void onLoginStateChanged(boolean loggedIn) {
        this.loggedIn=loggedIn;
    }
}
