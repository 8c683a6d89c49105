/*
 * Runs GetServerActivity, the app's launcher screen, under Robolectric against servers from
 * StandInServers. The tests check the spinner of server names, the settings stored and the screen
 * opened on picking one, and the toast when no service answers. They also check the skip when
 * isVerify is set, and that a list arriving after the screen is destroyed changes nothing.
 */
package com.dw.dianming.activity;

import static com.dw.dianming.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.SpinnerAdapter;

import com.dw.dianming.main.AppConfig;
import com.dw.dianming.utils.AppSharePreferenceMgr;
import com.dw.dianming.utils.ParseInSoapUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.ksoap2.serialization.SoapObject;

import standin.StandInServers;

@RunWith(RobolectricTestRunner.class)
public class GetServerActivityTest {

    private StandInServers servers;
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Tests that start no servers leave this field null.
     */
    @After
    public void stopServers() throws Exception {
        if (servers != null) {
            servers.stop();
        }
    }

    /** Starts the app as the launcher does: the activity the manifest's launcher intent names. */
    private Activity launch() throws Exception {
        // The launcher intent comes from the app's manifest, so this follows whichever activity is
        // declared as the launcher.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage("com.dw.dianming");
        Class<? extends Activity> first = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume, so any request the screen makes on creation is
        // already under way.
        return Robolectric.buildActivity(first, launcher).setup().get();
    }

    @Test
    public void launcherShowsServerNames() throws Exception {
        servers = new StandInServers(StandInServers.DATA).start();
        final GetServerActivity activity = (GetServerActivity) launch();
        // waitFor keeps running the main looper, so the list task's result can be delivered.
        waitFor(() -> activity.sp_server.getAdapter() != null);
        SpinnerAdapter adapter = activity.sp_server.getAdapter();
        List<Object> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            shown.add(adapter.getItem(i));
        }
        System.out.println("First screen shows: " + shown);
        // Entry 0 is a prompt, followed by one name per server in StandInServers.DATA.
        assertEquals("[请选择服务器名称, 第一中学（本机）, 第二中学（本机）]", shown.toString());

        // Index 2 picks the second server, because index 0 is the prompt.
        activity.sp_server.setSelection(2);
        waitFor(activity::isFinishing);
        assertEquals("localhost", AppSharePreferenceMgr.get(context, "DEFAULT_DOMAIN", ""));
        assertEquals("127.0.0.1", AppSharePreferenceMgr.get(context, "DEFAULT_IP", ""));
        assertEquals("第二中学（本机）", AppSharePreferenceMgr.get(context, "APP_MODE", ""));
        // The port is stored as an Integer and read back with an Integer default, while the order
        // and the API port are Strings.
        assertEquals(9985, AppSharePreferenceMgr.get(context, "DEFAULT_PORT", 0));
        assertEquals("5", AppSharePreferenceMgr.get(context, "DEFAULT_ORDER", ""));
        assertEquals("8085", AppSharePreferenceMgr.get(context, "DEFAULT_APIPORT", ""));
        assertEquals(MDRegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closedWhileLoadingTouchesNothing() throws Exception {
        servers = new StandInServers(StandInServers.DATA).start();
        // The list request waits in AsyncTask's queue until the screen is gone.
        CountDownLatch closed = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs one task at a time in order, so this blocker holds back the
        // screen's request queued after it.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> awaitQuietly(closed));
        ActivityController<GetServerActivity> screen = Robolectric.buildActivity(GetServerActivity.class).setup();
        screen.pause().stop().destroy();
        closed.countDown();
        CountDownLatch answered = new CountDownLatch(1);
        // This task can run only after the list request has finished, so once the await returns
        // the request's result has been posted.
        AsyncTask.SERIAL_EXECUTOR.execute(answered::countDown);
        answered.await();
        // Idling delivers the posted result to the destroyed screen, whose spinner must still have
        // no adapter.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.get().sp_server.getAdapter());
    }

    private static void awaitQuietly(CountDownLatch latch) {
        try {
            latch.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching the exception cleared.
            Thread.currentThread().interrupt();
        }
    }

    @Test
    public void soapObjectWithEmptyPartsParses() {
        SoapObject empty = new SoapObject(AppConfig.nameSpace, "anyType");
        assertEquals(Collections.emptyMap(), ParseInSoapUtils.getInstance().parseInSoapObject(empty));
        // addProperty returns the same object, now holding Country with empty text, which must map
        // to "".
        assertEquals(Collections.singletonMap("Country", ""), ParseInSoapUtils.getInstance().parseInSoapObject(empty.addProperty("Country", "")));
    }

    @Test
    public void unreachableServiceShowsToast() throws Exception {
        // No servers are started here, so the list request fails.
        launch();
        waitFor(() -> "抱歉，获取服务器地址异常".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void verifiedPhoneGoesStraightToCheckIn() throws Exception {
        AppSharePreferenceMgr.put(context, "isVerify", true);
        Activity activity = launch();
        // No wait is needed here, because with isVerify true the screen finishes during setup
        // itself.
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
