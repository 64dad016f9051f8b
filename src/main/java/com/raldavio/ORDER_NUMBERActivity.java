/*
 * Lists the order headers of the order picked earlier in
 * SystemInformation.Selected_EOM_PT_PICK_TOTAL_V. onCreate titles the bar from that pick, sets the
 * list listeners and starts GetDataTask. GetDataTask runs GetData_TransportList off the UI thread.
 * That method sends the order number in a SOAP request, walks the nested reply into
 * EOM_PT_ORDER_HEADERS_V objects through setTransport, and hands the finished list to
 * SystemInformation and, on the UI thread, to a new TransportAdapter. Tapping a row writes that
 * header back to SystemInformation for later screens; Encrypt, pad and GetDateFromStringFormat are
 * standalone helpers.
 */
package com.raldavio;

import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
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

public class ORDER_NUMBERActivity extends AppCompatActivity {

	ActionBar m_actionBar;
	SwipeRefreshLayout mSwipeRefreshLayout;
	private ListView m_pListView 					= null;

    /**
     * Written on the GetDataTask worker thread and read by the row click listener; the same list
     * object is given to the adapter and to SystemInformation, so a clicked position indexes the
     * row the user sees.
     */
    ArrayList<EOM_PT_ORDER_HEADERS_V>  m_EOM_PT_ORDER_HEADERS_V_List;
	
	private ArrayList<String> arraylist;
	  
    private Menu 		m_pMenu;
    private MenuItem 	refreshMenuItem;
    private MenuItem 	saveMenuItem;
    
    /**
     * Recomputed on every onScroll call; it is true when the last row is at least partly on
     * screen.
     */
    boolean lastitemVisibleFlag = false;
    /**
     * Incremented once per scroll-state change, not once per row shown.
     */
    int m_intListViewShowCount = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_oder_numberlist);

		m_actionBar 	= getSupportActionBar();
		// Shows the up arrow; its android.R.id.home click is handled in onOptionsItemSelected.
		m_actionBar.setDisplayHomeAsUpEnabled(true);		
		m_actionBar.setDisplayShowHomeEnabled(true);
		// The title and subtitles read fields of the earlier pick selection, so that selection has
		// to be set before this activity is created.
		m_actionBar.setTitle("오더번호: " + SystemInformation.Selected_EOM_PT_PICK_TOTAL_V.ORDER_NUMBER);
		m_actionBar.setSubtitle(SystemInformation.Device_TelephoneNumber);
		m_actionBar.setSubtitle("청구처: " + SystemInformation.Selected_EOM_PT_PICK_TOTAL_V.INVOICE_TO_NAME 
				+ ", 전화번호: "+ SystemInformation.Selected_EOM_PT_PICK_TOTAL_V.SOLD_TO_CONTACT_NUMBER);

		
		// 리스트뷰 설정
        m_pListView = (ListView) findViewById(R.id.ListView_001);        
        
        m_pListView.setOnScrollListener(new AbsListView.OnScrollListener() {
	        @Override
	        public void onScrollStateChanged(AbsListView view, int scrollState) {
	              Log.d("namh", "scrollStateChanged = "+scrollState);
	              m_intListViewShowCount++;
	              if(scrollState == SCROLL_STATE_IDLE && lastitemVisibleFlag){
	            	  
	              }
	        }

	        @Override
	        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	              Log.d("namh", "firstVisibleItem = "+firstVisibleItem);
	              Log.d("namh", "visibleItemCount = "+visibleItemCount);
	              Log.d("namh", "totalItemCount = "+totalItemCount);
	              // Example: firstVisibleItem 10, visibleItemCount 5, totalItemCount 15 gives 15
	              // >= 15, so true; an empty list is kept false by the totalItemCount check.
	              lastitemVisibleFlag = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount);
	        }

	     });
		// 데이터 갱신 작업
		new GetDataTask().execute();
        
		// 목록을 선택한경우에 대한 처리
        m_pListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// get select item

            	Toast.makeText(getApplicationContext(), "OnItemClickListener" + " position:  " + position, Toast.LENGTH_LONG).show();

                // Stores the tapped header object itself, not a copy, as the shared selection for
                // other screens.
                SystemInformation.Selected_EOM_PT_ORDER_HEADERS_V = m_EOM_PT_ORDER_HEADERS_V_List.get(position);
            }
        });
	}

	/**
	 * Runs on the GetDataTask worker thread and must stay there, because the SOAP call blocks;
	 * every view change is posted with runOnUiThread. On success the field, the shared list and
	 * the adapter all refer to one new list; on any failure the old, cleared list stays in place
	 * and a toast is posted.
	 */
	private void GetData_TransportList() {
		Log.w("GetTransportList_Driver", "GetTransportList_Driver");

		// The cleared list is the same object the old adapter and
		// SystemInformation.EOM_PT_ORDER_HEADERS_V_List hold, so both see an empty list until a
		// new one is built below. It is emptied on the UI thread through that adapter, so that the
		// list view is told.
		if(m_EOM_PT_ORDER_HEADERS_V_List != null)
			runOnUiThread(() -> {
				if(m_pListView.getAdapter() != null)
					((TransportAdapter) m_pListView.getAdapter()).clear();
			});
		
		// The endpoint comes from shared configuration, so it has to be set before the task
		// starts.
		String url				= SystemInformation.GPSReceiverWebService;
		
		try {
		SoapObject request = new SoapObject("http://tempuri.org/", "GetTransportDetail_ORDER_HEADERS");                         

        // The only request parameter is the picked order number, sent under the name
        // strORDER_NUMBER.
        request.addProperty("strORDER_NUMBER", SystemInformation.Selected_EOM_PT_PICK_TOTAL_V.ORDER_NUMBER);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // dotNet makes ksoap2 write the request in the form a .NET service expects, with
        // parameters in the method's namespace.
        envelope.dotNet = true;
        envelope.encodingStyle = "NSUTF8StringEncoding";
       
        
        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(url);
        SoapObject result;
        
        // The SOAPAction must be the namespace followed by the method name used in the request.
        // The call blocks until the reply arrives or throws, so this runs off the UI thread.
        httpTransport.call("http://tempuri.org/GetTransportDetail_ORDER_HEADERS", envelope);

        // bodyIn holds the parsed reply body; if it is null or is not a SoapObject, the cast or
        // the next call throws and the catch shows the failure toast.
        result = (SoapObject) envelope.bodyIn;
        Log.e("result", ""+result);

            // An empty reply body counts as a failed search, not as an empty result.
            if (result.getPropertyCount() > 0) {
            	Log.e("resultData", ""+result.getPropertyAsString(0));
            	
	           	// A new list is built instead of refilling the cleared one, so the old adapter's
	           	// list is not changed off the UI thread.
	           	m_EOM_PT_ORDER_HEADERS_V_List = new ArrayList<EOM_PT_ORDER_HEADERS_V>();
	
	        	SoapObject Table_Header = (SoapObject) result.getProperty(0);
		        // The reply is expected to hold two parts, with the rows in the second one; any
		        // other count is reported as no results.
		        if (Table_Header.getPropertyCount() == 2) {
		
		        	SoapObject Table_Body 		= (SoapObject) Table_Header.getProperty(1);
		            // If the second part does not have exactly one child, no rows are read, but
		            // the empty list is still published and shown below.
		            if (Table_Body.getPropertyCount() == 1) {
	
		            	SoapObject Table = (SoapObject) Table_Body.getProperty(0);

		            	// Each child of the table is one record, and each record becomes one
		            	// header object.
		            	for (int i = 0; i < Table.getPropertyCount(); i++) {
			        		EOM_PT_ORDER_HEADERS_V transport = new EOM_PT_ORDER_HEADERS_V();
			        		
			        		SoapObject record = (SoapObject) Table.getProperty(i);

			        			for( int j = 0; j < record.getPropertyCount(); j++){
			        				
			        				PropertyInfo info = new PropertyInfo();
			        				// Fills info with the property's element name, which
			        				// setTransport uses as the field key.
			        				record.getPropertyInfo(j, info);

	                            	String propertyvalue 	= record.getProperty(j).toString().trim(); // 문자열로
	                            	
	                            	// ksoap2 turns an empty element into the text anyType{}, so
	                            	// that text becomes an empty string and never reaches a field.
	                            	if(propertyvalue.equalsIgnoreCase("anyType{}"))
	                            		propertyvalue = "";
			        				
			        				// Keys with no matching branch in setTransport are skipped, so
			        				// new columns in the reply do no harm.
			        				setTransport(transport, info.name, propertyvalue);
			        			}
			        		
			        		m_EOM_PT_ORDER_HEADERS_V_List.add(transport);
			        	}
	
		            }
		            
		    		// Shared before the adapter is built, so other screens see the same list
		    		// object the adapter shows.
		    		SystemInformation.EOM_PT_ORDER_HEADERS_V_List = m_EOM_PT_ORDER_HEADERS_V_List;
		        	
		        	TransportAdapter adapter = new TransportAdapter(ORDER_NUMBERActivity.this,
		        			R.layout.row_order_header,
		        			m_EOM_PT_ORDER_HEADERS_V_List);
		        	
		        	// setAdapter has to run on the UI thread; this post is queued ahead of the
		        	// onPostExecute that closes the progress dialog.
		        	runOnUiThread(() -> m_pListView.setAdapter(adapter));
		        }
		        else
		        {
		        	// Shows a "no search results" toast when the reply does not have the two-part
		        	// shape.
		        	runOnUiThread(() -> Toast.makeText(this, "검색된 결과 없음", Toast.LENGTH_SHORT).show());
		        }
            }
            else
            {
	        	runOnUiThread(() -> Toast.makeText(this, "검색 실패", Toast.LENGTH_SHORT).show());
            }
        } catch(Exception ex){
	        // Any exception, from the network call, a cast or a missing property, ends here with a
	        // "search failed" toast and leaves the list unchanged.
	        System.out.println(ex.toString());
	        ex.printStackTrace();
	        runOnUiThread(() -> Toast.makeText(this, "검색 실패", Toast.LENGTH_SHORT).show());
        }
		
		
	}
	/**
	 * Copies one reply column into the matching field by a case-insensitive name match; at most
	 * one branch runs per call. A null transport is ignored, but a null key or value would throw.
	 */
	private void setTransport(EOM_PT_ORDER_HEADERS_V transport, String key, String value)
	{
		if(transport == null)
			return;
		
		// The caller has already trimmed the value, so this second trim changes nothing for values
		// that come from GetData_TransportList.
		String valueString = value.trim();
		
		if (key.equalsIgnoreCase("EOM_PT_ORDER_HEADERS_V_ID")) {
			transport.EOM_PT_ORDER_HEADERS_V_ID = valueString;
			 System.out.println("EOM_PT_ORDER_HEADERS_V_ID : " + valueString);
		}
		else if (key.equalsIgnoreCase("ORDER_NUMBER")){
			transport.ORDER_NUMBER= valueString;
		}
		
		else if (key.equalsIgnoreCase("HEADER_ID")){
			transport.HEADER_ID= valueString;
		}
		
		else if (key.equalsIgnoreCase("ORG_ID")){
			transport.ORG_ID= valueString;
		}
		
		else if (key.equalsIgnoreCase("SOLD_TO_ORG_ID")){
			transport.SOLD_TO_ORG_ID= valueString;
		}
		
		else if (key.equalsIgnoreCase("SOLD_TO_NUMBER")){
			transport.SOLD_TO_NUMBER= valueString;
		}
		
		else if (key.equalsIgnoreCase("SOLD_TO_NAME")){
			transport.SOLD_TO_NAME= valueString;
		}
		
		else if (key.equalsIgnoreCase("ORDERED_DATE")){
			transport.ORDERED_DATE= valueString;
		}
		
		else if (key.equalsIgnoreCase("ORDER_STATUS")){
			transport.ORDER_STATUS= valueString;
		}
		
		else if (key.equalsIgnoreCase("ORDER_STATUS_MEANING")){
			transport.ORDER_STATUS_MEANING= valueString;
		}
		
		else if (key.equalsIgnoreCase("INVOICE_TO_ORG_ID")){
			transport.INVOICE_TO_ORG_ID= valueString;
		}
		
		else if (key.equalsIgnoreCase("INVOICE_TO_LOC")){
			transport.INVOICE_TO_LOC= valueString;
		}
		
		else if (key.equalsIgnoreCase("INVOICE_TO_NAME")){
			transport.INVOICE_TO_NAME= valueString;
		}
		
		else if (key.equalsIgnoreCase("INVOICE_TO_ADDRESS")){
			transport.INVOICE_TO_ADDRESS= valueString;
		}
		
		else if (key.equalsIgnoreCase("TAXABLE_PERSON")){
			transport.TAXABLE_PERSON= valueString;
		}
		
		else if (key.equalsIgnoreCase("TAX_REFERENCE")){
			transport.TAX_REFERENCE= valueString;
		}
		
		else if (key.equalsIgnoreCase("SHIP_TO_ORG_ID")){
			transport.SHIP_TO_ORG_ID= valueString;
		}
		
		else if (key.equalsIgnoreCase("SHIP_TO_LOC")){
			transport.SHIP_TO_LOC= valueString;
		}
		
		else if (key.equalsIgnoreCase("SHIP_TO_NAME")){
			transport.SHIP_TO_NAME= valueString;
		}
		
		else if (key.equalsIgnoreCase("SHIP_TO_ADDRESS")){
			transport.SHIP_TO_ADDRESS= valueString;
		}
		
		else if (key.equalsIgnoreCase("SOLD_TO_CONTACT_ID")){
			transport.SOLD_TO_CONTACT_ID= valueString;
		}
		
		else if (key.equalsIgnoreCase("SOLD_TO_CONTACT_NAME")){
			transport.SOLD_TO_CONTACT_NAME= valueString;
		}
		
		else if (key.equalsIgnoreCase("MOBILE_NAME")){
			transport.MOBILE_NAME= valueString;
		}
		
		else if (key.equalsIgnoreCase("SALESREP_ID")){
			transport.SALESREP_ID= valueString;
		}
		
		else if (key.equalsIgnoreCase("SALESREP_NAME")){
			transport.SALESREP_NAME= valueString;
		}
		
		else if (key.equalsIgnoreCase("SALESREP_DEPT")){
			transport.SALESREP_DEPT= valueString;
		}
		
		else if (key.equalsIgnoreCase("SALESREP_DEPT_CODE")){
			transport.SALESREP_DEPT_CODE= valueString;
		}
		
		else if (key.equalsIgnoreCase("ORDER_TYPE")){
			transport.ORDER_TYPE= valueString;
		}
		
		else if (key.equalsIgnoreCase("ORDER_TYPE_MEANING")){
			transport.ORDER_TYPE_MEANING= valueString;
		}
		
		else if (key.equalsIgnoreCase("SHIPPING_METHOD_CODE")){
			transport.SHIPPING_METHOD_CODE= valueString;
		}
		
		else if (key.equalsIgnoreCase("SHIPPING_METHOD_CODE_MEANING")){
			transport.SHIPPING_METHOD_CODE_MEANING= valueString;
		}
		
		else if (key.equalsIgnoreCase("CURRENCY")){
			transport.CURRENCY= valueString;
		}
		
		else if (key.equalsIgnoreCase("TAX_CODE")){
			transport.TAX_CODE= valueString;
		}
		
		else if (key.equalsIgnoreCase("DISTRIBUTION_LOCATION")){
			transport.DISTRIBUTION_LOCATION= valueString;
		}
		
		else if (key.equalsIgnoreCase("DISTRIBUTION_LOCATION_NAME")){
			transport.DISTRIBUTION_LOCATION_NAME= valueString;
		}
		
		else if (key.equalsIgnoreCase("DELIVERY_AREA_CODE")){
			transport.DELIVERY_AREA_CODE= valueString;
		}
		
		else if (key.equalsIgnoreCase("CONFIRM_DATE")){
			transport.CONFIRM_DATE= valueString;
		}
		
		else if (key.equalsIgnoreCase("COMMENTS")){
			transport.COMMENTS= valueString;
		}
		
		else if (key.equalsIgnoreCase("CREATION_DATE")){
			transport.CREATION_DATE= valueString;
		}
		
		else if (key.equalsIgnoreCase("CREATED_BY")){
			transport.CREATED_BY= valueString;
		}
		
		else if (key.equalsIgnoreCase("LAST_UPDATE_DATE")){
			transport.LAST_UPDATE_DATE= valueString;
		}
		
		else if (key.equalsIgnoreCase("LAST_UPDATED_BY")){
			transport.LAST_UPDATED_BY= valueString;
		}
		
		else if (key.equalsIgnoreCase("LAST_UPDATE_LOGIN")){
			transport.LAST_UPDATE_LOGIN= valueString;
		}
		
		else if (key.equalsIgnoreCase("ATTRIBUTE_CATEGORY")){
			transport.ATTRIBUTE_CATEGORY= valueString;
		}
		
		else if (key.equalsIgnoreCase("ATTRIBUTE1")){
			transport.ATTRIBUTE1= valueString;
		}
		
		else if (key.equalsIgnoreCase("ATTRIBUTE2")){
			transport.ATTRIBUTE2= valueString;
		}
		
		else if (key.equalsIgnoreCase("ATTRIBUTE3")){
			transport.ATTRIBUTE3= valueString;
		}
		
		else if (key.equalsIgnoreCase("ATTRIBUTE4")){
			transport.ATTRIBUTE4= valueString;
		}
		
		else if (key.equalsIgnoreCase("ATTRIBUTE5")){
			transport.ATTRIBUTE5= valueString;
		}
		
		else if (key.equalsIgnoreCase("ATTRIBUTE6")){
			transport.ATTRIBUTE6= valueString;
		}
		
		else if (key.equalsIgnoreCase("ATTRIBUTE7")){
			transport.ATTRIBUTE7= valueString;
		}
		
		else if (key.equalsIgnoreCase("ATTRIBUTE8")){
			transport.ATTRIBUTE8= valueString;
		}
		
		else if (key.equalsIgnoreCase("ATTRIBUTE9")){
			transport.ATTRIBUTE9= valueString;
		}
		
		else if (key.equalsIgnoreCase("ATTRIBUTE10")){
			transport.ATTRIBUTE10= valueString;
		}
		
		else if (key.equalsIgnoreCase("ATTRIBUTE11")){
			transport.ATTRIBUTE11= valueString;
		}
		
		else if (key.equalsIgnoreCase("ATTRIBUTE12")){
			transport.ATTRIBUTE12= valueString;
		}
		
		else if (key.equalsIgnoreCase("ATTRIBUTE13")){
			transport.ATTRIBUTE13= valueString;
		}
		
		else if (key.equalsIgnoreCase("ATTRIBUTE14")){
			transport.ATTRIBUTE14= valueString;
		}
		
		else if (key.equalsIgnoreCase("ATTRIBUTE15")){
			transport.ATTRIBUTE15= valueString;
		}
		
		else if (key.equalsIgnoreCase("Description")){
			transport.Description= valueString;
		}
		
		else if (key.equalsIgnoreCase("Status")) {
			transport.Status = valueString;
		}
		else if (key.equalsIgnoreCase("OperateDate")) {
			transport.OperateDate = valueString;
		}
		else if (key.equalsIgnoreCase("Operator_ID")) {
			transport.Operator_ID = valueString;
		}
		else if (key.equalsIgnoreCase("RegistryDate")) {
			transport.RegistryDate = valueString;
		}
		else if (key.equalsIgnoreCase("Registry_ID")) {
			transport.Registry_ID = valueString;
		}
	}
	/**
	 * Returns null for an empty string or text that does not parse; a null argument throws at the
	 * first check instead.
	 */
	public Date GetDateFromStringFormat(String strDate)
	{
        if (strDate.equalsIgnoreCase("")) return null;
		// The pattern needs a 24-hour time after the date; the default lenient parse lets
		// out-of-range fields roll over instead of failing.
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
        
        Date lastModifyDate = null;
        try {
            // parse(String) reads from the start of the text and ignores anything after a match.
            lastModifyDate = dateFormat.parse(strDate);
        } catch (Exception e) {
            lastModifyDate = null;
        }
        
        return lastModifyDate;		
	}

	// ************************
	// Menu Button event

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater m_pMenuInflate = getMenuInflater();
		m_pMenuInflate.inflate(R.menu.menu_close, menu);
	
		// The menu and its close item are kept in fields so other code can reach them after
		// inflation.
		m_pMenu 			= menu;
		
		saveMenuItem 		= m_pMenu.findItem(R.id.menu_close);
	
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow and the close item both finish this activity; returning false for other ids
        // leaves them to default handling.
        switch (item.getItemId()) {
        	case android.R.id.home:
        		finish();
        		return true;
	        case R.id.menu_close:
	        	finish();
	            return true;
	    	default:
	    		return false;
        }
	}

	/**
	 * Caches the row's TextView lookups in the row's tag, so a recycled row skips findViewById.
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
	 * Only INVOICE_TO_ADDRESS is shown, and only if the row has that view. The row layout is
	 * row_order_header, the one passed to the constructor.
	 */
	public class TransportAdapter extends ArrayAdapter<EOM_PT_ORDER_HEADERS_V> {
	    /**
	     * Holds the same list given to super, so the cleared or newly built list is what both
	     * items and the base adapter use.
	     */
	    private ArrayList<EOM_PT_ORDER_HEADERS_V> items; 
	 
	    public TransportAdapter(Context context, int textViewResourceId, ArrayList<EOM_PT_ORDER_HEADERS_V> cmdlist) {
	        super(context, textViewResourceId, cmdlist);
	        this.items = cmdlist;
	    }
	    
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder_Transport holder;
			 View v = convertView;
		    // A null convertView means no row can be reused yet; a new one is inflated and its
		    // holder attached with setTag.
		    if (v == null) {
		        LayoutInflater vi = LayoutInflater.from(parent.getContext());
		        // Inflating with a null parent means the root's layout parameters from the XML are
		        // not applied.
		        v = vi.inflate(R.layout.row_order_header, null);
		       
		        holder = new ViewHolder_Transport();
		        holder.tvLoadingLocation = (TextView) v.findViewById(R.id.TextView_LoadingLocation);
		        holder.tvLoadingDateTime = (TextView) v.findViewById(R.id.TextView_LoadingDateTime);
		        holder.tvAlightLocation = (TextView) v.findViewById(R.id.TextView_AlightLocation);
		        holder.tvAlightDateTime = (TextView) v.findViewById(R.id.TextView_AlightDateTime);
		        holder.tvGoodName = (TextView) v.findViewById(R.id.TextView_GoodName);
		        holder.tvStatus = (TextView) v.findViewById(R.id.TextView_Status);
		        
		        v.setTag(holder);
		    } else {
		    	// A recycled row already carries the holder set when it was first inflated.
		    	holder = (ViewHolder_Transport) v.getTag();
		    }

		    EOM_PT_ORDER_HEADERS_V transport = items.get(position);
		    if (transport != null) {
		        if (holder.tvLoadingLocation != null) {
		            // String concatenation turns a null address into the text null rather than an
		            // empty cell.
		            holder.tvLoadingLocation.setText(""+transport.INVOICE_TO_ADDRESS);
	             }
    		}

	        return v;
		}
	}

	/**
	 * Shows progress, waits about one second and reloads off the UI thread, then removes the
	 * progress. An interrupt only ends the wait early.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {

		   /**
		    * Created when the task object is made; the task is built in onCreate, so the dialog
		    * belongs to this activity.
		    */
		   ProgressDialog dialog = new ProgressDialog(ORDER_NUMBERActivity.this);
		@Override   
		protected void onPreExecute() {
			//읽기 작업 시작시 프로그래스바 표시
			if(refreshMenuItem != null)
				refreshMenuItem.setActionView(R.layout.action_progressbar);
			
			dialog.setMessage("로드중...");
			// Shown on the UI thread before doInBackground starts and closed in onPostExecute.
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected String[] doInBackground(Void... params) {
			
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				
			}
			// All loading, result handling and error reporting happen inside this call, so the
			// task returns no result of its own.
			GetData_TransportList();

			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// Restores the refresh item's normal look; the null checks let this run when the item
			// or dialog is absent.
			if(refreshMenuItem != null)
				refreshMenuItem.setActionView(null);
			
			if(dialog != null)
				dialog.dismiss();

			super.onPostExecute(result);
		}
	}
	  
	/**
	 * Encrypts the text's UTF-8 bytes with AES in CBC mode and PKCS5 padding and returns the
	 * result as Base64 text; Base64.DEFAULT adds line breaks to long output.
	 */
	public String Encrypt(String text) throws Exception
	{
	    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

	    // The constant's UTF-8 bytes are copied into a 16-byte array, cut to 16 if longer and left
	    // with zeros after them if shorter, which gives an AES-128 key.
	    byte[] keyBytes= new byte[16];
	    byte[] b= "KeyValue".getBytes("UTF-8");
	    int len= b.length;
	    if (len > keyBytes.length) len = keyBytes.length;
	    System.arraycopy(b, 0, keyBytes, 0, len);
	    
	    SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
	    // The key array also serves as the IV, so the same text always produces the same output.
	    IvParameterSpec ivSpec = new IvParameterSpec(keyBytes);

	    cipher.init(Cipher.ENCRYPT_MODE,keySpec,ivSpec);
	    byte[] results = cipher.doFinal(text.getBytes("UTF-8"));    

	    return Base64.encodeToString(results, Base64.DEFAULT); 
	}
	/**
	 * Pads values below ten to two characters: 7 gives 07 and 12 gives 12.
	 */
	public String pad(int c) {
		if (c >= 10)
		   return String.valueOf(c);
		else
		   return "0" + String.valueOf(c);
		}
}
