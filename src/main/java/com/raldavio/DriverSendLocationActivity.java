/*
 * Keeps the GPS tracker switch and its stored preference in step, and sends one location report
 * when the driver asks. onCreate loads the switch from "use_gpstraker_preference" and writes each
 * change both to that preference and to SystemInformation.Use_GPSTracker, so readers of either see
 * the same value. onResume shows the last known fix. The send button runs SendLocation on a new
 * thread, which posts the fix as a SOAP call to SystemInformation.GPSReceiverWebService and then
 * shows the answer in a dialog on the UI thread. The display and the send both use
 * GetLastLocation, so when no provider has a fix both show the same unknown-location message.
 */
package com.raldavio;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The settings screen of the GPS tracker: it stores "use_gpstraker_preference", which the home
 * screens read for their GPS icon, and sends the device's current location for the driver.
 */
public class DriverSendLocationActivity extends AppCompatActivity {

    private Switch m_Switch_UseGPSTracker = null;
    private TextView m_TextView_Location = null;
    private Button _btnSendLocation = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_send_location);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setTitle("위치 전송");
        // The subtitle shows the number that DriverApplication stored when the app started.
        actionBar.setSubtitle(SystemInformation.Device_TelephoneNumber);

        final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        m_Switch_UseGPSTracker = (Switch) findViewById(R.id.Switch_UseGPSTracker);
        // An unset preference reads as false, so on a fresh install the switch starts off.
        m_Switch_UseGPSTracker.setChecked(sharedPrefs.getBoolean("use_gpstraker_preference", false));
        m_Switch_UseGPSTracker.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // apply writes the preference asynchronously, and the static copy is set next to
                // it so the two stay equal.
                sharedPrefs.edit().putBoolean("use_gpstraker_preference", isChecked).apply();
                SystemInformation.Use_GPSTracker = isChecked;
            }
        });

        m_TextView_Location = (TextView) findViewById(R.id.TextView_Location);

        _btnSendLocation = (Button) findViewById(R.id.Button_SendLocation);
        _btnSendLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The SOAP call does network I/O, which cannot run on the main thread. Each tap
                // starts its own thread, so repeated taps send repeated reports.
                new Thread(() -> SendLocation()).start();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fix is read on every resume rather than once in onCreate, so the text follows the
        // latest cached location.
        Location location = GetLastLocation();
        if (location == null)
            m_TextView_Location.setText("현재 위치를 알 수 없습니다.");
        else
            m_TextView_Location.setText("위도: " + location.getLatitude() + ", 경도: " + location.getLongitude());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_close, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow and the close item both just finish the screen. Any other item returns
        // false, so the framework goes on handling it.
        switch (item.getItemId()) {
            case android.R.id.home:
            case R.id.menu_close:
                finish();
                return true;
        }
        return false;
    }

    // The last known location from GPS, else from the network; null when neither knows one.
    private Location GetLastLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // getLastKnownLocation only returns a cached fix and does not request a new one. The
        // network provider is asked only when GPS has none cached.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null)
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        return location;
    }

    // Makes the web call off the UI thread, and shows its result through runOnUiThread.
    private void SendLocation() {
        Location location = GetLastLocation();
        // Without a fix nothing is sent. The toast has to be posted to the UI thread because this
        // code runs on the worker thread.
        if (location == null) {
            runOnUiThread(() -> Toast.makeText(this, "현재 위치를 알 수 없습니다.", Toast.LENGTH_SHORT).show());
            return;
        }

        String strResult;
        try {
            String NAMESPACE = "http://tempuri.org/";
            String METHOD_NAME = "DriverLocation_AddItem";

            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            request.addProperty("strDriver_TelephoneNumber", SystemInformation.Device_TelephoneNumber);
            // Coordinates are sent as Java's double-to-string text; for example 37.5 becomes
            // "37.5".
            request.addProperty("strLatitude", "" + location.getLatitude());
            request.addProperty("strLongitude", "" + location.getLongitude());

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet is set because the endpoint is an .asmx (ASP.NET) service.
            envelope.dotNet = true;
            envelope.encodingStyle = "NSUTF8StringEncoding";
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(SystemInformation.GPSReceiverWebService);
            // The SOAPAction is the namespace followed by the method name.
            androidHttpTransport.call(NAMESPACE + METHOD_NAME, envelope);

            // The first property of the response body is the result code. It is trimmed so that
            // surrounding whitespace does not spoil the comparison below.
            strResult = ((SoapObject) envelope.bodyIn).getPropertyAsString(0).trim();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, whether from the network or from a response of another shape, is
            // mapped to "-1" so that it reports as a failure.
            strResult = "-1";
        }

        // Only the exact answer "1" counts as success; "0" and "-1" both show the failure dialog.
        // The result is computed here because the lambda below needs an effectively final value.
        boolean success = strResult.equals("1");
        runOnUiThread(() -> {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            if (success) {
                alertDialog.setTitle("위치 전송 성공");
                alertDialog.setMessage("처리가 완료 되었습니다.");
            } else {
                alertDialog.setTitle("위치 전송 실패");
                alertDialog.setMessage("정상적으로 처리되지 못했습니다.");
            }
            alertDialog.setButton("닫기", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        });
    }
}
