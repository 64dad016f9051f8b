/*
 * Shows a driver's transport list for a chosen date range, fetched from a SOAP web service.
 * onCreate sets the start date 31 days back and the end date 3 days ahead, wires the date-picker
 * buttons and starts GetDataTask. The same task is also started by swipe-to-refresh, by the
 * refresh menu item, and by onResume when SystemInformation.DataRefreshNeend is 1. The task runs
 * GetTransportList on a worker thread, which encrypts the device phone number, sends it with the
 * dates, builds Transport objects through setTransport and hands them to TransportAdapter on the
 * UI thread. The loaded rows are also published in SystemInformation.TransportList, and a tapped
 * row goes to SystemInformation.SelectedTransport before ORDER_NUMBERListActivity opens.
 */
package com.raldavio;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Implements OnRefreshListener so the SwipeRefreshLayout calls onRefresh directly. The date fields
 * are written on the UI thread and read by GetTransportList on the task's worker thread.
 */
public class TransportListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener
{
    static final int DATE_DIALOG_ID_Start = 0, DATE_DIALOG_ID_End = 1;

    private static final int REQUEST_CODE = 1234;
    private Toast mToast;

    SwipeRefreshLayout mSwipeRefreshLayout;

    private ArrayList<String> arraylist;
    private ListView mList;

    private Menu m_pMenu; // ActionBar, refresh
    private MenuItem refreshMenuItem;
    private MenuItem saveMenuItem;
    private MenuItem m_SendGPSMenuItem;

    /**
     * Rows from the last response that had properties; null until then. It is the same list object
     * the current adapter wraps, so clearing that adapter empties this list too.
     */
    ArrayList<Transport> m_TransportList;
    private ListView m_pListView = null;

    private int m_Selected_ButtonIndexForDatePick = 1;             // 날짜를 선택하는 버튼을 구분한다. 1: 검색 시작일 2: 검색 종료일
    private ProgressDialog progressDialog = null;

    ImageButton m_overflowButton = null;

    private int m_intSearchType = 0;
    private int m_intManage_ID = 0;

    /**
     * Set by onScroll to true while the last adapter row is at least partly on screen.
     */
    boolean lastitemVisibleFlag = false;
    /**
     * Counts scroll-state changes; onRefresh puts it back to 0.
     */
    int m_intListViewShowCount = 0;

    private ImageButton _btnSearch_Transport = null;


    private Button m_btnPickDate_Start = null;
    private Button m_btnPickDate_End = null;


    /**
     * Search start date as Calendar fields; the month is 0-based, as Calendar and DatePicker use
     * it, so 0 is January.
     */
    private int m_Year_Start;
    private int m_Month_Start;
    private int m_Day_Start;

    /**
     * Search end date, kept in the same 0-based month form as the start fields.
     */
    private int m_Year_End;
    private int m_Month_End;
    private int m_Day_End;

    public final static String DATEPICKER_TAG = "datepicker";



    ActionBar m_actionBar;

    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener()
    {
        public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth)
        {
            if (m_Selected_ButtonIndexForDatePick == 1)
            {
                m_Year_Start = year;
                m_Month_Start = monthOfYear;
                m_Day_Start = dayOfMonth;
            }
            else
            {
                m_Year_End = year;
                m_Month_End = monthOfYear;
                m_Day_End = dayOfMonth;
            }
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The date fields must be filled before UpdateDisplaySelectedDate and before the first
        // GetDataTask, because the first request reads them.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_transport_list);

        ActionBar ab = getSupportActionBar();
        m_actionBar = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowHomeEnabled(true);
        ab.setTitle("배송내역");
        ab.setSubtitle(SystemInformation.Device_TelephoneNumber);

        mSwipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);


        mSwipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        m_btnPickDate_Start = (Button)findViewById(R.id.Button_SearchDateAllocation_Start);
        m_btnPickDate_Start.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                m_Selected_ButtonIndexForDatePick = 1;
                // The dialog opens on the stored start date and writes the pick back to the start
                // fields and to the button text, so the next search uses it.
                new DatePickerDialog(TransportListActivity.this, new DatePickerDialog.OnDateSetListener()
                {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
                    {
                        m_Year_Start = year;
                        m_Month_Start = monthOfYear;
                        m_Day_Start = dayOfMonth;
                        UpdateDisplaySelectedDate(m_btnPickDate_Start, year, monthOfYear, dayOfMonth);
                    }
                }, m_Year_Start, m_Month_Start, m_Day_Start).show();
            }
        });

        m_btnPickDate_End = (Button)findViewById(R.id.Button_SearchDateAllocation_End);
        m_btnPickDate_End.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                m_Selected_ButtonIndexForDatePick = 2;
                // Same as the start button, but the pick goes into the end fields and the end
                // button.
                new DatePickerDialog(TransportListActivity.this, new DatePickerDialog.OnDateSetListener()
                {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
                    {
                        m_Year_End = year;
                        m_Month_End = monthOfYear;
                        m_Day_End = dayOfMonth;
                        UpdateDisplaySelectedDate(m_btnPickDate_End, year, monthOfYear, dayOfMonth);
                    }
                }, m_Year_End, m_Month_End, m_Day_End).show();
            }
        });


        //검색 달력 시작, 종료일자 설정
        Calendar cal = Calendar.getInstance();
        // Start is today minus 31 days; the Calendar rolls back across month and year ends by
        // itself.
        cal.add(Calendar.DAY_OF_YEAR, -31);
        m_Year_Start = cal.get(Calendar.YEAR);
        m_Month_Start = cal.get(Calendar.MONTH);
        m_Day_Start = cal.get(Calendar.DAY_OF_MONTH);

        // Adding 34 to the start puts the end 3 days after today, a 34-day span that passes the
        // 60-day limit in GetTransportList.
        cal.add(Calendar.DAY_OF_YEAR, 34);
        m_Year_End = cal.get(Calendar.YEAR);
        m_Month_End = cal.get(Calendar.MONTH);
        m_Day_End = cal.get(Calendar.DAY_OF_MONTH);
        // Writes both dates onto their buttons now that all six fields are set.
        UpdateDisplaySelectedDate();

        m_pListView = (ListView)findViewById(R.id.ListView_Allcation);
        m_pListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                Log.d("namh", "scrollStateChanged = " + scrollState);
                m_intListViewShowCount++;

                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
                {
                    if (lastitemVisibleFlag == true)
                    {

                    }
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                Log.d("namh", "firstVisibleItem = " + firstVisibleItem);
                Log.d("namh", "visibleItemCount = " + visibleItemCount);
                Log.d("namh", "totalItemCount = " + totalItemCount);

                // Example: first row 10, 5 rows visible and 15 in total gives 10 + 5 >= 15, so the
                // flag is true; an empty list keeps it false.
                lastitemVisibleFlag = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount);

                if (m_intListViewShowCount > 1)
                {
                }

            }
        });


        // First load of the list; the call returns at once and the rows arrive later through
        // runOnUiThread.
        new GetDataTask().execute();

        m_pListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id)
            {
                // position indexes m_TransportList, the list the adapter shows. The choice reaches
                // the next screen through SystemInformation, not through the Intent.
                SystemInformation.SelectedTransport = m_TransportList.get(position);
                if (SystemInformation.SelectedTransport != null)
                {
                    Intent order= new Intent(getApplicationContext(), ORDER_NUMBERListActivity.class);
                    startActivity(order);
                }
            }});
    }


    @Override
    public void onResume()
    {
        super.onResume();
        // Reloads only while the flag is 1; a successful load in GetTransportList sets it back to
        // 0.
        if (SystemInformation.DataRefreshNeend == 1)
            new GetDataTask().execute();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_transport_refresh, menu);

        m_pMenu = menu;
        refreshMenuItem = m_pMenu.findItem(R.id.menu_transport_refresh);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Home and menu_close both close the screen, and refresh starts a new load. Any other id
        // returns false, so the framework handles it.
        switch (item.getItemId())
        {
            case android.R.id.home:
                TransportListActivity.this.finish();
                return true;

            case R.id.menu_close:
                finish();
                return true;

            case R.id.menu_transport_refresh:
                new GetDataTask().execute();
                return true;

        }
        return false;
    }

    @Override
    public void onRefresh()
    {
        // The refresh runs off the UI thread, in GetDataTask.
        new GetDataTask().execute();
        // The swipe spinner stops at once, because GetDataTask shows its own progress dialog for
        // the load.
        mSwipeRefreshLayout.setRefreshing(false);
        m_intListViewShowCount = 0;

    }



    // Displays the selected start and end dates on the buttons
    private void UpdateDisplaySelectedDate()
    {
        // Called after the defaults are set in onCreate; picks made in the dialogs call the
        // four-argument form directly.
        UpdateDisplaySelectedDate(m_btnPickDate_Start, m_Year_Start, m_Month_Start, m_Day_Start);
        UpdateDisplaySelectedDate(m_btnPickDate_End, m_Year_End, m_Month_End, m_Day_End);
    }

    /**
     * Month is shifted from 0-based and both parts are padded. Example: year y, month 0 and day 5
     * show as y-01-05.
     */
    private void UpdateDisplaySelectedDate(Button btn, int y, int m, int d)
    {
        btn.setText(new StringBuilder()
                .append(y).append("-")
                .append(pad(m + 1)).append("-")
                .append(pad(d)).append(""));
    }


    /**
     * Shortens a date-time of 20 or more characters to its first 10 characters, two spaces and
     * characters 11 to 18. Example: "yyyy-MM-ddTHH:mm:ss+09:00" becomes "yyyy-MM-dd  HH:mm:ss".
     * Shorter text, including an empty string, comes back unchanged.
     */
    private String SetDateTimeToNormal(String f)
    {
        if (f.length() < 20)
            return f;

        try {
            return f.substring(0, 10) + "  " + f.substring(11,19);
        }
        catch (Exception e)
        {

        }

        return f;
    }


    /**
     * Runs from GetDataTask.doInBackground, so everything it calls is off the UI thread.
     */
    private void GetData_TransportList()
    {
        GetTransportList();
    }


    /**
     * Performs one blocking search: it checks the range, sends the request, parses the dataset and
     * posts every screen change to the UI thread. Each failure path ends in a Toast, not an
     * exception.
     */
    private void GetTransportList() {
        Log.w("GetTransportList_Driver", "GetTransportList_Driver");

        if (m_TransportList != null) {
            // Emptied on the UI thread through the adapter that shows it, so that the list is told.
            runOnUiThread(() -> {
                if (m_pListView.getAdapter() != null)
                    ((TransportAdapter) m_pListView.getAdapter()).clear();
            });
        }


        // SOAP_ACTION must equal NAMESPACE followed by METHOD_NAME for the service to dispatch the
        // call.
        String METHOD_NAME = "GetTransportList_Driver_V2";
        String NAMESPACE = "http://tempuri.org/";
        String URL = SystemInformation.GPSReceiverWebService;
        String SOAP_ACTION = "http://tempuri.org/GetTransportList_Driver_V2";

        try {
            // Only the date part is replaced; both Calendars keep the time of day from
            // getInstance, so start and end lie whole days apart.
            Calendar cStart = Calendar.getInstance();
            cStart.set(m_Year_Start, m_Month_Start, m_Day_Start);
            Date dateStart = cStart.getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");



            Calendar cEnd = Calendar.getInstance();
            cEnd.set(m_Year_End, m_Month_End, m_Day_End);
            Date dateEnd = cEnd.getTime();


            // Example: start 31 days back and end 3 days ahead gives 34 days and goes on; a 61-day
            // span shows the Toast and stops, while exactly 60 is allowed.
            long diffSec = (cEnd.getTimeInMillis() - cStart.getTimeInMillis()) / 1000; //초 차이
            long diffDays = diffSec / (24*60*60); //일 수로 나누기
            if (diffDays > 60)
            {
                runOnUiThread(() -> Toast.makeText(this, "최대 조회기간은 60일입니다. (검색요청일수:" + Long.toString(diffDays)+ ")", Toast.LENGTH_SHORT ).show());
                // Returns before any request. The list cleared above stays empty on screen.
                return;
            }

            SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);

            // If encryption throws, the catch below shows the failure Toast and nothing is sent.
            String strEncrypt_Driver_TelephoneNumber = Encrypt(SystemInformation.Device_TelephoneNumber);

            // Only the phone number and the two dates carry values. The other parameters go as
            // empty strings or "0", and only page 1 is requested.
            request.addProperty("strTRANSFER_TMS_NO", "");
            request.addProperty("strVEHICLE_NO", "");
            request.addProperty("strVEHICLE_FULL_NO", "");

            request.addProperty("strVEHICLE_PHONE_NUMBER", strEncrypt_Driver_TelephoneNumber);

            request.addProperty("strLoadingLocation", "");
            request.addProperty("intDriver_Status", "0");
            request.addProperty("intStatus", "0");
            // Dates go as yyyy-MM-dd, without a time part.
            request.addProperty("strSearch_StartDay", sdf.format(dateStart));
            request.addProperty("strSearch_EndDay", sdf.format(dateEnd));
            request.addProperty("strSearchItemType", "");
            request.addProperty("strSearchItem", "");
            request.addProperty("intPageNumber", "1");

            Log.e("Driver_TelephoneNumber", "" + SystemInformation.Device_TelephoneNumber);
            Log.e("Driver_TelephoneNumber", "" + strEncrypt_Driver_TelephoneNumber);



            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet makes ksoap2 write the request in the form that .NET ASMX services expect.
            envelope.dotNet=true;
            envelope.encodingStyle = "NSUTF8StringEncoding";
            envelope.setOutputSoapObject(request);

            HttpTransportSE ht = new HttpTransportSE(URL);
            // Blocking network call; Android rejects network access on the main thread, which is
            // why this runs inside the AsyncTask.
            ht.call(SOAP_ACTION, envelope);
            // If bodyIn is not a SoapObject, the cast throws and the catch shows the failure
            // Toast.
            SoapObject result = (SoapObject)envelope.bodyIn;
            Log.e("result", ""+result);

            //result
            if (result.getPropertyCount() > 0)
            {
                Log.e("resultData", "" + result.getPropertyAsString(0));
                // New lists replace the old ones, so rows from the previous search never mix with
                // new ones.
                m_TransportList = new ArrayList<Transport>();
                SystemInformation.TransportList = new ArrayList<Transport>();

                //GetTransportList_Driver_V2Result
                SoapObject m_Dataset = (SoapObject) result.getProperty(0);
                //DataSet 2개 존재, 두 번째 항목에 데이터가 있다

                if (m_Dataset.getPropertyCount() == 2)
                {
                    // Path to the rows: result, then property 0 of the dataset, then its second
                    // child, then that child's single child. Each child of that last node is one
                    // table row.
                    SoapObject m_XLDATA = (SoapObject) m_Dataset.getProperty(1);

                    // If this node does not have exactly one child, no rows are read. An empty
                    // list is still published and shown, and the refresh flag is cleared.
                    if (m_XLDATA.getPropertyCount() == 1)
                    {
                        //DocumentElement
                        SoapObject m_DocumentElement = (SoapObject) m_XLDATA.getProperty(0);

                        // Each row is a fresh Transport, and each column is a name/value pair read
                        // through PropertyInfo.
                        for (int j = 0; j < m_DocumentElement.getPropertyCount(); j++)
                        {
                            Transport transport = new Transport();

                            //Table부분
                            SoapObject m_Table = (SoapObject) m_DocumentElement.getProperty(j);

                            //속성별 납품내역 값 읽기
                            for (int k = 0; k < m_Table.getPropertyCount(); k++)
                            {
                                PropertyInfo pi = new PropertyInfo();
                                m_Table.getPropertyInfo(k, pi);

                                String strValue = m_Table.getProperty(k).toString().trim();
                                // An empty column arrives as the text anyType{}; it is stored as
                                // an empty string so the screens show nothing there.
                                if (strValue.equalsIgnoreCase("anyType{}"))
                                {
                                    strValue = "";
                                }

                                // Column names that setTransport does not know are dropped without
                                // error.
                                setTransport(transport, pi.getName(), strValue);

                            }

                            m_TransportList.add(transport);
                        }
                    }

                    // Published before the adapter is posted, so SystemInformation.TransportList
                    // already holds the rows when the list appears.
                    SystemInformation.TransportList = m_TransportList;

                    TransportAdapter adapter = new TransportAdapter(this,  R.layout.row_transport, m_TransportList);
                    // The adapter is built on the worker thread but attached on the UI thread, as
                    // ListView requires.
                    runOnUiThread(() -> m_pListView.setAdapter(adapter));


                    // Clearing the flag stops onResume from reloading until the flag is set to 1
                    // again.
                    SystemInformation.DataRefreshNeend = 0;
                }
                else
                    runOnUiThread(() -> Toast.makeText(this, "검색된 결과 없음", Toast.LENGTH_SHORT ).show());

            }
            else
                runOnUiThread(() -> Toast.makeText(this,"검색 실패", Toast.LENGTH_SHORT ).show());


        } catch (Exception e) {
            // Any exception, including network and parsing errors, ends here; the cleared list
            // stays empty and a failure Toast appears.
            System.out.println(e.toString());
            e.printStackTrace();
            runOnUiThread(() -> Toast.makeText(this,"검색 실패", Toast.LENGTH_SHORT ).show());
        }

    }

    /**
     * Copies one column into the matching Transport field. Names match without regard to case, so
     * "transport_id" fills Transport_ID, and the first matching branch wins. All values stay as
     * trimmed text.
     */
    private void setTransport(Transport transport, String strFieldName, String strValue)
    {

        // A null Transport is ignored, so that column is lost.
        if (transport == null)
            return;


        String strTemp = strValue.trim();

        if (strFieldName.equalsIgnoreCase("Transport_ID"))
        {
            transport.Transport_ID = strTemp;
            System.out.println("Transport_ID : " + strTemp);

        }
        else if(strFieldName.equalsIgnoreCase("Transport_Type"))
        {
            transport.Transport_Type = strTemp;

        }
        else if(strFieldName.equalsIgnoreCase("Registry_Type"))
        {
            transport.Registry_Type = strTemp;

        }

        else if(strFieldName.equalsIgnoreCase("TransportDate"))
        {
            // Date-time columns go through SetDateTimeToNormal; the same is done for
            // DeliveryRequestDate, LoadingDate, LoadingCompleteDate, AlightDate,
            // AlightCompleteDate, AllocationDate, OperateDate and RegistryDate.
            transport.TransportDate = SetDateTimeToNormal(strTemp);

        }

        else if(strFieldName.equalsIgnoreCase("TRANSFER_TMS_NO"))
        {
            transport.TRANSFER_TMS_NO = strTemp;

        }
        else if(strFieldName.equalsIgnoreCase("VEHICLE_NO"))
        {
            transport.VEHICLE_NO = strTemp;

        }
        else if(strFieldName.equalsIgnoreCase("VEHICLE_FULL_NO"))
        {
            transport.VEHICLE_FULL_NO = strTemp;

        }
        else if(strFieldName.equalsIgnoreCase("VEHICLE_PHONE_NUMBER"))
        {
            transport.VEHICLE_PHONE_NUMBER = strTemp;

        }
        else if(strFieldName.equalsIgnoreCase("DIST_LOCATION_MEAN"))
        {
            transport.DIST_LOCATION_MEAN = strTemp;

        }
        else if(strFieldName.equalsIgnoreCase("SHIPPING_DESC"))
        {
            transport.SHIPPING_DESC = strTemp;

        }
        else if(strFieldName.equalsIgnoreCase("Shipper_ID"))
        {
            transport.Shipper_ID = strTemp;

        }
        else if(strFieldName.equalsIgnoreCase("ShipperName"))
        {
            transport.ShipperName = strTemp;

        }
        else if(strFieldName.equalsIgnoreCase("ShipperManagerName"))
        {
            transport.ShipperManagerName = strTemp;

        }
        else if(strFieldName.equalsIgnoreCase("ShipperTelephone"))
        {
            transport.ShipperTelephone = strTemp;

        }
        else if(strFieldName.equalsIgnoreCase("ShipperMobilePhoneNumber"))
        {
            transport.ShipperMobilePhoneNumber = strTemp;

        }

        else if(strFieldName.equalsIgnoreCase("ShipperEmail"))
        {
            transport.ShipperEmail = strTemp;

        }

        else if(strFieldName.equalsIgnoreCase("DeliveryRequestDate"))
        {
            transport.DeliveryRequestDate = SetDateTimeToNormal(strTemp);


        }
        else if(strFieldName.equalsIgnoreCase("DeliveryCount"))
        {
            // Counts stay as text; the row view joins them straight into its summary line.
            transport.DeliveryCount = strTemp;

        }
        else if(strFieldName.equalsIgnoreCase("LoadingLocation"))
        {
            transport.LoadingLocation = strTemp;

        }
        else if(strFieldName.equalsIgnoreCase("LoadingDate"))
        {
            transport.LoadingDate = SetDateTimeToNormal(strTemp);
        }
        else if(strFieldName.equalsIgnoreCase("LoadingManager"))
        {
            transport.LoadingManager = strTemp;
        }
        else if(strFieldName.equalsIgnoreCase("LoadingManagerPhone"))
        {
            transport.LoadingManagerPhone = strTemp;
        }
        else if(strFieldName.equalsIgnoreCase("LoadingCondition"))
        {
            transport.LoadingCondition = strTemp;
        }
        else if(strFieldName.equalsIgnoreCase("LoadingCompleteDate"))
        {
            transport.LoadingCompleteDate = SetDateTimeToNormal(strTemp);
        }
        else if(strFieldName.equalsIgnoreCase("LoadingReport"))
        {
            transport.LoadingReport = strTemp;
        }
        else if(strFieldName.equalsIgnoreCase("AlightLocation"))
        {
            transport.AlightLocation = strTemp;
        }
        else if(strFieldName.equalsIgnoreCase("AlightDate"))
        {
            transport.AlightDate = SetDateTimeToNormal(strTemp);
        }
        else if(strFieldName.equalsIgnoreCase("AlightManager"))
        {
            transport.AlightManager = strTemp;
        }
        else if(strFieldName.equalsIgnoreCase("AlightManagerPhone"))
        {
            transport.AlightManagerPhone = strTemp;
        }
        else if(strFieldName.equalsIgnoreCase("AlightCondition"))
        {
            transport.AlightCondition = strTemp;
        }
        else if(strFieldName.equalsIgnoreCase("AlightCompleteDate"))
        {
            transport.AlightCompleteDate = SetDateTimeToNormal(strTemp);
        }
        else if(strFieldName.equalsIgnoreCase("AlightReport"))
        {
            transport.AlightReport = strTemp;
        }
        else if(strFieldName.equalsIgnoreCase("GoodName"))
        {
            transport.GoodName = strTemp;
        }
        else if(strFieldName.equalsIgnoreCase("GoodStandard"))
        {
            transport.GoodStandard = strTemp;
        }
        else if(strFieldName.equalsIgnoreCase("GoodWeight"))
        {
            transport.GoodWeight = strTemp;
        }
        else if(strFieldName.equalsIgnoreCase("GoodType"))
        {
            transport.GoodType = strTemp;
        }
        else if(strFieldName.equalsIgnoreCase("GoodLength"))
        {
            transport.GoodLength = strTemp;
        }
        else if(strFieldName.equalsIgnoreCase("GoodWidth"))
        {
            transport.GoodWidth = strTemp;
        }
        else if(strFieldName.equalsIgnoreCase("GoodHeight"))
        {
            transport.GoodHeight = strTemp;
        }
        else if(strFieldName.equalsIgnoreCase("GoodCount"))
        {
            transport.GoodCount = strTemp;
        }
        else if(strFieldName.equalsIgnoreCase("GoodCBM"))
        {
            transport.GoodCBM = strTemp;
        }
        else if(strFieldName.equalsIgnoreCase("MultiLoadding"))
        {
            transport.MultiLoadding = strTemp;
        }
        else if(strFieldName.equalsIgnoreCase("WeightUnit"))
        {
            transport.WeightUnit = strTemp;
        }
        else if(strFieldName.equalsIgnoreCase("VehicleType"))
        {
            transport.VehicleType = strTemp;
        }
        else if(strFieldName.equalsIgnoreCase("VehicleWeight"))
        {
            transport.VehicleWeight = strTemp;
        }
        else if(strFieldName.equalsIgnoreCase("SpecialCondition"))
        {
            transport.SpecialCondition = strTemp;
        }
        else if(strFieldName.equalsIgnoreCase("TransportFee"))
        {
            // Fees are stored as text, with no number parsing, so any format the service sends is
            // kept.
            transport.TransportFee = strTemp;
        }

        else if(strFieldName.equalsIgnoreCase("TransportFee_Driver"))
        {
            transport.TransportFee_Driver = strTemp;
        }
        else if(strFieldName.equalsIgnoreCase("Driver_ID"))
        {
            transport.Driver_ID = strTemp;
        }

        else if(strFieldName.equalsIgnoreCase("DriverShipper_ID"))
        {
            transport.DriverShipper_ID = strTemp;
        }

        else if(strFieldName.equalsIgnoreCase("Driver_Type"))
        {
            transport.Driver_Type = strTemp;
        }
        else if(strFieldName.equalsIgnoreCase("Driver_Name"))
        {
            transport.Driver_Name = strTemp;
        }
        else if(strFieldName.equalsIgnoreCase("Driver_TelephoneNumber"))
        {
            transport.Driver_TelephoneNumber = strTemp;
        }
        else if(strFieldName.equalsIgnoreCase("Driver_VehicleNumber"))
        {
            transport.Driver_VehicleNumber = strTemp;
        }
        else if(strFieldName.equalsIgnoreCase("Driver_VehicleCardID"))
        {
            transport.Driver_VehicleCardID = strTemp;
        }
        else if(strFieldName.equalsIgnoreCase("Driver_VehicleType"))
        {
            transport.Driver_VehicleType = strTemp;
        }
        else if(strFieldName.equalsIgnoreCase("Driver_VehicleWeight"))
        {
            transport.Driver_VehicleWeight = strTemp;
        }
        else if(strFieldName.equalsIgnoreCase("Driver_Report"))
        {
            transport.Driver_Report = strTemp;
        }
        else if(strFieldName.equalsIgnoreCase("Driver_Status"))
        {
            transport.Driver_Status = strTemp;
        }
        else if(strFieldName.equalsIgnoreCase("AllocationOffice_ID"))
        {
            transport.AllocationOffice_ID = strTemp;
        }
        else if(strFieldName.equalsIgnoreCase("AllocationDepartment_ID"))
        {
            transport.AllocationDepartment_ID = strTemp;
        }
        else if(strFieldName.equalsIgnoreCase("AllocationManage_ID"))
        {
            transport.AllocationManage_ID = strTemp;
        }
        else if(strFieldName.equalsIgnoreCase("AllocationDate"))
        {
            transport.AllocationDate = SetDateTimeToNormal(strTemp);
        }
        else if(strFieldName.equalsIgnoreCase("AllocationType"))
        {
            transport.AllocationType = strTemp;
        }
        else if(strFieldName.equalsIgnoreCase("AllocationStatus"))
        {
            transport.AllocationStatus = strTemp;
        }
        else if(strFieldName.equalsIgnoreCase("SendSMS"))
        {
            transport.SendSMS = strTemp;
        }
        else if(strFieldName.equalsIgnoreCase("UpdateCount"))
        {
            transport.UpdateCount = strTemp;
        }
        else if(strFieldName.equalsIgnoreCase("Description"))
        {
            transport.Description = strTemp;
        }
        else if(strFieldName.equalsIgnoreCase("Status"))
        {
            transport.Status = strTemp;
        }
        else if(strFieldName.equalsIgnoreCase("Status_Text"))
        {
            transport.Status_Text = strTemp;
        }
        else if(strFieldName.equalsIgnoreCase("OperateDate"))
        {
            transport.OperateDate = SetDateTimeToNormal(strTemp);
        }
        else if(strFieldName.equalsIgnoreCase("Operator_ID"))
        {
            transport.Operator_ID = strTemp;
        }
        else if (strFieldName.equalsIgnoreCase("RegistryDate"))
        {
            transport.RegistryDate = SetDateTimeToNormal(strTemp);
        }
        else if (strFieldName.equalsIgnoreCase("Registry_ID"))
        {
            transport.Registry_ID = strTemp;
        }

    }






    /**
     * Parses a value such as "yyyy-MM-dd HH:mm:ss" with the Korean locale. An empty string or text
     * that does not parse gives null, not an exception.
     */
    public Date GetDateFromStringFormat(String str_date)
    {

        if (str_date.equalsIgnoreCase(""))
            return null;

        try {
            SimpleDateFormat formatter  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
            return formatter.parse(str_date);
        } catch (Exception e) {
        }
        return null;
    }


    public String Encrypt(String plain) throws Exception
    {
        // AES in CBC mode with PKCS5 padding, so the output length is the input rounded up to a
        // whole 16-byte block.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        //바이트 배열을 초기화한다. 여기서는 16 바이트로 초기화 했다.
        byte[] keybyte = new byte[16];

        //지정된 바이트배열에 KEY_VALUE의 데이터를 복사한다.
        //KEY_VALUE가 16바이트 이상이면 16바이트이상 부분은 무시되고,
        //KEY_VALUE가 16바이트 이하이면 나머지 부분은 0으로 채워진다.
        byte[] keyValue= "KeyValue".getBytes("UTF-8");
        int keyValueLen = keyValue.length;
        // Copies at most 16 bytes of the fixed key text into keybyte.
        System.arraycopy(keyValue, 0, keybyte, 0, keyValueLen > keybyte.length ? keybyte
                .length : keyValueLen);

        SecretKeySpec spec = new SecretKeySpec(keybyte, "AES");
        // The same 16 bytes serve as both key and IV, so the receiving side must use both to
        // decrypt.
        cipher.init(Cipher.ENCRYPT_MODE, spec, new IvParameterSpec(keybyte));
        // Example: an 11-byte number pads to one 16-byte block, which Base64 turns into 24
        // characters.
        byte[] crypted = cipher.doFinal(plain.getBytes("UTF-8"));

        // With Base64.DEFAULT the text ends in a line break, and that line break is part of the
        // value sent.
        return Base64.encodeToString(crypted, Base64.DEFAULT);
    }


    // 한 자리 숫자 앞에 0을 붙인다
    public String pad(int c)
    {
        // Example: 9 becomes "09" and 12 stays "12"; used for the month and day on the date
        // buttons.
        if (c >= 10)
            return String.valueOf(c);

        return "0" + String.valueOf(c);
    }




    /**
     * Runs one load: onPreExecute shows the dialog on the UI thread, doInBackground does the SOAP
     * work, and onPostExecute hides the dialog. Every trigger creates a new instance, because an
     * AsyncTask can run only once.
     */
    private class GetDataTask extends AsyncTask<Void, Void, String[]>
    {
        /**
         * Created when the task is constructed, which happens on the UI thread in every caller
         * shown.
         */
        ProgressDialog dia = new ProgressDialog(TransportListActivity.this);

        @Override
        protected void onPreExecute()
        {

            dia.setMessage("로드중...");
            dia.show();

            super.onPreExecute();
        }

        @Override
        protected String[] doInBackground(Void... params)
        {
            try
            {
                // Waits one second before loading; an interrupt only cuts the wait short.
                Thread.sleep(1000);
            } catch (InterruptedException e)
            {
            }
            GetData_TransportList();

            // The String[] result is not used; the list is updated inside GetTransportList.
            return null;
        }

        @Override
        protected void onPostExecute(String[] result)
        {
            // Hides the dialog on the UI thread once the load returns, whatever its outcome.
            if (dia != null)
                dia.dismiss();

            super.onPostExecute(result);
        }
    }




    //배송 목록 행 표시용 어댑터
    public class TransportAdapter extends ArrayAdapter<Transport> {

        /**
         * The same list handed to ArrayAdapter, so getView and clear work on the same rows.
         */
        private ArrayList<Transport> items;

        public TransportAdapter(Context context, int textViewResourceId,
                                ArrayList<Transport> items) {
            super(context, textViewResourceId, items);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // Reuses the recycled row when the ListView passes one in, and inflates row_transport
            // only when there is none.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.row_transport, null);
            }
            // position comes from the ListView and stays within the adapter's count.
            Transport transport = items.get(position);
            if (transport != null) {
                TextView txtLoadingLocation = (TextView) v.findViewById(R.id.TextView_LoadingLocation);
                TextView txtLoadingDate = (TextView) v.findViewById(R.id.TextView_LoadingDateTime);
                TextView txtAlightLocation = (TextView) v.findViewById(R.id.TextView_AlightLocation);
                TextView txtAlightDate = (TextView) v.findViewById(R.id.TextView_AlightDateTime);
                TextView txtGoodName = (TextView) v.findViewById(R.id.TextView_GoodName);
                TextView txtStatus = (TextView) v.findViewById(R.id.TextView_Status);





                // Each view is null-checked, so a row layout without that id is skipped instead of
                // failing.
                if (txtLoadingLocation != null)
                    txtLoadingLocation.setText((transport.LoadingLocation + " / " +transport.SHIPPING_DESC));


                if (txtLoadingDate != null)
                {
                    // This view shows AlightCondition; the + "" turns a null value into "null"
                    // instead of throwing.
                    txtLoadingDate.setText(transport.AlightCondition + "");
                }



                if (txtAlightLocation != null)
                    txtAlightLocation.setText((transport.TRANSFER_TMS_NO + ""));


                if (txtAlightDate != null)
                    txtAlightDate.setText((transport.ShipperName + ""));


                if (txtGoodName != null)
                txtGoodName.setText("배송:" + transport.DeliveryCount + "곳, 총수량: " + transport.GoodCount + " 개 ");



                if (txtStatus != null)
                    txtStatus.setText(transport.Status_Text);

            }
            return v;
        }

    }


}
