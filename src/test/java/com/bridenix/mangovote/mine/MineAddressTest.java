/*
 * Covers the delivery-address screens reached from the Mine tab: the list with its default, delete
 * and edit actions, and ZSLModifyAddressActivity for editing and adding, with its checks and
 * region picker. editFirstAddress stores a user, optionally grants storage, opens the list and
 * taps the first row's edit button. pick taps a named entry in the picker's current list. Storage
 * permission decides whether the picker opens, the seed's town and townCode decide how it starts,
 * and server.asked() tells an edit from an add.
 */
package com.bridenix.mangovote.mine;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.TestApp;
import com.bridenix.mangovote.mine.activity.ZSLAddressListActivity;
import com.bridenix.mangovote.mine.activity.ZSLModifyAddressActivity;
import com.bridenix.mangovote.networkservice.model.LocationAddressSelect;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.bridenix.mangovote.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mine tab: the delivery addresses, their default, deletion, editing and adding. */
@RunWith(RobolectricTestRunner.class)
public class MineAddressTest {

    @Rule
    public final TestApp.ServerForTest server = new TestApp.ServerForTest();

    @Test
    public void listSetDefaultDeleteEditAndAdd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity main = TestApp.startToTab(R.id.tab_mine);
        main.findViewById(R.id.address).performClick();
        Activity list = TestApp.follow(300);
        assertTrue(list instanceof ZSLAddressListActivity);
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // Rows arrive after the list request, so the test waits for both seeded addresses to be
        // laid out.
        TestApp.idleUntil(() -> rows.getChildCount() == 2);
        assertEquals("张三", text(rows.getChildAt(0), R.id.tv_recriver));
        assertEquals("广东省 深圳市 南山区 粤海街道科技园1号", text(rows.getChildAt(0), R.id.tv_address));

        // 李四 becomes the default and moves to the top
        rows.getChildAt(1).findViewById(R.id.default_address).performClick();
        // Setting a default reorders the list, so the test waits until the new default sits at
        // position 0.
        TestApp.idleUntil(() -> "李四".equals(text(rows.getChildAt(0), R.id.tv_recriver)));
        assertEquals("李四", text(rows.getChildAt(0), R.id.tv_recriver));
        // The marker is VISIBLE on the new default and INVISIBLE, not GONE, on the other row.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.default_address_iv).getVisibility());
        assertEquals(View.INVISIBLE, rows.getChildAt(1).findViewById(R.id.default_address_iv).getVisibility());

        // delete asks first, then the list is fetched again
        rows.getChildAt(1).findViewById(R.id.delete_address).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // Confirming closes the dialog at once, before the delete request finishes.
        confirm.findViewById(R.id.tv_deletesure).performClick();
        assertFalse(confirm.isShowing());
        TestApp.idleUntil(() -> "张三".equals(text(rows.getChildAt(0), R.id.tv_recriver)));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The refetched list starts with 张三 again, so the top row follows the server's answer
        // rather than the earlier local reorder.
        assertEquals("张三", text(rows.getChildAt(0), R.id.tv_recriver)); // the server's list again

        // edit: the screen opens filled; the first time it asks for the storage permission
        rows.getChildAt(0).findViewById(R.id.modify_address).performClick();
        Activity edit = TestApp.follow(300);
        assertTrue(edit instanceof ZSLModifyAddressActivity);
        // The edit screen asks for storage the first time it opens, so the request is granted
        // before the fields are read.
        TestApp.grantAsked(edit);
        assertEquals("张三", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
        // et_address holds province, city, district and town joined by spaces; the street part is
        // kept in et_address_2.
        assertEquals("广东省 深圳市 南山区 粤海街道", ((TextView) edit.findViewById(R.id.et_address)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_address_2)).setText("科技园3号");
        edit.findViewById(R.id.common_title_right).performClick();
        TestApp.idleUntil(edit::isFinishing);
        assertTrue(edit.isFinishing());

        // add: the region comes from the picker, level by level
        list.findViewById(R.id.common_title_right).performClick();
        Activity add = TestApp.follow(300);
        assertTrue(add instanceof ZSLModifyAddressActivity);
        ((EditText) add.findViewById(R.id.et_name)).setText("王五");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13800000003");
        add.findViewById(R.id.select_address).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Each pick narrows the list to the next level; picking the fourth level closes the picker
        // and fills et_address.
        for (String name : new String[]{"浙江省", "杭州市", "西湖区", "北山街道"}) {
            pick(picker, name);
        }
        assertFalse(picker.isShowing());
        assertEquals("浙江省 杭州市 西湖区 北山街道", ((TextView) add.findViewById(R.id.et_address)).getText().toString());
        ((EditText) add.findViewById(R.id.et_address_2)).setText("文三路1号");
        add.findViewById(R.id.common_title_right).performClick();
        TestApp.idleUntil(add::isFinishing);
        assertTrue(add.isFinishing());
        // Each action must have reached its own memberAddr path; the path name is the assertion
        // message when one is missing.
        for (String path : new String[]{"setDefault", "delete", "edit", "save"}) {
            assertTrue(path, server.asked().contains("/mobi/memberAddr/" + path));
        }
    }

    @Test
    public void theFormIsCheckedAndTheRegionNeedsStorage() throws Exception {
        TestApp.storeUser(RuntimeEnvironment.getApplication());
        // Opened directly rather than from the list, the form starts empty.
        Activity add = TestApp.open(new Intent(RuntimeEnvironment.getApplication(), ZSLModifyAddressActivity.class), 100);
        ShadowActivity.PermissionsRequest asked = shadowOf(add).getLastRequestedPermission();
        add.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Denying storage shows an alert leading to the settings, and tapping the region field
        // shows it again instead of the picker.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing()); // the way to the settings
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        add.findViewById(R.id.select_address).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing()); // again, not the picker

        add.findViewById(R.id.common_title_right).performClick();
        // The checks run in a fixed order: the empty form gets one prompt, a seven-digit phone
        // another, and a full phone without a region a third, and the screen never finishes.
        assertEquals("请输入收获地址", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_name)).setText("王五");
        ((EditText) add.findViewById(R.id.et_phone)).setText("1380000");
        add.findViewById(R.id.common_title_right).performClick();
        assertEquals("请输入正确的联系电话", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_phone)).setText("13800000003");
        add.findViewById(R.id.common_title_right).performClick();
        assertEquals("请选择收获地址", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    /** The edit screen of the first address, opened from the list, with the storage permission granted or not. */
    private static Activity editFirstAddress(boolean storage) throws Exception {
        // Storing the user first lets the list load addresses instead of sending the test to
        // login.
        Application app = RuntimeEnvironment.getApplication();
        TestApp.storeUser(app);
        // Granting before the screens open means the edit screen finds the permission already
        // held; when storage is false, it asks on opening.
        if (storage) {
            shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        Activity list = TestApp.open(new Intent(app, ZSLAddressListActivity.class), 100);
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        TestApp.idleUntil(() -> rows.getChildCount() == 2);
        rows.getChildAt(0).findViewById(R.id.modify_address).performClick();
        Activity edit = TestApp.follow(300);
        return edit;
    }

    @Test
    public void editingOpensThePickerAtTheAddressTown() throws Exception {
        Activity edit = editFirstAddress(true);
        edit.findViewById(R.id.select_address).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        int[] tabs = {R.id.address_tab_text_0, R.id.address_tab_text_1, R.id.address_tab_text_2, R.id.address_tab_text_3};
        String[] names = {"广东省", "深圳市", "南山区", "粤海街道"};
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], ((TextView) picker.findViewById(tabs[i])).getText().toString());
        }
        ListView towns = picker.findViewById(R.id.address_picker_list);
        // The picker opens on the town level of the address being edited, listing the two streets
        // of its district.
        assertEquals(2, towns.getAdapter().getCount()); // 南山区's streets
        pick(picker, "南头街道");
        assertEquals("广东省 深圳市 南山区 南头街道", ((TextView) edit.findViewById(R.id.et_address)).getText().toString());
    }

    @Test
    public void anAddressWithoutATownIsSavedAsItIs() throws Exception {
        // Removing town and townCode from the first seeded address leaves only three levels for
        // the form to show and save.
        JsonObject first = server.seed().getAsJsonObject("items").getAsJsonArray("addresses").get(0).getAsJsonObject();
        first.remove("town");
        first.remove("townCode");
        Activity edit = editFirstAddress(true);
        // The text holds three levels; it is trimmed before comparing, so spacing around the
        // missing level is not checked.
        assertEquals("广东省 深圳市 南山区", ((TextView) edit.findViewById(R.id.et_address)).getText().toString().trim());
        edit.findViewById(R.id.common_title_right).performClick();
        TestApp.idleUntil(edit::isFinishing);
        assertTrue(edit.isFinishing());
    }

    @Test
    public void anAddressEditedWithoutStorageIsEditedNotAdded() throws Exception {
        Activity edit = editFirstAddress(false);
        // The edit screen asked for storage on opening; denying it and closing the alert leaves a
        // form that still holds the address being edited.
        ShadowActivity.PermissionsRequest asked = shadowOf(edit).getLastRequestedPermission();
        edit.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        ((EditText) edit.findViewById(R.id.et_address_2)).setText("科技园3号");
        edit.findViewById(R.id.common_title_right).performClick();
        TestApp.idleUntil(edit::isFinishing);
        // The save must still use the edit path, so lacking storage must not lose which address is
        // being changed.
        assertTrue(server.asked().contains("/mobi/memberAddr/edit"));
        assertFalse(server.asked().contains("/mobi/memberAddr/save"));
    }

    @Test
    public void anAddressWithoutATownCodeOpensWithItsTownToChoose() throws Exception {
        // Without townCode, the fourth tab reads 请选择 even though the town name remains in the
        // seed.
        server.seed().getAsJsonObject("items").getAsJsonArray("addresses").get(0).getAsJsonObject().remove("townCode");
        Activity edit = editFirstAddress(true);
        edit.findViewById(R.id.select_address).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertEquals("请选择", ((TextView) picker.findViewById(R.id.address_tab_text_3)).getText().toString());
        // Tapping the third tab goes back to the city's district list, where 南山区 is item 1.
        picker.findViewById(R.id.address_tab_2).performClick(); // 深圳市's districts
        ListView districts = picker.findViewById(R.id.address_picker_list);
        assertEquals("南山区", ((LocationAddressSelect) districts.getAdapter().getItem(1)).getName());
    }

    /** Taps the region of that name in the picker's current list. */
    static void pick(Dialog picker, String name) {
        // Searches only the list shown now, so callers pick levels in order from province down.
        ListView list = picker.findViewById(R.id.address_picker_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((LocationAddressSelect) list.getAdapter().getItem(i)).getName())) {
                // performItemClick fires the list's item listener with both position and id set to
                // i; no row view is passed.
                list.performItemClick(null, i, i);
                return;
            }
        }
        // Fails the test when the name is absent, naming the missing region.
        throw new AssertionError("not in the picker: " + name);
    }
}
