/*
 * Stand-in for ksoap2's SoapEnvelope, which no package registry here serves: the members the app
 * calls, written from its callers (see README, "Stand-ins").
 */
package org.ksoap2;

/** A SOAP envelope: the version, and the body read from the reply (bodyIn). */
public class SoapEnvelope {

    public static final int VER11 = 110;

    public final int version;
    public String encodingStyle;
    /** The reply's body element, a SoapObject, once HttpTransportSE.call has returned. */
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
