/*
 * A ListView adapter that shows the members a share was sent to, one name per row. Each row uses
 * the remark name when it is present, and otherwise the user name. The list is kept by reference
 * through setData, a null list counts as empty, and rows reuse convertView when one is given.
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

public class SharedSentAdapter extends BaseAdapter {

    private static final String TAG = "SharedSentAdapter";
    private final LayoutInflater mInflater;
    private ArrayList<SharedUserInfoBean> mSentMembers;

    public SharedSentAdapter(Context context){
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the caller's list without copying or notifying, so the caller must call
     * notifyDataSetChanged itself.
     */
    public void setData(ArrayList<SharedUserInfoBean> mSentMembers) {
        this.mSentMembers = mSentMembers;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is only asked for positions that exist.
        if(mSentMembers == null) {
            return 0;
        }
        return mSentMembers.size();
    }

    @Override
    public Object getItem(int position) {
        if(mSentMembers == null) {
            return null;
        }
        return mSentMembers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the row id, so ids move when members are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (convertView == null) {
            // Inflated against the parent without attaching, so the root's layout_ attributes are
            // resolved for the list.
            v = mInflater.inflate(R.layout.personal_shared_sent_item, parent, false);
        }
        TextView name = (TextView) ViewFinder.findView(v, R.id.name);
        SharedUserInfoBean member = mSentMembers.get(position);
        // An empty or null remark name falls back to the user name.
        if (!TextUtils.isEmpty(member.getRemarkName())) {
            name.setText(member.getRemarkName());
        } else {
            name.setText(member.getUserName());
        }

        return v;
    }

}
