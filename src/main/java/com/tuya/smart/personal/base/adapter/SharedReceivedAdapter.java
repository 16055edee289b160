/*
 * A ListView adapter that shows the members a share was received from, one name per row. Each row
 * shows the member's remark name when one is set, and otherwise the user name. setData stores the
 * caller's list by reference, and a null list gives an empty view.
 */
package com.tuya.smart.personal.base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.personal.R;

import java.util.ArrayList;

import unnamed.ViewFinder;

public class SharedReceivedAdapter extends BaseAdapter {

    private static final String TAG = "SharedReceivedAdapter";

    private final LayoutInflater mInflater;
    private final Context mContext;
    private ArrayList<SharedUserInfoBean> mReceivedMembers;

    public SharedReceivedAdapter(Context context){
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the caller's list itself, with no copy and no notifyDataSetChanged, so the caller must
     * refresh the list view.
     */
    public void setData(ArrayList<SharedUserInfoBean> mReceivedMembers) {
        this.mReceivedMembers = mReceivedMembers;
    }

    @Override
    public int getCount() {
        // A list that has not been set yet counts as empty. That keeps getView from being asked
        // for rows that would need the null list.
        if(mReceivedMembers == null) {
            return 0;
        }
        return mReceivedMembers.size();
    }

    @Override
    public Object getItem(int position) {
        if(mReceivedMembers == null) {
            return null;
        }
        return mReceivedMembers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (convertView == null) {
            // Inflated with no parent, so the root's layout_ attributes are not applied. It uses
            // the same row layout as the sent-members adapter.
            v = mInflater.inflate(R.layout.personal_shared_sent_item, null);
        }
        TextView name = (TextView) ViewFinder.findView(v, R.id.name);
        SharedUserInfoBean dtoMember = mReceivedMembers.get(position);
        // The remark name is preferred. An empty or null remark falls back to the user name.
        if (!TextUtils.isEmpty(dtoMember.getRemarkName())) {
            name.setText(dtoMember.getRemarkName());
        }else {
            name.setText(dtoMember.getUserName());
        }
        return v;
    }

}
