// Stand-in for the vendor's cloud account store: accounts, sign-in session and verification codes, in memory.
package standin;

import android.text.TextUtils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * An account is found by email (any country code) or by country code + phone number. A verification
 * code is six random digits sent to one account (phone number or email); any code sent to that account
 * and not used yet is accepted, whatever purpose (code type) it was asked for, and using it spends it.
 */
public final class Users {
    public static final String USER_NOT_EXISTS = "USER_NOT_EXISTS";
    public static final String USER_PASSWD_WRONG = "USER_PASSWD_WRONG";
    public static final String IS_EXISTS = "IS_EXISTS";
    public static final String CODE_WRONG = "USER_CODE_WRONG";
    public static final String SESSION_LOSS = "USER_SESSION_LOSS";
    public static final String EMAIL_WRONG = "EMAIL_WRONG";
    public static final String MOBILE_WRONG = "USER_MOBILE_ERROR";
    public static final String EMAIL_ILLEGAL = "USER_EMAIL_ILLEGAL";
    public static final String MOBILE_ILLEGAL = "USER_MOBILE_ILLEGAL";

    private static final Pattern EMAIL = Pattern.compile(
            "^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9\\-]+(\\.[A-Za-z0-9\\-]+)*\\.[A-Za-z]{2,}$");
    private static final Pattern PHONE = Pattern.compile("^\\+?[0-9]{5,15}$");

    /** A cloud account. */
    public static final class Account {
        public final String uid;
        public String countryCode;
        public String mobile;
        public String email;
        public String password;
        public String nickName;
        public String headPic;
        public int tempUnit = 1;
        public String timezoneId;
        /** Third-party platform ("qq", "facebook", "twitter") and the user's id there, for social accounts. */
        public String platform;
        public String platformId;
        public String sid;

        Account(String uid) {
            this.uid = uid;
        }

        /** The name the account signs in with: the email, else the phone number, else the nickname. */
        public String username() {
            return !TextUtils.isEmpty(email) ? email : !TextUtils.isEmpty(mobile) ? mobile : nickName;
        }
    }

    private static final class Code {
        final String value;
        final int type;

        Code(String value, int type) {
            this.value = value;
            this.type = type;
        }
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, List<Code>> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, String> pushTokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private Account current;

    public static boolean isEmail(String account) {
        return account != null && EMAIL.matcher(account.trim()).matches();
    }

    public static boolean isPhone(String account) {
        return account != null && PHONE.matcher(normalisePhone(account)).matches();
    }

    /** The account with this email, or with this phone number (and country code, when one is given). */
    public synchronized Account find(String countryCode, String account) {
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        boolean email = isEmail(account);
        String key = key(account);
        for (Account a : accounts.values()) {
            if (email ? key.equals(key(a.email)) : key.equals(key(a.mobile))
                    && (TextUtils.isEmpty(countryCode) || countryCode.equals(a.countryCode))) {
                return a;
            }
        }
        return null;
    }

    /** Like {@link #find}, failing with USER_NOT_EXISTS (or the ILLEGAL codes for a malformed account). */
    public Account require(String countryCode, String account) throws CloudException {
        checkLoginName(account);
        Account a = find(countryCode, account);
        if (a == null) {
            throw new CloudException(USER_NOT_EXISTS, "The account does not exist");
        }
        return a;
    }

    public synchronized Account findSocial(String platform, String platformId) {
        for (Account a : accounts.values()) {
            if (platform.equals(a.platform) && platformId.equals(a.platformId)) {
                return a;
            }
        }
        return null;
    }

    /** Creates an account with an email or a phone number; fails with IS_EXISTS when it is taken. */
    public synchronized Account create(String countryCode, String account, String password) throws CloudException {
        checkCodeTarget(account);
        if (find(countryCode, account) != null) {
            throw new CloudException(IS_EXISTS, "The account already exists");
        }
        Account a = newAccount(countryCode);
        if (isEmail(account)) {
            a.email = account.trim();
        } else {
            a.mobile = normalisePhone(account);
        }
        a.password = password;
        return a;
    }

    /** Creates an account signed in through a third-party platform. */
    public synchronized Account createSocial(String countryCode, String platform, String platformId) {
        Account a = newAccount(countryCode);
        a.platform = platform;
        a.platformId = platformId;
        a.nickName = platform + "_" + a.uid.substring(0, 6);
        return a;
    }

    private Account newAccount(String countryCode) {
        Account a = new Account(UUID.randomUUID().toString().replace("-", "").substring(0, 20));
        a.countryCode = countryCode;
        a.timezoneId = java.util.TimeZone.getDefault().getID();
        accounts.put(a.uid, a);
        return a;
    }

    public synchronized void remove(Account account) {
        accounts.remove(account.uid);
        if (current == account) {
            current = null;
        }
    }

    public synchronized List<Account> all() {
        return new ArrayList<>(accounts.values());
    }

    /** Checks the password of an account. */
    public void checkPassword(Account account, String password) throws CloudException {
        if (account.password == null || !account.password.equals(password)) {
            throw new CloudException(USER_PASSWD_WRONG, "Incorrect account or password");
        }
    }

    /** Sends (makes) a new six-digit code to a phone number or an email. */
    public synchronized String sendCode(String account, int type) throws CloudException {
        checkCodeTarget(account);
        String value = String.format(Locale.US, "%06d", random.nextInt(1000000));
        String key = key(account);
        List<Code> list = codes.get(key);
        if (list == null) {
            list = new ArrayList<>();
            codes.put(key, list);
        }
        list.add(new Code(value, type));
        lastCodes.put(key, value);
        return value;
    }

    /** True when {@code code} was sent to {@code account} and is not used yet. */
    public synchronized boolean codeMatches(String account, String code) {
        List<Code> list = codes.get(key(account));
        if (list == null || code == null) {
            return false;
        }
        for (Code c : list) {
            if (c.value.equals(code.trim())) {
                return true;
            }
        }
        return false;
    }

    /** True when some code sent to {@code account} is not used yet. */
    public synchronized boolean hasCode(String account) {
        List<Code> list = codes.get(key(account));
        return list != null && !list.isEmpty();
    }

    /** Spends a code; fails with USER_CODE_WRONG when it was not sent to this account. */
    public synchronized void useCode(String account, String code) throws CloudException {
        if (!codeMatches(account, code)) {
            throw new CloudException(CODE_WRONG, "Incorrect verification code");
        }
        codes.remove(key(account));
    }

    /** The last code sent to {@code account} (phone number or email), or null. */
    public synchronized String lastCode(String account) {
        return account == null ? null : lastCodes.get(key(account));
    }

    /** Starts a session for {@code account}. */
    public synchronized Account signIn(Account account) {
        account.sid = UUID.randomUUID().toString().replace("-", "");
        current = account;
        return account;
    }

    /** Ends the session; the push tokens registered for it get no more messages. */
    public synchronized void signOut() {
        if (current != null) {
            current.sid = null;
            for (java.util.Iterator<String> it = pushTokens.values().iterator(); it.hasNext(); ) {
                if (it.next().startsWith(current.uid + "|")) {
                    it.remove();
                }
            }
        }
        current = null;
    }

    /** The signed-in account, or null. */
    public synchronized Account current() {
        return current;
    }

    public synchronized Account requireCurrent() throws CloudException {
        if (current == null) {
            throw new CloudException(SESSION_LOSS, "Please sign in first");
        }
        return current;
    }

    /** Keeps the push token of this phone for the signed-in account (or for nobody). */
    public synchronized void registerPush(String token, String provider) {
        pushTokens.put(token, (current == null ? "" : current.uid) + "|" + provider);
    }

    public synchronized Map<String, String> pushTokens() {
        return new HashMap<>(pushTokens);
    }

    private static void checkLoginName(String account) throws CloudException {
        if (TextUtils.isEmpty(account)) {
            throw new CloudException(USER_NOT_EXISTS, "The account does not exist");
        }
        if (account.contains("@") ? !isEmail(account) : !isPhone(account)) {
            throw new CloudException(account.contains("@") ? EMAIL_ILLEGAL : MOBILE_ILLEGAL,
                    account.contains("@") ? "Invalid email address" : "Invalid phone number");
        }
    }

    private static void checkCodeTarget(String account) throws CloudException {
        if (account != null && account.contains("@")) {
            if (!isEmail(account)) {
                throw new CloudException(EMAIL_WRONG, "Invalid email address");
            }
        } else if (!isPhone(account)) {
            throw new CloudException(MOBILE_WRONG, "Invalid phone number");
        }
    }

    private static String normalisePhone(String phone) {
        return phone == null ? "" : phone.replaceAll("[\\s\\-()]", "");
    }

    private static String key(String account) {
        if (account == null) {
            return "";
        }
        return account.contains("@") ? account.trim().toLowerCase(Locale.US) : normalisePhone(account);
    }
}
