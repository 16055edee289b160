// Stand-in for the vendor's cloud: the in-memory backend that answers every API request of the stand-in SDK.
package standin;

import java.util.HashMap;
import java.util.Map;

/**
 * The in-memory cloud. One instance lives per SDK start: {@link #reset()} (called by the SDK's init, so
 * at each Application start and in each Robolectric test) drops all state and registrations.
 *
 * Extension points, so that an area adds itself without editing this file beyond one line:
 * <ul>
 * <li>State: an area keeps its data in its own class with a public no-argument constructor
 *     (e.g. {@code standin.Users}, {@code standin.Homes}) and reaches it with
 *     {@code Cloud.get().state(Homes.class)}; the instance is made on first use and dropped on reset.</li>
 * <li>APIs: an area writes a class implementing {@link Area} (e.g. {@code standin.UserApis}) whose
 *     {@code install(cloud)} calls {@code cloud.register("tuya.m.some.api", handler)} for each API name it
 *     answers, and adds that class to {@link #AREAS}. A handler gets the {@link Request} and returns the
 *     result (a bean, Map, JSONObject, List, String or Boolean; the network layer converts it to the class the
 *     caller asked for) or throws {@link CloudException} with an error code and a human message.</li>
 * <li>An API name that no area registered fails with API_NOT_FOUND; a request marked as needing a session
 *     fails with USER_SESSION_LOSS while nobody is signed in ({@link Users#current()}).</li>
 * <li>Tests read state directly, e.g. {@code Cloud.get().lastCode("a@b.com")} for the last verification
 *     code sent to an account, or {@code Cloud.get().users()} to add accounts.</li>
 * </ul>
 * Calls are serialised on this object; handlers run on the caller's thread and the network layer posts
 * the outcome to the main thread.
 */
public final class Cloud {

    /** An area of the cloud: registers its API handlers on a fresh cloud. */
    public interface Area {
        void install(Cloud cloud);
    }

    /** The handler of one API name. */
    public interface Api {
        Object call(Request request) throws CloudException;
    }

    /** The areas installed on every fresh cloud; add one line per area. */
    private static final Class<?>[] AREAS = {
            UserApis.class,
            AppApis.class,
            HomeApis.class,
            PanelApis.class,
            Ota.Apis.class,
            ReceivedShares.Apis.class,
            WeatherApis.class,
            Places.class,
            PersonalApis.class,
            Scenes.Apis.class,
            Activators.Apis.class,
            CameraApis.class,
            CameraRecords.class,
    };

    private static volatile Cloud instance = new Cloud();

    private final Map<String, Api> apis = new HashMap<>();
    private final Map<Class<?>, Object> states = new HashMap<>();

    private Cloud() {
        for (Class<?> area : AREAS) {
            try {
                ((Area) area.newInstance()).install(this);
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("cannot install " + area, e);
            }
        }
    }

    public static Cloud get() {
        return instance;
    }

    /** Starts a clean cloud: no accounts, homes or other state. */
    public static void reset() {
        instance = new Cloud();
    }

    public synchronized void register(String apiName, Api api) {
        apis.put(apiName, api);
    }

    /** The state object of an area, made with its no-argument constructor on first use. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T state(Class<T> type) {
        Object state = states.get(type);
        if (state == null) {
            try {
                state = type.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("cannot create " + type, e);
            }
            states.put(type, state);
        }
        return (T) state;
    }

    /** Answers one request, or throws its failure. */
    public synchronized Object call(Request request) throws CloudException {
        Api api = apis.get(request.api());
        if (api == null) {
            throw new CloudException("API_NOT_FOUND", "Unknown API: " + request.api());
        }
        if (request.sessionRequired()) {
            users().requireCurrent();
        }
        return api.call(request);
    }

    public Users users() {
        return state(Users.class);
    }

    /** The last verification code the cloud sent to {@code account} (a phone number or an email), or null. */
    public String lastCode(String account) {
        return users().lastCode(account);
    }
}
