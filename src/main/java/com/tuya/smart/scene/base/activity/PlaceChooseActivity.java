/*
 * Shows nearby places so the user can pick a city. The presenter loads the places and passes them
 * to updatePlaceList. Tapping a row sends that place to choosePlace, and tapping the
 * current-location row calls confirmSelection. The presenter sets the header text through either
 * setLocationCityName overload.
 */
package com.tuya.smart.scene.base.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.adapter.PlaceAdapter;
import com.tuya.smart.scene.base.view.IPlaceChooseView;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.PlaceFacadeBean;
import com.syteno.stencil.utils.RecyclerViewUtils;

import java.util.List;

import unnamed.PlaceChoosePresenter;

public class PlaceChooseActivity extends BaseActivity implements IPlaceChooseView {

    private static final String TAG = "PlaceChooseActivity";

    private RecyclerView mRecyclerView;
    private PlaceAdapter mAdapter;
    public final static String INTENT_SELECT_CITY_INDEX = "intent_select_city_index";

    private TextView mCityLocation;

    private PlaceChoosePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_place_choose);

        initToolbar();
        setTitle();
        initView();
        initPresenter();

    }

    private void setTitle() {
        setTitle(R.string.ty_smart_positioning_selectcity);
        setDisplayHomeAsUpEnabled();
    }

    private void initView() {
        mCityLocation = (TextView) findViewById(R.id.tv_city_location);
        mAdapter = new PlaceAdapter(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_city);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Applies the shared RecyclerView setup from RecyclerViewUtils. The call below then adds a
        // one-pixel divider between rows.
        RecyclerViewUtils.initRecyclerWithoutFixed(mRecyclerView);

        //list view 添加分隔线
        mRecyclerView.addItemDecoration(new com.tuya.smart.uispecs.component.recyclerView.decorator.HorizontalDividerItemDecoration
                .Builder(this)
                .color(getResources()
                        .getColor(R.color.line_color))
                .sizeResId(R.dimen.single_pix)
                .build());

        mAdapter.setmOnItemClickListener(new PlaceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PlaceFacadeBean placeFacadeBean) {
                // The tapped row's place goes to the presenter, which decides what to do with it.
                mPresenter.choosePlace(placeFacadeBean);
            }
        });

        findViewById(R.id.fl_location_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.confirmSelection();
            }
        });
    }

    private void initPresenter() {
        // Created after initView, because the places it loads go into the adapter made there.
        mPresenter = new PlaceChoosePresenter(this, this);
        //加载位置信息
        mPresenter.loadNearbyPlaces();
    }


    @Override
    public void updatePlaceList(List<PlaceFacadeBean> placeList) {
        // Replaces the whole list and redraws every row.
        mAdapter.setData(placeList);
        mAdapter.notifyDataSetChanged();
    }

    public void setLocationCityName(String msg) {
        mCityLocation.setText(msg);
    }

    @Override
    public void setLocationCityName(PlaceFacadeBean bean) {
        // A null place leaves the current text in place.
        if (bean != null) {
            mCityLocation.setText(bean.getCity());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
