/*
 * Shows one order taken from SystemInformation.Selected_EOM_PT_PICK_TOTAL_V: its header in the
 * action bar and text views, its order lines in a list, and buttons that report driver status.
 * onCreate reads that shared selection, sets the two completion buttons from its numeric Status
 * and starts GetDataTask, whose background thread runs GetData_TransportList to fetch the lines
 * over SOAP, fill one item per row through setTransport and post a new TransportAdapter to the
 * ListView. The completion buttons confirm in a dialog, then run Send_SetAllocationComplete on a
 * new thread; a "1" reply writes the new status back into the shared selection and greys the
 * matching button. The photo and sign buttons open other screens only while
 * SystemInformation.SelectedTransport is set.
 */
package com.raldavio;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The screen must be started only after SystemInformation.Selected_EOM_PT_PICK_TOTAL_V has been
 * set, because onCreate reads its fields for the title before anything else.
 */
public class TransportActivity extends AppCompatActivity {

    private Menu m_pMenu;
    /**
     * Kept so Send_SetAllocationComplete can rewrite the subtitle after a successful status
     * change, long after onCreate has returned.
     */
    ActionBar m_actionBar;
    private ArrayList<String> arraylist;
    private Button _btnLoadingComplete=null;
    private Button _btnAlightComplete=null;
    private Button _btnSendPhoto=null;
    private Button _btnSendSign=null;

    private TextView m_TextView_LoadingLocation=null;
    private TextView m_TextView_LoaddingDate=null;
    private TextView m_TextView_LoadingManager=null;
    private TextView m_TextView_LoadingManagerPhone=null;
    private TextView m_TextView_LoadingCondition=null;
    private TextView m_TextView_LoadingCompleteDate=null;

    private TextView m_TextView_AlightLocation=null;
    private TextView m_TextView_AlightDate=null;
    private TextView m_TextView_AlightManager=null;
    private TextView m_TextView_AlightManagerPhone=null;
    private TextView m_TextView_AlightCondition=null;
    private TextView m_TextView_AlightCompleteDate=null;

    private TextView m_TextView_GoodName=null;
    private TextView m_TextView_SpecialCondition=null;
    private TextView m_TextView_Status=null;

    private ListView m_pListView=null;
    /**
     * Replaced with a new list on each fetch whose reply has at least one property. The adapter is
     * handed this same reference, so clearing through the adapter also empties this list.
     */
    ArrayList<EOM_PT_ORDER_LINES_V> m_EOM_PT_ORDER_LINES_V_List;
    /**
     * Set only in onCreateOptionsMenu. The first GetDataTask runs onPreExecute inside onCreate,
     * before the menu exists, so that first load shows only the progress dialog and no spinner in
     * the menu.
     */
    private MenuItem refreshMenuItem;
    private MenuItem saveMenuItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transport);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO |
                ActionBar.DISPLAY_SHOW_TITLE |
                ActionBar.DISPLAY_SHOW_HOME |
                ActionBar.DISPLAY_HOME_AS_UP);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        m_actionBar = actionBar;
        actionBar.setTitle("오더번호:"+SystemInformation.Selected_EOM_PT_PICK_TOTAL_V.ORDER_NUMBER +
                " ("+ SystemInformation.Selected_EOM_PT_PICK_TOTAL_V.Group_ID_Count +"건)");
        actionBar.setSubtitle("상태:["+ SystemInformation.Selected_EOM_PT_PICK_TOTAL_V.Status_Text
                +"] 청구:"+SystemInformation.Selected_EOM_PT_PICK_TOTAL_V.INVOICE_TO_NAME);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        _btnLoadingComplete = (Button)findViewById(R.id.Button_LoadingComplete);
        _btnLoadingComplete.setOnClickListener(on_LoadingComplete);

        _btnAlightComplete = (Button)findViewById(R.id.Button_AlightComplete);
        _btnAlightComplete.setOnClickListener(on_AlightComplete);

        _btnSendPhoto = (Button)findViewById(R.id.Button_SendPhoto);
        _btnSendPhoto.setOnClickListener(on_SendPhoto);

        _btnSendSign = (Button)findViewById(R.id.Button_SendSign);
        _btnSendSign.setOnClickListener(on_SendSign);

        m_pListView = (ListView)findViewById(R.id.ListView_001);
        // An empty Status stays 0, so both completion buttons start enabled; a non-empty Status
        // must be a whole number for parseInt.
        int intDriver_Status = 0;
        if(SystemInformation.Selected_EOM_PT_PICK_TOTAL_V.Status.length()>0)
            intDriver_Status = Integer.parseInt(SystemInformation.Selected_EOM_PT_PICK_TOTAL_V.Status);
        Log.e("intDriver_Status","DriverStatus:"+SystemInformation.Selected_EOM_PT_PICK_TOTAL_V.Status);
        Log.e("intDriver_Status","intDriver_Status:"+intDriver_Status);
        // The branches below are separate ifs with ranges that don't overlap, so exactly one runs.
        // For example, Status "4" disables only the loading button, and "5", "6" or anything
        // higher disables both buttons.
        if(intDriver_Status<4)
        {
            _btnLoadingComplete.setEnabled(true);
            _btnAlightComplete.setEnabled(true);
            _btnLoadingComplete.setTextColor(Color.BLACK);
            _btnAlightComplete.setTextColor(Color.BLACK);
        }
        if(intDriver_Status==4)
        {
            _btnLoadingComplete.setEnabled(false);
            _btnAlightComplete.setEnabled(true);
            _btnLoadingComplete.setTextColor(Color.GRAY);
            _btnAlightComplete.setTextColor(Color.BLACK);
        }
        if(intDriver_Status==5)
        {
            _btnLoadingComplete.setEnabled(false);
            _btnAlightComplete.setEnabled(false);
            _btnLoadingComplete.setTextColor(Color.GRAY);
            _btnAlightComplete.setTextColor(Color.GRAY);
        }
        if(intDriver_Status==6)
        {
            _btnLoadingComplete.setEnabled(false);
            _btnAlightComplete.setEnabled(false);
            _btnLoadingComplete.setTextColor(Color.GRAY);
            _btnAlightComplete.setTextColor(Color.GRAY);
        }
        if(intDriver_Status>6)
        {
            _btnLoadingComplete.setEnabled(false);
            _btnAlightComplete.setEnabled(false);
            _btnLoadingComplete.setTextColor(Color.GRAY);
            _btnAlightComplete.setTextColor(Color.GRAY);
        }
        m_TextView_LoadingLocation = (TextView)findViewById(R.id.TextView_LoadingLocation);
        m_TextView_AlightLocation=(TextView)findViewById(R.id.TextView_AlightLocation);
        m_TextView_AlightDate=(TextView)findViewById(R.id.TextView_AlightDate);
        m_TextView_AlightManager=(TextView)findViewById(R.id.TextView_AlightManager);
        m_TextView_AlightCondition=(TextView)findViewById(R.id.TextView_AlightCondition);

        m_TextView_GoodName=(TextView)findViewById(R.id.TextView_GoodName);
        m_TextView_SpecialCondition=(TextView)findViewById(R.id.TextView_SpecialCondition);

        // Each text below joins two fields of the selection with a separator; an unset field shows
        // as the word null.
        if(SystemInformation.Selected_EOM_PT_PICK_TOTAL_V !=null)
        {
            m_TextView_LoadingLocation.setText(SystemInformation.Selected_EOM_PT_PICK_TOTAL_V.DIST_LOCATION_MEAN+
                    " ("+ SystemInformation.Selected_EOM_PT_PICK_TOTAL_V.SHIPPING_DESC+")");
            m_TextView_AlightLocation.setText(SystemInformation.Selected_EOM_PT_PICK_TOTAL_V.SOLD_TO_CONTACT_NAME+
                    " / "+ SystemInformation.Selected_EOM_PT_PICK_TOTAL_V.INVOICE_TO_NAME);
            m_TextView_AlightCondition.setText(SystemInformation.Selected_EOM_PT_PICK_TOTAL_V.SHIP_TO_ADDRESS);
            m_TextView_AlightManager.setText(SystemInformation.Selected_EOM_PT_PICK_TOTAL_V.SOLD_TO_CONTACT_NAME+" / "+ SystemInformation.Selected_EOM_PT_PICK_TOTAL_V.SOLD_TO_CONTACT_NUMBER);

            // Shows the line count with a unit suffix followed by the order count. Both are taken
            // from the selection, not from the list fetched below.
            m_TextView_GoodName.setText(SystemInformation.Selected_EOM_PT_PICK_TOTAL_V.LINECOUNT+" (개)"+"  주문건수: "+SystemInformation.Selected_EOM_PT_PICK_TOTAL_V.Group_ID_Count+"건");
        }


        // execute runs onPreExecute right away on this thread, so the progress dialog appears
        // before the first frame is drawn.
        new GetDataTask().execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_transport_refresh, menu);
        refreshMenuItem = menu.findItem(R.id.menu_transport_refresh);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Both home and the close item finish the screen. Refresh starts a fresh task each time,
        // because an AsyncTask instance can run only once.
        switch(item.getItemId())
        {
            case android.R.id.home:
                finish();
                return true;
            case R.id.menu_transport_refresh:
                new GetDataTask().execute();
                return true;
            case R.id.menu_close:
                finish();
                return true;
        }
        // Returning false for any other id leaves the item to the default handling.
        return false;
    }

    /**
     * Runs on the GetDataTask worker thread. For that reason every Toast and the adapter change in
     * this method are posted with runOnUiThread.
     */
    private void GetData_TransportList() {
        Log.w("GetData_TransportList","GetTransportDetailList_ORDER_LINES");
        SoapObject request = null;

        // The adapter keeps the same list reference, so clearing here also empties the rows the
        // current ListView shows until the new adapter is set. It is cleared on the UI thread
        // through that adapter, so that the ListView is told.
        if(m_EOM_PT_ORDER_LINES_V_List!=null)
            runOnUiThread(() -> {
                if(m_pListView.getAdapter()!=null)
                    ((TransportAdapter) m_pListView.getAdapter()).clear();
            });
        // Both URLs here are only the SOAP namespace and action names the service matches on. The
        // endpoint itself comes from SystemInformation.GPSReceiverWebService.
        String NAMESPACE = "http://tempuri.org/";
        String URL = SystemInformation.GPSReceiverWebService;
        String METHOD_NAME = "GetTransportDetailList_ORDER_LINES_V2";
        String SOAP_ACTION = "http://tempuri.org/GetTransportDetailList_ORDER_LINES_V2";
        try {
            request = new SoapObject(NAMESPACE, METHOD_NAME);
            // The three keys identify the order to the service; all three come from the shared
            // selection that onCreate also reads.
            request.addProperty("strTRANSFER_TMS_NO",SystemInformation.Selected_EOM_PT_PICK_TOTAL_V.TRANSFER_TMS_NO);
            request.addProperty("strORDER_NUMBER",SystemInformation.Selected_EOM_PT_PICK_TOTAL_V.ORDER_NUMBER);
            request.addProperty("strPICK_ORDER_NUM",SystemInformation.Selected_EOM_PT_PICK_TOTAL_V.PICK_ORDER_NUM);


            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            // dotNet makes ksoap2 write the parameters in the form ASP.NET style services expect.
            envelope.dotNet = true;

            envelope.encodingStyle="NSUTF8StringEncoding";
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

            // Blocks until the reply arrives or the transport throws; any throw lands in the catch
            // below as a failure Toast.
            androidHttpTransport.call(SOAP_ACTION, envelope);

            // A SOAP fault arrives as a SoapFault rather than a SoapObject, so this cast throws
            // and the catch shows the failure Toast.
            SoapObject result_TransportList = (SoapObject)envelope.bodyIn;

            Log.e("result", ""+result_TransportList);

            PropertyInfo pi;
            // The reply's property 0 is expected to hold two children, of which only index 1 is
            // read. With no properties at all, no new list is made, and the list passed to the
            // adapter below is the previous one.
            if(result_TransportList.getPropertyCount() > 0)
            {
                Log.e("resultData", ""+result_TransportList.getPropertyAsString(0));
                // The new list is filled on this worker thread and shown only once the adapter
                // below is set.
                m_EOM_PT_ORDER_LINES_V_List = new ArrayList<EOM_PT_ORDER_LINES_V>();

                SoapObject result_TransportList_any = (SoapObject) result_TransportList.getProperty(0);
                // Any count other than 2 shows the "no results" Toast and leaves the new list
                // empty.
                if(result_TransportList_any.getPropertyCount()==2)
                {
                    // property 1 holds the diffgram with the result rows
                    SoapObject opt_diff_gram = (SoapObject)result_TransportList_any.getProperty(1);

                    // When the diffgram has no child, no rows are read and the empty list is shown
                    // with no Toast.
                    if(opt_diff_gram.getPropertyCount()==1)
                    {
                        SoapObject table = (SoapObject) opt_diff_gram.getProperty(0);
                        for (int j = 0; j < table.getPropertyCount(); j++) {

                            EOM_PT_ORDER_LINES_V list_item = new EOM_PT_ORDER_LINES_V();

                            SoapObject row = (SoapObject) table.getProperty(j);
                            // Each child of a row is one column: its PropertyInfo name is the key
                            // and its text is the value.
                            for (int i = 0; i < row.getPropertyCount(); i++) {

                                pi = new PropertyInfo();
                                row.getPropertyInfo(i, pi);
                                String key = pi.name;
                                String value = row.getProperty(i).toString();
                                value = value.trim();
                                // ksoap2 prints an empty element as anyType{}, so such columns are
                                // stored as an empty string, not that text.
                                if(value.equalsIgnoreCase("anyType{}"))
                                    value="";
                                // Keys that setTransport doesn't list are dropped without notice.
                                setTransport(list_item,key,value);
                            }
                            m_EOM_PT_ORDER_LINES_V_List.add(list_item);
                        }
                    }
                }
                else
                {
                    runOnUiThread(() -> Toast.makeText(this, "검색된 결과 없음", Toast.LENGTH_SHORT).show());
                }
            }
            else
            {
                runOnUiThread(() -> Toast.makeText(this, "검색 실패", Toast.LENGTH_SHORT).show());
            }
            // Built on the worker thread but set on the UI thread, because views may only be
            // touched there.
            TransportAdapter m_TransportAdapter = new TransportAdapter(this,R.layout.row_order_line, m_EOM_PT_ORDER_LINES_V_List);
            runOnUiThread(() -> m_pListView.setAdapter(m_TransportAdapter));
        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
            runOnUiThread(() -> Toast.makeText(this, "검색 실패", Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * Matches the column name without regard to case against each field of the line item. The
     * value is trimmed again, so callers may pass untrimmed text, and a null item makes this a
     * no-op.
     */
    private void setTransport(EOM_PT_ORDER_LINES_V list_item, String key, String value) {

        if(list_item==null)
            return;
        String value_c = value.trim();
        if (key.equalsIgnoreCase("EOM_PT_ORDER_LINES_V_ID")) {
            list_item.EOM_PT_ORDER_LINES_V_ID = value_c;
            // Only the ID column is echoed to standard output.
            System.out.println("EOM_PT_ORDER_LINES_V_ID : " + value_c);
        } else if (key.equalsIgnoreCase("ORG_ID")) {
            list_item.ORG_ID = value_c;
        } else if (key.equalsIgnoreCase("ORDER_NUMBER")) {
            list_item.ORDER_NUMBER = value_c;
        } else if (key.equalsIgnoreCase("HEADER_ID")) {
            list_item.HEADER_ID = value_c;
        } else if (key.equalsIgnoreCase("LINE_NUMBER")) {
            list_item.LINE_NUMBER = value_c;
        } else if (key.equalsIgnoreCase("LINE_ID")) {
            list_item.LINE_ID = value_c;
        } else if (key.equalsIgnoreCase("INVENTORY_ITEM_ID")) {
            list_item.INVENTORY_ITEM_ID = value_c;
        } else if (key.equalsIgnoreCase("SEGMENT1")) {
            list_item.SEGMENT1 = value_c;
        } else if (key.equalsIgnoreCase("DESCRIPTION")) {
            list_item.DESCRIPTION = value_c;
        } else if (key.equalsIgnoreCase("ORDERED_QUANTITY")) {
            list_item.ORDERED_QUANTITY = value_c;
        } else if (key.equalsIgnoreCase("ORDERED_DATE")) {
            list_item.ORDERED_DATE = value_c;
        } else if (key.equalsIgnoreCase("REQUEST_DATE")) {
            list_item.REQUEST_DATE = value_c;
        } else if (key.equalsIgnoreCase("ORDER_TYPE")) {
            list_item.ORDER_TYPE = value_c;
        } else if (key.equalsIgnoreCase("ORDER_TYPE_MEAN")) {
            list_item.ORDER_TYPE_MEAN = value_c;
        } else if (key.equalsIgnoreCase("ORDER_STATUS")) {
            list_item.ORDER_STATUS = value_c;
        } else if (key.equalsIgnoreCase("ORDER_STATUS_MEAN")) {
            list_item.ORDER_STATUS_MEAN = value_c;
        } else if (key.equalsIgnoreCase("Description2")) {
            list_item.Description2 = value_c;
        } else if (key.equalsIgnoreCase("Status")) {
            list_item.Status = value_c;
        } else if (key.equalsIgnoreCase("OperateDate")) {
            list_item.OperateDate = value_c;
        } else if (key.equalsIgnoreCase("Operator_ID")) {
            list_item.Operator_ID = value_c;
        } else if (key.equalsIgnoreCase("RegistryDate")) {
            list_item.RegistryDate = value_c;
        } else if (key.equalsIgnoreCase("Registry_ID")) {
            list_item.Registry_ID = value_c;
        }
    }

    /**
     * With no SelectedTransport the click does nothing and shows no message. The Intent carries no
     * extras.
     */
    private void do_SendPhoto() {
        if(SystemInformation.SelectedTransport !=null)
        {
            Intent intent = new Intent(getApplicationContext(),UploadImageSelectActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Same guard as do_SendPhoto; the sign screen also gets an Intent with no extras.
     */
    private void do_SendSign() {
        if(SystemInformation.SelectedTransport !=null)
        {
            Intent intent = new Intent(getApplicationContext(),TransportSignActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Field initializers run when the activity is constructed, so all four listeners exist before
     * onCreate attaches them.
     */
    private View.OnClickListener on_LoadingComplete = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SendLoadingComplete();
        }
    };

    private View.OnClickListener on_AlightComplete = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SendAlightComplete();
        }
    };

    private View.OnClickListener on_SendPhoto = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            do_SendPhoto();
        }
    };

    private View.OnClickListener on_SendSign = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            do_SendSign();
        }
    };

    /**
     * setCancelable(false) means only the two buttons can close the prompt; back and taps outside
     * it do nothing.
     */
    private void SendLoadingComplete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("상차완료 전송 하시겠습니까?")
                .setCancelable(false)
                .setPositiveButton("예", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Status 4 is loading complete. The dialog that follows comes from
                        // Send_SetAllocationComplete itself, which runs off the UI thread.
                        new Thread(() -> Send_SetAllocationComplete("상차완료", 4, "").equalsIgnoreCase("1")).start();
                    }
                })
                .setNegativeButton("아니요", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // cancel closes the prompt without sending anything.
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle("상차완료");
        alert.setIcon(R.drawable.ic_launcher);
        alert.show();
    }

    private void SendAlightComplete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("하차완료 전송 하시겠습니까?")
                .setCancelable(false)
                .setPositiveButton("예", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Status 5 marks alight complete. As with loading, the worker thread shows
                        // its own result dialog.
                        new Thread(() -> Send_SetAllocationComplete("하차완료", 5, "").equalsIgnoreCase("1")).start();
                    }
                })
                .setNegativeButton("아니요", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle("하차완료");
        alert.setIcon(R.drawable.ic_launcher);
        alert.show();
    }

    /**
     * Sends the new driver status for the selected order and shows its own result dialog. It
     * makes the web call, so it runs off the UI thread, and shows the dialog through runOnUiThread.
     * It returns the trimmed server reply: "1" means success, any other text means the server
     * refused, and "-1" means an exception was caught. strWorkString only labels the dialogs.
     */
    private String Send_SetAllocationComplete(String strWorkString, int driver_status, String strRemark)
    {
        // Stays empty until the reply is read. An exception before then returns "-1", not this
        // value.
        String strResult="";
        SoapObject request = null;
        String NAMESPACE = "http://tempuri.org/";
        String URL = SystemInformation.GPSReceiverWebService;

        try {

            String METHOD_NAME = "ORDER_NUMBER_UpdateItem_DriverStatus";
            String SOAP_ACTION = "http://tempuri.org/ORDER_NUMBER_UpdateItem_DriverStatus";

            request = new SoapObject(NAMESPACE, METHOD_NAME);
            // The order number comes from Selected_EOM_PT_PICK_TOTAL_V but the transport number
            // comes from SystemInformation.SelectedTransport, so both must be set. A null one
            // throws inside the try and ends in the "실패 2" dialog with "-1" returned.
            request.addProperty("strORDER_NUMBER",SystemInformation.Selected_EOM_PT_PICK_TOTAL_V.ORDER_NUMBER);
            request.addProperty("strTRANSFER_TMS_NO",SystemInformation.SelectedTransport.TRANSFER_TMS_NO);

            request.addProperty("strDriver_TelephoneNumber",SystemInformation.Device_TelephoneNumber);
            // Sent as an int property, unlike the string keys above.
            request.addProperty("intDriver_Status",driver_status);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.dotNet = true;

            envelope.encodingStyle="NSUTF8StringEncoding";
            envelope.setOutputSoapObject(request);
            Log.e("request", ""+request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

            androidHttpTransport.call(SOAP_ACTION, envelope);
            SoapObject result_SO = (SoapObject)envelope.bodyIn;
            // Reads only the first property of the reply as text. The trim means " 1 " still
            // counts as success.
            strResult = result_SO.getPropertyAsString(0);

            strResult=strResult.trim();
            Log.e("strResult", ""+strResult);
            // Only the single character "1" is success. For example "0", "10" or an empty reply
            // all go to the "실패 1" dialog and are returned as they are.
            if(strResult.trim().length()==1 && strResult.trim().equalsIgnoreCase("1"))
            {
                // Stored as text so that onCreate can parse it back when this screen reopens.
                // After loading complete, for example, Status becomes "4" and the loading button
                // starts disabled.
                SystemInformation.Selected_EOM_PT_PICK_TOTAL_V.Status = ""+ driver_status;
                runOnUiThread(() -> {
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle(strWorkString+" 성공");
                    alertDialog.setMessage("");
                    alertDialog.setMessage("처리가 완료 되었습니다.");
                    alertDialog.setButton("닫기", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                    // Set to 1 after each success and never reset here.
                    SystemInformation.DataRefreshNeend = 1;

                    // Only the button for the status just sent is greyed; the other keeps the
                    // state onCreate gave it.
                    if(driver_status==4)
                    {
                        _btnLoadingComplete.setEnabled(false);
                        _btnLoadingComplete.setTextColor(Color.GRAY);
                        // The timestamp is only printed and isn't stored or sent.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                        System.out.println(sdf.format(new Date()));
                        SystemInformation.Selected_EOM_PT_PICK_TOTAL_V.Status_Text="상차완료";
                        // The subtitle is rebuilt from the updated Status_Text, which was set one
                        // line above, so the action bar shows the new state without a reload.
                        m_actionBar.setSubtitle("처리상태: ["+ SystemInformation.Selected_EOM_PT_PICK_TOTAL_V.Status_Text
                                +"] - 청구처: "+SystemInformation.Selected_EOM_PT_PICK_TOTAL_V.INVOICE_TO_NAME);
                    }
                    if(driver_status==5)
                    {
                        _btnAlightComplete.setEnabled(false);
                        _btnAlightComplete.setTextColor(Color.GRAY);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                        System.out.println(sdf.format(new Date()));
                        SystemInformation.Selected_EOM_PT_PICK_TOTAL_V.Status_Text = "하차완료";
                        m_actionBar.setSubtitle("처리상태: [" + SystemInformation.Selected_EOM_PT_PICK_TOTAL_V.Status_Text
                                + "] - 청구처: " + SystemInformation.Selected_EOM_PT_PICK_TOTAL_V.INVOICE_TO_NAME);
                    }
                });
            }
            else
            {
                // Shown when the server answered but not with "1". The shared status is left
                // unchanged, so the buttons stay as they were.
                runOnUiThread(() -> {
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle(strWorkString+" 실패 1");
                    alertDialog.setMessage("");
                    alertDialog.setMessage("정상적으로 처리되지 못 했습니다.");
                    alertDialog.setButton("닫기", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                });
            }

            // Already trimmed above, so this trim returns the same text.
            return strResult.trim();
        } catch (Exception e) {
            // Catches every exception, including network errors, a failed cast of bodyIn and null
            // shared fields. All of them end in the "실패 2" dialog.
            System.out.print(e.getStackTrace());

            runOnUiThread(() -> {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(strWorkString+" 실패 2");
                alertDialog.setMessage("정상적으로 처리되지 못 했습니다.");
                alertDialog.setButton("닫기", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            });
            return  "-1";
        }
    }

    /**
     * Turns a timestamp of at least 20 characters shaped like yyyy-MM-ddTHH:mm:ss... into the date
     * part (characters 0 to 9), two spaces and the time part (characters 11 to 18). The T at index
     * 10 and anything after index 18 are dropped. Shorter strings come back unchanged.
     */
    private String SetDateTimeToNormal(String DateString) {
        if(DateString.length()<20)
            return DateString;
        try {
            return DateString.substring(0,10)+"  "+DateString.substring(11,19);
        } catch (Exception e) {
            return DateString;
        }
    }

    /**
     * Caches the four row views on each inflated row through setTag, so that a recycled row skips
     * its findViewById lookups.
     */
    static class ViewHolder_Transport {
        TextView tvLINE_NUMBER;
        TextView tvSEGMENT1;
        TextView tvORDERED_QUANTITY;
        TextView tvDESCRIPTION;
    }

    /**
     * Shows one row per order line. It keeps the list it was given, so clear() on this adapter
     * also empties the activity's list field, which is the same object.
     */
    public  class TransportAdapter extends ArrayAdapter<EOM_PT_ORDER_LINES_V> {

        private ArrayList<EOM_PT_ORDER_LINES_V> items;

        /**
         * The list goes to ArrayAdapter as its backing data and is also kept in items, so getView
         * and getCount read the same list.
         */
        public TransportAdapter(Context context, int textViewResourceId, ArrayList<EOM_PT_ORDER_LINES_V> TransportList) {
            super(context, textViewResourceId, TransportList);
            this.items = TransportList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            ViewHolder_Transport holder=null;
            // A null convertView means the ListView has no row to reuse, so a new one is inflated
            // and its holder built. Otherwise the holder is taken from the view's tag.
            if (v == null) {
                LayoutInflater vi = LayoutInflater.from(parent.getContext());
                v = vi.inflate(R.layout.row_order_line, null);

                holder = new ViewHolder_Transport();
                holder.tvLINE_NUMBER = (TextView) v.findViewById(R.id.TextView_LINE_NUMBER);
                holder.tvSEGMENT1 = (TextView) v.findViewById(R.id.TextView_SEGMENT1);
                holder.tvORDERED_QUANTITY = (TextView) v.findViewById(R.id.TextView_ORDERED_QUANTITY);
                holder.tvDESCRIPTION = (TextView) v.findViewById(R.id.TextView_DESCRIPTION);
                v.setTag(holder);
            }
            else
            {
                holder = (ViewHolder_Transport)v.getTag();
            }


            // Reads from the shared list by position; the item is skipped if it is null, and the
            // recycled row then keeps its old text.
            EOM_PT_ORDER_LINES_V m_member = items.get(position);
            if (m_member != null) {
                // Each view is written only if the row layout has it, so a layout without one of
                // the four ids still works.
                if (holder.tvLINE_NUMBER != null) {
                    holder.tvLINE_NUMBER.setText(""+m_member.LINE_NUMBER);
                }

                if(holder.tvSEGMENT1 != null)
                {
                    holder.tvSEGMENT1.setText(""+m_member.SEGMENT1);
                }

                if(holder.tvORDERED_QUANTITY != null)
                {
                    // Appends the count unit to the raw quantity text, so "3" shows as "3개".
                    holder.tvORDERED_QUANTITY.setText(m_member.ORDERED_QUANTITY+"개");
                }

                if(holder.tvDESCRIPTION != null)
                {
                    holder.tvDESCRIPTION.setText(""+m_member.DESCRIPTION);
                }
            }
            return v;
        }

    }


    /**
     * Runs one load of the order lines. The progress UI is shown on the calling thread, the fetch
     * runs on a worker, and the UI is cleared back on the UI thread. The String[] result is always
     * null and isn't read.
     */
    private class GetDataTask extends AsyncTask<Void, Void, String[]> {

        /**
         * Created when the task is constructed, so each task shows and dismisses its own dialog.
         */
        ProgressDialog dialog = new ProgressDialog(TransportActivity.this);

        @Override
        protected void onPreExecute() {
            // Null on the first load from onCreate, because the menu isn't created yet; later
            // refreshes swap the item for a progress bar.
            if(refreshMenuItem!=null)
                refreshMenuItem.setActionView(R.layout.action_progressbar);

            dialog.setMessage("로드중...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String[] doInBackground(Void... params) {
            // Waits one second, then makes the SOAP request here, off the UI thread, so
            // GetData_TransportList shows its Toasts and sets the adapter through runOnUiThread.
            // The progress views are cleared only in onPostExecute, after the request.
            try { Thread.sleep(1000); } catch (InterruptedException e) {}
            GetData_TransportList();
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {

            // Runs after GetData_TransportList returns, including when it failed, because that
            // method catches its own exceptions.
            if(refreshMenuItem!=null)
                refreshMenuItem.setActionView(null);

            if (dialog != null)
            {
                dialog.dismiss();
            }

            super.onPostExecute(result);
        }
    }


    /**
     * Sets Driver_Status on every entry of the shared TransportList whose Transport_ID matches
     * TMS_NO without regard to case, not only the first one. No match leaves the list unchanged.
     */
    public void SetTransport_Driver_Status_Group_ID(String TMS_NO, int DriverStatus) {
        for (        int i=0;i< SystemInformation.TransportList.size();i++)
        {

            Transport transport = SystemInformation.TransportList.get(i);
            if(transport.Transport_ID.equalsIgnoreCase(TMS_NO))
            {
                transport.Driver_Status=""+DriverStatus;
            }
        }
    }

    /**
     * An empty string or text that doesn't start with the pattern gives null; callers must check
     * for it. A T between date and time fails the literal space, so that form also returns null.
     * Text after a full match is ignored.
     */
    public Date GetDateFromStringFormat(String DateString) {
        if(DateString.equalsIgnoreCase(""))
            return null;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
        Date date = null;
        try {
            date = formatter.parse(DateString);
        } catch (Exception e) {
        }
        return date;
    }

}
