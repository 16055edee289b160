/*
 * Shows a searchable list of time zones that TimeZonePresenter loads. Once the presenter reports
 * that the chosen zone was saved, it stores that zone on the SDK user and pops itself with
 * RESULT_OK. mTimeList always holds every loaded zone, and mSearchResultList holds the subset
 * matching the search text. The adapter displays the subset, and a tapped position is looked up in
 * that same subset before its id goes to the presenter. The views and the adapter are built before
 * the presenter is created, because the presenter's reply lands in updateItemList, which uses
 * mAdapter.
 */
package com.tuya.smart.personal.base.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.adapter.SpacesItemDecoration;
import com.tuya.smart.personal.base.bean.TimezoneeBean;
import com.tuya.smart.personal.base.model.ITimeZoneInter;
import com.syteno.stencil.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.TimeZonePresenter;

public class ChooseTimeZoneFragment extends BaseFragment implements ITimeZoneInter.ITimeZoneView {
    private static final String TAG = "ChooseTimeZoneFragment";
    private RecyclerView mRecyclerView;
    private TimezoneAdapter mAdapter;
    private EditText mSearchET;
    private TimeZonePresenter mPresenter;
    /**
     * Full set of loaded zones. It is replaced as a whole by updateItemList and only read by the
     * search.
     */
    private List<TimezoneeBean> mTimeList = new ArrayList<>();
    /**
     * The rows currently shown. Click positions index into this list, so it must always match what
     * the adapter displays.
     */
    private List<TimezoneeBean> mSearchResultList = new ArrayList<>();

    /**
     * The arguments Bundle is empty; the fragment needs no input.
     */
    public static ChooseTimeZoneFragment newInstance() {
        ChooseTimeZoneFragment fragment = new ChooseTimeZoneFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.personal_activity_choose_time_zone, container, false);
        initTitle(view);
        initView(view);
        // The presenter comes last, so mAdapter and the lists exist if the zones come back through
        // updateItemList.
        initPresenter();
        return view;
    }

    private void initPresenter() {
        mPresenter = new TimeZonePresenter(getActivity(), this);
        mPresenter.requestTimeZones();
    }

    private void initTitle(View rootView) {
        initToolbar(rootView);

        mToolBar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        setTitle(getActivity().getString(R.string.ty_personalcenter_time_zone));
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow pops without setting a result; only updateTimeZoneSuccess sets
                // RESULT_OK.
                pop();
            }
        });
    }

    private void initView(View rootView) {
        mSearchET = (EditText) rootView.findViewById(R.id.et_search);

        mSearchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                L.d(TAG, "onTextChanged");
            }

            @Override
            public void afterTextChanged(Editable s) {
                L.d(TAG, "afterTextChanged");
                // Reads the whole field instead of the Editable, and filters again on every edit.
                String key = mSearchET.getText().toString();
                searchTimeZone(key);
            }
        });
        mSearchET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The hint is hidden while the field has focus and restored when focus leaves.
                EditText editText = (EditText) v;
                if (hasFocus) {
                    editText.setHint("");
                } else {
                    editText.setHint(R.string.ty_personal_search_time_zone);
                }
            }
        });


        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_timezone);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, 3, R.color.lesheng_line_color));
        mAdapter = new TimezoneAdapter(getActivity());
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position maps to mSearchResultList, the list the adapter shows. If the
                // filter leaves 2 rows, position 1 is the second match, not the second zone
                // overall.
                mPresenter.chooseTimeZone(mSearchResultList.get(position).getTimezoneId());
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    private void searchTimeZone(String key) {
        if (mTimeList == null) {
            return;
        }
        L.d(TAG, "keyword" + key);
        // Cleared first so that results from the previous keystroke never pile up.
        mSearchResultList.clear();
        // A blank or all-space key, such as "  ", shows every zone again.
        if ("".equals(key.trim())) {
            mSearchResultList.clear();
            mSearchResultList.addAll(mTimeList);
        } else {
            for (TimezoneeBean timezoneeBean : mTimeList) {
                if (timezoneeBean.getDisplay() != null) {
                    // Case-insensitive substring match on the display text. For example, the key
                    // "beij" matches a display of "GMT+08:00 Beijing". Zones with a null display
                    // are never shown while a key is typed.
                    if (timezoneeBean.getDisplay().toLowerCase().contains(key.toLowerCase()) || timezoneeBean.getDisplay().equalsIgnoreCase(key)) {
                        mSearchResultList.add(timezoneeBean);
                    }
                }
            }
        }
        // The adapter keeps a reference to mSearchResultList, so it displays whatever this list
        // holds when it next redraws.
        mAdapter.setData(mSearchResultList);
    }

    @Override
    public void updateItemList(List<TimezoneeBean> timezoneeBeanList) {
        // Both lists are reset to the new zones, so any keyword already typed is ignored until the
        // text changes again.
        mTimeList.clear();
        mTimeList.addAll(timezoneeBeanList);
        mSearchResultList.clear();
        mSearchResultList.addAll(timezoneeBeanList);
        // The adapter gets the caller's list, which holds the same items in the same order as
        // mSearchResultList, so click positions still line up.
        mAdapter.setData(timezoneeBeanList);
    }

    @Override
    public void updateTimeZoneSuccess(String timeZoneId) {
        // The result is set before the user object is updated and the fragment popped, so the
        // caller sees RESULT_OK with an empty Bundle. Only the cached user's timezone id changes
        // here.
        setFragmentResult(Activity.RESULT_OK, new Bundle());
        TuyaHomeSdk.getUserInstance().getUser().setTimezoneId(timeZoneId);
        pop();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    /**
     * Inner, non-static adapter that displays whichever list setData last handed it.
     */
    public class TimezoneAdapter extends RecyclerView.Adapter<TimezoneViewHolder> {
        private Context mContext;
        private List<TimezoneeBean> timeZoneBeanList = new ArrayList<>();
        private OnItemClickListener onItemClickListener;

        public TimezoneAdapter(Context context) {
            this.mContext = context;
        }


        @Override
        public TimezoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.personal_recycle_item_item_timezone, parent, false);
            return new TimezoneViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final TimezoneViewHolder holder, final int position) {
            // Each row shows the display text as its title and the zone id below it.
            holder.titleTv.setText(timeZoneBeanList.get(position).getDisplay());
            holder.timeTv.setText(timeZoneBeanList.get(position).getTimezoneId());
            // The listener is attached at bind time with that bind's position. setData calls
            // notifyDataSetChanged, which rebinds the rows and keeps positions current.
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(holder.itemView, position);
                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            return timeZoneBeanList.size();
        }

        /**
         * Keeps the reference instead of a copy, then redraws every row.
         */
        public void setData(List<TimezoneeBean> beanList) {
            this.timeZoneBeanList = beanList;
            notifyDataSetChanged();
        }


        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

    }

    interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    /**
     * Static so the holder keeps no reference to the fragment. The title view is forced visible
     * whenever a holder is created.
     */
    static class TimezoneViewHolder extends RecyclerView.ViewHolder {
        TextView timeTv;
        TextView titleTv;

        public TimezoneViewHolder(View itemView) {
            super(itemView);
            timeTv = (TextView) itemView.findViewById(R.id.tv_time);
            titleTv = (TextView) itemView.findViewById(R.id.tv_title);
            titleTv.setVisibility(View.VISIBLE);
        }
    }
}
