package com.raldavio;

import java.util.ArrayList;

/**
 * State shared by the screens: the app's version and the device's phone number (filled by
 * DriverApplication), the service addresses, and the rows the user has selected.
 */
public class SystemInformation {

    public static String m_appPackageVersionName = "";
    public static String Device_TelephoneNumber = "";

    // Settings: the company's web service, its image upload and sign addresses, and its web site.
    // They point at this machine, where the web service stand-in (stubs/host) listens.
    public static String GPSReceiverWebService = "http://localhost:8090/GPSReceiver.asmx";
    public static String UploadImageURL = "http://localhost:8090/UploadImage.aspx";
    public static String SignImageURL = "http://localhost:8090/SignImage/";
    public static String WebSiteURL = "http://localhost:8090/";
    public static String Goto_WebSiteURL = "";

    // Folder under the external storage where the sign image is written before its upload.
    public static String ImageFilePath = "GPSReceiver";

    public static boolean Use_GPSTracker = false;
    // 1 when a screen changed server data, so the list screens reload on resume.
    public static int DataRefreshNeend = 0;
    public static int SelectedFactory = 0;

    public static Transport SelectedTransport = null;
    public static ArrayList<Transport> TransportList = new ArrayList<>();
    public static EOM_PT_PICK_TOTAL_V Selected_EOM_PT_PICK_TOTAL_V = null;
    public static ArrayList<EOM_PT_PICK_TOTAL_V> EOM_PT_PICK_TOTAL_V_List = new ArrayList<>();
    public static EOM_PT_ORDER_HEADERS_V Selected_EOM_PT_ORDER_HEADERS_V = null;
    public static ArrayList<EOM_PT_ORDER_HEADERS_V> EOM_PT_ORDER_HEADERS_V_List = new ArrayList<>();
}
