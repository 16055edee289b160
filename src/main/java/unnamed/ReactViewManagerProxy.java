package unnamed;

/** The native views of the app's device panels (charts, pickers, top bars); none is built in yet. */
public class ReactViewManagerProxy extends ReactCommonPackage {
}
