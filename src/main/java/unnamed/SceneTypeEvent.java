/*
 * Event carrying one int scene type, posted by ChooseSmartPresenter.postSceneType.
 */
package unnamed;

public class SceneTypeEvent {
    private int value;
    public SceneTypeEvent(int value){
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
