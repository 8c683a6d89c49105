package com.dw.dianming.activity;

import static com.dw.dianming.TestSupport.find;
import static com.dw.dianming.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.dw.dianming.TestSupport;
import com.dw.dianming.utils.AppSharePreferenceMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServers;

@RunWith(RobolectricTestRunner.class)
public class MDRegisterCodeActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private StandInServers servers;

    @Before
    public void start() throws Exception {
        servers = new StandInServers(StandInServers.DATA).start();
        TestSupport.chooseServer(context);
    }

    @After
    public void stop() throws Exception {
        servers.stop();
    }

    private MDRegisterCodeActivity enter(String phone, String code) {
        Intent intent = new Intent(context, MDRegisterCodeActivity.class)
                .putExtra("phoneNumber", phone).putExtra("phoneCode", "246810");
        MDRegisterCodeActivity activity = Robolectric.buildActivity(MDRegisterCodeActivity.class, intent).setup().get();
        ((EditText) activity.inputCodeLayout.getChildAt(0)).setText(code);
        return activity;
    }

    @Test
    public void wrongCodeClearsTheInput() throws Exception {
        final MDRegisterCodeActivity activity = enter("13800000001", "246811");
        waitFor(() -> find(activity, "您输入的验证码有误！") != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", ((EditText) activity.inputCodeLayout.getChildAt(0)).getText().toString());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rightCodeForRosterPhoneOpensCheckIn() throws Exception {
        final MDRegisterCodeActivity activity = enter("13800000001", "246810");
        waitFor(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(true, AppSharePreferenceMgr.get(context, "isVerify", false));
        assertEquals("13800000001", AppSharePreferenceMgr.get(context, "phoneNumber", ""));
        assertEquals("localhost", AppSharePreferenceMgr.get(context, "SUCCESS_IP", ""));
    }

    @Test
    public void phoneBoundToAnotherPhoneShowsDialogThenGoesBack() throws Exception {
        assertEquals("1", TestSupport.bind("13800000002", "uuid-of-another-phone"));
        final MDRegisterCodeActivity activity = enter("13800000002", "246810");
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && "抱歉，如更换手机号码，请到管理员处修改".equals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(MDRegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(false, AppSharePreferenceMgr.get(context, "isVerify", false));
    }
}
