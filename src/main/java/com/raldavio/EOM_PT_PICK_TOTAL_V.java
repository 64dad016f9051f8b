/*
 * A plain holder for one order row of a transport. Every column is a string, including numbers,
 * dates and flags, so any arithmetic or date handling is left to the code that reads it.
 * SystemInformation keeps a list of these and the one the user selected. The photo upload reads
 * that selected row for its title and its file name.
 */
package com.raldavio;

/**
 * One order of a transport (GetTransportList_ORDER_NUMBER row), one field per column; every field starts empty.
 */
public class EOM_PT_PICK_TOTAL_V {
    public String EOM_PT_PICK_TOTAL_V_ID = "";
    public String ORG_ID = "";
    public String ORGANIZATION_ID = "";
    public String PICK_ORDER_NUM = "";
    public String PICK_NUMBER = "";
    public String SHIP_JOIN_ID = "";
    public String JOIN_LINE_ID = "";
    public String VEHICLE_NO = "";
    public String VEHICLE_FULL_NO = "";
    public String VEHICLE_PHONE_NUMBER = "";
    public String FIX_TRANSACTION_TYPE = "";
    public String FIX_TRANSACTION_TYPE_DESC = "";
    public String FIX_DATE = "";
    public String FIX_DAY = "";
    public String DISTRIBUTION_LOCATION = "";
    public String DIST_LOCATION_MEAN = "";
    public String DISTRIBUTION_LOCATION_C = "";
    public String HEADER_ID = "";
    /**
     * The photo screen shows this number in its title and puts it in the uploaded file's name.
     */
    public String ORDER_NUMBER = "";
    public String INVOICE_TO_ORG_ID = "";
    public String INVOICE_TO_LOC = "";
    public String INVOICE_TO_NAME = "";
    public String SOLD_TO_CONTACT_NUMBER = "";
    public String SALESREP_ID = "";
    public String SALESREP_NAME = "";
    public String SALESREP_PHONE = "";
    public String DELIVERY_AREA_CODE = "";
    public String SHIPPING_METHOD_CODE = "";
    public String SHIPPING_DESC = "";
    public String PICK_DATE = "";
    public String SHIPPED_FLAG = "";
    /**
     * This value starts the uploaded photo's file name, so an empty value gives a name that begins
     * with an underscore.
     */
    public String TRANSFER_TMS_NO = "";
    public String TXN_BILL = "";
    public String SMS_TRANSFER = "";
    public String TMS_TRANSFER = "";
    public String CREATION_DATE = "";
    public String DriverStatus = "";
    public String Description = "";
    public String Status = "";
    public String Status_Text = "";
    public String SHIP_TO_ADDRESS = "";
    public String LINECOUNT = "";
    public String SOLD_TO_CONTACT_NAME = "";
    public String Group_ID = "";
    public String Group_ID_Count = "";
    public String OperateDate = "";
    public String Operator_ID = "";
    public String RegistryDate = "";
    public String Registry_ID = "";
}
