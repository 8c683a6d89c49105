package com.dw.sms;

import static com.dw.dianming.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class SendSMSClientTest {

    @Test
    public void requestIsSignedWithOneTimestamp() throws Exception {
        assertEquals("1", new SendSMSClient().sendVerificationCode("app-id", "account-sid", "auth-token", "123456", "13800000001", "template"));
        waitFor(() -> !ShadowLog.getLogsForTag("LogInterceptor").isEmpty());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("LogInterceptor");
        String request = logs.get(0).msg;
        Matcher sig = Pattern.compile("\\?sig=(\\w+)").matcher(request);
        Matcher auth = Pattern.compile("Authorization: (\\S+)").matcher(request);
        assertTrue(request, request.startsWith("request: POST ") && sig.find() && auth.find());

        String credentials = new String(Base64.decode(auth.group(1), Base64.DEFAULT), StandardCharsets.UTF_8);
        assertTrue(credentials, credentials.matches("account-sid:\\d{14}"));
        String timestamp = credentials.substring("account-sid:".length());
        byte[] md5 = MessageDigest.getInstance("MD5").digest(("account-sid" + "auth-token" + timestamp).getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032X", new BigInteger(1, md5)), sig.group(1));
    }
}
