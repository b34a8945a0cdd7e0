/*
 * Opens the main screen with openMain, goes to the app setting tab and opens the record header
 * screen from its grid. The test renames two ext columns and switches a third off. It checks the
 * saved header in the stored settings after LocalSettingInit reloads them. It then checks the
 * records tab, whose filter fields and query result header follow the new names. The header field
 * holds the opened screen so that rename can act on it, and closeMain ends the main screen after
 * each test.
 */
package com.renvobex.a31monitorapp.activity;

import static android.os.Looper.getMainLooper;
import static com.renvobex.a31monitorapp.AppTestSupport.closeMain;
import static com.renvobex.a31monitorapp.AppTestSupport.openMain;
import static com.renvobex.a31monitorapp.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.renvobex.MyApplication;
import com.renvobex.a31monitorapp.R;
import com.renvobex.a31monitorapp.fragment.AppSettingFragment;
import com.renvobex.a31monitorapp.fragment.RecordViewFragment;
import com.renvobex.entity.config.RecordHeaderSetting;
import com.rey.material.app.Dialog;
import com.rey.material.widget.EditText;
import com.rey.material.widget.Switch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;


/** The record header screen, opened from the app setting tab: its ext columns as the records tab then shows them. */
@RunWith(RobolectricTestRunner.class)
public class RecordHeaderSettingActivityTest {
    private ActivityController<MainActivity> controller;
    private RecordHeaderSettingActivity header;

    @Before
    public void setUp() throws Exception {
        controller = openMain();
    }

    @After
    public void tearDown() throws Exception {
        closeMain(controller);
    }

    /**
     * Clicking a row opens its dialog; shownDialog fetches it, the label is typed, and the
     * positive button confirms. header must already be set before this is called.
     */
    private void rename(int rowId, String name) {
        header.findViewById(rowId).performClick();
        Dialog dialog = shownDialog(header);
        ((EditText) dialog.findViewById(R.id.tx_et_label)).setText(name);
        dialog.findViewById(Dialog.ACTION_POSITIVE).performClick();
    }

    @Test
    public void extColumnSwitchedOffOrRenamedIsSavedAndShownInRecords() throws Exception {
        MainActivity main = controller.get();
        tab(main, R.id.navige_appsetting, AppSettingFragment.class).findViewById(R.id.grid_app_record_header).performClick();
        header = nextActivity(main, RecordHeaderSettingActivity.class);
        rename(R.id.grid_record_header_extvalue1, "车牌号");
        rename(R.id.grid_record_header_extvalue2, "仓库");
        ((Switch) header.findViewById(R.id.switch_key_record_header_extvalue3)).toggle();
        // A row whose column is off opens no dialog.
        header.findViewById(R.id.grid_record_header_extvalue3).performClick();
        // Runs the click's posted work so that a dialog, had one been opened, would be visible to
        // dialogText.
        shadowOf(getMainLooper()).idle();
        assertEquals("", dialogText(header));
        assertEquals("车牌号", text(header.getWindow().getDecorView(), R.id.tx_record_header_extvalue1));
        // Submitting saves the header settings and reports success in a toast.
        header.findViewById(R.id.btn_set_record_header).performClick();
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

        // Reloading from storage proves the names and the switch were persisted, not only held in
        // memory.
        MyApplication.LocalSettingInit(context());
        RecordHeaderSetting read = MyApplication.getAppSetting().recordHeader;
        assertEquals("车牌号", read.header_extvalue1);
        assertEquals("仓库", read.header_extvalue2);
        assertFalse(read.isEnable_extvalue3);

        View page = tab(main, R.id.navige_record, RecordViewFragment.class);
        // The switched-off column's filter field is hidden, and the renamed column's hint uses the
        // new name.
        assertEquals(View.GONE, page.findViewById(R.id.txFilter_extvalue3).getVisibility());
        assertEquals("请输入要查询的车牌号,为空则此项不做过滤", String.valueOf(((EditText) page.findViewById(R.id.txFilter_extvalue1)).getHint()));
        // The query is bounded to one whole day, from its first second to its last.
        pickTime(page.findViewById(R.id.grid_data_start), "2026-12-01 00:00:00");
        pickTime(page.findViewById(R.id.grid_data_end), "2026-12-01 23:59:59");
        List<List<String>> rows = queryRecords(page);
        // Columns 9 to 16 of the header row are the customer column followed by the ext columns.
        // ext1 and ext2 carry the new names, and the switched-off ext3 is left out, so ext4's
        // default name follows ext2 directly.
        assertEquals(Arrays.asList("客户", "车牌号", "仓库", "扩展4名称", "扩展5名称", "扩展6名称", "扩展7名称", "扩展8名称"),
                rows.get(0).subList(9, 17));
        // The first data row lines up the same way: customer, ext1 and ext2 values, then an empty
        // ext4 value.
        assertEquals(Arrays.asList("张三", "粤A10001", "一号仓", ""), rows.get(1).subList(9, 13));
    }
}
