/*
 * Stand-in for ksoap2's SoapSerializationEnvelope (see README, "Stand-ins").
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

/** An envelope that carries one request object out (bodyOut). */
public class SoapSerializationEnvelope extends SoapEnvelope {

    public boolean dotNet;
    public Object bodyOut;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }
}
