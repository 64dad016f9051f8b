/*
 * Shows the order rows of the currently selected transport in a swipe-refreshable list and lets
 * the driver report loading-complete and delivery-complete to a SOAP web service. GetDataTask runs
 * GetData_TransportList off the UI thread. That method calls the service, builds
 * EOM_PT_PICK_TOTAL_V objects through setTransport, and posts a new TransportAdapter back to the
 * UI thread. State is shared with other screens through static SystemInformation fields: the
 * selected transport supplies the request keys, the selected row is stored before another activity
 * starts, and DataRefreshNeend tells onResume whether to reload. A successful status update
 * disables its button and reloads the list.
 */
package com.raldavio;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
 * The activity is its own SwipeRefreshLayout listener, so a pull-down gesture calls onRefresh
 * below.
 */
public class ORDER_NUMBERListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener{

    private Menu m_pMenu;
    /**
     * Holds the rows from the most recent successful load. Item clicks index into it by list
     * position, so it must stay in the same order as the adapter that is showing.
     */
    ArrayList<EOM_PT_PICK_TOTAL_V> m_EOM_PT_PICK_TOTAL_V_List;
    private ArrayList<String> arraylist;
    ActionBar m_actionBar;
    private ListView m_pListView = null;
    /**
     * Set by onScroll to true when the last row is on screen, for example first 10 + visible 5 >=
     * total 15. It is false whenever the list is empty.
     */
    boolean lastitemVisibleFlag = false;
    /**
     * Counts scroll-state changes since the last pull-to-refresh. onRefresh resets it to zero.
     */
    int m_intListViewShowCount = 0;
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Both buttons are looked up in onCreate. Send_SetAllocationComplete disables the one matching
     * the status it sent.
     */
    private Button _btnLoadingComplete = null;
    private Button _btnAlightComplete = null;
    /**
     * Assigned only once the options menu is created. Until then it is null, which is why
     * GetDataTask checks it before swapping in a progress bar.
     */
    private MenuItem refreshMenuItem;
    private MenuItem saveMenuItem;

    /**
     * Builds the screen from SystemInformation.SelectedTransport, wires the list and buttons, and
     * starts the first load. It must run with a selected transport already set, because the title,
     * the subtitle and the later SOAP request all read it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_numberlist);
        ActionBar actionBar = getSupportActionBar();
        m_actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        // The action-bar title and subtitle show the transfer number and delivery count of the
        // shared selected transport.
        actionBar.setTitle("배차ID:" +SystemInformation.SelectedTransport.TRANSFER_TMS_NO);
        actionBar.setSubtitle("배송지: " +SystemInformation.SelectedTransport.DeliveryCount+ "건");

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);

        _btnLoadingComplete = (Button) findViewById(R.id.Button_LoadingComplete);
        _btnLoadingComplete.setOnClickListener(on_LoadingComplete);

        _btnAlightComplete = (Button)findViewById(R.id.Button_AlightComplete);
        _btnAlightComplete.setOnClickListener(on_AlightComplete);
        // Delivery-complete starts disabled. GetData_TransportList enables it only after a load
        // finds no order with a status below 6.
        _btnAlightComplete.setEnabled(false);

        m_pListView = (ListView) findViewById(R.id.ListView_001);
        // The scroll listener tracks only whether the end of the list is visible. It does not
        // change which rows are loaded.
        m_pListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Log.d("namh", "scrollStateChanged = " + scrollState);
                // Incremented on every state change (idle, touch-scroll or fling), so one fling
                // can add several counts.
                m_intListViewShowCount++;
                switch(scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        if(lastitemVisibleFlag) {
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Log.d("namh", "firstVisibleItem = " + firstVisibleItem);
                Log.d("namh", "visibleItemCount = " + visibleItemCount);
                Log.d("namh", "totalItemCount = " + totalItemCount);
                // The totalItemCount > 0 guard keeps an empty list (0 + 0 >= 0) from counting as
                // scrolled to the end.
                lastitemVisibleFlag = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount);
            }

        });

        // 서버에서 가져오는 동안 보여줄 애니메이션
        new GetDataTask().execute();
        // The GetDataTask above runs in the background, so this listener is attached before the
        // rows arrive. Clicks can only reach rows that the adapter already shows.
        m_pListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                // The chosen row is published through a static SystemInformation field rather than
                // passed in the Intent. TransportActivity only starts if the row is non-null.
                SystemInformation.Selected_EOM_PT_PICK_TOTAL_V = m_EOM_PT_PICK_TOTAL_V_List.get(position);
                if(SystemInformation.Selected_EOM_PT_PICK_TOTAL_V !=null)
                {
                    Intent i = new Intent(getApplicationContext(), TransportActivity.class);
                    startActivity(i);
                }
            }
        });
        // A long press opens ORDER_NUMBERActivity instead of TransportActivity. It sets the same
        // shared selection first.
        m_pListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                SystemInformation.Selected_EOM_PT_PICK_TOTAL_V = m_EOM_PT_PICK_TOTAL_V_List.get(position);
                startActivity(new Intent(getApplicationContext(), ORDER_NUMBERActivity.class));
                // Returning true consumes the long press, so the normal click listener does not
                // also fire for it.
                return true;
            }
        });
    }

    /**
     * Reloads on return only when the flag is 1. Send_SetAllocationComplete sets it to 1 after a
     * successful status update, and a successful load resets it to 0.
     */
    @Override
    public void onResume(){
        super.onResume();
        if (SystemInformation.DataRefreshNeend == 1) {
            // 서버에서 가져오는 동안 보여줄 애니메이션
            new GetDataTask().execute();
        }
    }

    /**
     * Pull-to-refresh starts a new background load.
     */
    @Override
    public void onRefresh() {
        // 서버에서 가져오는 동안 보여줄 애니메이션
        new GetDataTask().execute();
        // The swipe spinner is stopped at once rather than after the load ends. GetDataTask's
        // ProgressDialog and menu progress bar show the loading state instead.
        mSwipeRefreshLayout.setRefreshing(false);
        m_intListViewShowCount = 0;
    }

    //======================================
    // 상단 메뉴바 설정 - 시작 -
    //======================================
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_ordernumber_refresh, menu);
        // Keeping the menu and its items lets GetDataTask replace the refresh item with a progress
        // bar while it loads.
        this.m_pMenu = menu;
        saveMenuItem = this.m_pMenu.findItem(R.id.menu_close);
        refreshMenuItem = this.m_pMenu.findItem(R.id.menu_ordernumber_refresh);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        switch (item.getItemId()) {
            // Both the close item and the Home/Up arrow just finish this activity.
            case R.id.menu_close:
                finish();
                return true;
            // The refresh item starts the same background load as a pull-down, after a short
            // toast.
            case R.id.menu_ordernumber_refresh:
                Toast.makeText(this,"Click...",Toast.LENGTH_SHORT).show();
                // 서버에서 가져오는 동안 보여줄 애니메이션
                new GetDataTask().execute();
                return true;
            case android.R.id.home:
                finish();
                return true;
        }

        // Returning false for any other item lets the framework handle it.
        return false;
    }
    //======================================
    // 상단 메뉴바 설정 - 끝 -
    //======================================

    private void GetData_TransportList() {
        // Runs on a worker thread, either from GetDataTask.doInBackground or from the thread
        // started in Send_SetAllocationComplete. Every view change is posted with runOnUiThread,
        // while the network call and the parsing stay on the calling thread.
        Log.w("GetTransportList", "GetTransportList_ORDER_NUMBER");

        // ArrayAdapter keeps the list it is given, so clear() empties the previous list object in
        // place. SystemInformation.EOM_PT_PICK_TOTAL_V_List may still point at that same object.
        if (m_EOM_PT_PICK_TOTAL_V_List != null) {
            // Emptied on the UI thread through the adapter that shows it, so that the list is told.
            runOnUiThread(() -> {
                if (m_pListView.getAdapter() != null)
                    ((TransportAdapter) m_pListView.getAdapter()).clear();
            });
        }

        SoapObject request;
        SoapSerializationEnvelope envelope;
        String strURL = SystemInformation.GPSReceiverWebService;
        try {
            String NAMESPACE = "http://tempuri.org/";
            String METHOD_NAME = "GetTransportList_ORDER_NUMBER";

            request = new SoapObject(NAMESPACE, METHOD_NAME);

            // The transfer number of the shared selected transport is the only request parameter.
            request.addProperty("strTRANSFER_TMS_NO", SystemInformation.SelectedTransport.TRANSFER_TMS_NO);

            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet mode makes ksoap2 send the namespaced, document-style elements that a .NET
            // ASMX service expects.
            envelope.dotNet = true;
            envelope.encodingStyle = "NSUTF8StringEncoding";
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(strURL);
            // The SOAPAction is the namespace followed by the method name. This is a blocking HTTP
            // call, so the method must not run on the UI thread.
            androidHttpTransport.call(NAMESPACE + METHOD_NAME, envelope);

            // Any transport or cast failure from here down falls to the catch at the end, which
            // shows the same failure toast as an empty result.
            SoapObject result = (SoapObject) envelope.bodyIn;
            Log.e("result", "" + result);

            if (result.getPropertyCount() <= 0) {
                runOnUiThread(() -> Toast.makeText(this, "검색 실패", Toast.LENGTH_SHORT).show());
            } else {
                Log.e("resultData", "" + result.getPropertyAsString(0));
                // A new list is built for each load instead of reusing the old one, so the adapter
                // cleared above and the adapter set below hold different list objects.
                m_EOM_PT_PICK_TOTAL_V_List = new ArrayList<>();

                SoapObject soapTransportList = (SoapObject) result.getProperty(0);
                // The first child must have exactly two properties. Rows are read only from the
                // second one, and any other count is reported as no results.
                if (soapTransportList.getPropertyCount() != 2) {
                    runOnUiThread(() -> Toast.makeText(this, "검색된 결과 없음", Toast.LENGTH_SHORT).show());
                } else {
                    // Data 행의 세부내역들
                    SoapObject soapTable = (SoapObject) soapTransportList.getProperty(1);
                    // Rows are read only when the second child has exactly one property. Its
                    // children are the rows, and each row's properties are name/value pairs.
                    if (soapTable.getPropertyCount() == 1) {
                        SoapObject soapTableDiffGram = (SoapObject) soapTable.getProperty(0);
                        for (int j = 0; j < soapTableDiffGram.getPropertyCount(); j++) {
                            EOM_PT_PICK_TOTAL_V mTransport = new EOM_PT_PICK_TOTAL_V();
                            SoapObject soapRow = (SoapObject) soapTableDiffGram.getProperty(j);
                            for (int k = 0; k < soapRow.getPropertyCount(); k++) {
                                PropertyInfo pi = new PropertyInfo();
                                // getPropertyInfo fills pi with the element name of column k.
                                // setTransport uses that name to choose which field receives the
                                // value.
                                soapRow.getPropertyInfo(k, pi);
                                String data = soapRow.getProperty(k).toString().trim();
                                // ksoap2 renders an empty element as the text anyType{}. It is
                                // turned into an empty string so that fields never hold that
                                // marker.
                                if (data.equalsIgnoreCase("anyType{}")) {
                                    data = "";
                                }
                                setTransport(mTransport, pi.name, data);
                            }
                            m_EOM_PT_PICK_TOTAL_V_List.add(mTransport);
                        }
                    }
                    // The same list reference is published to SystemInformation, so other screens
                    // see exactly the rows shown here.
                    SystemInformation.EOM_PT_PICK_TOTAL_V_List = m_EOM_PT_PICK_TOTAL_V_List;
                    // The adapter is built on this worker thread, but it is attached only on the
                    // UI thread below.
                    TransportAdapter dataAdapter = new TransportAdapter(this, R.layout.row_order_header, m_EOM_PT_PICK_TOTAL_V_List);

                    runOnUiThread(() -> m_pListView.setAdapter(dataAdapter));
                    // Clearing the flag here means onResume will not reload again unless a later
                    // status update sets it back to 1.
                    SystemInformation.DataRefreshNeend = 0;

                    // Counts orders whose numeric Status is below 6. For example, statuses 4, 6
                    // and 7 give a count of 1, and the delivery button stays as it was. An empty
                    // or non-numeric Status throws here, and the catch shows the failure toast
                    // even though the adapter has already been posted.
                    int intOpenOrderCount = 0;
                    for (int intRow = 0; intRow < m_EOM_PT_PICK_TOTAL_V_List.size(); intRow++) {
                        if (Integer.parseInt(m_EOM_PT_PICK_TOTAL_V_List.get(intRow).Status) < 6) {
                            intOpenOrderCount++;
                        }
                    }
                    // Delivery-complete is enabled only when no open order remains. With zero rows
                    // the count is also 0, so the button is enabled. This method never disables it
                    // again.
                    if ( intOpenOrderCount == 0) {
                        runOnUiThread(() -> _btnAlightComplete.setEnabled(true));
                    }
                }
            }
        } catch (Exception e) { // 오류
            System.out.println(e.toString());
            e.printStackTrace();
            runOnUiThread(() -> Toast.makeText(this, "검색 실패", Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * Copies one column value into the field of the same name. Names match case-insensitively, and
     * a column with no matching name is silently ignored.
     */
    private void setTransport(EOM_PT_PICK_TOTAL_V mTransport, String propertyName, String strValue) {
        if (mTransport == null) {
            return;
        }
        // The value is trimmed again so that callers other than the parser above also store
        // trimmed text.
        strValue = strValue.trim();

        // Each column name appears in only one branch, so at most one field is set per call.
        // Adding a column means adding a branch here and a field on EOM_PT_PICK_TOTAL_V.
        if (propertyName.equalsIgnoreCase("EOM_PT_PICK_TOTAL_V_ID")) {
            mTransport.EOM_PT_PICK_TOTAL_V_ID = strValue;
            System.out.println("EOM_PT_PICK_TOTAL_V_ID : " + strValue);
        } else
        if (propertyName.equalsIgnoreCase("ORG_ID")) {
            mTransport.ORG_ID = strValue;
        } else
        if (propertyName.equalsIgnoreCase("ORGANIZATION_ID")) {
            mTransport.ORGANIZATION_ID = strValue;
        } else
        if (propertyName.equalsIgnoreCase("PICK_ORDER_NUM")) {
            mTransport.PICK_ORDER_NUM = strValue;
        } else
        if (propertyName.equalsIgnoreCase("PICK_NUMBER")) {
            mTransport.PICK_NUMBER = strValue;
        } else
        if (propertyName.equalsIgnoreCase("SHIP_JOIN_ID")) {
            mTransport.SHIP_JOIN_ID = strValue;
        } else
        if (propertyName.equalsIgnoreCase("JOIN_LINE_ID")) {
            mTransport.JOIN_LINE_ID = strValue;
        } else
        if (propertyName.equalsIgnoreCase("VEHICLE_NO")) {
            mTransport.VEHICLE_NO = strValue;
        } else
        if (propertyName.equalsIgnoreCase("VEHICLE_FULL_NO")) {
            mTransport.VEHICLE_FULL_NO = strValue;
        } else
        if (propertyName.equalsIgnoreCase("VEHICLE_PHONE_NUMBER")) {
            mTransport.VEHICLE_PHONE_NUMBER = strValue;
        } else
        if (propertyName.equalsIgnoreCase("FIX_TRANSACTION_TYPE")) {
            mTransport.FIX_TRANSACTION_TYPE = strValue;
        } else
        if (propertyName.equalsIgnoreCase("FIX_TRANSACTION_TYPE_DESC")) {
            mTransport.FIX_TRANSACTION_TYPE_DESC = strValue;
        } else
        if (propertyName.equalsIgnoreCase("FIX_DATE")) {
            mTransport.FIX_DATE = strValue;
        } else
        if (propertyName.equalsIgnoreCase("FIX_DAY")) {
            mTransport.FIX_DAY = strValue;
        } else
        if (propertyName.equalsIgnoreCase("DISTRIBUTION_LOCATION")) {
            mTransport.DISTRIBUTION_LOCATION = strValue;
        } else
        if (propertyName.equalsIgnoreCase("DIST_LOCATION_MEAN")) {
            mTransport.DIST_LOCATION_MEAN = strValue;
        } else
        if (propertyName.equalsIgnoreCase("DISTRIBUTION_LOCATION_C")) {
            mTransport.DISTRIBUTION_LOCATION_C = strValue;
        } else
        if (propertyName.equalsIgnoreCase("HEADER_ID")) {
            mTransport.HEADER_ID = strValue;
        } else
        if (propertyName.equalsIgnoreCase("ORDER_NUMBER")) {
            mTransport.ORDER_NUMBER = strValue;
        } else
        if (propertyName.equalsIgnoreCase("INVOICE_TO_ORG_ID")) {
            mTransport.INVOICE_TO_ORG_ID = strValue;
        } else
        if (propertyName.equalsIgnoreCase("INVOICE_TO_LOC")) {
            mTransport.INVOICE_TO_LOC = strValue;
        } else
        if (propertyName.equalsIgnoreCase("INVOICE_TO_NAME")) {
            mTransport.INVOICE_TO_NAME = strValue;
        } else
        if (propertyName.equalsIgnoreCase("SOLD_TO_CONTACT_NUMBER")) {
            mTransport.SOLD_TO_CONTACT_NUMBER = strValue;
        } else
        if (propertyName.equalsIgnoreCase("SALESREP_ID")) {
            mTransport.SALESREP_ID = strValue;
        } else
        if (propertyName.equalsIgnoreCase("SALESREP_NAME")) {
            mTransport.SALESREP_NAME = strValue;
        } else
        if (propertyName.equalsIgnoreCase("SALESREP_PHONE")) {
            mTransport.SALESREP_PHONE = strValue;
        } else
        if (propertyName.equalsIgnoreCase("DELIVERY_AREA_CODE")) {
            mTransport.DELIVERY_AREA_CODE = strValue;
        } else
        if (propertyName.equalsIgnoreCase("SHIPPING_METHOD_CODE")) {
            mTransport.SHIPPING_METHOD_CODE = strValue;
        } else
        if (propertyName.equalsIgnoreCase("SHIPPING_DESC")) {
            mTransport.SHIPPING_DESC = strValue;
        } else
        if (propertyName.equalsIgnoreCase("PICK_DATE")) {
            mTransport.PICK_DATE = strValue;
        } else
        if (propertyName.equalsIgnoreCase("SHIPPED_FLAG")) {
            mTransport.SHIPPED_FLAG = strValue;
        } else
        if (propertyName.equalsIgnoreCase("TRANSFER_TMS_NO")) {
            mTransport.TRANSFER_TMS_NO = strValue;
        } else
        if (propertyName.equalsIgnoreCase("TXN_BILL")) {
            mTransport.TXN_BILL = strValue;
        } else
        if (propertyName.equalsIgnoreCase("SMS_TRANSFER")) {
            mTransport.SMS_TRANSFER = strValue;
        } else
        if (propertyName.equalsIgnoreCase("TMS_TRANSFER")) {
            mTransport.TMS_TRANSFER = strValue;
        } else
        if (propertyName.equalsIgnoreCase("CREATION_DATE")) {
            mTransport.CREATION_DATE = strValue;
        } else
        if (propertyName.equalsIgnoreCase("DriverStatus")) {
            mTransport.DriverStatus = strValue;
        } else
        if (propertyName.equalsIgnoreCase("Description")) {
            mTransport.Description = strValue;
        } else
        if (propertyName.equalsIgnoreCase("Status")) {
            mTransport.Status = strValue;
        } else
        if (propertyName.equalsIgnoreCase("Status_Text")) {
            mTransport.Status_Text = strValue;
        } else
        if (propertyName.equalsIgnoreCase("SHIP_TO_ADDRESS")) {
            mTransport.SHIP_TO_ADDRESS = strValue;
        } else
        if (propertyName.equalsIgnoreCase("LINECOUNT")) {
            mTransport.LINECOUNT = strValue;
        } else
        if (propertyName.equalsIgnoreCase("SOLD_TO_CONTACT_NAME")) {
            mTransport.SOLD_TO_CONTACT_NAME = strValue;
        } else
        if (propertyName.equalsIgnoreCase("Group_ID")) {
            mTransport.Group_ID = strValue;
        } else
        if (propertyName.equalsIgnoreCase("Group_ID_Count")) {
            mTransport.Group_ID_Count = strValue;
        } else
        if (propertyName.equalsIgnoreCase("OperateDate")) {
            mTransport.OperateDate = strValue;
        } else
        if (propertyName.equalsIgnoreCase("Operator_ID")) {
            mTransport.Operator_ID = strValue;
        } else
        if (propertyName.equalsIgnoreCase("RegistryDate")) {
            mTransport.RegistryDate = strValue;
        } else
        if (propertyName.equalsIgnoreCase("Registry_ID")) {
            mTransport.Registry_ID = strValue;
        }
    }

    /**
     * Caches the six TextViews of one row so that findViewById runs only when a row view is first
     * inflated.
     */
    static class ViewHolder_Transport {
        TextView tvLoadingLocation;
        TextView tvLoadingDateTime;
        TextView tvAlightLocation;
        TextView tvAlightDateTime;
        TextView tvGoodName;
        TextView tvStatus;
    }
    /**
     * Adapter for the order rows. It keeps its own reference to the same list it passes to
     * ArrayAdapter, so items.get and clear() act on one shared list.
     */
    public class TransportAdapter extends ArrayAdapter<EOM_PT_PICK_TOTAL_V> {
        private ArrayList<EOM_PT_PICK_TOTAL_V> items;
        public TransportAdapter(Context context, int textViewResourceId, ArrayList<EOM_PT_PICK_TOTAL_V> items) {
            super(context, textViewResourceId, items);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            /**
             * 로컬 Static 클래스를 사용하면 perforomance가 좋아짐
             * findViewById() 는 리소스가 필요
             * findViewById() 최초 한번만 사용 - ViewHolder Calss
             */
            ViewHolder_Transport viewHolder;
            // A null convertView means the ListView has no recycled row to offer. The row is
            // inflated and its holder is stored as the view's tag.
            if (convertView == null) {
                LayoutInflater inflater=LayoutInflater.from(parent.getContext());
                // Inflating with a null parent means the layout parameters on the row's root
                // element are not applied.
                convertView = inflater.inflate(R.layout.row_order_header, null);

                viewHolder = new ViewHolder_Transport();
                viewHolder.tvLoadingLocation = (TextView) convertView.findViewById(R.id.TextView_LoadingLocation);
                viewHolder.tvLoadingDateTime = (TextView) convertView.findViewById(R.id.TextView_LoadingDateTime);
                viewHolder.tvAlightLocation = (TextView) convertView.findViewById(R.id.TextView_AlightLocation);
                viewHolder.tvAlightDateTime = (TextView) convertView.findViewById(R.id.TextView_AlightDateTime);
                viewHolder.tvGoodName = (TextView) convertView.findViewById(R.id.TextView_GoodName);
                viewHolder.tvStatus = (TextView) convertView.findViewById(R.id.TextView_Status);

                convertView.setTag(viewHolder);
            } else {
                // A recycled row already carries the holder from its first inflation, so no
                // lookups are needed.
                viewHolder = (ViewHolder_Transport)convertView.getTag();
            }

            // Every TextView is overwritten for each position, so a recycled row cannot show text
            // left over from an earlier order.
            EOM_PT_PICK_TOTAL_V o = items.get(position);
            if (o != null) {
                // Each view is null-checked, so a row layout that lacks one of these ids is still
                // filled without error.
                if (viewHolder.tvLoadingLocation != null) {
                    viewHolder.tvLoadingLocation.setText(o.DIST_LOCATION_MEAN + " / "+o.SHIPPING_DESC);
                }
                if (viewHolder.tvLoadingDateTime != null) {
                    viewHolder.tvLoadingDateTime.setText("" + o.INVOICE_TO_NAME);
                }
                if (viewHolder.tvAlightLocation != null) {
                    viewHolder.tvAlightLocation.setText("오더ID:" + o.ORDER_NUMBER);
                }
                if (viewHolder.tvAlightDateTime != null) {
                    // Shows LINECOUNT and Group_ID_Count as raw strings. A field never set by
                    // setTransport prints as null.
                    viewHolder.tvAlightDateTime.setText("수량: " +o.LINECOUNT+ "개 / " + o.Group_ID_Count + "건");
                }
                if (viewHolder.tvGoodName != null) {
                    viewHolder.tvGoodName.setText(o.SHIP_TO_ADDRESS);
                }
                if (viewHolder.tvStatus != null) {
                    viewHolder.tvStatus.setText(o.Status_Text);
                }
            }
            return convertView;
        }
    }

    /**
     * Wraps one list load. It shows a ProgressDialog and a menu progress bar, waits one second,
     * runs GetData_TransportList in the background, and then restores both on the UI thread.
     */
    private class GetDataTask extends AsyncTask<Void, Void, String[]> {
        /**
         * The dialog is created when the task is constructed, so execute must be called from the
         * UI thread, as every caller in this activity does.
         */
        ProgressDialog dialog = new ProgressDialog(ORDER_NUMBERListActivity.this);
        @Override
        protected void onPreExecute() {
            // The first load from onCreate can begin before the options menu exists, so the
            // refresh item may still be null.
            if (refreshMenuItem != null) {
                //用一个progressBar作为该MenuItem的View
                refreshMenuItem.setActionView(R.layout.action_progressbar);
            }
            dialog.setMessage("로드중...");
            dialog.show();
            super.onPreExecute();
        }
        @Override
        protected String[] doInBackground(Void... params) {
            // The one-second pause happens before the request. An interruption only cuts the pause
            // short, and the load still runs.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            GetData_TransportList();
            // The result is always null. The loaded rows reach the screen through the adapter
            // posted inside GetData_TransportList, not through onPostExecute.
            return null;
        }
        @Override
        protected void onPostExecute(String[] result) {
            // Restores the normal refresh icon and closes the dialog whether the load succeeded or
            // failed, because GetData_TransportList catches its own errors.
            if (refreshMenuItem != null) {
                // 取消显示progressBar
                refreshMenuItem.setActionView(null);
            }
            if (dialog != null) {
                dialog.dismiss();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Parses text in the form year-month-day hours:minutes:seconds with Korean locale rules. It
     * returns null for an empty string or for any text that does not parse.
     */
    public Date GetDateFromStringFormat(String strdatetime) {
        if (strdatetime.equalsIgnoreCase("")) {
            return null;
        }
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
            // Parse the date
            return formatter.parse(strdatetime);
        } catch (Exception e) {
            return null;
        }
    }
    //
    public String Encrypt(String strParam) throws Exception {
        // Encrypts the UTF-8 text with AES in CBC mode with PKCS5 padding and returns it as Base64
        // with line breaks (DEFAULT flags). The same 16-byte array serves as both key and IV.
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] key = new byte[16];
        String strKey = "KeyValue";

        byte[] bytekey = strKey.getBytes("UTF-8");

        // The key bytes are cut or padded to 16. A 20-byte string keeps its first 16 bytes, and an
        // 8-byte string fills bytes 0 to 7 while bytes 8 to 15 stay zero.
        int len = (bytekey.length > key.length) ? key.length : bytekey.length;
        System.arraycopy(bytekey, 0, key, 0, len);

        SecretKeySpec k = new SecretKeySpec(key, "AES");
        IvParameterSpec iv = new IvParameterSpec(key);
        c.init(Cipher.ENCRYPT_MODE, k, iv);
        byte[] encrypted = c.doFinal(strParam.getBytes("UTF-8"));
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }
    //
    public String pad(int c) {
        // Left-pads to two digits: 7 becomes "07" and 12 stays "12".
        if (c >= 10) return String.valueOf(c);
        else return "0" + String.valueOf(c);
    }

    /**
     * The listeners are field initializers, so they already exist when onCreate attaches them to
     * the buttons.
     */
    private Button.OnClickListener on_LoadingComplete = new Button.OnClickListener() {
        @Override
        public void onClick(View view) {
            SendLoadingComplete();
        }
    };

    private Button.OnClickListener on_AlightComplete = new Button.OnClickListener() {
        @Override
        public void onClick(View view) {
            SendAlightComplete();
        }
    };

    //======================================
    // 상차 완료
    //======================================
    private void SendLoadingComplete(){
        // Asks for confirmation, then sends driver status 4. The dialog cannot be dismissed with
        // back, so the driver must choose yes or no.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("상차완료 전송 하시겠습니까?")
                .setCancelable(false)
                .setPositiveButton("예", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // A plain thread is used because Send_SetAllocationComplete makes a
                        // blocking SOAP call and then reloads the list. Its own dialogs are posted
                        // back to the UI thread.
                        new Thread(() -> {
                            if (Send_SetAllocationComplete("상차완료", 4,"").equalsIgnoreCase("1")) {

                            }
                        }).start();
                    }
                })
                .setNegativeButton("아니요", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.setTitle("상차완료");
        alert.setIcon(R.drawable.ic_launcher);
        alert.show();
    }
    //======================================
    // 하차 완료
    //======================================
    private void SendAlightComplete(){
        // Same confirmation flow as loading-complete, but it sends status 7. The button only
        // becomes enabled after a load finds no open orders.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("배송완료 전송 하시겠습니까?")
                .setCancelable(false)
                .setPositiveButton("예", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        new Thread(() -> {
                            if (Send_SetAllocationComplete("하차완료", 7,"").equalsIgnoreCase("1")) {
                            }
                        }).start();
                    }
                })
                .setNegativeButton("아니요", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.setTitle("배송완료");
        alert.setIcon(R.drawable.ic_launcher);
        alert.show();
    }
    //
    private String Send_SetAllocationComplete(String strMessage, int instStatus, String strALLOCATION) {

        // Reports a driver status for the selected transport and returns the trimmed service
        // reply. Only a reply of exactly "1" counts as success, while any other reply, such as
        // "0", shows the failure dialog and is returned. An exception returns "-1". strMessage
        // only prefixes the dialog titles.
        String strResult="", data;
        SoapObject request;
        SoapSerializationEnvelope envelope;
        HttpTransportSE androidHttpTransport;
        String strURL = SystemInformation.GPSReceiverWebService;

        try {
            String NAMESPACE = "http://tempuri.org/";
            String METHOD_NAME = "DriverStatus_UpdatItem";
            request = new SoapObject(NAMESPACE, METHOD_NAME);

            //운송ID
            request.addProperty("intTrnaport_ID", SystemInformation.SelectedTransport.Transport_ID);
            // The device telephone number from SystemInformation is sent together with the
            // transport id and the numeric status.
            request.addProperty("strDriver_TelephoneNumber", SystemInformation.Device_TelephoneNumber);
            request.addProperty("intDriver_Status", instStatus);

            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.encodingStyle = "NSUTF8StringEncoding";
            envelope.setOutputSoapObject(request);

            androidHttpTransport = new HttpTransportSE(strURL);
            androidHttpTransport.call(NAMESPACE+ METHOD_NAME, envelope);

            SoapObject result = (SoapObject) envelope.bodyIn;
            // The first property of the response body is read as text. An empty or non-SOAP body
            // throws and lands in the catch.
            data = result.getPropertyAsString(0);
            strResult = data.trim();

            // The trimmed length check and the equality check both require the reply to be exactly
            // "1".
            if (data.trim().length()==1 && data.trim().equalsIgnoreCase("1")) {
                // The shared selected transport is updated locally, so other screens reading it
                // see the new status without asking the server.
                SystemInformation.SelectedTransport.Driver_Status = ""+instStatus;

                // The dialog and button changes are posted to the UI thread because this method
                // runs on the worker thread started by the confirmation dialog.
                runOnUiThread(() -> {
                    AlertDialog alertDialog= new AlertDialog.Builder(ORDER_NUMBERListActivity.this).create();
                    alertDialog.setTitle(strMessage+" 성공");
                    alertDialog.setMessage("");
                    alertDialog.setMessage("처리가 완료 되었습니다.");
                    alertDialog.setButton("닫기", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {dialog.dismiss();    }
                    });
                    alertDialog.show();

                    // Status 4 disables and greys out only the loading button. Status 7 below does
                    // the same for the delivery button. Other codes change neither button.
                    if (instStatus == 4) {
                        _btnLoadingComplete.setEnabled(false);
                        _btnLoadingComplete.setTextColor(Color.GRAY);

                        // The timestamp is formatted in the device's local time zone with a
                        // literal Z suffix and is only printed to standard output.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                        String strDateTime = formatter.format(new Date());
                        System.out.println(strDateTime);
                    }
                    if (instStatus == 7) {
                        _btnAlightComplete.setEnabled(false);
                        _btnAlightComplete.setTextColor(Color.GRAY);

                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                        String strDateTime = formatter.format(new Date());
                        System.out.println(strDateTime);
                    }
                });

                // The reload runs synchronously on this same worker thread. It resets
                // DataRefreshNeend to 0, which the next line then overrides.
                GetData_TransportList();

                // Setting the flag after the reload means onResume loads the list again when the
                // user returns to this screen.
                SystemInformation.DataRefreshNeend = 1;
            } else {
                runOnUiThread(() -> {
                    AlertDialog alertDialog=new AlertDialog.Builder(ORDER_NUMBERListActivity.this).create();
                    alertDialog.setTitle(strMessage+" 실패");
                    alertDialog.setMessage("");
                    alertDialog.setMessage("정상적으로 처리되지 못했습니다.");
                    alertDialog.setButton("닫기", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {dialog.dismiss();    }
                    });
                    alertDialog.show();
                });
            }
        } catch (Exception e) {
            // Any exception, including a network failure or an unexpected response, gets the same
            // failure dialog as a reply other than "1".
            runOnUiThread(() -> {
                AlertDialog alertDialog=new AlertDialog.Builder(ORDER_NUMBERListActivity.this).create();
                alertDialog.setTitle(strMessage+" 실패");
                alertDialog.setMessage("정상적으로 처리되지 못했습니다.");
                alertDialog.setButton("닫기", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {dialog.dismiss();    }
                });
                alertDialog.show();
            });
            // "-1" separates an exception from a failure reply returned by the server, which comes
            // back as its own trimmed text.
            return "-1";
        }
        return strResult.trim();
    }
}
