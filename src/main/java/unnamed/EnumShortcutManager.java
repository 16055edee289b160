/*
 * Drives a shortcut dialog for a device data point whose value is one of a fixed set. It parses
 * the JSON data into an enum bean and fills a FlowLayout with tags built from the bean's display
 * names, range list and current value. On each tap it keeps at most one tag checked and reports
 * the choice through confirmListener. bindViews must run before refreshView or getSubtitle,
 * because both use tagAdapter, which bindViews creates.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.homepage.R;
import com.tuya.smart.homepage.bean.operate.DpOperateBean;
import com.tuya.smart.homepage.bean.operate.EnumDpOperateBean;
import com.tuya.smart.homepage.shortcut.BaseShortcutManager;
import com.tuya.smart.uispecs.component.FlowLayout;
import com.tuya.smart.uispecs.component.flowLayout.FlowAdapter;
import com.syteno.stencil.adapter.TagAdapter;

public class EnumShortcutManager extends BaseShortcutManager {
    private TagAdapter tagAdapter;

    @Override
    protected DpOperateBean buildOperateBean(String data) {
        // Parsing to EnumDpOperateBean is what lets bindViews and refreshView cast operateBean to
        // that type.
        return parseEnumBean(data);
    }

    public EnumShortcutManager(Activity activity, String devId, String data, OnShortcutConfirmListener confirmListener) {
        super(activity, devId, data, confirmListener);
    }

    EnumDpOperateBean parseEnumBean(String data) {
        return JSONObject.parseObject(data, EnumDpOperateBean.class);
    }

    @Override
    protected String getTitle() {
        return operateBean != null ? operateBean.getName() : "";
    }

    @Override
    protected void bindViews(View contentView) {
        FlowLayout flayout = (FlowLayout) contentView.findViewById(R.id.fbl_enum);
        tagAdapter = new TagAdapter(contentView.getContext(), ((EnumDpOperateBean) operateBean).getDisplayNameList(), ((EnumDpOperateBean) operateBean).getRangList(), String.valueOf(operateBean.getCurDpValue()));
        tagAdapter.setOnAdapterDataChanged(flayout);
        tagAdapter.setOnItemClickListener(new FlowAdapter.OnSceneItemClickListener() {
            @Override
            public void onItemClick(View view, Object o) {
                TagAdapter.DataBean dataBean = (TagAdapter.DataBean) o;
                // Tapping a tag that is already checked unchecks it, so after the loop below no
                // tag may be checked at all; the confirm call still fires.
                dataBean.setChecked(!dataBean.isChecked());
                // only one item may stay checked
                for (TagAdapter.DataBean db : tagAdapter.getData()) {
                    if (!db.equals(dataBean)) {
                        db.setChecked(false);
                    }
                }
                tagAdapter.notifyDataSetChanged();
                // Sent after every tap, with the subtitle built from the newly checked tag. devId
                // is the inherited field, while getDevId reads the id from the bean.
                confirmListener.onConfirm(devId, getSubtitle(), getDevId(), getGroupId());

            }
        });
        flayout.setAdapter(tagAdapter);
    }

    @Override
    protected void refreshView() {
        // Passes the same three inputs as the constructor call in bindViews, with the current
        // value turned into a string by String.valueOf.
        tagAdapter.updateDataList(((EnumDpOperateBean) operateBean).getDisplayNameList(), ((EnumDpOperateBean) operateBean).getRangList(), String.valueOf(operateBean.getCurDpValue()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_dialog_shortcut_enum;
    }

    @Override
    protected String getSubtitle() {
        // A null checked id gives an empty subtitle, as does a missing bean.
        Object value = tagAdapter.getCheckedId();
        if (value == null) {
            return "";
        }
        return operateBean == null ? "" : operateBean.getDps(value);
    }

    @Override
    public String getDevId() {
        return operateBean == null ? "" : operateBean.getDevId();
    }

    @Override
    public long getGroupId() {
        return operateBean == null ? -1 : operateBean.getGroupId();
    }
}
