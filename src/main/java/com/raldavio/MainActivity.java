/*
 * Shows the driver's transport assignments in a swipe-to-refresh list, loaded from a SOAP web
 * service using the device's AES-encrypted phone number. onCreate and each pull-to-refresh start
 * SyncData, whose background thread calls GetTransportList. That method clears the current
 * adapter, posts the request, turns each returned row into a Transport through setTransport, and
 * posts a new TransportAdapter to the UI thread. The parsed list is held both in m_TransportList,
 * which item clicks index into, and in the shared SystemInformation.TransportList; a tapped row is
 * put in SystemInformation.SelectedTransport before the next screen opens. Lifecycle callbacks and
 * menu creation re-read the GPS tracker preference to switch the location menu icon.
 */
package com.raldavio;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
 * onCreate registers the activity as both the navigation drawer listener and the swipe refresh
 * listener, so the drawer and the swipe layout call onNavigationItemSelected and onRefresh below.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, SwipeRefreshLayout.OnRefreshListener {

    private static final int REQUEST_CODE = 1234;
    private ArrayList<String> arraylist;
    private ListView mList;
    private Toast mToast;
    private ProgressDialog progressDialog = null;
    ImageButton m_overflowButton = null;

    private ListView m_pListView = null;

    /**
     * Rows of the latest successful load, replaced by a fresh list on each response. The same
     * instance backs the adapter, so list positions in the click handler map directly onto it.
     */
    ArrayList<Transport> m_TransportList;

    SwipeRefreshLayout mSwipeRefreshLayout;

    // 날짜
    // 버튼 선택 인덱스
    private int m_Selected_ButtonIndexForDatePick = 1;  // 1: Start, 그 외: End

    // 날짜
    private int m_Year_Start;
    /**
     * Dates as delivered by the date picker; the month is zero-based, so March is stored as 2.
     */
    private int m_Month_Start;
    private int m_Day_Start;
    private int m_Year_End;
    private int m_Month_End;
    private int m_Day_End;
    static final int DATE_DIALOG_ID_Start = 0;
    static final int DATE_DIALOG_ID_End = 1;

    /**
     * Wires the toolbar, drawer, swipe layout and list, then starts the first load in the
     * background. Results reach the list later through runOnUiThread, so the list is still empty
     * when onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("노루페인트 - 차량용");

        toolbar.setSubtitle("버전: " + SystemInformation.m_appPackageVersionName);


        setSupportActionBar(toolbar);

        // Swipe
        mSwipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // The refresh spinner cycles through these four colours while it is shown.
        mSwipeRefreshLayout.setColorSchemeResources(
                                  android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                                  android.R.color.holo_orange_light, android.R.color.holo_red_light);

        // Drawer
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle keeps the toolbar's drawer icon in step with the drawer; syncState after
        // setup makes the icon match the current open or closed state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        // Tapping anywhere on the toolbar, not only the toggle icon, opens the drawer from the
        // left edge.
        toolbar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawer.openDrawer(Gravity.LEFT);      //left
            }
        });

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        m_pListView = (ListView)findViewById(R.id.ListView_Allcation);

        //Listview 스크롤시 동작
        m_pListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                Log.d("namh", "scrollStateChanged = " + scrollState);

                m_intListViewShowCount = m_intListViewShowCount + 1;

                if(scrollState == SCROLL_STATE_IDLE) {
                    if(lastitemVisibleFlag){
                    }

                }
            }

            @Override        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                Log.d("namh", "firstVisibleItem = " + firstVisibleItem);
                Log.d("namh", "visibleItemCount = " + visibleItemCount);
                Log.d("namh", "totalItemCount = " + totalItemCount);
                // True once the final row is on screen: with firstVisibleItem 10, visibleItemCount
                // 5 and totalItemCount 15, 10 + 5 >= 15 gives true. An empty list always gives
                // false.
                lastitemVisibleFlag = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount);
            }
        });

        // Runs the first load off the UI thread; SyncData waits one second before the SOAP call.
        new SyncData().execute();

        // ListView item 선택
        m_pListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {

                // position is the row index in the adapter, which wraps m_TransportList itself, so
                // the same index picks the tapped Transport. The choice reaches the next screen
                // only through the static SystemInformation field, not through the Intent.
                SystemInformation.SelectedTransport = m_TransportList.get(position);

                // The null check matters only for a null row; an index outside the list throws on
                // the line above first.
                if(SystemInformation.SelectedTransport != null)
                {

                    Intent intent = new Intent(getApplicationContext(), ORDER_NUMBERListActivity.class);
                    startActivity(intent);

                }
            }
        });

        // At this point m_SendGPSMenuItem is null unless the menu already exists, so only
        // SystemInformation.Use_GPSTracker is updated; onCreateOptionsMenu repeats the check once
        // the item exists.
        CheckUseGPSTracker();
    }

    @Override
    public void onStart() {
        super.onStart();
        CheckUseGPSTracker();
    }

    /**
     * Resets the scroll-event counter whenever the screen returns to the foreground and re-reads
     * the GPS preference from storage.
     */
    @Override
    public void onResume() {
        super.onResume();
        m_intListViewShowCount = 0;
        CheckUseGPSTracker();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        CheckUseGPSTracker();
    }

    // Use GPS Tracker
    private void CheckUseGPSTracker()
    {
        // The preference defaults to false when never set, so the location-off icon shows until
        // tracking is enabled. Each call overwrites the static SystemInformation.Use_GPSTracker,
        // so other readers see the latest stored value.
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        SystemInformation.Use_GPSTracker = sharedPrefs.getBoolean("use_gpstraker_preference", false);

        if(SystemInformation.Use_GPSTracker == true)
        {
            // The menu item is null until onCreateOptionsMenu has run, hence the guard in both
            // branches.
            if(m_SendGPSMenuItem != null)
            {
                m_SendGPSMenuItem.setIcon(R.drawable.ic_gps_on);
            }
        }
        else
        {
            if(m_SendGPSMenuItem != null)
            {
                m_SendGPSMenuItem.setIcon(R.drawable.ic_location_off_black_32dp);
            }
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer and leaves the activity only when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    private Menu m_pMenu;
    private MenuItem m_SendGPSMenuItem;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        m_pMenu = menu;

        // The item is kept so that CheckUseGPSTracker can change its icon later from lifecycle
        // callbacks; the check runs at once so the freshly inflated icon matches the stored
        // preference.
        m_SendGPSMenuItem = m_pMenu.findItem(R.id.menu_sendlocation);
        CheckUseGPSTracker();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without opening anything.
            return true;
        }
        else if (id == R.id.menu_sendlocation) {
            // The location item opens the driver location screen, the same target as the drawer's
            // nav_send entry.
            Intent intent = new Intent(MainActivity.this, DriverSendLocationActivity.class);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override

    // 좌측 네비게이션 메뉴
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Every recognised branch shows the item title as a long toast; nav_transport does nothing
        // more.
        if (id == R.id.nav_transport) {

            Toast.makeText(this, item.getTitle(), Toast.LENGTH_LONG).show();

        } else if (id == R.id.nav_home) {

            Toast.makeText(this, item.getTitle(), Toast.LENGTH_LONG).show();

            Intent intent = new Intent(MainActivity.this, NorooDirectionsActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_mypage) {

            Toast.makeText(this, item.getTitle(), Toast.LENGTH_LONG).show();

            // The web view screen reads its target from the static Goto_WebSiteURL, so that field
            // is set before startActivity.
            SystemInformation.Goto_WebSiteURL = SystemInformation.WebSiteURL;
            Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_share) {

            Toast.makeText(this, item.getTitle(), Toast.LENGTH_LONG).show();

            // Shares a plain-text store link built from this app's package name through a system
            // chooser titled with the app name. NEW_TASK is set on the send intent.
            Intent sendIntent	= new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT,	getString(R.string.app_name));

            String packageIDStr = this.getPackageName();

            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="+packageIDStr);
            Intent chooser	= Intent.createChooser(sendIntent,	getString(R.string.app_name));
            this.startActivity(chooser);
        }
        else if (id == R.id.nav_send) {
            Toast.makeText(this, item.getTitle(), Toast.LENGTH_LONG).show();
            Intent intent = new Intent(MainActivity.this, DriverSendLocationActivity.class);
            startActivity(intent);
        }

        // The drawer closes for every item, including unrecognised ones, and returning true marks
        // the item as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Starts a new background load and hides the spinner straight away, so the indicator does not
     * wait for the response; the scroll counter is reset at the same time.
     */
    @Override
    public void onRefresh() {

        new SyncData().execute();
        mSwipeRefreshLayout.setRefreshing(false);
        m_intListViewShowCount = 0;
    }

    private int m_intSearchType = 0;
    private int m_intManage_ID = 0;

    /**
     * Turns a timestamp of at least 20 characters into date, two spaces and time:
     * "yyyy-MM-ddTHH:mm:ss+hh:mm" becomes "yyyy-MM-dd  HH:mm:ss". It keeps characters 0–9 and
     * 11–18, which drops the separator at index 10 and everything after the seconds. Shorter
     * input, including an empty string, comes back unchanged, and a null argument throws.
     */
    private String SetDateTimeToNormal(String strDateTime)
    {
        if(strDateTime.length() < 20)
        {
            return strDateTime;
        }

        String strValue = "";
        try
        {


            strValue = strDateTime.substring(0, 10) + "  " + strDateTime.substring(11, 19);
        }
        catch(Exception ex)
        {
            strValue = strDateTime;
        }

        return strValue;
    }

    // Transport
    private void GetData_TransportList()
    {
        // Runs on SyncData's worker thread, so GetTransportList must not touch views directly.
        GetTransportList();
    }

    // 차량 전화번호 기준 Transport 리스트
    private void GetTransportList()
    {
        // Blocks on network I/O, so it must run off the UI thread, and every view or toast change
        // inside it is posted with runOnUiThread. Any exception, from encryption, transport or
        // parsing, ends in the failure toast.
        Log.w("GetTransportList_Driver", "GetTransportList_Driver");
        if(m_TransportList != null)
        {
            // Emptied on the UI thread through the adapter that shows it, so that the list is told.
            runOnUiThread(() -> {
                if(m_pListView.getAdapter() != null)
                    ((TransportAdapter) m_pListView.getAdapter()).clear();
            });
        }

        String SOAP_ACTION = "http://tempuri.org/GetTransportList_Driver";
        String OPERATION_NAME = "GetTransportList_Driver";

        String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";

        // The endpoint comes from shared configuration; the action and operation strings above
        // must match the service's operation name.
        String SOAP_ADDRESS = SystemInformation.GPSReceiverWebService;

        try {
            // Create request
            SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);

            // Only the phone number is sent encrypted. If it is null, Encrypt throws and the catch
            // below shows the failure toast.
            String strEncryptPhoneNumber = Encrypt(SystemInformation.Device_TelephoneNumber);

            // Property which holds input parameters
            request.addProperty("strTRANSFER_TMS_NO", "");
            request.addProperty("strVEHICLE_NO", "");
            request.addProperty("strVEHICLE_FULL_NO", "");
            request.addProperty("strVEHICLE_PHONE_NUMBER", strEncryptPhoneNumber);
            request.addProperty("strLoadingLocation", "");      // Condition
            // Filters other than the phone number are sent empty, and page 1 is the only page
            // requested, passed as a string.
            request.addProperty("intPageNumber", "1");

            // Create envelope
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            // dotNet makes ksoap2 serialise the parameters in the form .NET ASMX services expect.
            envelope.dotNet = true;

            envelope.encodingStyle = "NSUTF8StringEncoding";

            envelope.setOutputSoapObject(request);
            HttpTransportSE transport = new HttpTransportSE(SOAP_ADDRESS);

            // Make the soap call.
            transport.call(SOAP_ACTION, envelope);

            // bodyIn is cast to SoapObject; a body of any other type throws here and lands in the
            // catch.
            SoapObject result = (SoapObject)envelope.bodyIn;
            Log.e("result",result+"");
            // An empty body counts as a failed search.
            if (result.getPropertyCount() > 0) {
                Log.e("resultData",result.getPropertyAsString(0)+"");

                m_TransportList = new ArrayList<>();

                // The shared list is first reset to empty and is replaced with the parsed rows
                // only when the result has the two-part shape checked below.
                SystemInformation.TransportList = new ArrayList<>();

                SoapObject so = (SoapObject)result.getProperty(0);

                // The first property must have exactly two children; the second is taken as the
                // data container, which must hold exactly one child whose children are the rows.
                // Any other count in that container leaves an empty list, which is still set on
                // the adapter; a different count here gives the no-results toast.
                if(so.getPropertyCount() == 2)
                {
                    SoapObject soItems = (SoapObject)so.getProperty(1);
                    if(soItems.getPropertyCount() == 1)
                    {
                        SoapObject soItemContent = (SoapObject)soItems.getProperty(0);
                        for (int i = 0; i < soItemContent.getPropertyCount(); i++) {

                            Transport pTransport = new Transport();

                            // Each row's properties are its columns: PropertyInfo supplies the
                            // column name and getProperty supplies the value text.
                            SoapObject soItemContent2 = (SoapObject)soItemContent.getProperty(i);
                            for (int jj = 0; jj < soItemContent2.getPropertyCount(); jj++)
                            {
                                PropertyInfo pi = new PropertyInfo();
                                soItemContent2.getPropertyInfo(jj, pi);

                                String strValue = soItemContent2.getProperty(jj).toString();
                                strValue = strValue.trim();

                                // ksoap2 prints an empty element as anyType{}, so that text is
                                // stored as an empty string.
                                if(strValue.equalsIgnoreCase("anyType{}"))
                                {
                                    strValue = "";
                                }


                                // Column names that setTransport does not know are skipped.
                                setTransport(pTransport, pi.name, strValue);
                            }

                            // Each row is added even if none of its columns matched, and then
                            // keeps Transport's default field values.
                            m_TransportList.add(pTransport);
                        }
                    }

                    SystemInformation.TransportList = m_TransportList;
                    // The adapter is built on this worker thread but attached on the UI thread. It
                    // wraps the same list instance that m_TransportList and
                    // SystemInformation.TransportList now point to.
                    TransportAdapter pTransportAdapter = new TransportAdapter(this, R.layout.row_transport, m_TransportList);
                    runOnUiThread(() -> m_pListView.setAdapter(pTransportAdapter));

                }
                else
                {
                    // Reached when the result's first property does not have exactly two children.
                    runOnUiThread(() -> Toast.makeText(this, "검색된 결과 없음", Toast.LENGTH_SHORT).show());
                }
            }
            else
            {
                runOnUiThread(() -> Toast.makeText(this, "검색 실패", Toast.LENGTH_SHORT).show());
            }

        }
        catch (Exception E)
        {
            // Failures are only printed and shown as a short toast; no retry is made.
            System.out.println(E.toString());
            E.printStackTrace();
            runOnUiThread(() -> Toast.makeText(this, "검색 실패", Toast.LENGTH_SHORT).show());
        }
    }


    // 컬럼명에 따라 Transport 필드 설정
    private void setTransport(Transport pTransport, String strColumnName, String strValue)
    {
        // Copies one column into the matching Transport field, comparing names case-insensitively;
        // an unknown name changes nothing. The date-time columns TransportDate,
        // DeliveryRequestDate, LoadingDate, LoadingCompleteDate, AlightDate, AlightCompleteDate,
        // AllocationDate, OperateDate and RegistryDate are reformatted by SetDateTimeToNormal. All
        // other values are stored as trimmed text.
        if(pTransport == null)
        {
            return;
        }

        // Trimming here covers any caller, not only GetTransportList, which already trims.
        strValue = strValue.trim();

        if(strColumnName.equalsIgnoreCase("Transport_ID"))
        {
            pTransport.Transport_ID = strValue;
            System.out.println("Transport_ID : " +  strValue);
        }
        else if(strColumnName.equalsIgnoreCase("Transport_Type"))
        {
            pTransport.Transport_Type = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("Registry_Type"))
        {
            pTransport.Registry_Type = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("TransportDate"))
        {
            pTransport.TransportDate = SetDateTimeToNormal(strValue);
        }
        else if(strColumnName.equalsIgnoreCase("TRANSFER_TMS_NO"))
        {
            pTransport.TRANSFER_TMS_NO = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("VEHICLE_NO"))
        {
            pTransport.VEHICLE_NO = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("VEHICLE_FULL_NO"))
        {
            pTransport.VEHICLE_FULL_NO = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("VEHICLE_PHONE_NUMBER"))
        {
            pTransport.VEHICLE_PHONE_NUMBER = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("DIST_LOCATION_MEAN"))
        {
            pTransport.DIST_LOCATION_MEAN = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("SHIPPING_DESC"))
        {
            pTransport.SHIPPING_DESC = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("Shipper_ID"))
        {
            pTransport.Shipper_ID = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("ShipperName"))
        {
            pTransport.ShipperName = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("ShipperManagerName"))
        {
            pTransport.ShipperManagerName = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("ShipperTelephone"))
        {
            pTransport.ShipperTelephone = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("ShipperMobilePhoneNumber"))
        {
            pTransport.ShipperMobilePhoneNumber = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("ShipperEmail"))
        {
            pTransport.ShipperEmail = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("DeliveryRequestDate"))
        {
            pTransport.DeliveryRequestDate = SetDateTimeToNormal(strValue);
        }
        else if(strColumnName.equalsIgnoreCase("DeliveryCount"))
        {
            pTransport.DeliveryCount = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("LoadingLocation"))
        {
            pTransport.LoadingLocation = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("LoadingDate"))
        {
            pTransport.LoadingDate = SetDateTimeToNormal(strValue);
        }
        else if(strColumnName.equalsIgnoreCase("LoadingManager"))
        {
            pTransport.LoadingManager = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("LoadingManagerPhone"))
        {
            pTransport.LoadingManagerPhone = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("LoadingCondition"))
        {
            pTransport.LoadingCondition = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("LoadingCompleteDate"))
        {
            pTransport.LoadingCompleteDate = SetDateTimeToNormal(strValue);
        }
        else if(strColumnName.equalsIgnoreCase("LoadingReport"))
        {
            pTransport.LoadingReport = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("AlightLocation"))
        {
            pTransport.AlightLocation = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("AlightDate"))
        {
            pTransport.AlightDate = SetDateTimeToNormal(strValue);
        }
        else if(strColumnName.equalsIgnoreCase("AlightManager"))
        {
            pTransport.AlightManager = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("AlightManagerPhone"))
        {
            pTransport.AlightManagerPhone = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("AlightCondition"))
        {
            pTransport.AlightCondition = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("AlightCompleteDate"))
        {
            pTransport.AlightCompleteDate = SetDateTimeToNormal(strValue);
        }
        else if(strColumnName.equalsIgnoreCase("AlightReport"))
        {
            pTransport.AlightReport = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("GoodName"))
        {
            pTransport.GoodName = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("GoodStandard"))
        {
            pTransport.GoodStandard = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("GoodWeight"))
        {
            pTransport.GoodWeight = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("GoodType"))
        {
            pTransport.GoodType = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("GoodLength"))
        {
            pTransport.GoodLength = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("GoodWidth"))
        {
            pTransport.GoodWidth = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("GoodHeight"))
        {
            pTransport.GoodHeight = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("GoodCount"))
        {
            pTransport.GoodCount = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("GoodCBM"))
        {
            pTransport.GoodCBM = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("MultiLoadding"))
        {
            // The name is matched with this exact spelling, so the service's column and the
            // Transport field must both use it.
            pTransport.MultiLoadding = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("WeightUnit"))
        {
            pTransport.WeightUnit = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("VehicleType"))
        {
            pTransport.VehicleType = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("VehicleWeight"))
        {
            pTransport.VehicleWeight = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("SpecialCondition"))
        {
            pTransport.SpecialCondition = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("TransportFee"))
        {
            pTransport.TransportFee = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("TransportFee_Driver"))
        {
            pTransport.TransportFee_Driver = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("Driver_ID"))
        {
            pTransport.Driver_ID = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("DriverShipper_ID"))
        {
            pTransport.DriverShipper_ID = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("Driver_Type"))
        {
            pTransport.Driver_Type = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("Driver_Name"))
        {
            pTransport.Driver_Name = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("Driver_TelephoneNumber"))
        {
            pTransport.Driver_TelephoneNumber = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("Driver_VehicleNumber"))
        {
            pTransport.Driver_VehicleNumber = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("Driver_VehicleCardID"))
        {
            pTransport.Driver_VehicleCardID = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("Driver_VehicleType"))
        {
            pTransport.Driver_VehicleType = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("Driver_VehicleWeight"))
        {
            pTransport.Driver_VehicleWeight = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("Driver_Report"))
        {
            pTransport.Driver_Report = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("Driver_Status"))
        {
            pTransport.Driver_Status = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("AllocationOffice_ID"))
        {
            pTransport.AllocationOffice_ID = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("AllocationDepartment_ID"))
        {
            pTransport.AllocationDepartment_ID = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("AllocationManage_ID"))
        {
            pTransport.AllocationManage_ID = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("AllocationDate"))
        {
            pTransport.AllocationDate = SetDateTimeToNormal(strValue);
        }
        else if(strColumnName.equalsIgnoreCase("AllocationType"))
        {
            pTransport.AllocationType = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("AllocationStatus"))
        {
            pTransport.AllocationStatus = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("SendSMS"))
        {
            pTransport.SendSMS = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("UpdateCount"))
        {
            pTransport.UpdateCount = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("Description"))
        {
            pTransport.Description = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("Status"))
        {
            pTransport.Status = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("Status_Text"))
        {
            pTransport.Status_Text = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("OperateDate"))
        {
            pTransport.OperateDate = SetDateTimeToNormal(strValue);
        }
        else if(strColumnName.equalsIgnoreCase("Operator_ID"))
        {
            pTransport.Operator_ID = strValue;
        }
        else if(strColumnName.equalsIgnoreCase("RegistryDate"))
        {
            pTransport.RegistryDate = SetDateTimeToNormal(strValue);
        }
        else if(strColumnName.equalsIgnoreCase("Registry_ID"))
        {
            pTransport.Registry_ID = strValue;
        }

    }



    // Transport List Adapter
    public class TransportAdapter extends ArrayAdapter<Transport> {

        private ArrayList<Transport> items;

        /**
         * The adapter keeps the caller's list as items, and ArrayAdapter's clear() and add() work
         * on that same list, so they also change m_TransportList.
         */
        public TransportAdapter(Context context, int textViewResourceId, ArrayList<Transport> objects) {
            super(context, textViewResourceId, objects);
            this.items = objects;
        }

        /**
         * Reuses convertView when one is given and inflates row_transport otherwise. No parent is
         * passed, so layout parameters on the row's root are not applied.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.row_transport, null);
            }

            Transport pTransport  = items.get(position);

            if (pTransport != null) {
                // The four text views are filled from fields other than their ids suggest. The
                // loading-location view gets LoadingLocation and SHIPPING_DESC joined by " / ",
                // the loading-date view gets AlightCondition, the alight-location view gets
                // TRANSFER_TMS_NO, and the alight-date view gets DeliveryCount with a fixed
                // suffix. Concatenating with "" shows a null field as the text null.
                TextView tvLoadingLocation = (TextView) v.findViewById(R.id.TextView_LoadingLocation);
                TextView tvLoadingDateTime = (TextView) v.findViewById(R.id.TextView_LoadingDateTime);
                TextView tvAlightLocation = (TextView) v.findViewById(R.id.TextView_AlightLocation);
                TextView tvAlightDateTime = (TextView) v.findViewById(R.id.TextView_AlightDateTime);

        if (tvLoadingLocation != null) {
            tvLoadingLocation.setText(pTransport.LoadingLocation + " / " + pTransport.SHIPPING_DESC);
        }
                if (tvLoadingDateTime != null) {
                    tvLoadingDateTime.setText(pTransport.AlightCondition + "");
                }
                if (tvAlightLocation != null) {
                    tvAlightLocation.setText(pTransport.TRANSFER_TMS_NO + "");
                }
                if (tvAlightDateTime != null) {
                    tvAlightDateTime.setText(pTransport.DeliveryCount + "곳 배송");
                }
            }

            return v;
        }
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" with the Korean locale and returns null for an empty string or
     * for text that fails to parse; a null argument throws. A new formatter is made on each call,
     * so no instance is shared between calls.
     */
    public Date GetDateFromStringFormat(String strDate) //String형식을 Date형식으로 바꾸기
    {
        if(strDate.equalsIgnoreCase(""))
        {
            return null;
        }

        SimpleDateFormat transFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
        try {
            // Date형식으로 변경
            return transFormat.parse(strDate);
        } catch (Exception E) {

        }

        return null;
    }

    // 날짜 선택 리스너
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {

            // Index 1 sends the picked date to the start fields and any other value sends it to
            // the end fields; the month arrives zero-based from DatePicker and is stored
            // unchanged.
            if(m_Selected_ButtonIndexForDatePick == 1)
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

    // 암호화(AES)
    public String Encrypt(String strToEncrypt) throws Exception
    {
        // Encrypts with AES in CBC mode with PKCS5 padding and returns Base64 text; the same
        // 16-byte array serves as both key and IV. Padding rounds up to the next 16-byte block, so
        // an 11-byte UTF-8 input becomes 16 bytes and 24 Base64 characters, while exactly 16 bytes
        // becomes 32 bytes and 44 characters.
        Cipher cipher = Cipher
                .getInstance("AES/CBC/PKCS5Padding");
        // The literal's UTF-8 bytes are copied into a 16-byte array, cut off beyond 16 and
        // followed by zero bytes when shorter, which gives an AES-128 key.
        final byte[] keyBytes = new byte[16];
        byte[] b = "KeyValue".getBytes("UTF-8");
        int len = b.length;
        if (len > keyBytes.length) len = keyBytes.length;
        System.arraycopy(b, 0, keyBytes, 0, len);
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
        final IvParameterSpec ivSpec = new IvParameterSpec(keyBytes);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
        // Base64.DEFAULT inserts line breaks, including a trailing newline, and the text is sent
        // to the service in that form.
        byte [] results = cipher.doFinal(strToEncrypt.getBytes("UTF-8"));
        // To Base64 Encording
        return Base64.encodeToString(results, Base64.DEFAULT);
    }

    /**
     * Formats a value as at least two digits: 5 gives "05", and 12 stays "12".
     */
    public String pad(int c) {
        if (c >= 10)
            return String.valueOf(c);
        else
            return "0" + String.valueOf(c);
    }

    // INIT THREAD
    private class SyncData extends AsyncTask<String, Void, String> {
        /**
         * Only doInBackground does work: it sleeps one second, then runs the whole load on the
         * worker thread, where GetTransportList posts its own UI updates. The pre and post hooks
         * are empty, and the result is always null.
         */
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // An interrupted sleep is only logged, and the load still runs.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            GetData_TransportList();

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }

    ///Listview
    boolean lastitemVisibleFlag = false;
    /**
     * Counts scroll-state changes since the last resume or refresh; onResume and onRefresh set it
     * back to zero.
     */
    int m_intListViewShowCount = 0;

}
