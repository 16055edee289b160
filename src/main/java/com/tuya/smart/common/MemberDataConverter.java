/*
 * Turns the member list the cloud answers into the SDK's member beans.
 */
package com.tuya.smart.common;

import com.tuya.sdk.home.bean.MemberResponseBean;
import com.tuya.smart.home.sdk.bean.MemberBean;

import java.util.ArrayList;
import java.util.List;

public final class MemberDataConverter {
    private MemberDataConverter() {
    }

    /**
     * Copies each cloud record field for field into a new MemberBean and keeps the input order.
     * Two records give a two-element list.
     */
    public static List<MemberBean> toMemberBeanList(List<MemberResponseBean> responses) {
        List<MemberBean> members = new ArrayList<>();
        // A null input gives an empty list, not null, so callers can loop over the result without
        // a check.
        if (responses == null) {
            return members;
        }
        for (MemberResponseBean response : responses) {
            MemberBean member = new MemberBean();
            member.setMemberId(response.getMemberId());
            member.setHomeId(response.getHomeId());
            member.setUid(response.getUid());
            member.setNickName(response.getNickName());
            member.setAccount(response.getAccount());
            member.setHeadPic(response.getHeadPic());
            // The admin flag is copied as is from the response's isAdmin().
            member.setAdmin(response.isAdmin());
            members.add(member);
        }
        return members;
    }
}
