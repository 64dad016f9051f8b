package com.raldavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import webservice.GPSReceiverService;

/** The rules the delivery jobs rest on: the SOAP replies' shape, faults, the phone and the filters. */
public class ServiceRulesTest extends AppTestBase {

    static SoapObject call(String operation, String... parameters) throws IOException {
        SoapObject request = new SoapObject("http://tempuri.org/", operation);
        for (int i = 0; i < parameters.length; i += 2) request.addProperty(parameters[i], parameters[i + 1]);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        new HttpTransportSE(SystemInformation.GPSReceiverWebService).call("http://tempuri.org/" + operation, envelope);
        return (SoapObject) envelope.bodyIn;
    }

    /** The diffgram of a DataSet reply: its one child holds the rows. */
    static SoapObject diffgram(SoapObject result) {
        SoapObject dataSet = (SoapObject) result.getProperty(0);
        assertEquals(2, dataSet.getPropertyCount());
        return (SoapObject) dataSet.getProperty(1);
    }

    static String day(int fromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, fromToday);
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    @Test
    public void dataSetRepliesNestAsTheListsWalkThemAndEmptyColumnsReadAsAnyType() throws Exception {
        SoapObject diffgram = diffgram(call("GetTransportList_ORDER_NUMBER", "strTRANSFER_TMS_NO", "TMS1001"));
        assertEquals(1, diffgram.getPropertyCount());
        SoapObject rows = (SoapObject) diffgram.getProperty(0);
        assertEquals(2, rows.getPropertyCount());

        SoapObject row = (SoapObject) rows.getProperty(0);
        PropertyInfo info = new PropertyInfo();
        row.getPropertyInfo(2, info);
        assertEquals("ORDER_NUMBER", info.getName());
        assertEquals("ORD-1", row.getProperty(2).toString());
        row.getPropertyInfo(row.getPropertyCount() - 1, info);
        assertEquals("Description", info.name);
        assertEquals("anyType{}", row.getProperty(row.getPropertyCount() - 1).toString());

        assertEquals(0, diffgram(call("GetTransportList_ORDER_NUMBER", "strTRANSFER_TMS_NO", "TMS0000")).getPropertyCount());
    }

    @Test
    public void aFaultARefusalAndAMissingPropertyReachTheCallersCatch() throws Exception {
        try {
            call("NoSuchOperation");
            fail();
        } catch (IOException expected) {
            assertTrue(expected.getMessage().contains("NoSuchOperation"));
        }

        // Transport 1004 is another driver's.
        SoapObject result = call("DriverStatus_UpdatItem", "intTrnaport_ID", "1004",
                "strDriver_TelephoneNumber", DRIVER_PHONE, "intDriver_Status", "4");
        assertEquals("0", result.getPropertyAsString(0));
        try {
            result.getPropertyAsString(1);
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void thePhoneTravelsEncryptedAndTheDateWindowAndStatusFilterTheList() throws Exception {
        String encrypted = new MainMenuActivity().Encrypt(DRIVER_PHONE);
        assertEquals(DRIVER_PHONE, GPSReceiverService.decryptPhone(encrypted));

        SoapObject lastTwoDays = diffgram(call("GetTransportList_Driver_V2", "strVEHICLE_PHONE_NUMBER", encrypted,
                "intStatus", "0", "strSearch_StartDay", day(-2), "strSearch_EndDay", day(0)));
        assertEquals(2, ((SoapObject) lastTwoDays.getProperty(0)).getPropertyCount());

        SoapObject completed = diffgram(call("GetTransportList_Driver_V2", "strVEHICLE_PHONE_NUMBER", encrypted,
                "intStatus", "7", "strSearch_StartDay", day(-60), "strSearch_EndDay", day(0)));
        assertEquals(3, ((SoapObject) completed.getProperty(0)).getPropertyCount());
    }
}
