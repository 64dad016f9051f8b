/*
 * Lists transport records fetched from a SOAP web service for a date range the user picks and for
 * the device's phone number, which is AES-encrypted before it is sent. Two buttons open date
 * pickers that write the start and end fields, which default to 31 days before today and 3 days
 * after it. Every load, whether from onCreate, the refresh menu item or a pull to refresh, runs
 * GetDataTask, whose worker thread calls GetTransportList. That method builds the request, turns
 * each returned row into a Transport through setTransport, and posts all view changes back with
 * runOnUiThread. The result is shared through SystemInformation, and tapping a row stores that
 * Transport there before ORDER_NUMBERListActivity starts.
 */
package com.raldavio;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.MenuInflater;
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
 * Acts as its own pull-to-refresh listener, so a swipe and the refresh menu item start the same
 * load.
 */
public class TransportListCompleteActivity extends AppCompatActivity
        implements SwipeRefreshLayout.OnRefreshListener {

    private Menu m_pMenu;
    private MenuItem saveMenuItem;

    private ListView m_pListView = null;

    /**
     * The picked range is kept as Calendar-style fields, with a zero-based month as both Calendar
     * and DatePickerDialog use it, so 1 is added only when a date is shown.
     */
    private int m_Year_Start;
    private int m_Month_Start;
    private int m_Day_Start;
    private int m_Year_End;
    private int m_Month_End;
    private int m_Day_End;

    static final int DATE_DIALOG_ID_Start = 0;
    static final int DATE_DIALOG_ID_End = 1;
    /**
     * 1 means the start date is being picked and 2 the end; each date button sets it before
     * opening its dialog, and mDateSetListener reads it.
     */
    private int m_Selected_ButtonIndexForDatePick = 1;
    public static final String DATEPICKER_TAG = "datepicker";

    /**
     * Holds the result of the latest load and is replaced by a new list on each successful
     * response; it backs the current adapter and is indexed by row position when a row is tapped.
     */
    ArrayList<Transport> m_TransportList;

    private ProgressDialog progressDialog = null;

    SwipeRefreshLayout mSwipeRefreshLayout;
    ImageButton m_overflowButton = null;
    private int m_intSearchType = 0;
    private int m_intManage_ID = 0;

    /**
     * True when the list is non-empty and its last row is at least partly on screen; recomputed on
     * every onScroll.
     */
    boolean lastitemVisibleFlag = false;
    /**
     * Counts scroll-state changes; onRefresh resets it to zero.
     */
    int m_intListViewShowCount = 0;

    private ImageButton _btnSearch_Transport = null;
    private Button m_btnPickDate_Start = null;
    private Button m_btnPickDate_End = null;

    /**
     * Writes the picked date to the start fields when the index is 1 and to the end fields
     * otherwise; unlike the buttons' own listeners, it does not relabel any button.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            if (m_Selected_ButtonIndexForDatePick == 1) {
                m_Year_Start = year;
                m_Month_Start = monthOfYear;
                m_Day_Start = dayOfMonth;
            } else {
                m_Year_End = year;
                m_Month_End = monthOfYear;
                m_Day_End = dayOfMonth;
            }
        }
    };

    private ListView mList;
    private Toast mToast;
    private static final int REQUEST_CODE = 1234;

    private ArrayList<String> arraylist;
    private MenuItem m_SendGPSMenuItem;

    ActionBar m_actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transport_list);

        // Both references hold the same support action bar.
        ActionBar actionBar= getSupportActionBar();
        m_actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setTitle("배송완료내역");
        // The subtitle shows the device phone number kept in SystemInformation, the same value
        // that is later encrypted into the request.
        actionBar.setSubtitle(SystemInformation.Device_TelephoneNumber);

        m_btnPickDate_Start = (Button) findViewById(R.id.Button_SearchDateAllocation_Start);
        m_btnPickDate_Start.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The index is recorded before the dialog opens, while this dialog's own listener
                // writes the start fields and relabels the button directly.
                m_Selected_ButtonIndexForDatePick = 1;
                // The dialog opens at the stored start date, so a later pick begins from the
                // previous one.
                DatePickerDialog dpd = new DatePickerDialog(TransportListCompleteActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        m_Year_Start = year;
                        m_Month_Start = monthOfYear;
                        m_Day_Start = dayOfMonth;
                        UpdateDisplaySelectedDate(m_btnPickDate_Start, year, monthOfYear, dayOfMonth);
                    }
                }, m_Year_Start, m_Month_Start, m_Day_Start);
                dpd.show();
            }
        });
        m_btnPickDate_End = (Button) findViewById(R.id.Button_SearchDateAllocation_End);
        m_btnPickDate_End.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same flow as the start button, but it targets the end fields and the end
                // button's label.
                m_Selected_ButtonIndexForDatePick = 2;
                DatePickerDialog dpd = new DatePickerDialog(TransportListCompleteActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        m_Year_End = year;
                        m_Month_End = monthOfYear;
                        m_Day_End = dayOfMonth;
                        UpdateDisplaySelectedDate(m_btnPickDate_End, year, monthOfYear, dayOfMonth);
                    }
                }, m_Year_End, m_Month_End, m_Day_End);
                dpd.show();
            }
        });

        // Default range: step back 31 days for the start, then forward 34 days from there for the
        // end, which lands 3 days after today. The 34-day span stays under the 60-day limit that
        // GetTransportList enforces, and Calendar carries any month or year change.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -31);
        m_Year_Start = c.get(Calendar.YEAR);
        m_Month_Start = c.get(Calendar.MONTH);
        m_Day_Start = c.get(Calendar.DAY_OF_MONTH);

        c.add(Calendar.DAY_OF_YEAR, 34);
        m_Year_End = c.get(Calendar.YEAR);
        m_Month_End = c.get(Calendar.MONTH);
        m_Day_End = c.get(Calendar.DAY_OF_MONTH);

        // Labels both buttons only after all six date fields are set, because this overload reads
        // every one of them.
        UpdateDisplaySelectedDate();

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        m_pListView = (ListView) findViewById(R.id.ListView_Allcation);

        m_pListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Log.d("namh", "scrollStateChanged = " + scrollState);
                m_intListViewShowCount++;
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (lastitemVisibleFlag == true) {
                    }
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Log.d("namh", "firstVisibleItem = " + firstVisibleItem);
                Log.d("namh", "visibleItemCount = " + visibleItemCount);
                Log.d("namh", "totalItemCount = " + totalItemCount);

                // Example: with firstVisibleItem 5, visibleItemCount 5 and totalItemCount 10, the
                // sum 10 reaches the total and the flag is true; an empty list always gives false.
                lastitemVisibleFlag = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount);
                if (m_intListViewShowCount >= 4) {
                }
            }
        });

        // The first load starts only after the default dates are in place, because the worker
        // reads the date fields when it builds the request.
        new GetDataTask().execute();

        m_pListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id)
            {
                // position is used directly as an index into m_TransportList, so that list must be
                // the one the current adapter shows; the chosen Transport goes into
                // SystemInformation before the next activity starts.
                SystemInformation.SelectedTransport = m_TransportList.get(position);
                if(SystemInformation.SelectedTransport == null)
                {
                }
                else {
                    Intent i = new Intent(getApplicationContext(), ORDER_NUMBERListActivity.class);
                    startActivity(i);
                }
            }
        });
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_transport_refresh, menu);
        this.m_pMenu = menu;
        return true;
    }

    /**
     * Refresh starts a new load, while both the close item and the action bar's home arrow end
     * this activity.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch(id)
        {
            case R.id.menu_transport_refresh:
            {
                new GetDataTask().execute();
                return true;
            }
            case R.id.menu_close:
            {
                finish();
                return true;
            }
            case android.R.id.home:
            {
                finish();
                return true;
            }
        }
        // Returning false leaves any other item to the default menu handling.
        return false;
    }

    /**
     * The swipe spinner is switched off at once, since GetDataTask shows its own progress dialog
     * for the load.
     */
    public void onRefresh() {
        new GetDataTask().execute();
        mSwipeRefreshLayout.setRefreshing(false);
        m_intListViewShowCount = 0;
    }

    private void UpdateDisplaySelectedDate() {
        UpdateDisplaySelectedDate(m_btnPickDate_Start, m_Year_Start, m_Month_Start, m_Day_Start);
        UpdateDisplaySelectedDate(m_btnPickDate_End, m_Year_End, m_Month_End, m_Day_End);
    }

    /**
     * Writes year-month-day with the month made one-based and both parts padded to two digits,
     * e.g. month 0 and day 5 end in "-01-05".
     */
    private void UpdateDisplaySelectedDate(Button btn, int year, int month, int day) {
        btn.setText(new StringBuilder().append(year).append("-").append(pad(month + 1)).append("-").append(pad(day)).append(""));
    }

    /**
     * Values shorter than 20 characters are returned unchanged. Longer ones keep characters 0 to
     * 9, then two spaces, then characters 11 to 18, so a value shaped like
     * "YYYY-MM-DDTHH:MM:SS.fff" becomes "YYYY-MM-DD  HH:MM:SS", dropping the separator and
     * everything after the seconds.
     */
    private String SetDateTimeToNormal(String val) {
        if (val.length() < 20) {
            return val;
        }

        String ret = "";
        try {
            ret = val.substring(0, 10) + "  " + val.substring(11, 19);
        }catch (Exception ex) {
            ret = val;
        }
        return ret;
    }

    private void GetData_TransportList() {
        GetTransportList();
    }

       /**
        * Runs on GetDataTask's worker thread, so the network call blocks only that thread and
        * every view change goes through runOnUiThread. Posted runnables run in the order they are
        * posted, so the old adapter is cleared before the new one is set.
        */
       private void GetTransportList() {
        Log.w("GetTransportList_Driver", "GetTransportList_Driver");

        if(m_TransportList != null) {
            // Emptied on the UI thread through the adapter that shows it, so that the list is told.
            runOnUiThread(() -> {
                if (m_pListView.getAdapter() != null)
                    ((TransportAdapter) m_pListView.getAdapter()).clear();
            });
        }

        String NAMESPACE = "http://tempuri.org/";
        String METHOD_NAME = "GetTransportList_Driver_V2";
        String SOAP_ACTION = NAMESPACE + METHOD_NAME;
        String URL = SystemInformation.GPSReceiverWebService;
        try {

            Calendar calendar_start = Calendar.getInstance();
            // set() changes only the year, month and day and keeps the current time of day; both
            // calendars are created moments apart, so their difference below is close to a whole
            // number of days.
            calendar_start.set(m_Year_Start, m_Month_Start, m_Day_Start);
            Date st_date = calendar_start.getTime();
            SimpleDateFormat formatter_start = new SimpleDateFormat("yyyy-MM-dd");
            String strDate_Start = formatter_start.format(st_date);

            Calendar calendar_end = Calendar.getInstance();
            calendar_end.set(m_Year_End, m_Month_End, m_Day_End);
            Date ed_date = calendar_end.getTime();
            SimpleDateFormat formatter_end = new SimpleDateFormat("yyyy-MM-dd");
            String strDate_End = formatter_end.format(ed_date);

            // Both times are taken before the format check, which uses them to count the days
            // between the picked dates.
            long StartTime = calendar_start.getTimeInMillis();
            long EndTime = calendar_end.getTimeInMillis();

            // The millisecond gap is divided by 86,400,000 and truncated: a 61-day range gives 61
            // and is refused, while exactly 60 passes. An end before the start gives a negative
            // count, which passes this check.
            long diffDays = (EndTime - StartTime)/(24 * 60 * 60 * 1000);
            if(diffDays > 60) {

                // The alert is built on the UI thread, and the method returns without contacting
                // the service, so the list cleared above stays empty.
                runOnUiThread(() -> {
                    AlertDialog myAlertDialog = new AlertDialog.Builder(this).create();
                    myAlertDialog.setTitle("배차내역 조회 실패");
                    myAlertDialog.setMessage("최대 조회기간은 60일입니다. (검색요청일수:" + Long.toString(diffDays) + ")");
                    myAlertDialog.setButton("닫기", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    myAlertDialog.show();
                });
                return;
            }

            SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
            // Only the phone number is encrypted; the other filters go out as empty strings or
            // fixed values, with the page fixed to 1 and both status fields fixed.
            String Encrypt_TelephoneNumber = Encrypt(SystemInformation.Device_TelephoneNumber);

            Request.addProperty("strTRANSFER_TMS_NO", "");
            Request.addProperty("strVEHICLE_NO", "");
            Request.addProperty("strVEHICLE_FULL_NO", "");
            Request.addProperty("strVEHICLE_PHONE_NUMBER", Encrypt_TelephoneNumber);
            Request.addProperty("strLoadingLocation", "");
            Request.addProperty("intPageNumber", "1");
            Request.addProperty("intDriver_Status", "0");
            Request.addProperty("intStatus", "7");
            Request.addProperty("strSearch_StartDay", strDate_Start);
            Request.addProperty("strSearch_EndDay", strDate_End);
            Request.addProperty("strSearchItemType", "");
            Request.addProperty("strSearchItem", "");

            Log.e("Driver_TelephoneNumber", "" + SystemInformation.Device_TelephoneNumber);
            Log.e("Driver_TelephoneNumber", "" + Encrypt_TelephoneNumber);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // ksoap2's dotNet flag makes the envelope use the serialization style that .NET web
            // services expect.
            envelope.dotNet = true;
            envelope.encodingStyle="NSUTF8StringEncoding";
            envelope.setOutputSoapObject(Request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            // This is a blocking call; network or SOAP faults throw and land in the catch below,
            // which shows the failure toast.
            androidHttpTransport.call(SOAP_ACTION, envelope);
            SoapObject resultData = (SoapObject) envelope.bodyIn;
            Log.e("result", "" + resultData);
            // The response nests its data as the result, then a dataset, then a diffgram, then a
            // table, then rows; a result with no properties at all counts as a failed search.
            if (resultData.getPropertyCount() > 0) {
                Log.e("resultData", "" + resultData.getPropertyAsString(0));
                // Fresh lists are created here, so the old adapter keeps the list it was cleared
                // through and the new adapter gets this one.
                m_TransportList = new ArrayList<Transport>();
                SystemInformation.TransportList = new ArrayList<Transport>();

                SoapObject dataSet = (SoapObject) resultData.getProperty(0);
                // A dataset with exactly two children is treated as holding data, the second child
                // being the diffgram; any other count shows the no-results toast and leaves the
                // list view without a new adapter.
                if (dataSet.getPropertyCount() == 2) {
                    SoapObject diffgram = (SoapObject) dataSet.getProperty(1);

                    // When the diffgram does not hold exactly one table, no rows are read, yet an
                    // adapter over the empty list is still set below.
                    if (diffgram.getPropertyCount() == 1) {
                        SoapObject table = (SoapObject) diffgram.getProperty(0);

                        for (int i = 0; i < table.getPropertyCount(); i++) {
                            Transport item = new Transport();
                            SoapObject row = (SoapObject) table.getProperty(i);
                            // Each property of a row is one column, with its element name read
                            // into propertyInfo and its text value trimmed.
                            for (int j = 0; j < row.getPropertyCount(); j++) {
                                PropertyInfo propertyInfo = new PropertyInfo();
                                row.getPropertyInfo(j, propertyInfo);
                                String temp = row.getProperty(j).toString().trim();
                                // ksoap2 renders an empty element as anyType{}, so it is stored as
                                // an empty string instead.
                                if(temp.equalsIgnoreCase("anyType{}"))
                                    temp = "";
                                // Each column is matched by its element name, and columns that
                                // setTransport does not recognise are dropped.
                                setTransport(item, propertyInfo.name, temp);

                            }
                            m_TransportList.add(item);
                        }
                    }

                    // The shared list and this activity's list are the same object from here on.
                    SystemInformation.TransportList = m_TransportList;
                    TransportAdapter adapter = new TransportAdapter(this, R.layout.row_transport, m_TransportList);
                    runOnUiThread(() -> m_pListView.setAdapter(adapter));
                }
                else
                {
                    runOnUiThread(() -> Toast.makeText(TransportListCompleteActivity.this, "검색된 결과 없음", Toast.LENGTH_SHORT).show());
                }
            }
            else
            {
                runOnUiThread(() -> Toast.makeText(TransportListCompleteActivity.this, "검색 실패", Toast.LENGTH_SHORT).show());
            }
        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
            runOnUiThread(() -> Toast.makeText(TransportListCompleteActivity.this, "검색 실패", Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * Copies one column into the matching Transport field, matching the key case-insensitively;
     * the first matching branch wins, a repeated key overwrites the earlier value, and an unknown
     * key changes nothing. A null item is ignored.
     */
    private void setTransport(Transport item, String KEY, String VALUE) {

        if (item == null) return;

        VALUE = VALUE.trim();

        // Transport_ID is also printed to standard output as each row is read.
        if (KEY.equalsIgnoreCase("Transport_ID"))
        {
            item.Transport_ID = VALUE;
            System.out.println("Transport_ID : " + VALUE);
        } else if (KEY.equalsIgnoreCase("Transport_Type")) {
            item.Transport_Type = VALUE;
        } else if (KEY.equalsIgnoreCase("Registry_Type")) {
            item.Registry_Type = VALUE;
        } else if (KEY.equalsIgnoreCase("TransportDate")) {
            // Every key ending in Date, and only those, passes through SetDateTimeToNormal, so
            // long timestamps are stored in the shortened form and short values are kept as they
            // are.
            item.TransportDate = SetDateTimeToNormal(VALUE);
        } else if (KEY.equalsIgnoreCase("TRANSFER_TMS_NO")) {
            item.TRANSFER_TMS_NO = VALUE;
        } else if (KEY.equalsIgnoreCase("VEHICLE_NO")) {
            item.VEHICLE_NO = VALUE;
        } else if (KEY.equalsIgnoreCase("VEHICLE_FULL_NO")) {
            item.VEHICLE_FULL_NO = VALUE;
        } else if (KEY.equalsIgnoreCase("VEHICLE_PHONE_NUMBER")) {
            item.VEHICLE_PHONE_NUMBER = VALUE;
        } else if (KEY.equalsIgnoreCase("DIST_LOCATION_MEAN")) {
            item.DIST_LOCATION_MEAN = VALUE;
        } else if (KEY.equalsIgnoreCase("SHIPPING_DESC")) {
            item.SHIPPING_DESC = VALUE;
        } else if (KEY.equalsIgnoreCase("Shipper_ID")) {
            item.Shipper_ID = VALUE;
        } else if (KEY.equalsIgnoreCase("ShipperName")) {
            item.ShipperName = VALUE;
        } else if (KEY.equalsIgnoreCase("ShipperManagerName")) {
            item.ShipperManagerName = VALUE;
        } else if (KEY.equalsIgnoreCase("ShipperTelephone")) {
            item.ShipperTelephone = VALUE;
        } else if (KEY.equalsIgnoreCase("ShipperMobilePhoneNumber")) {
            item.ShipperMobilePhoneNumber = VALUE;
        } else if (KEY.equalsIgnoreCase("ShipperEmail")) {
            item.ShipperEmail = VALUE;
        } else if (KEY.equalsIgnoreCase("DeliveryRequestDate")) {
            item.DeliveryRequestDate = SetDateTimeToNormal(VALUE);
        } else if (KEY.equalsIgnoreCase("DeliveryCount")) {
            item.DeliveryCount = VALUE;
        } else if (KEY.equalsIgnoreCase("LoadingLocation")) {
            item.LoadingLocation = VALUE;
        } else if (KEY.equalsIgnoreCase("LoadingDate")) {
            item.LoadingDate = SetDateTimeToNormal(VALUE);
        } else if (KEY.equalsIgnoreCase("LoadingManager")) {
            item.LoadingManager = VALUE;
        } else if (KEY.equalsIgnoreCase("LoadingManagerPhone")) {
            item.LoadingManagerPhone = VALUE;
        } else if (KEY.equalsIgnoreCase("LoadingCondition")) {
            item.LoadingCondition = VALUE;
        } else if (KEY.equalsIgnoreCase("LoadingCompleteDate")) {
            item.LoadingCompleteDate = SetDateTimeToNormal(VALUE);
        } else if (KEY.equalsIgnoreCase("LoadingReport")) {
            item.LoadingReport = VALUE;
        } else if (KEY.equalsIgnoreCase("AlightLocation")) {
            item.AlightLocation = VALUE;
        } else if (KEY.equalsIgnoreCase("AlightDate")) {
            item.AlightDate = SetDateTimeToNormal(VALUE);
        } else if (KEY.equalsIgnoreCase("AlightManager")) {
            item.AlightManager = VALUE;
        } else if (KEY.equalsIgnoreCase("AlightManagerPhone")) {
            item.AlightManagerPhone = VALUE;
        } else if (KEY.equalsIgnoreCase("AlightCondition")) {
            item.AlightCondition = VALUE;
        } else if (KEY.equalsIgnoreCase("AlightCompleteDate")) {
            item.AlightCompleteDate = SetDateTimeToNormal(VALUE);
        } else if (KEY.equalsIgnoreCase("AlightReport")) {
            item.AlightReport = VALUE;
        } else if (KEY.equalsIgnoreCase("GoodName")) {
            item.GoodName = VALUE;
        } else if (KEY.equalsIgnoreCase("GoodStandard")) {
            item.GoodStandard = VALUE;
        } else if (KEY.equalsIgnoreCase("GoodWeight")) {
            item.GoodWeight = VALUE;
        } else if (KEY.equalsIgnoreCase("GoodType")) {
            item.GoodType = VALUE;
        } else if (KEY.equalsIgnoreCase("GoodLength")) {
            item.GoodLength = VALUE;
        } else if (KEY.equalsIgnoreCase("GoodWidth")) {
            item.GoodWidth = VALUE;
        } else if (KEY.equalsIgnoreCase("GoodHeight")) {
            item.GoodHeight = VALUE;
        } else if (KEY.equalsIgnoreCase("GoodCount")) {
            item.GoodCount = VALUE;
        } else if (KEY.equalsIgnoreCase("GoodCBM")) {
            item.GoodCBM = VALUE;
        } else if (KEY.equalsIgnoreCase("MultiLoadding")) {
            item.MultiLoadding = VALUE;
        } else if (KEY.equalsIgnoreCase("WeightUnit")) {
            item.WeightUnit = VALUE;
        } else if (KEY.equalsIgnoreCase("VehicleType")) {
            item.VehicleType = VALUE;
        } else if (KEY.equalsIgnoreCase("VehicleWeight")) {
            item.VehicleWeight = VALUE;
        } else if (KEY.equalsIgnoreCase("SpecialCondition")) {
            item.SpecialCondition = VALUE;
        } else if (KEY.equalsIgnoreCase("TransportFee")) {
            item.TransportFee = VALUE;
        } else if (KEY.equalsIgnoreCase("TransportFee_Driver")) {
            item.TransportFee_Driver = VALUE;
        } else if (KEY.equalsIgnoreCase("Driver_ID")) {
            item.Driver_ID = VALUE;
        } else if (KEY.equalsIgnoreCase("DriverShipper_ID")) {
            item.DriverShipper_ID = VALUE;
        } else if (KEY.equalsIgnoreCase("Driver_Type")) {
            item.Driver_Type = VALUE;
        } else if (KEY.equalsIgnoreCase("Driver_Name")) {
            item.Driver_Name = VALUE;
        } else if (KEY.equalsIgnoreCase("Driver_TelephoneNumber")) {
            item.Driver_TelephoneNumber = VALUE;
        } else if (KEY.equalsIgnoreCase("Driver_VehicleNumber")) {
            item.Driver_VehicleNumber = VALUE;
        } else if (KEY.equalsIgnoreCase("Driver_VehicleCardID")) {
            item.Driver_VehicleCardID = VALUE;
        } else if (KEY.equalsIgnoreCase("Driver_VehicleType")) {
            item.Driver_VehicleType = VALUE;
        } else if (KEY.equalsIgnoreCase("Driver_VehicleWeight")) {
            item.Driver_VehicleWeight = VALUE;
        } else if (KEY.equalsIgnoreCase("Driver_Report")) {
            item.Driver_Report = VALUE;
        } else if (KEY.equalsIgnoreCase("Driver_Status")) {
            item.Driver_Status = VALUE;
        } else if (KEY.equalsIgnoreCase("AllocationOffice_ID")) {
            item.AllocationOffice_ID = VALUE;
        } else if (KEY.equalsIgnoreCase("AllocationDepartment_ID")) {
            item.AllocationDepartment_ID = VALUE;
        } else if (KEY.equalsIgnoreCase("AllocationManage_ID")) {
            item.AllocationManage_ID = VALUE;
        } else if (KEY.equalsIgnoreCase("AllocationDate")) {
            item.AllocationDate = SetDateTimeToNormal(VALUE);
        } else if (KEY.equalsIgnoreCase("AllocationType")) {
            item.AllocationType = VALUE;
        } else if (KEY.equalsIgnoreCase("AllocationStatus")) {
            item.AllocationStatus = VALUE;
        } else if (KEY.equalsIgnoreCase("SendSMS")) {
            item.SendSMS = VALUE;
        } else if (KEY.equalsIgnoreCase("UpdateCount")) {
            item.UpdateCount = VALUE;
        } else if (KEY.equalsIgnoreCase("Description")) {
            item.Description = VALUE;
        } else if (KEY.equalsIgnoreCase("Status")) {
            item.Status = VALUE;
        } else if (KEY.equalsIgnoreCase("Status_Text")) {
            item.Status_Text = VALUE;
        } else if (KEY.equalsIgnoreCase("OperateDate")) {
            item.OperateDate = SetDateTimeToNormal(VALUE);
        } else if (KEY.equalsIgnoreCase("Operator_ID")) {
            item.Operator_ID = VALUE;
        } else if (KEY.equalsIgnoreCase("RegistryDate")) {
            item.RegistryDate = SetDateTimeToNormal(VALUE);
        } else if (KEY.equalsIgnoreCase("Registry_ID")) {
            item.Registry_ID = VALUE;
        }
    }

    /**
     * Fills row_transport views from the Transport list handed in, which is the same list object
     * that the base ArrayAdapter holds, so clearing the adapter also empties that list.
     */
    public class TransportAdapter extends ArrayAdapter<Transport> {

        private ArrayList<Transport> items;
        public TransportAdapter(Context context, int textViewResourceId, ArrayList<Transport> items) {
            super(context, textViewResourceId, items);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Reuses the recycled row when the list passes one in, otherwise inflates a new
            // row_transport.
            View v = convertView;
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.row_transport, null);
            }

            Transport o = items.get(position);
            // A null entry returns the view untouched, so a recycled row would keep the texts of
            // the row it showed before.
            if(o != null) {

                // The view ids do not follow the fields they show: the loading date view gets
                // AlightCondition, the alight location view TRANSFER_TMS_NO, and the alight date
                // view the delivery count.
                TextView labelLoadingLocation        = (TextView) v.findViewById(R.id.TextView_LoadingLocation);
                TextView labelLoadingDateTime        = (TextView) v.findViewById(R.id.TextView_LoadingDateTime);
                TextView labelAlightLocation         = (TextView) v.findViewById(R.id.TextView_AlightLocation);
                TextView labelAlightDateTime         = (TextView) v.findViewById(R.id.TextView_AlightDateTime);
                TextView labelStatus                 = (TextView) v.findViewById(R.id.TextView_Status);

                // Each view is null-checked, so a row layout that lacks one of these ids simply
                // skips that field.
                if (labelLoadingLocation != null)
                {
                    labelLoadingLocation.setText(o.LoadingLocation + " / " + o.SHIPPING_DESC);
                }
                
                if (labelLoadingDateTime != null)
                {
                    labelLoadingDateTime.setText("" + o.AlightCondition);
                }

                if (labelAlightLocation != null)
                {
                    labelAlightLocation.setText("" + o.TRANSFER_TMS_NO);
                }

                if (labelAlightDateTime != null)
                {
                    // Shows the delivery count followed by a fixed Korean suffix.
                    labelAlightDateTime.setText(o.DeliveryCount + "곳 배송");
                }

                if (labelStatus != null)
                {
                    labelStatus.setText(o.Status_Text);
                }
            }

            return v;
        }
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string with the Korean locale; an empty string or any parse
     * failure gives null instead of throwing.
     */
    public Date GetDateFromStringFormat(String strDate) {
        if(strDate.equalsIgnoreCase("")) return null;

        try {
            SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
            return simpledateformat.parse(strDate);
        } catch (Exception e) {
            return null;
        }
    }

    // The key bytes also serve as the IV
    public String Encrypt(String plainText) throws Exception
    {
        // AES in CBC mode with PKCS5 padding, so the output is always a whole number of 16-byte
        // blocks.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

        // Builds a 16-byte AES-128 key from the literal's UTF-8 bytes: longer input is cut at 16
        // bytes, and a shorter one leaves the remaining bytes at zero.
        byte[] key = new byte[16];
        byte[] temp = "KeyValue".getBytes("UTF-8");
        int length = temp.length;
        if (length > key.length) {
            length = key.length;
        }
        System.arraycopy(temp, 0, key, 0, length);
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(key);
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);

        // The plaintext is encoded as UTF-8 before encryption; Base64.DEFAULT wraps long output
        // and ends it with a newline, and that text is what goes into the request.
        return Base64.encodeToString(cipher.doFinal(plainText.getBytes("UTF-8")), Base64.DEFAULT);
    }

    /**
     * Left-pads to two digits for date labels, e.g. 3 becomes "03" while 12 stays "12".
     */
    public String pad(int c) {
        if (c >= 10)
            return String.valueOf(c);
        else
            return "0" + String.valueOf(c);
    }

    /**
     * Wraps one load: the progress dialog is shown on the UI thread, the fetch runs on a worker
     * thread, and the dialog is dismissed afterwards; a new instance is needed for each run.
     */
    private class GetDataTask extends AsyncTask<Void, Void, String[]> {
        ProgressDialog dialog = null;

        public GetDataTask() {
            // The dialog is created when the task is constructed, which happens on the UI thread
            // in every call site here.
            this.dialog = new ProgressDialog(TransportListCompleteActivity.this);
        }

        @Override
        protected void onPreExecute() {
            this.dialog.setMessage("로드중...");
            this.dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String[] doInBackground(Void... params) {
            try {
                // A fixed one-second pause comes before the request, which keeps the progress
                // dialog up at least that long; an interruption just ends the pause early.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            // All results reach the screen through runOnUiThread inside this call, and those
            // runnables are posted before onPostExecute, so they run before the dialog is
            // dismissed.
            GetData_TransportList();
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            // Dismissal runs whether the load succeeded, failed or was refused for its date range,
            // since each of those paths returns normally.
            if(this.dialog != null)
                this.dialog.dismiss();
            super.onPostExecute(result);
        }
    }
}
