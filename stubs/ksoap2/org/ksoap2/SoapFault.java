/*
 * Stand-in for ksoap2's SoapFault, which no package registry here serves (see README, stubs/).
 * Only the members the app uses.
 */
package org.ksoap2;

import java.io.IOException;

/**
 * A SOAP fault the service answered with.
 */
public class SoapFault extends IOException {
    public String faultstring;

    public SoapFault(String faultstring) {
        super(faultstring);
        this.faultstring = faultstring;
    }
}
