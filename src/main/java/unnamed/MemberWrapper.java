/*
 * Holds one MemberBean set at construction, and with no setter the reference stays fixed.
 */
package unnamed;

import com.tuya.smart.home.sdk.bean.MemberBean;

public class MemberWrapper {
    private MemberBean member;

    public MemberWrapper(MemberBean memberBean) {
        this.member = memberBean;
    }

    public MemberBean getMember() {
        return this.member;
    }
}
