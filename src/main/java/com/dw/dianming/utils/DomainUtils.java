/*
 * Checks whether a host name resolves, returning false only on UnknownHostException.
 */
package com.dw.dianming.utils;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class DomainUtils {

    public static boolean AnalyseDomain(String url){
        try
        {
            // Blocks on the DNS lookup; the address found is discarded.
            InetAddress.getByName(url).getHostAddress();
            return true;
        }
        catch (UnknownHostException e)
        {
            e.printStackTrace();
            return false;
        }
    }
}
