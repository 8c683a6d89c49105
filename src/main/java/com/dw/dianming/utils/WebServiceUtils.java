/*
 * Calls a SOAP web service method with ksoap2 and returns the response body as a SoapObject, or
 * null on a fault or failed call. A static flag records whether the latest call timed out, so
 * callers read getSocketTimeoutException after GetWebServiceInfo returns; every caller shares that
 * flag.
 */
package com.dw.dianming.utils;

import android.util.Log;

import com.dw.dianming.main.AppConfig;

import java.util.ArrayList;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WebServiceUtils {

    private static int SocketTimeoutException = 0;

    public static SoapObject GetWebServiceInfo(String url, String methodName, ArrayList<String> paramNames, ArrayList<Object> paramValues) {

        // Clears the previous call's timeout result so the flag reflects only this call.
        if (SocketTimeoutException != 0)
            SocketTimeoutException = 0;

        SoapObject soapObject = null;
        SoapObject rpc = new SoapObject(AppConfig.nameSpace, methodName);
        String soapAction = AppConfig.nameSpace + methodName;
        if (null != paramNames && null != paramValues) {
            for (int i = 0; i < paramNames.size(); i++) {
                // paramValues must hold at least as many items as paramNames; the i-th name pairs
                // with the i-th value.
                rpc.addProperty(paramNames.get(i), paramValues.get(i));
            }
        }
        // 110 is ksoap2's SOAP 1.1 envelope version.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.bodyOut = rpc;
        envelope.dotNet = true;
        HttpTransportSE transport = new HttpTransportSE(url, 12000);
        transport.debug = true;

        try {
            transport.call(soapAction, envelope);
        } catch (Exception e){
            e.printStackTrace();
            // Exceptions are told apart by their text; any other kind is only printed.
            if (e.toString().contains("java.net.SocketTimeoutException")) {
                    setSocketTimeoutException();
            } else if (e.toString().contains("java.net.UnknownHostException")) {
                    Log.e("UnknownHostException", "连接不上服务器~");
            }
        }

        if (envelope.bodyIn instanceof SoapFault) {
            String str = ((SoapFault) envelope.bodyIn).faultstring;
            Log.i("ERRO", str);
        } else {
            // If the call threw before a response was parsed, bodyIn is still null and null is
            // returned.
            soapObject = (SoapObject) envelope.bodyIn;
        }

        return soapObject;
    }

    private static void setSocketTimeoutException() {
        SocketTimeoutException = -101;
    }

    public static Integer getSocketTimeoutException() {
        return SocketTimeoutException;
    }
}
