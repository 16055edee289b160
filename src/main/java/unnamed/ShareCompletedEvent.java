package unnamed;

/** Posted on the SDK's event bus when devices were shared with a new account, so the share list reloads. */
public class ShareCompletedEvent {
}
