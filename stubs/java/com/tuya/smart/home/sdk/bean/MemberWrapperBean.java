// Stand-in for the vendor SDK's facts of a home member to add or change, made with its Builder.
package com.tuya.smart.home.sdk.bean;

/** A change leaves the member's facts that are null here (name, picture, account) as they are. */
public class MemberWrapperBean {
    private final long homeId;
    private final long memberId;
    private final String nickName;
    private final String headPic;
    private final String countryCode;
    private final String account;
    private final boolean admin;

    private MemberWrapperBean(Builder builder) {
        homeId = builder.homeId;
        memberId = builder.memberId;
        nickName = builder.nickName;
        headPic = builder.headPic;
        countryCode = builder.countryCode;
        account = builder.account;
        admin = builder.admin;
    }

    public long getHomeId() {
        return homeId;
    }

    public long getMemberId() {
        return memberId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getAccount() {
        return account;
    }

    public boolean isAdmin() {
        return admin;
    }

    public static class Builder {
        private long homeId;
        private long memberId;
        private String nickName;
        private String headPic;
        private String countryCode;
        private String account;
        private boolean admin;

        public Builder setHomeId(long homeId) {
            this.homeId = homeId;
            return this;
        }

        public Builder setMemberId(long memberId) {
            this.memberId = memberId;
            return this;
        }

        public Builder setNickName(String nickName) {
            this.nickName = nickName;
            return this;
        }

        public Builder setHeadPic(String headPic) {
            this.headPic = headPic;
            return this;
        }

        public Builder setCountryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public Builder setAccount(String account) {
            this.account = account;
            return this;
        }

        public Builder setAdmin(boolean admin) {
            this.admin = admin;
            return this;
        }

        public MemberWrapperBean build() {
            return new MemberWrapperBean(this);
        }
    }
}
