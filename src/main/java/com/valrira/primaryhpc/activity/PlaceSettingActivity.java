/*
 * Lets the user pick a mailing area in three steps (province, then city, then district) and saves
 * the chosen district id to the profile. Each step fetches its list from the API and shows it
 * through a single adapter over the shared currentPlaces list. The level field records which step
 * is showing, and it decides what a tap and the back key do. Each level keeps its own cached list,
 * so going back restores the previous step without a new request. The district update is the only
 * call that closes the screen.
 */
package com.valrira.primaryhpc.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.adapter.ListViewPlaceAdapter;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.AreaBean;
import com.valrira.primaryhpc.bean.CityBean;
import com.valrira.primaryhpc.bean.ProviceBean;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.view.TopBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;

/**
 * 通讯地址界面
 */
public class PlaceSettingActivity extends BaseActivity {
    @BindView(R.id.topbar)
    public TopBar topbar;
    @BindView(R.id.listview)
    public ListView listview;
    /**
     * These hold the last loaded list for each level, and onBackPressed copies from them.
     * currentPlaces is the list actually on screen; it is always cleared and refilled in place,
     * never reassigned.
     */
    private List<PlaceData> provinces;
    private List<PlaceData> cities;
    private List<PlaceData> areas;
    private List<PlaceData> currentPlaces;
    /**
     * Holds one of the three level constants below. It changes only inside a successful fetch
     * callback or in onBackPressed.
     */
    private int level;
    public static final int PROVICE_LEVEL = 0;
    public static final int CITY_LEVEL = 1;
    public static final int AREA_LEVEL = 2;
    private ListViewPlaceAdapter placeAdapter;
    /**
     * These hold the positions tapped at the province and city levels, so that going back can mark
     * the same entry as selected again and scroll to it.
     */
    private int provinceIndex;
    private int cityIndex;
    @Override
    public void bindListener() {
        topbar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes currentPlaces, the list the adapter is showing.
                PlaceData data = currentPlaces.get(position);
                placeAdapter.changeselected(data.id);
                // For example, tapping position 3 at province level stores 3 and requests that
                // province's cities. The level changes only when the response arrives, so a tap
                // made before then is still handled as a province tap.
                if(level==PROVICE_LEVEL){
                    provinceIndex =position;
                    fetchCities(data.id);
                }else if(level==CITY_LEVEL){
                    cityIndex=position;
                    fetchAreas(data.id);
                }else if(level==AREA_LEVEL){
                    // The district is the last level, so a tap here saves the choice instead of
                    // loading another list.
                    updateArea(data.id);
                }

            }
        });
    }

    @Override
    public void initData() {
        level=PROVICE_LEVEL;
        // The adapter receives currentPlaces, which initView has already created; provinces are
        // appended to that same list once they load.
        placeAdapter = new ListViewPlaceAdapter(this,currentPlaces,-1);
        listview.setAdapter(placeAdapter);
        fetchProvinces();
    }

    private void fetchProvinces(){
        mAPIService.getProviceInfo().enqueue(new HttpCallback<BaseResponse<Map<String,ProviceBean>>>() {
            @Override
            public void onError(int code, String errorMsg) {
                Toast.makeText(mContext,errorMsg,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<Map<String, ProviceBean>>> call, BaseResponse<Map<String,ProviceBean>> response) {
                // Only the values of the response map are used; the keys are ignored. The display
                // order follows the map's iteration order.
                Map<String,ProviceBean> result = response.getData();
                Set<Map.Entry<String,ProviceBean>> set = result.entrySet();
                level=PROVICE_LEVEL;
                for (Map.Entry<String,ProviceBean>data:set){
                    ProviceBean bean =data.getValue();
                    PlaceData pd = new PlaceData();
                    // Ids arrive as strings. A value that is not a decimal integer makes parseInt
                    // throw inside the callback.
                    pd.id = Integer.parseInt(bean.getId());
                    pd.name = bean.getName();
                    // Appends without clearing, which matches its single call from initData.
                    provinces.add(pd);
                    currentPlaces.add(pd);
                }
                placeAdapter.notifyDataSetChanged();
            }
        });
    }

    private void fetchCities(int provinceid){
        mAPIService.getCityInfo(provinceid).enqueue(new HttpCallback<BaseResponse<Map<String, CityBean>>>() {
            @Override
            public void onError(int code, String errorMsg) {
                Toast.makeText(mContext,errorMsg,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<Map<String, CityBean>>> call, BaseResponse<Map<String, CityBean>> response) {
                Map<String,CityBean> result = response.getData();
                Set<Map.Entry<String,CityBean>> set = result.entrySet();
                // The level is set only on success. On an error a toast is shown, and the province
                // list and level stay as they were.
                level=CITY_LEVEL;
                // Replacing the cached cities means that going back from the district level
                // restores this province's cities, not an earlier one's.
                cities.clear();
                currentPlaces.clear();
                for (Map.Entry<String,CityBean>data:set){
                    CityBean bean =data.getValue();
                    PlaceData pd = new PlaceData();
                    pd.id = Integer.parseInt(bean.getId());
                    pd.name = bean.getName();
                    cities.add(pd);
                    currentPlaces.add(pd);
                }
                placeAdapter.notifyDataSetChanged();
                // The new list starts at its first entry, not at the old scroll position.
                listview.setSelection(0);
                topbar.setTitle("选择城市");
            }
        });
    }
    private void fetchAreas(int cityid){
        mAPIService.getDistrictInfo(cityid).enqueue(new HttpCallback<BaseResponse<Map<String, AreaBean>>>() {
            @Override
            public void onError(int code, String errorMsg) {
                Toast.makeText(mContext,errorMsg,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<Map<String, AreaBean>>> call, BaseResponse<Map<String, AreaBean>> response) {
                Map<String,AreaBean> result = response.getData();
                Set<Map.Entry<String,AreaBean>> set = result.entrySet();
                // The same pattern as fetchCities: the level is set only on success, and the
                // district cache is replaced so it always belongs to the city just tapped.
                level=AREA_LEVEL;
                areas.clear();
                currentPlaces.clear();
                for (Map.Entry<String,AreaBean>data:set){
                    AreaBean bean =data.getValue();
                    PlaceData pd = new PlaceData();
                    pd.id = Integer.parseInt(bean.getId());
                    pd.name = bean.getName();
                    areas.add(pd);
                    currentPlaces.add(pd);
                }
                placeAdapter.notifyDataSetChanged();
                listview.setSelection(0);
                topbar.setTitle("选择地区");
            }
        });
    }

    private void updateArea(final int areaid){
        // Sends the id as a decimal string with the field name "area_id"; for example, id 110101
        // is sent as "110101".
        mAPIService.postUpdateProfile(areaid+"","area_id").enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int code, String errorMsg) {
                Toast.makeText(PlaceSettingActivity.this,errorMsg,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                Toast.makeText(PlaceSettingActivity.this,"修改成功",Toast.LENGTH_SHORT).show();
                // Closes only on success. On failure the district list stays on screen so the user
                // can tap again.
                PlaceSettingActivity.this.finish();
            }
        });
    }

    @Override
    public void initView() {
        // These lists must exist before initData gives currentPlaces to the adapter and before any
        // fetch callback adds to them.
        currentPlaces=new ArrayList<>();
        provinces=new ArrayList<>();
        cities=new ArrayList<>();
        areas=new ArrayList<>();

    }

    @Override
    public void onPause() {
        // Pairs with onPageStart in onResume, so the analytics page time covers exactly the period
        // the screen is visible.
        MobclickAgent.onPageEnd("地址设置修改页面");
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("地址设置修改页面");
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_placesetting;
    }

    @Override
    public void onBackPressed() {
        // Only the province level leaves the screen; the other levels step up one level.
        if(level==PROVICE_LEVEL){
            super.onBackPressed();
        }else if(level==CITY_LEVEL){
            // Example: at city level with provinceIndex 3, this refills the shown list with the
            // cached provinces, clears the selection, marks the province at position 3 as selected
            // and scrolls to it, with no network call.
            level = PROVICE_LEVEL;
            currentPlaces.clear();
            currentPlaces.addAll(provinces);
            placeAdapter.setSelectedPos(-1);
            placeAdapter.changeselected(provinces.get(provinceIndex).id);
            listview.setSelection(provinceIndex);
        }else if(level==AREA_LEVEL){
            // Going back from districts restores the cached cities of the current province and
            // marks the city at cityIndex as selected.
            level = CITY_LEVEL;
            currentPlaces.clear();
            currentPlaces.addAll(cities);
            placeAdapter.setSelectedPos(-1);
            placeAdapter.changeselected(cities.get(cityIndex).id);
            listview.setSelection(cityIndex);
        }
    }

    /**
     * One entry at any level, holding the parsed numeric id and the display name.
     */
    public class PlaceData{
        public String name;
        public int id;
    }
}
