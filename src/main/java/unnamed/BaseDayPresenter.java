package unnamed;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.panel.alarm.adapter.AlarmOptionAdapter;

/**
 * The choice made on the timer option page (AlarmOptionFragment): a string of one "0"/"1" per
 * option, toggled by a tap on a row and handed back on confirm.
 */
public abstract class BaseDayPresenter extends BasePresenter {

    public BaseDayPresenter(Activity activity) {
        super(activity);
    }

    public abstract void setChoice(String choice);

    /** The row at {@code position} was tapped; its tick view is the row's tag. */
    public abstract void toggleDay(View v, int position);

    public abstract void confirm();

    public abstract void bindOptions(AlarmOptionAdapter adapter);

    public abstract void setToolbarTitle(Toolbar toolbar);
}
