/*
 * Shows a modal alert dialog whose body is an inflated layout holding a title and a vertical
 * RecyclerView driven by the caller's adapter. The builder comes from DialogFactory, the confirm
 * button carries the caller's listener, and the dialog is already showing when the method returns.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.bluemesh.R;

public class ListDialogUtils {

    public static void showListDialog(Context context, String title, RecyclerView.Adapter adapter, final DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = DialogFactory.createAlertDialogBuilder(context);
        // The listener is tied only to the confirm button; closing the dialog by touching outside
        // does not call it.
        builder.setPositiveButton(context.getString(R.string.ty_alert_confirm), onClickListener);
        // Inflating with a null parent means the root's layout_ attributes are not applied, since
        // there is no parent to build layout params for.
        View contentView = LayoutInflater.from(context).inflate(R.layout.bluemesh_dialog_custom_list, null);
        TextView dialogTitle = (TextView) contentView.findViewById(R.id.dialog_title);
        dialogTitle.setText(title);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.dialog_simple_listview);
        // Vertical and not reversed, so the adapter's item 0 is at the top.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        builder.setView(contentView);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

}
