package unnamed;

/** Posted on the SDK's event bus when a device panel closes. */
public class PanelExitEvent {
}
