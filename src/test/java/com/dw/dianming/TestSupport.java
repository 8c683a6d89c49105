package com.dw.dianming;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dw.dianming.utils.AppSharePreferenceMgr;
import com.dw.dianming.utils.WebServiceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

public final class TestSupport {

    /** Runs the main looper until the condition holds, for at most 30 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Deadline of 30000 ms. The looper is idled before each check so that posted results are
        // delivered.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Gives background tasks time to run between checks.
            Thread.sleep(50);
        }
    }

    /** The text view showing this text in the activity's window (a Snackbar's, say), or null. */
    public static TextView find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static TextView find(View view, String text) {
        // Matches the whole text exactly. The search is depth-first and the first match wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Stores the stand-in's server as picking it in GetServerActivity does. */
    public static void chooseServer(Context context) {
        // Uses the same keys and types the test reads back. DEFAULT_PORT has to be an Integer
        // because readers pass an int default.
        AppSharePreferenceMgr.put(context, "DEFAULT_DOMAIN", "localhost");
        AppSharePreferenceMgr.put(context, "DEFAULT_IP", "127.0.0.1");
        AppSharePreferenceMgr.put(context, "DEFAULT_PORT", 9985);
        AppSharePreferenceMgr.put(context, "DEFAULT_ORDER", "5");
        AppSharePreferenceMgr.put(context, "DEFAULT_APIPORT", "8085");
    }

    /** Binds the phone to the uuid on the stand-in, with the code screen's SOAP call. */
    public static String bind(String phone, String uuid) {
        // "5" matches the DEFAULT_ORDER that chooseServer stores.
        return WebServiceUtils.GetWebServiceInfo("http://localhost:8085/GaveService.asmx", "ValidatePhoneAndUUid",
                new ArrayList<>(Arrays.asList("ord", "uuid", "phone")), new ArrayList<Object>(Arrays.asList("5", uuid, phone)))
                .getProperty("ValidatePhoneAndUUidResult").toString();
    }
}
