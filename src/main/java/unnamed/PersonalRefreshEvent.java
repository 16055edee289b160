package unnamed;

/**
 * Posted when the user's personal info changed, so that the personal center reloads it.
 */
public class PersonalRefreshEvent {
}
