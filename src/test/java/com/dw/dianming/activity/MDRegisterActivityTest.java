package com.dw.dianming.activity;

import static com.dw.dianming.TestSupport.find;
import static com.dw.dianming.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServers;

@RunWith(RobolectricTestRunner.class)
public class MDRegisterActivityTest {

    private StandInServers servers;
    private MDRegisterActivity activity;

    @Before
    public void start() throws Exception {
        servers = new StandInServers(StandInServers.DATA).start();
        activity = Robolectric.buildActivity(MDRegisterActivity.class).setup().get();
    }

    @After
    public void stop() throws Exception {
        servers.stop();
    }

    @Test
    public void wrongNumberSendsNothing() throws Exception {
        activity.et_phone.setText("2380000000");
        activity.btn_getCode.performClick();
        waitFor(() -> find(activity, "请输入正确的手机号码") != null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(servers.code("2380000000"));
    }

    @Test
    public void rightNumberOpensCodeScreenWithTheSentCode() throws Exception {
        activity.et_phone.setText("13800000001");
        activity.btn_getCode.performClick();
        waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MDRegisterCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000001", next.getStringExtra("phoneNumber"));
        assertEquals(servers.code("13800000001"), next.getStringExtra("phoneCode"));
    }
}
