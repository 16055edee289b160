// Stand-in for the vendor's cloud account APIs: sign-up, sign-in, codes, passwords and profile, over Users.
package standin;

import com.alibaba.fastjson.JSONObject;

/**
 * API names answered (post fields in brackets; "account" may also come as "email", "mobile" or "username";
 * the country code as "countryCode" or the request's own country code):
 * <ul>
 * <li>tuya.m.user.mobile.code.get [mobile, codeType], tuya.m.user.email.code.get [email, codeType]: send a code;
 *     codeType 1 (register) fails with IS_EXISTS for a taken account.</li>
 * <li>tuya.m.user.mobile.code.verify, tuya.m.user.email.code.verify [account, code]: true/false.</li>
 * <li>tuya.m.user.code.check [account]: true when a code sent to the account is unused.</li>
 * <li>tuya.m.user.account.check [account]: true when the account exists.</li>
 * <li>tuya.m.user.password.login [account, passwd], tuya.m.user.credentials.login (no country code),
 *     tuya.m.user.mobile.code.login / tuya.m.user.email.code.login [account, code],
 *     tuya.m.user.token.login [account, token = the session id], tuya.m.user.social.login [platform, uid, token]:
 *     sign in, answer the user.</li>
 * <li>tuya.m.user.mobile.register / tuya.m.user.email.register [account, passwd, code]: create, sign in.</li>
 * <li>tuya.m.user.mobile.password.reset / tuya.m.user.email.password.reset [account, code, newPasswd].</li>
 * <li>Signed in: tuya.m.user.logout, tuya.m.user.cancel, tuya.m.user.password.change [account, passwd],
 *     tuya.m.user.nick.name.update [nickName], tuya.m.user.temp.unit.update [tempUnit],
 *     tuya.m.user.timezone.update [timezoneId], tuya.m.user.mobile.bind [mobile, code],
 *     tuya.m.user.head.pic.update [fileName]: answers the picture's URL; tuya.m.user.info.get: the user.</li>
 * <li>tuya.m.user.push.device.register [token, provider].</li>
 * </ul>
 * A user is answered as {uid, sid, username, nickName, phoneCode, mobile, email, headPic, tempUnit,
 * timezoneId, domain: {regionCode}}.
 */
public final class UserApis implements Cloud.Area {

    @Override
    public void install(final Cloud cloud) {
        final Users users = cloud.users();

        Cloud.Api sendCode = new Cloud.Api() {
            @Override
            public Object call(Request r) throws CloudException {
                String account = account(r);
                int type = r.integer("codeType", 0);
                if (type == 1 && users.find(countryCode(r), account) != null) {
                    throw new CloudException(Users.IS_EXISTS, "The account already exists");
                }
                // The code is only made and kept in memory; no SMS or email goes out, unlike the
                // real service, which delivers it. Tests read it back through Users.lastCode.
                users.sendCode(account, type);
                return true;
            }
        };
        cloud.register("tuya.m.user.mobile.code.get", sendCode);
        cloud.register("tuya.m.user.email.code.get", sendCode);

        Cloud.Api verifyCode = new Cloud.Api() {
            @Override
            public Object call(Request r) throws CloudException {
                return users.codeMatches(account(r), r.require("code"));
            }
        };
        cloud.register("tuya.m.user.mobile.code.verify", verifyCode);
        cloud.register("tuya.m.user.email.code.verify", verifyCode);

        cloud.register("tuya.m.user.code.check", new Cloud.Api() {
            @Override
            public Object call(Request r) throws CloudException {
                return users.hasCode(account(r));
            }
        });
        cloud.register("tuya.m.user.account.check", new Cloud.Api() {
            @Override
            public Object call(Request r) throws CloudException {
                return users.find(countryCode(r), account(r)) != null;
            }
        });

        cloud.register("tuya.m.user.password.login", new Cloud.Api() {
            @Override
            public Object call(Request r) throws CloudException {
                Users.Account a = users.require(countryCode(r), account(r));
                users.checkPassword(a, r.require("passwd"));
                return user(users.signIn(a));
            }
        });
        cloud.register("tuya.m.user.credentials.login", new Cloud.Api() {
            @Override
            public Object call(Request r) throws CloudException {
                Users.Account a = users.require(null, account(r));
                users.checkPassword(a, r.require("passwd"));
                return user(users.signIn(a));
            }
        });
        Cloud.Api codeLogin = new Cloud.Api() {
            @Override
            public Object call(Request r) throws CloudException {
                String account = account(r);
                Users.Account a = users.require(countryCode(r), account);
                users.useCode(account, r.require("code"));
                return user(users.signIn(a));
            }
        };
        cloud.register("tuya.m.user.mobile.code.login", codeLogin);
        cloud.register("tuya.m.user.email.code.login", codeLogin);
        cloud.register("tuya.m.user.token.login", new Cloud.Api() {
            @Override
            public Object call(Request r) throws CloudException {
                Users.Account a = users.require(null, account(r));
                if (a.sid == null || !a.sid.equals(r.require("token"))) {
                    throw new CloudException(Users.SESSION_LOSS, "The sign-in has expired, please sign in again");
                }
                return user(users.signIn(a));
            }
        });
        // The platform token only has to be present and is never checked with the platform, as a
        // real social sign-in would check it. The uid, or the token when no uid is given, picks
        // the account. An unknown one gets a new account.
        cloud.register("tuya.m.user.social.login", new Cloud.Api() {
            @Override
            public Object call(Request r) throws CloudException {
                String platform = r.require("platform");
                r.require("token");
                String platformId = r.first("uid", "token");
                Users.Account a = users.findSocial(platform, platformId);
                if (a == null) {
                    a = users.createSocial(countryCode(r), platform, platformId);
                }
                return user(users.signIn(a));
            }
        });

        Cloud.Api register = new Cloud.Api() {
            @Override
            public Object call(Request r) throws CloudException {
                String account = account(r);
                String password = r.require("passwd");
                if (users.find(countryCode(r), account) != null) {
                    throw new CloudException(Users.IS_EXISTS, "The account already exists");
                }
                users.useCode(account, r.require("code"));
                return user(users.signIn(users.create(countryCode(r), account, password)));
            }
        };
        cloud.register("tuya.m.user.mobile.register", register);
        cloud.register("tuya.m.user.email.register", register);

        Cloud.Api reset = new Cloud.Api() {
            @Override
            public Object call(Request r) throws CloudException {
                String account = account(r);
                Users.Account a = users.require(countryCode(r), account);
                String password = r.require("newPasswd");
                users.useCode(account, r.require("code"));
                a.password = password;
                return true;
            }
        };
        cloud.register("tuya.m.user.mobile.password.reset", reset);
        cloud.register("tuya.m.user.email.password.reset", reset);

        cloud.register("tuya.m.user.logout", new Cloud.Api() {
            @Override
            public Object call(Request r) {
                users.signOut();
                JSONObject result = new JSONObject();
                result.put("success", true);
                return result;
            }
        });
        cloud.register("tuya.m.user.cancel", new Cloud.Api() {
            @Override
            public Object call(Request r) throws CloudException {
                users.remove(users.requireCurrent());
                return true;
            }
        });
        cloud.register("tuya.m.user.password.change", new Cloud.Api() {
            @Override
            public Object call(Request r) throws CloudException {
                Users.Account me = users.requireCurrent();
                if (users.find(me.countryCode, account(r)) != me) {
                    throw new CloudException("NO_PERMISSION", "You can only change your own password");
                }
                me.password = r.require("passwd");
                return true;
            }
        });
        cloud.register("tuya.m.user.nick.name.update", new Cloud.Api() {
            @Override
            public Object call(Request r) throws CloudException {
                users.requireCurrent().nickName = r.require("nickName");
                return true;
            }
        });
        cloud.register("tuya.m.user.temp.unit.update", new Cloud.Api() {
            @Override
            public Object call(Request r) throws CloudException {
                int unit = r.integer("tempUnit", 0);
                if (unit != 1 && unit != 2) {
                    throw new CloudException("PARAM_ERROR", "Unknown temperature unit: " + unit);
                }
                users.requireCurrent().tempUnit = unit;
                return true;
            }
        });
        cloud.register("tuya.m.user.timezone.update", new Cloud.Api() {
            @Override
            public Object call(Request r) throws CloudException {
                String id = r.require("timezoneId");
                if (!java.util.Arrays.asList(java.util.TimeZone.getAvailableIDs()).contains(id)) {
                    throw new CloudException("PARAM_ERROR", "Unknown time zone: " + id);
                }
                users.requireCurrent().timezoneId = id;
                return true;
            }
        });
        cloud.register("tuya.m.user.mobile.bind", new Cloud.Api() {
            @Override
            public Object call(Request r) throws CloudException {
                Users.Account me = users.requireCurrent();
                String mobile = r.require("mobile");
                Users.Account owner = users.find(countryCode(r), mobile);
                if (owner != null && owner != me) {
                    throw new CloudException(Users.IS_EXISTS, "The phone number is bound to another account");
                }
                users.useCode(mobile, r.require("code"));
                me.mobile = mobile;
                me.countryCode = countryCode(r);
                return true;
            }
        });
        cloud.register("tuya.m.user.head.pic.update", new Cloud.Api() {
            @Override
            public Object call(Request r) throws CloudException {
                Users.Account me = users.requireCurrent();
                String fileName = r.require("fileName");
                Storage storage = cloud.state(Storage.class);
                if (!storage.exists("avatar", fileName)) {
                    throw new CloudException("FILE_NOT_FOUND", "The picture was not uploaded");
                }
                me.headPic = storage.url("avatar", fileName);
                return me.headPic;
            }
        });
        cloud.register("tuya.m.user.info.get", new Cloud.Api() {
            @Override
            public Object call(Request r) throws CloudException {
                return user(users.requireCurrent());
            }
        });
        cloud.register("tuya.m.user.push.device.register", new Cloud.Api() {
            @Override
            public Object call(Request r) throws CloudException {
                users.registerPush(r.require("token"), r.string("provider"));
                return true;
            }
        });
    }

    /** The account a request names. */
    static String account(Request r) throws CloudException {
        String account = r.first("account", "email", "mobile", "username");
        if (account == null) {
            throw new CloudException("PARAM_ERROR", "Missing parameter: account");
        }
        return account.trim();
    }

    /** The country code a request names. */
    static String countryCode(Request r) {
        String cc = r.first("countryCode");
        return cc != null ? cc : r.countryCode();
    }

    /** The user as the cloud answers it. */
    public static JSONObject user(Users.Account a) {
        JSONObject user = new JSONObject();
        user.put("uid", a.uid);
        user.put("sid", a.sid);
        user.put("username", a.username());
        user.put("nickName", a.nickName);
        user.put("phoneCode", a.countryCode);
        user.put("mobile", a.mobile);
        user.put("email", a.email);
        user.put("headPic", a.headPic);
        user.put("tempUnit", a.tempUnit);
        user.put("timezoneId", a.timezoneId);
        JSONObject domain = new JSONObject();
        domain.put("regionCode", "86".equals(a.countryCode) ? "AY" : "AZ");
        user.put("domain", domain);
        return user;
    }
}
