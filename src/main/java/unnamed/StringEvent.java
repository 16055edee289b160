/*
 * Event carrying one string, posted by ConfigEventSender.sendStringEvent.
 */
package unnamed;

/**
 * 事件交互的一种
 */
public class StringEvent {
    private String text;

    public StringEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
