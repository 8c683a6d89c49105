/*
 * Stand-in for ksoap2's SoapSerializationEnvelope, which no package registry here serves (see
 * README, stubs/). Only the members the app uses; HttpTransportSE writes and reads it.
 */
package org.ksoap2.serialization;

/**
 * A SOAP 1.1 envelope: bodyOut is the request's SoapObject, bodyIn the reply (a SoapObject, or a
 * SoapFault).
 */
public class SoapSerializationEnvelope {
    public Object bodyOut;
    public Object bodyIn;
    /**
     * .NET services expect the request's parameters in the method's namespace.
     */
    public boolean dotNet;

    /**
     * The app asks for 110, SOAP 1.1, the only version written here.
     */
    public SoapSerializationEnvelope(int version) {
    }
}
