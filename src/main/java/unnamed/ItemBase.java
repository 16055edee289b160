/*
 * Common base for list entries. It holds the owning item manager, the bean and a refresh listener.
 * Subclasses connect their SDK callbacks to onDpsChanged, which reports data points for the bean
 * held since construction, and each subclass supplies release and publishDps.
 */
package unnamed;

import com.tuya.smart.homepage.model.manager.FamilyHomeDataManager;
import com.tuya.smart.sdk.api.IResultCallback;

abstract public class ItemBase<T> {

    protected BaseItemManager<T> dataSource;
    protected T item;

    private FamilyHomeDataManager.OnDataGetListener listener;

    public ItemBase(BaseItemManager<T> dataSource, FamilyHomeDataManager.OnDataGetListener listener, T data) {
        this.dataSource = dataSource;
        this.item = data;
        this.listener = listener;
    }

    public abstract void release();

    public abstract void publishDps(String dps, IResultCallback publishCallback);

    protected void notifyDataChanged() {
        listener.refreshData();
    }

    public void onItemUpdate(T data) {
    }

    protected void onDpsChanged(String dps) {
        dataSource.updateDpsState(item, dps);
    }
}
