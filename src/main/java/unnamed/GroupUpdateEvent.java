package unnamed;

/**
 * Posted on the SDK's event bus when a group changed; the timer list then reloads the home.
 */
public class GroupUpdateEvent {
}
