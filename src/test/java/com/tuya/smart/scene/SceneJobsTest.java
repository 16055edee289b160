/*
 * Robolectric tests that open the scene tab after login and tap through listing, running,
 * creating, editing, sorting and deleting scenes. The results are checked against the `Scenes` and
 * `Homes` state. Setup gives the signed-in account one home with a lamp in its only room; the lamp
 * has two data points, on/off and brightness. The `scene` helper seeds scenes directly, and
 * `lampOn` builds the usual device action. Local helpers find views by exact text and click them,
 * and `Screens.follow` opens the page each tap started, so pages must be followed in the order
 * they were started. Helpers such as `addLampOn` and `gone` destroy finished pages so their
 * presenters stop listening.
 */
package com.tuya.smart.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.Toolbar;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.conga.smart.Screens;
import com.tuya.smart.scene.base.activity.MatrixSceneExecuteActivity;
import com.tuya.smart.scene.house.activity.ActionChooseActivity;
import com.tuya.smart.scene.house.activity.ChooseManualActivity;
import com.tuya.smart.scene.house.activity.ChooseSmartActivity;
import com.tuya.smart.scene.house.activity.EffectivePeriodActivity;
import com.tuya.smart.scene.house.activity.ManualAddActivity;
import com.tuya.smart.scene.house.activity.SmartEditActivity;
import com.tuya.smart.scene.house.activity.PhoneBuyActivity;
import com.tuya.smart.scene.house.activity.SceneSortActivity;
import com.tuya.smart.scene.house.bean.SmartSceneBean;
import com.tuya.smart.personal.base.activity.HybridBrowserActivity;
import com.tuya.smart.scene.house.activity.ManualEditActivity;
import com.tuya.smart.scene.house.activity.SceneAddChooseActivity;
import com.tuya.smart.uispecs.component.SwitchButton;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.Cloud;
import standin.Homes;
import standin.PlainMapView;
import standin.Scenes;
import standin.Users;
import unnamed.SceneListModel;

/** Scenes, from the scene tab after login. */
@RunWith(RobolectricTestRunner.class)
public class SceneJobsTest {

    /**
     * Schema of the lamp's two read-write data points. Id 1 is the boolean "Light". Id 3 is
     * "Brightness", a value from 10 to 1000 in steps of 1. The condition tests rely on that
     * minimum of 10 when mapping picker indexes.
     */
    private static final String LIGHT = "[{\"id\":\"1\",\"code\":\"switch_led\",\"name\":\"Light\",\"mode\":\"rw\",\"property\":{\"type\":\"bool\"}},"
            + "{\"id\":\"3\",\"code\":\"bright_value\",\"name\":\"Brightness\",\"mode\":\"rw\",\"property\":{\"type\":\"value\",\"min\":10,\"max\":1000,\"step\":1,\"unit\":\"\"}}]";

    private Users.Account ana;
    private Homes homes;
    private Scenes scenes;
    private Homes.Home flat;
    private Homes.Device lamp;

    /**
     * Runs before every test, so each test starts with a fresh sign-in, home and lamp.
     */
    @Before
    public void homeWithLampAndScenes() throws Exception {
        ana = Screens.signIn("ana@example.com", "secret1");
        homes = Cloud.get().state(Homes.class);
        scenes = Cloud.get().state(Scenes.class);
        flat = homes.addHome(ana.uid, "Flat", 0, 0, "", Arrays.asList("Living room"));
        Map<String, Object> dps = new HashMap<>();
        dps.put("1", false);
        // The lamp starts switched off with a brightness of 500, so a run of `lampOn` shows up as
        // a change.
        dps.put("3", 500);
        lamp = homes.addDevice(flat.id, "Lamp", "light01", LIGHT, dps);
        homes.placeDevice(lamp.devId, flat.rooms.get(0));
    }

    /**
     * Stores a scene directly in the cloud state under the home. Passing true adds one condition,
     * which files the scene under Automation on the tab. The action and condition lists are copied
     * into `ArrayList`s so later code can add to them.
     */
    private Scenes.Scene scene(String name, boolean automation, SceneTask... actions) {
        SceneBean bean = new SceneBean();
        bean.setName(name);
        bean.setEnabled(true);
        bean.setActions(new ArrayList<>(Arrays.asList(actions)));
        if (automation) {
            SceneCondition condition = new SceneCondition();
            condition.setEntityType(6);
            bean.setConditions(new ArrayList<>(Collections.singletonList(condition)));
        }
        return scenes.add(flat.id, bean);
    }

    /**
     * The device action "switch the lamp's data point 1 on". Each call returns a new task, so
     * tests can change one task without touching the others.
     */
    private SceneTask lampOn() {
        SceneTask task = new SceneTask();
        task.setEntityId(lamp.devId);
        task.setEntityName("Lamp");
        task.setActionExecutor("dpIssue");
        Map<String, Object> dps = new HashMap<>();
        dps.put("1", true);
        task.setExecutorProperty(dps);
        return task;
    }

    /**
     * Opens the seventh entry of the shell's tab bar, which the tests rely on being the scene tab.
     */
    private Activity sceneTab() throws Exception {
        Activity shell = Screens.launch();
        ViewGroup bar = (ViewGroup) shell.findViewById(com.tuya.smart.appshell.R.id.appshell_tab_bar);
        bar.getChildAt(6).performClick();
        idle();
        return shell;
    }

    /**
     * A scene added after the tab is already showing appears once the looper idles, with no action
     * from the user.
     */
    @Test
    public void sceneListAndRefresh() throws Exception {
        scene("Evening", false, lampOn());
        scene("At sunset", true, lampOn());
        Activity shell = sceneTab();
        assertTrue(Screens.texts(shell).containsAll(Arrays.asList("Tap-to-run", "Evening", "Automation", "At sunset")));
        scene("Morning", false, lampOn());
        idle();
        assertTrue(Screens.texts(shell).contains("Morning"));
    }

    /**
     * Only the scene flagged `stickyOnTop` is shown on the home page. Tapping it there starts the
     * run page.
     */
    @Test
    public void scenesShownOnHomeInTheStrip() throws Exception {
        scene("Evening", false, lampOn()).bean.put("stickyOnTop", true);
        scene("Night", false, lampOn());
        Activity shell = Screens.launch();
        List<String> texts = Screens.texts(shell);
        assertTrue(texts.contains("Evening"));
        assertFalse(texts.contains("Night"));
        tapText(shell, "Evening");
        assertEquals(MatrixSceneExecuteActivity.class, Screens.follow(shell).getClass());
    }

    /**
     * Runs a tap-to-run scene and checks that its action is carried out and marked done.
     */
    @Test
    public void runTapToRunSceneMarksEachActionDone() throws Exception {
        scene("Evening", false, lampOn());
        Activity shell = sceneTab();
        tapText(shell, "Evening");
        Activity run = Screens.follow(shell);
        assertEquals(MatrixSceneExecuteActivity.class, run.getClass());
        // After 260 ms the first task row is still showing its progress bar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(260));
        ViewGroup tasks = run.findViewById(R.id.rv_scene_task);
        assertEquals(View.VISIBLE, tasks.getChildAt(0).findViewById(R.id.pb_scene_execute).getVisibility());
        // the host draws nothing: the rows' fall-down animation is played here, while the device reports
        tasks.getLayoutAnimationListener().onAnimationStart(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        tasks.getLayoutAnimationListener().onAnimationEnd(null);
        idle();
        // The action reached the device: data point 1 is now true. The progress bar is hidden and
        // the status is shown.
        assertEquals(true, homes.devices.get(lamp.devId).dps.get("1"));
        assertEquals(View.GONE, run.findViewById(R.id.pb_scene_execute).getVisibility());
        assertEquals(View.VISIBLE, run.findViewById(R.id.tv_scene_status).getVisibility());
    }

    /**
     * If all of a scene's devices are offline, tapping it only shows a toast and starts no page.
     */
    @Test
    public void offlineDevicesGetTheMessage() throws Exception {
        scene("Evening", false, lampOn());
        homes.devices.get(lamp.devId).online = false;
        Activity shell = sceneTab();
        tapText(shell, "Evening");
        assertEquals("All devices of this scene are offline", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(shell).getNextStartedActivity());
    }

    /**
     * The first `SwitchButton` in the tab belongs to the only automation. Clicking it clears the
     * stored `enabled` flag.
     */
    @Test
    public void switchAnAutomationOff() throws Exception {
        Scenes.Scene sunset = scene("At sunset", true, lampOn());
        Activity shell = sceneTab();
        SwitchButton onOff = find(shell.getWindow().getDecorView(), SwitchButton.class);
        assertTrue(onOff.isChecked());
        onOff.performClick();
        idle();
        assertFalse(sunset.bean.getBooleanValue("enabled"));
    }

    /**
     * The add button opens the chooser of scene kinds, and the manual entry opens the tap-to-run
     * editor.
     */
    @Test
    public void addingAScene() throws Exception {
        Activity shell = sceneTab();
        shell.findViewById(R.id.add_scene).performClick();
        Activity choose = Screens.follow(shell);
        assertEquals(SceneAddChooseActivity.class, choose.getClass());
        choose.findViewById(R.id.manual_scene_add).performClick();
        assertEquals(ManualAddActivity.class, Screens.follow(choose).getClass());
    }

    /**
     * A second account that joins the home as a member gets a dialog instead of the add or edit
     * page.
     */
    @Test
    public void aMemberMayNotAddOrEditScenes() throws Exception {
        scene("Evening", false, lampOn());
        Screens.signIn("bob@example.com", "secret1");
        homes.addMember(flat.id, "34", "bob@example.com", "Bob", false);
        Activity shell = sceneTab();
        shell.findViewById(R.id.add_scene).performClick();
        idle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Only the home's administrators can do this."));
        // The dialogs are cleared, so the next not-null check can only pass on a dialog that the
        // edit tap shows.
        ShadowDialog.reset();
        // The Edit text is looked up only within the row holding the scene's name, so it belongs
        // to that scene.
        View row = (View) findText(shell.getWindow().getDecorView(), "Evening").getParent();
        findText(row, "Edit").performClick();
        idle();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(shell).getNextStartedActivity());
    }

    /**
     * Depth-first, preorder search that returns the first view of the type, or null. It checks the
     * view itself before its children.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T hit = find(((ViewGroup) view).getChildAt(i), type);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /**
     * Creates a tap-to-run scene with one lamp action, checking the name prompt and the
     * missing-action message on the way.
     */
    @Test
    public void createTapToRunSceneWithDeviceAction() throws Exception {
        Activity editor = newScene(R.id.manual_scene_add);
        // The first save has no name, so it opens the name dialog that `input` fills. The second
        // save then fails only because no action is set.
        save(editor);
        input("Reading");
        save(editor);
        assertEquals("Add at least one action", ShadowToast.getTextOfLatestToast());

        editor.findViewById(R.id.rl_add_action).performClick();
        Activity actions = Screens.follow(editor);
        assertEquals(ActionChooseActivity.class, actions.getClass());
        tapText(actions, "Lamp");
        Activity dps = Screens.follow(actions);
        assertTrue(Screens.texts(dps).containsAll(Arrays.asList("Light", "Brightness")));
        tapText(dps, "Light");
        Activity values = Screens.follow(dps);
        assertTrue(Screens.texts(values).containsAll(Arrays.asList("Off", "On")));
        tapText(values, "On");
        // Picking a value closes both the value page and the data point page, returning to the
        // editor, which shows the summary "Light:On".
        assertTrue(values.isFinishing() && dps.isFinishing());
        assertTrue(Screens.texts(editor).containsAll(Arrays.asList("Lamp", "Light:On")));
        save(editor);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
        // Only one scene exists, so the first value of the map is the one just saved.
        SceneBean saved = scenes.scenes.values().iterator().next().toBean();
        assertEquals("Reading", saved.getName());
        assertEquals(lamp.devId, saved.getActions().get(0).getEntityId());
        assertEquals(true, saved.getActions().get(0).getExecutorProperty().get("1"));
    }

    /**
     * Opens the editor through the Edit text in the row of the named scene. The Edit text is
     * searched only inside that row.
     */
    private Activity editor(String name) throws Exception {
        Activity shell = sceneTab();
        View row = (View) findText(shell.getWindow().getDecorView(), name).getParent();
        findText(row, "Edit").performClick();
        idle();
        Activity editor = Screens.follow(shell);
        assertEquals(ManualEditActivity.class, editor.getClass());
        return editor;
    }

    /**
     * Renames a scene, picks a cover and sets it to show on the home page, then saves.
     */
    @Test
    public void renameCoverShowOnHomeAndSave() throws Exception {
        Scenes.Scene evening = scene("Evening", false, lampOn());
        Activity editor = editor("Evening");
        assertTrue(Screens.texts(editor).containsAll(Arrays.asList("Evening", "Lamp")));
        editor.findViewById(R.id.iv_manual_edit).performClick();
        idle();
        input("Cosy evening");
        editor.findViewById(R.id.iv_manual_cover).performClick();
        Activity covers = Screens.follow(editor);
        ViewGroup list = covers.findViewById(R.id.rcv_cover);
        // The third cover in the list is picked, and the asserts expect `Scenes.COVERS.get(2)` as
        // the saved background.
        list.getChildAt(2).performClick();
        idle();
        // The show-on-home switch is what sets `stickyOnTop` on save.
        editor.findViewById(R.id.show_home_switch).performClick();
        save(editor);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals("Cosy evening", evening.bean.getString("name"));
        assertEquals(Scenes.COVERS.get(2), evening.bean.getString("background"));
        assertTrue(evening.bean.getBooleanValue("stickyOnTop"));
    }

    /**
     * Back with no changes just closes the editor. After a change, back asks whether to save and
     * keeps the editor open. Deleting goes through a confirmation popup.
     */
    @Test
    public void backAsksToSaveAndDeleteRemovesTheScene() throws Exception {
        scene("Evening", false, lampOn());
        Activity editor = editor("Evening");
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
        editor = editor("Evening");
        // A fresh editor is opened, and this toggle is the unsaved change that makes back ask
        // first.
        editor.findViewById(R.id.show_home_switch).performClick();
        editor.onBackPressed();
        idle();
        assertFalse(editor.isFinishing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Save the changes?"));
        editor.findViewById(R.id.ll_delete).performClick();
        idle();
        // The delete confirmation is a `PopupWindow`, not a dialog, so it is read from the
        // application's shadow.
        PopupWindow confirm = shadowOf(editor.getApplication()).getLatestPopupWindow();
        findText(confirm.getContentView(), "Confirm").performClick();
        idle();
        assertEquals("Scene deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(scenes.scenes.isEmpty());
        assertTrue(editor.isFinishing());
    }

    /**
     * Edits one of two identical lamp actions, deletes the other, and checks that one action with
     * the edited value is saved.
     */
    @Test
    public void editAndDeleteAnAction() throws Exception {
        Scenes.Scene evening = scene("Evening", false, lampOn(), lampOn());
        Activity editor = editor("Evening");
        // Tapping the first "Lamp" text edits the first of the two actions.
        tapText(editor, "Lamp");
        Activity values = Screens.follow(editor);
        tapText(values, "Off");
        assertTrue(values.isFinishing());
        assertTrue(Screens.texts(editor).contains("Light:Off"));

        // Swiping row 1 and tapping its menu deletes the second action. That leaves the first one,
        // now set to Off.
        Screens.swipeRowAndTapMenu(editor.findViewById(R.id.action_list), 1);
        save(editor);
        List<SceneTask> saved = evening.toBean().getActions();
        assertEquals(1, saved.size());
        assertEquals(false, saved.get(0).getExecutorProperty().get("1"));
    }

    /**
     * A lamp attached to a gateway is used in a panel-bound scene. Saving its edited action opens
     * a validation page that reports the update and hides its retry button.
     */
    @Test
    public void zigbeeActionsAreWrittenToTheGatewayAndValidated() throws Exception {
        // Capability values are set on the products before the devices are added, so the gateway
        // and the lamp get them.
        homes.product("gw01").capability = 1;
        homes.product("light01").capability = 4096;
        Homes.Device gateway = homes.addDevice(flat.id, "Gateway", "gw01", null, null);
        homes.attachToGateway(lamp.devId, gateway.devId, "n1");
        SceneTask inGateway = lampOn();
        Map<String, Object> local = new HashMap<>();
        local.put("gwId", gateway.devId);
        // The action carries the gateway's id plus the `gid` and `sid` extra properties under the
        // names the scene keeps.
        local.put("gid", "1");
        local.put("sid", "1");
        inGateway.setExtraProperty(local);
        // `scene()` stores a scene right away, so its bean is taken, the store is cleared, and the
        // bean is stored again with the panel flag set.
        SceneBean bean = scene("Evening", false, inGateway).toBean();
        scenes.scenes.clear();
        bean.setBoundForPanel(true);
        Scenes.Scene evening = scenes.add(flat.id, bean);
        Activity editor = editor("Evening");
        tapText(editor, "Lamp");
        tapText(Screens.follow(editor), "Off");
        save(editor);
        Activity validate = Screens.follow(editor);
        assertTrue(Screens.texts(validate).contains("Scene updated"));
        assertFalse(validate.findViewById(R.id.tv_retry).isShown());
        validate.findViewById(R.id.tv_known).performClick();
        idle();
        assertTrue(validate.isFinishing());
        assertEquals(false, evening.toBean().getActions().get(0).getExecutorProperty().get("1"));
    }

    /**
     * The same panel-bound setup with a lamp on no gateway: the editor shows no tip about device
     * support.
     */
    @Test
    public void panelSceneWithAWifiDeviceShowsNoGatewayTips() throws Exception {
        SceneBean bean = scene("Evening", false, lampOn()).toBean();
        scenes.scenes.clear();
        bean.setBoundForPanel(true);
        scenes.add(flat.id, bean);
        Activity editor = editor("Evening");
        assertTrue(Screens.texts(editor).contains("Lamp"));
        assertFalse(Screens.texts(editor).contains("Only some devices support this"));
    }

    /**
     * Checks the outcome codes of `SceneListModel.getSceneDeviceStatus` for each mix of actions.
     * An empty scene gives -1. An online lamp plus an action on an unknown device gives 0. The
     * same mix with the lamp offline gives 3. The offline lamp alone gives 1. The unknown device
     * alone gives 2. The unknown device plus a `ruleDisable` action with no entity id gives 0
     * again.
     */
    @Test
    public void deviceStatusOfAScene() {
        SmartSceneBean bean = new SmartSceneBean();
        assertEquals(-1, SceneListModel.getSceneDeviceStatus(bean));
        SceneTask missing = lampOn();
        missing.setEntityId("gone");
        bean.setActions(new ArrayList<>(Arrays.asList(lampOn(), missing)));
        assertEquals(0, SceneListModel.getSceneDeviceStatus(bean));
        // The lamp stays offline for the rest of the test. `lampOn()` makes new tasks, but the
        // model reads the device state from `Homes`.
        homes.devices.get(lamp.devId).online = false;
        assertEquals(3, SceneListModel.getSceneDeviceStatus(bean));
        bean.setActions(new ArrayList<>(Arrays.asList(lampOn())));
        assertEquals(1, SceneListModel.getSceneDeviceStatus(bean));
        bean.setActions(new ArrayList<>(Arrays.asList(missing)));
        assertEquals(2, SceneListModel.getSceneDeviceStatus(bean));
        SceneTask rule = new SceneTask();
        rule.setActionExecutor("ruleDisable");
        bean.getActions().add(rule);
        assertEquals(0, SceneListModel.getSceneDeviceStatus(bean));
    }

    /**
     * "Away" runs a lamp action, a push notice and a `ruleDisable` on "At sunset".
     */
    @Test
    public void runningASceneLeavesNoticesOutOfTheDialogAndSwitchesAutomations() throws Exception {
        Scenes.Scene sunset = scene("At sunset", true, lampOn());
        SceneTask push = new SceneTask();
        push.setActionExecutor("appPushTrigger");
        SceneTask off = new SceneTask();
        off.setActionExecutor("ruleDisable");
        off.setEntityId(sunset.id());
        scene("Away", false, lampOn(), push, off);
        Activity shell = sceneTab();
        tapText(shell, "Away");
        Activity run = Screens.follow(shell);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Only two task rows are shown, so the push notice is not listed in the run page.
        assertEquals(2, ((ViewGroup) run.findViewById(R.id.rv_scene_task)).getChildCount());
        assertTrue(Screens.texts(run).containsAll(Arrays.asList("At sunset", "Turn off")));
        // The automation really was switched off. Both the stored flag and the tab's switch show
        // it.
        assertFalse(sunset.bean.getBooleanValue("enabled"));
        // The push is recorded for the signed-in account under the scene's name.
        assertEquals(Arrays.asList("push:Away"), scenes.sent.get(ana.uid));
        assertFalse(find(shell.getWindow().getDecorView(), SwitchButton.class).isChecked());
    }

    /** The editor of an automation, opened from its row (actions that run scenes or send notices are an automation's). */
    private Activity automationEditor(String name) throws Exception {
        Activity shell = sceneTab();
        tapText(shell, name);
        Activity editor = Screens.follow(shell);
        assertEquals(SmartEditActivity.class, editor.getClass());
        // The add-action row is clicked here, so callers follow straight to the action chooser.
        editor.findViewById(R.id.rl_add_action).performClick();
        return editor;
    }

    /**
     * Fires the next item of the page's top toolbar, which the scene and automation pickers use to
     * confirm a choice.
     */
    private static void next(Activity page) {
        ((Toolbar) page.findViewById(com.syteno.stencil.R.id.toolbar_top_view)).getMenu().performIdentifierAction(R.id.action_next, 0);
        idle();
    }

    /**
     * Adds two actions to an automation: one that runs a tap-to-run scene and one that switches
     * another automation off.
     */
    @Test
    public void actionsRunAnotherSceneOrSwitchAnAutomation() throws Exception {
        Scenes.Scene evening = scene("Evening", false, lampOn());
        Scenes.Scene night = scene("Night watch", true, lampOn());
        Scenes.Scene sunset = scene("At sunset", true, lampOn());
        Activity editor = automationEditor("At sunset");
        Activity actions = Screens.follow(editor);
        // The execute-scene entry lists the tap-to-run scenes. Choosing one and pressing next
        // closes the list.
        actions.findViewById(R.id.ll_execute_secene).performClick();
        Activity manual = Screens.follow(actions);
        assertEquals(ChooseManualActivity.class, manual.getClass());
        tapText(manual, "Evening");
        next(manual);
        assertTrue(manual.isFinishing());

        editor.findViewById(R.id.rl_add_action).performClick();
        actions = Screens.follow(editor);
        actions.findViewById(R.id.ll_touch_smart).performClick();
        Activity smart = Screens.follow(actions);
        assertEquals(ChooseSmartActivity.class, smart.getClass());
        // On the automation list both the automation and the "Turn off" choice are tapped before
        // next.
        tapText(smart, "Night watch");
        tapText(smart, "Turn off");
        next(smart);
        assertTrue(Screens.texts(editor).containsAll(Arrays.asList("Evening", "Night watch", "Turn off")));
        save(editor);
        // Index 0 is the seeded `lampOn`. The two new actions follow in the order they were added:
        // `ruleTrigger` on "Evening", then `ruleDisable` on "Night watch".
        List<SceneTask> saved = sunset.toBean().getActions();
        assertEquals(3, saved.size());
        assertEquals(Arrays.asList("ruleTrigger", evening.id()), Arrays.asList(saved.get(1).getActionExecutor(), saved.get(1).getEntityId()));
        assertEquals(Arrays.asList("ruleDisable", night.id()), Arrays.asList(saved.get(2).getActionExecutor(), saved.get(2).getEntityId()));
    }

    /**
     * Choosing a phone call first opens the buy page, whose button opens the in-app browser. A
     * push notice is then added from the same notice page and saved last.
     */
    @Test
    public void phoneCallsAreBoughtFirstAndPushNoticesAdded() throws Exception {
        Scenes.Scene sunset = scene("At sunset", true, lampOn());
        Activity editor = automationEditor("At sunset");
        Activity actions = Screens.follow(editor);
        actions.findViewById(R.id.ll_message_notice).performClick();
        Activity notices = Screens.follow(actions);
        assertTrue(Screens.texts(notices).containsAll(Arrays.asList("Push notice", "Phone call")));
        tapText(notices, "Phone call");
        Activity buy = Screens.follow(notices);
        assertEquals(PhoneBuyActivity.class, buy.getClass());
        buy.findViewById(R.id.btn_buy).performClick();
        assertEquals(HybridBrowserActivity.class.getName(), shadowOf(buy).getNextStartedActivity().getComponent().getClassName());

        // The buy page is left open, and the test goes on using the notice page it came from.
        tapText(notices, "Push notice");
        next(notices);
        assertTrue(Screens.texts(editor).contains("Push notice"));
        save(editor);
        List<SceneTask> saved = sunset.toBean().getActions();
        assertEquals("appPushTrigger", saved.get(saved.size() - 1).getActionExecutor());
    }

    /**
     * Deletes one scene and moves another on the sort page, then checks the stored order after
     * done.
     */
    @Test
    public void sortAndDeleteScenes() throws Exception {
        scene("Evening", false, lampOn());
        scene("Morning", false, lampOn());
        scene("Night", false, lampOn());
        Activity shell = sceneTab();
        shell.findViewById(R.id.edit_scene).performClick();
        idle();
        // The edit button shows a popup of choices, and "Update the scene" opens the sort page.
        PopupWindow types = shadowOf(shell.getApplication()).getLatestPopupWindow();
        findText(types.getContentView(), "Update the scene").performClick();
        Activity sort = Screens.follow(shell);
        assertEquals(SceneSortActivity.class, sort.getClass());
        assertTrue(Screens.texts(sort).containsAll(Arrays.asList("Evening", "Morning")));

        // Swiping row 0 and tapping its menu asks for confirmation in a popup that names the
        // scene.
        Screens.swipeRowAndTapMenu(sort.findViewById(R.id.recycler_view), 0);
        PopupWindow confirm = shadowOf(sort.getApplication()).getLatestPopupWindow();
        assertTrue(texts(confirm.getContentView()).contains("Delete \"Evening\"?"));
        findText(confirm.getContentView(), "Confirm").performClick();
        idle();
        // The first two texts of the sort page are dropped, so only the row names are compared.
        assertEquals(Arrays.asList("Morning", "Night"), Screens.texts(sort).subList(2, Screens.texts(sort).size()));
        assertEquals(2, scenes.scenes.size());

        dragFirstRowBelowSecond(sort.findViewById(R.id.recycler_view));
        assertEquals(Arrays.asList("Night", "Morning"), Screens.texts(sort).subList(2, Screens.texts(sort).size()));
        ((Toolbar) sort.findViewById(com.syteno.stencil.R.id.toolbar_top_view)).getMenu().performIdentifierAction(R.id.action_done, 0);
        idle();
        assertTrue(sort.isFinishing());
        // The done action rewrites the store, so its iteration order follows the new order.
        List<String> order = new ArrayList<>();
        for (Scenes.Scene scene : scenes.scenes.values()) {
            order.add(scene.bean.getString("name"));
        }
        assertEquals(Arrays.asList("Night", "Morning"), order);
    }

    /** Holds the first row's handle, moves it one and a half rows down and lets go. */
    private static void dragFirstRowBelowSecond(ViewGroup list) {
        // Touch points are in the list's coordinates: the row's offset plus the handle's centre.
        // Example: a row at top 0, a handle at top 20 and 40 high gives y = 40. With a row height
        // of 100 the pointer then goes to 90 and 190, past the middle of the second row.
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        View handle = row.findViewById(R.id.iv_scene_drag);
        float x = row.getLeft() + handle.getLeft() + handle.getWidth() / 2f;
        float y = row.getTop() + handle.getTop() + handle.getHeight() / 2f;
        Screens.touch(list, MotionEvent.ACTION_DOWN, x, y);
        Screens.touch(list, MotionEvent.ACTION_MOVE, x, y + row.getHeight() / 2f);
        Screens.touch(list, MotionEvent.ACTION_MOVE, x, y + row.getHeight() * 1.5f);
        Screens.touch(list, MotionEvent.ACTION_UP, x, y + row.getHeight() * 1.5f);
        // A full second is idled so the move and settle animations finish before the rows are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Adds the lamp-on action through the device list. It then destroys the data point and value
     * pages it opened, and the device list after them.
     */
    private void addLampOn(Activity editor) throws Exception {
        editor.findViewById(R.id.rl_add_action).performClick();
        Activity actions = Screens.follow(editor);
        gone(lampLight(actions, "On"));
        gone(actions);
    }

    /** Taps the lamp in a device list, then its light and the value; hands back the pages opened. */
    private static Activity[] lampLight(Activity devices, String value) throws Exception {
        // Each step follows the page that the previous tap started. The value tap finishes both
        // returned pages.
        tapText(devices, "Lamp");
        Activity dps = Screens.follow(devices);
        tapText(dps, "Light");
        Activity values = Screens.follow(dps);
        tapText(values, value);
        return new Activity[] {dps, values};
    }

    /** Destroys finished pages, as the system does, so that their presenters leave the event bus. */
    private static void gone(Activity... pages) {
        for (Activity page : pages) {
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(page);
        }
    }

    /**
     * An automation whose condition is the lamp's light being off. It is saved with one action and
     * one device condition on the lamp.
     */
    @Test
    public void automationOnADeviceState() throws Exception {
        Activity editor = newScene(R.id.smart_scene_add);
        addLampOn(editor);
        editor.findViewById(R.id.rl_add_condition).performClick();
        Activity conditions = Screens.follow(editor);
        conditions.findViewById(R.id.fl_dev).performClick();
        // Index 1 of `lampLight`'s result is the value page, closed by picking "Off".
        assertTrue(lampLight(Screens.follow(conditions), "Off")[1].isFinishing());
        assertTrue(Screens.texts(editor).contains("Lamp"));
        editor.findViewById(R.id.iv_edit_name).performClick();
        idle();
        input("Lamp off");
        save(editor);
        SceneBean saved = scenes.scenes.values().iterator().next().toBean();
        assertEquals(1, saved.getActions().size());
        assertEquals(1, saved.getConditions().size());
        SceneCondition state = saved.getConditions().get(0);
        assertEquals(1, state.getEntityType());
        assertEquals(lamp.devId, state.getEntityId());
    }

    /**
     * Picks a temperature condition and a brightness condition by picker index, then checks the
     * saved thresholds.
     */
    @Test
    public void numberConditionsKeepTheirValues() throws Exception {
        Activity editor = newScene(R.id.smart_scene_add);
        // Operator index 2 gives "more than" (">" once saved). The integer picker starts 40 below
        // the shown number, so index 65 reads 25°C.
        pickNumber(conditionPage(editor, "Temperature"), 2, 25 + 40);
        assertTrue(Screens.texts(editor).contains("Temperature:More than25°C"));
        editor.findViewById(R.id.rl_add_condition).performClick();
        Activity conditions = Screens.follow(editor);
        conditions.findViewById(R.id.fl_dev).performClick();
        Activity devices = Screens.follow(conditions);
        tapText(devices, "Lamp");
        Activity dps = Screens.follow(devices);
        tapText(dps, "Brightness");
        // Operator index 0 is saved as "<". The brightness picker starts at the data point's
        // minimum of 10, so index 290 means 300.
        pickNumber(Screens.follow(dps), 0, 300 - 10);
        addLampOn(editor);
        editor.findViewById(R.id.iv_edit_name).performClick();
        idle();
        input("Hot and dim");
        save(editor);
        List<SceneCondition> saved = scenes.scenes.values().iterator().next().toBean().getConditions();
        assertEquals(Arrays.asList("$temp", ">", 25), saved.get(0).getExpr().get(0));
        assertEquals(Arrays.asList("$dp3", "<", 300), saved.get(1).getExpr().get(0));
    }

    /** Opens the condition list from the editor and the page of the condition named. */
    private static Activity conditionPage(Activity editor, String name) throws Exception {
        // Each call opens a new condition list from the editor, so a test can add several
        // conditions one after another.
        editor.findViewById(R.id.rl_add_condition).performClick();
        Activity conditions = Screens.follow(editor);
        tapText(conditions, name);
        return Screens.follow(conditions);
    }

    /** Sets the condition page's operator and number pickers and goes on. */
    private static void pickNumber(Activity page, int operator, int value) {
        ((android.widget.NumberPicker) page.findViewById(R.id.np_condition_operater_choose)).setValue(operator);
        ((android.widget.NumberPicker) page.findViewById(R.id.np_condition_integer_choose)).setValue(value);
        sceneNext(page);
    }

    /**
     * Edits a seeded device condition's value, deletes the automation's own first condition, and
     * checks that only the edited one is saved.
     */
    @Test
    public void editAndDeleteConditions() throws Exception {
        SceneCondition lampLit = new SceneCondition();
        lampLit.setEntityType(1);
        lampLit.setEntityId(lamp.devId);
        lampLit.setEntityName("Lamp");
        lampLit.setEntitySubIds("1");
        // The expression is built the way the scene stores it: data point 1 equal to true, shown
        // as "Light:On".
        lampLit.setExpr(new ArrayList<Object>(Collections.singletonList(Arrays.asList("$dp1", "==", true))));
        lampLit.setExprDisplay("Light:On");
        SceneBean bean = scene("At sunset", true, lampOn()).toBean();
        scenes.scenes.clear();
        // The conditions are the one from `scene()` followed by this one. Deleting row 0 below
        // therefore leaves this one.
        bean.getConditions().add(lampLit);
        Scenes.Scene sunset = scenes.add(flat.id, bean);
        Activity shell = sceneTab();
        tapText(shell, "At sunset");
        Activity editor = Screens.follow(shell);
        tapText(editor, "Light:On");
        Activity values = Screens.follow(editor);
        tapText(values, "Off");
        assertTrue(Screens.texts(editor).contains("Light:Off"));
        Screens.swipeRowAndTapMenu(editor.findViewById(R.id.condition_list), 0);
        save(editor);
        List<SceneCondition> saved = sunset.toBean().getConditions();
        assertEquals(1, saved.size());
        assertEquals(Arrays.asList("$dp1", "==", false), saved.get(0).getExpr().get(0));
    }

    /**
     * A weather condition starts with the default city and can be moved to another city on the
     * place list. The chosen city's name, id and expression are saved.
     */
    @Test
    public void weatherConditionInACityOfThePlaceList() throws Exception {
        Activity editor = newScene(R.id.smart_scene_add);
        Activity values = conditionPage(editor, "Weather");
        // Madrid is the city shown before any place is picked.
        assertTrue(Screens.texts(values).contains("Madrid"));
        values.findViewById(R.id.fl_location).performClick();
        Activity places = Screens.follow(values);
        tapText(places, "Los Angeles");
        assertTrue(Screens.texts(values).contains("Los Angeles"));
        tapText(values, "rainy");
        sceneNext(values);
        addLampOn(editor);
        editor.findViewById(R.id.iv_edit_name).performClick();
        idle();
        input("Rain");
        save(editor);
        SceneCondition weather = scenes.scenes.values().iterator().next().toBean().getConditions().get(0);
        assertEquals(3, weather.getEntityType());
        assertEquals("5368361", weather.getEntityId());
        assertEquals(Arrays.asList("$condition", "==", "rainy"), weather.getExpr().get(0));
        assertEquals("Los Angeles", weather.getExtraInfo().getCityName());
    }

    /**
     * A place is picked on the map page, and the chosen coordinates and city name are passed back
     * to the weather page.
     */
    @Test
    public void weatherCityPickedOnTheMap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo build = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        // A maps API key is put into the app's meta-data, and coarse location is granted, so the
        // map page can open under the test.
        build.metaData.putString("com.google.android.geo.API_KEY", "maps key of this build");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity editor = newScene(R.id.smart_scene_add);
        Activity values = conditionPage(editor, "Weather");
        values.findViewById(R.id.fl_location).performClick();
        Activity map = Screens.follow(values);
        PlainMapView world = find(map.findViewById(R.id.rl_map), PlainMapView.class);
        // A touch a quarter across and a quarter down the map view picks the place the asserts
        // expect.
        Screens.touch(world, MotionEvent.ACTION_UP, world.getWidth() * 0.25f, world.getHeight() * 0.25f);
        TextView place = map.findViewById(R.id.tv_show_location);
        // The place name shows up only after work that idling the looper alone does not finish.
        // The loop sleeps and idles up to 500 times, about five seconds at most.
        for (int i = 0; i < 500 && place.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals("New York", place.getText().toString());
        map.findViewById(R.id.btn_confirm).performClick();
        idle();
        assertTrue(map.isFinishing());
        assertEquals(45, shadowOf(map).getResultIntent().getDoubleExtra("lat", 0), 0.01);
        assertEquals(-90, shadowOf(map).getResultIntent().getDoubleExtra("lng", 0), 0.01);
        // The weather page started the map for a result, so the map's result code and intent are
        // delivered to it by hand.
        shadowOf(values).receiveResult(map.getIntent(), shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        idle();
        assertTrue(Screens.texts(values).contains("New York"));
    }

    /**
     * An automation cannot be saved without a condition. Once a schedule is added and "Any
     * condition is met" is chosen, the match type and the schedule are saved.
     */
    @Test
    public void createAutomationWithScheduleCondition() throws Exception {
        Activity editor = newScene(R.id.smart_scene_add);
        editor.findViewById(R.id.iv_edit_name).performClick();
        idle();
        input("Wake up");
        addLampOn(editor);
        save(editor);
        assertEquals("Add at least one condition", ShadowToast.getTextOfLatestToast());

        editor.findViewById(R.id.rl_add_condition).performClick();
        Activity conditions = Screens.follow(editor);
        conditions.findViewById(R.id.fl_timer).performClick();
        Activity timer = Screens.follow(conditions);
        ((android.widget.NumberPicker) timer.findViewById(R.id.np_minute)).setValue(30);
        // Ticking rows 1 and 5 gives the `loops` string "0100010": one digit per row, with 1 at
        // positions 1 and 5.
        chooseDays(timer, R.id.rl_add_alarm_repeat, 1, 5);
        sceneNext(timer);
        assertTrue(timer.isFinishing());
        editor.findViewById(R.id.tv_condition_selector).performClick();
        idle();
        findText(shadowOf(editor.getApplication()).getLatestPopupWindow().getContentView(), "Any condition is met").performClick();
        idle();
        save(editor);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        SceneBean saved = scenes.scenes.values().iterator().next().toBean();
        assertEquals("Wake up", saved.getName());
        // Choosing "Any condition is met" is saved as match type 1.
        assertEquals(1, saved.getMatchType());
        SceneCondition schedule = saved.getConditions().get(0);
        assertEquals(6, schedule.getEntityType());
        Map<?, ?> expr = (Map<?, ?>) schedule.getExpr().get(0);
        assertTrue(((String) expr.get("time")).endsWith(":30"));
        assertEquals("0100010", expr.get("loops"));
    }

    /**
     * With the clock in 12-hour mode, a midnight-hour schedule reads "AM 12:30" and a noon-hour
     * one reads "PM 12:45".
     */
    @Test
    public void scheduleAtMidnightReadsTwelveInTwelveHourMode() throws Exception {
        ContentResolver settings = RuntimeEnvironment.getApplication().getContentResolver();
        String clock = Settings.System.getString(settings, Settings.System.TIME_12_24);
        // The 12/24 setting is global to the test's application. The `finally` block restores the
        // earlier value, so other tests see the same clock mode.
        Settings.System.putString(settings, Settings.System.TIME_12_24, "12");
        try {
            Activity editor = newScene(R.id.smart_scene_add);
            editor.findViewById(R.id.rl_add_condition).performClick();
            Activity conditions = Screens.follow(editor);
            conditions.findViewById(R.id.fl_timer).performClick();
            pickClock(Screens.follow(conditions), 0, 12, 30);
            assertTrue(Screens.texts(editor).contains("AM 12:30"));
            // Tapping the condition's summary reopens its schedule page for editing.
            tapText(editor, "AM 12:30");
            pickClock(Screens.follow(editor), 1, 12, 45);
            assertTrue(Screens.texts(editor).contains("PM 12:45"));
        } finally {
            Settings.System.putString(settings, Settings.System.TIME_12_24, clock);
        }
    }

    /** Sets the schedule page's half of the day (0 AM, 1 PM), hour and minute and goes on. */
    private static void pickClock(Activity timer, int meridiem, int hour, int minute) {
        ((android.widget.NumberPicker) timer.findViewById(R.id.np_meridiem)).setValue(meridiem);
        ((android.widget.NumberPicker) timer.findViewById(R.id.np_hour)).setValue(hour);
        ((android.widget.NumberPicker) timer.findViewById(R.id.np_minute)).setValue(minute);
        sceneNext(timer);
    }

    /**
     * Sets an effective period of weekdays from 07:30 and checks that it is saved in the scene's
     * preconditions.
     */
    @Test
    public void effectivePeriodIsSavedWithTheAutomation() throws Exception {
        Activity editor = newScene(R.id.smart_scene_add);
        editor.findViewById(R.id.iv_edit_name).performClick();
        idle();
        input("Weekday mornings");
        addLampOn(editor);
        editor.findViewById(R.id.rl_add_condition).performClick();
        Activity conditions = Screens.follow(editor);
        conditions.findViewById(R.id.fl_timer).performClick();
        Activity timer = Screens.follow(conditions);
        sceneNext(timer);

        editor.findViewById(R.id.tv_effective_period).performClick();
        Activity period = Screens.follow(editor);
        assertEquals(EffectivePeriodActivity.class, period.getClass());
        // While all-day is on, the start time row is hidden.
        assertEquals(View.GONE, period.findViewById(R.id.rl_start_time).getVisibility());
        // Tapping rows 0 and 6 must leave only the middle five days set, as the "Weekdays" label
        // and the saved "0111110" assert.
        chooseDays(period, R.id.rl_add_period_repeat, 0, 6);
        assertEquals("Weekdays", ((TextView) period.findViewById(R.id.tv_add_period_repeat_setting)).getText().toString());
        period.findViewById(R.id.all_day_switch).performClick();
        pickTime(period, R.id.rl_start_time, 7, 30);
        assertEquals("07:30", ((TextView) period.findViewById(R.id.tv_start_time)).getText().toString());
        sceneNext(period);
        assertTrue(period.isFinishing());

        save(editor);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        Map<?, ?> saved = (Map<?, ?>) scenes.scenes.values().iterator().next().toBean().getPreConditions();
        assertEquals("0111110", saved.get("loops"));
        assertEquals("07:30", saved.get("start"));
        // Only the start is picked, so the end keeps the value "23:59" that the page saves.
        assertEquals("23:59", saved.get("end"));
    }

    /**
     * Sets the end before the start while all-day is off, then switches all-day back on. The page
     * must still accept next and close.
     */
    @Test
    public void allDayIsKeptWhenTheHiddenTimesAreOutOfOrder() throws Exception {
        Activity editor = newScene(R.id.smart_scene_add);
        editor.findViewById(R.id.tv_effective_period).performClick();
        Activity period = Screens.follow(editor);
        period.findViewById(R.id.all_day_switch).performClick();
        pickTime(period, R.id.rl_end_time, 8, 0);
        pickTime(period, R.id.rl_start_time, 9, 0);
        period.findViewById(R.id.all_day_switch).performClick();
        sceneNext(period);
        assertTrue(period.isFinishing());
    }

    /** Opens the time picker from the row and picks the hour and minute. */
    private static void pickTime(Activity page, int row, int hour, int minute) {
        page.findViewById(row).performClick();
        // The time picker is the latest popup window. Tapping its shade view closes it.
        View picker = shadowOf(page.getApplication()).getLatestPopupWindow().getContentView();
        ((android.widget.NumberPicker) picker.findViewById(com.tuya.smart.uispecs.R.id.number_picker_hour)).setValue(hour);
        ((android.widget.NumberPicker) picker.findViewById(com.tuya.smart.uispecs.R.id.number_picker_minute)).setValue(minute);
        picker.findViewById(com.tuya.smart.uispecs.R.id.shade).performClick();
    }

    /** Opens the day picker from the row, ticks the days and hands the result back to the page. */
    private static void chooseDays(Activity page, int row, int... chosen) throws Exception {
        // The day page is left with back, which finishes it. Its result is then delivered to the
        // opener by hand, with each ticked position used as row index, position and id.
        page.findViewById(row).performClick();
        Activity days = Screens.follow(page);
        AdapterView<?> week = days.findViewById(R.id.lv_choose_clock_day);
        for (int day : chosen) {
            week.performItemClick(week.getChildAt(day), day, day);
        }
        days.onBackPressed();
        shadowOf(page).receiveResult(days.getIntent(), shadowOf(days).getResultCode(), shadowOf(days).getResultIntent());
        idle();
    }

    /**
     * Fires the next item of the condition, schedule and period pages, the step that hands their
     * choice back to the editor.
     */
    private static void sceneNext(Activity page) {
        ((Toolbar) page.findViewById(com.syteno.stencil.R.id.toolbar_top_view)).getMenu().performIdentifierAction(R.id.action_scene_next, 0);
        idle();
    }


    /**
     * Opens the add chooser from the scene tab. The given id picks tap-to-run or automation, and
     * the editor that opens is returned.
     */
    private Activity newScene(int kind) throws Exception {
        Activity shell = sceneTab();
        shell.findViewById(R.id.add_scene).performClick();
        Activity choose = Screens.follow(shell);
        choose.findViewById(kind).performClick();
        return Screens.follow(choose);
    }

    /**
     * Fires the editor's save item. Depending on what is missing, this prompts for a name, shows a
     * message toast, saves, or opens the validation page.
     */
    private static void save(Activity page) {
        ((Toolbar) page.findViewById(com.syteno.stencil.R.id.toolbar_top_view)).getMenu().performIdentifierAction(R.id.action_scene_save, 0);
        idle();
    }

    /** Types into the input dialog and confirms. */
    private static void input(String text) {
        // Fills the first `EditText` of the newest dialog and taps its confirm view.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(dialog, EditText.class).setText(text);
        dialog.findViewById(com.syteno.stencil.R.id.tv_confirm).performClick();
        idle();
    }

    private static void tapText(Activity page, String text) {
        View hit = findText(page.getWindow().getDecorView(), text);
        assertNotNull(text, hit);
        // Climbs from the matching text toward the first ancestor that has click listeners. If a
        // list is met on the way, the tap becomes an item click at that row's position and id, so
        // the list's item listener runs.
        while (!hit.hasOnClickListeners() && hit.getParent() instanceof View) {
            if (hit.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) hit.getParent();
                int position = list.getPositionForView(hit);
                list.performItemClick(hit, position, list.getItemIdAtPosition(position));
                idle();
                return;
            }
            hit = (View) hit.getParent();
        }
        hit.performClick();
        idle();
    }

    /**
     * Depth-first search for a `TextView` whose text equals the given string exactly. It returns
     * the first match or null.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = findText(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /**
     * All texts below the root in preorder, parents before children, so their order follows the
     * view tree.
     */
    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root instanceof TextView) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Runs everything already due on the main looper without moving the clock forward. Delayed
     * posts still wait for `idleFor`.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
