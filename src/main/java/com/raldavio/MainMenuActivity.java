/*
 * Serves as the home screen: five image buttons, a navigation drawer and an action-bar menu each
 * start another activity. onCreate wires up the toolbar, the drawer toggle, the navigation
 * listener and the buttons. Back closes an open drawer before it leaves the activity. A GPS
 * tracking preference is copied into the static SystemInformation.Use_GPSTracker flag at several
 * lifecycle points, and the location menu item's icon follows that flag. Helper methods format and
 * parse date strings, encrypt text with AES into Base64, and pad numbers to two digits.
 */
package com.raldavio;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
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
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class MainMenuActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener
{
    static final int DATE_DIALOG_ID_Start = 0;
    static final int DATE_DIALOG_ID_End = 1;
    private int m_Selected_ButtonIndexForDatePick = 1;

    private Toast mToast;
    private ListView mList;
    private static final int REQUEST_CODE = 1234;

    private ProgressDialog progressDialog = null;
    private Menu m_pMenu;
    private MenuItem m_SendGPSMenuItem;
    ImageButton m_overflowButton = null;
    SwipeRefreshLayout mSwipeRefreshLayout;

    private int m_intSearchType = 0;
    private int m_intManage_ID = 0;

    boolean lastitemVisibleFlag = false;
    /**
     * Reset to 0 on every resume.
     */
    int m_intListViewShowCount = 0;

    private ImageButton _btnMenu01 = null;
    private ImageButton _btnMenu02 = null;
    private ImageButton _btnMenu03 = null;
    private ImageButton _btnMenu04 = null;
    private ImageButton _btnMenu05 = null;

    /**
     * Each of the five button listeners opens one fixed activity and passes no extras; onCreate
     * attaches them to Button_Menu01 to Button_Menu05 in order.
     */
    private View.OnClickListener on_Click_Menu01 = new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            Intent i = new Intent(MainMenuActivity.this, TransportListActivity.class); //각각의 액티비티를 띄워줌
            startActivity(i);
        }
    };
    private View.OnClickListener on_Click_Menu02 = new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            Intent i = new Intent(MainMenuActivity.this, NorooDirectionsActivity.class); //각각의 액티비티를 띄워줌
            startActivity(i);
        }
    };
    private View.OnClickListener on_Click_Menu03 = new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            Intent i = new Intent(MainMenuActivity.this, NorooFactoryListActivity.class); //각각의 액티비티를 띄워줌
            startActivity(i);
        }
    };
    private View.OnClickListener on_Click_Menu04 = new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            Intent i = new Intent(MainMenuActivity.this, ManagerListActivity.class); //각각의 액티비티를 띄워줌
            startActivity(i);
        }
    };
    private View.OnClickListener on_Click_Menu05 = new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            Intent i = new Intent(MainMenuActivity.this, TransportListCompleteActivity.class); //각각의 액티비티를 띄워줌
            startActivity(i);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setTitle("예시상사 - 차량용");
        toolbar.setSubtitle("버전: " + SystemInformation.m_appPackageVersionName);

        setSupportActionBar( toolbar );
        // Locks the screen to portrait, so rotation never recreates this activity.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle keeps the toolbar's drawer icon in step with the drawer; syncState sets that
        // icon to match the drawer's current open or closed state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        // A tap anywhere on the toolbar opens the drawer from the left edge, not only a tap on the
        // toggle icon.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawer.openDrawer(Gravity.LEFT);
            }
        });

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The options menu does not exist yet at this point, so m_SendGPSMenuItem is null and only
        // the static flag is refreshed; onCreateOptionsMenu calls this again to set the icon.
        CheckUseGPSTracker();
        _btnMenu01 = (ImageButton)this.findViewById(R.id.Button_Menu01);
        _btnMenu01.setOnClickListener(on_Click_Menu01);
        _btnMenu02 = (ImageButton)this.findViewById(R.id.Button_Menu02);
        _btnMenu02.setOnClickListener(on_Click_Menu02);
        _btnMenu03 = (ImageButton)this.findViewById(R.id.Button_Menu03);
        _btnMenu03.setOnClickListener(on_Click_Menu03);
        _btnMenu04 = (ImageButton)this.findViewById(R.id.Button_Menu04);
        _btnMenu04.setOnClickListener(on_Click_Menu04);
        _btnMenu05 = (ImageButton)this.findViewById(R.id.Button_Menu05);
        _btnMenu05.setOnClickListener(on_Click_Menu05);
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // The preference is re-read on start, restart and resume so that a change made on another
        // screen shows up when the user returns here.
        CheckUseGPSTracker();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        m_intListViewShowCount = 0;
        CheckUseGPSTracker();
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        CheckUseGPSTracker();
    }

    /**
     * Copies the stored boolean (false if it was never set) into the static flag that other
     * classes share, then switches the location menu icon between on and off; the icon step is
     * skipped until the menu has been inflated.
     */
    private void CheckUseGPSTracker()
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        SystemInformation.Use_GPSTracker = prefs.getBoolean("use_gpstraker_preference", false);
        if (SystemInformation.Use_GPSTracker)
        {
            if (m_SendGPSMenuItem != null)
                m_SendGPSMenuItem.setIcon(R.drawable.ic_gps_on);
        }
        else
        {
            if (m_SendGPSMenuItem != null)
                m_SendGPSMenuItem.setIcon(R.drawable.ic_location_off_black_32dp);
        }

    }

    @Override
    public void onBackPressed()
    {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        // If the drawer is open, Back only closes it; a second Back then reaches the default
        // handling.
        if (drawer.isDrawerOpen(GravityCompat.START))
        {
            drawer.closeDrawer(GravityCompat.START);
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        m_pMenu = menu;
        // The item is stored so that CheckUseGPSTracker can change its icon on later lifecycle
        // calls.
        m_SendGPSMenuItem = m_pMenu.findItem(R.id.menu_sendlocation);

        CheckUseGPSTracker();


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Settings is consumed here without any action, so it never reaches the default handler.
        if (id == R.id.action_settings) {
            return true;
        }
        else if (id == R.id.menu_sendlocation) {
            startActivity(new Intent(this, DriverSendLocationActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each branch shows the item's title as a long toast and then starts the matching screen;
        // ids that match no branch still close the drawer and return true.
        if (id == R.id.nav_transport) {
            Toast.makeText(this, item.getTitle(), Toast.LENGTH_LONG).show();
            startActivity(new Intent(this, MainActivity.class));

        } else if (id == R.id.nav_home) {
            Toast.makeText(this, item.getTitle(), Toast.LENGTH_LONG).show();
            startActivity(new Intent(this, NorooDirectionsActivity.class));
        } else if (id == R.id.nav_mypage) {
            Toast.makeText(this, item.getTitle(), Toast.LENGTH_LONG).show();
            // The target URL travels through a static field rather than an intent extra, so it
            // must be set before WebViewActivity starts.
            SystemInformation.Goto_WebSiteURL = SystemInformation.WebSiteURL;
            startActivity(new Intent(this, WebViewActivity.class));
        } else if (id == R.id.nav_share) {
            Toast.makeText(this, item.getTitle(), Toast.LENGTH_LONG).show();
            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.setType("text/plain");
            // The text shared is a link built from this app's package name, and the chooser lets
            // the user pick the receiving app each time.
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(Intent.createChooser(share, getString(R.string.app_name)));

        } else if (id == R.id.nav_send) {
            Toast.makeText(this, item.getTitle(), Toast.LENGTH_LONG).show();
            startActivity(new Intent(this, DriverSendLocationActivity.class));

        }

        // The drawer is closed after every selection, so it is not left open when the user comes
        // back.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    /**
     * Inputs shorter than 20 characters come back unchanged; longer ones keep characters 0 to 9
     * and 11 to 18 with two spaces between, so a value in the form yyyy-MM-ddTHH:mm:ss.SSS becomes
     * yyyy-MM-dd  HH:mm:ss and the separator and fractional part are dropped.
     */
    private String SetDateTimeToNormal(String strDate)
    {
        if (strDate.length() < 20)
        {
            return strDate;
        }
        else
        {
            try
            {
                return strDate.substring(0, 10) + "  " + strDate.substring(11, 19);
            }
            catch (Exception ex)
            {
                return strDate;
            }
        }
    }

    public Date GetDateFromStringFormat(String strDateTime)
    {
        // An empty string gives null without trying to parse.
        if (strDateTime.equalsIgnoreCase("")) return null;
        // The pattern expects the form yyyy-MM-dd HH:mm:ss; a new formatter is built on each call,
        // so no SimpleDateFormat instance is shared between threads.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);

        try
        {
            // Any parse failure is caught and turned into null, so callers must check for null
            // instead of catching an exception.
            return dateFormat.parse(strDateTime);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Encrypts the UTF-8 bytes of str with AES in CBC mode with PKCS5 padding and returns the
     * ciphertext as Base64 text; a decrypting side must use the same key bytes, IV, mode and
     * padding.
     */
    public String Encrypt(String str) throws Exception
    {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

        // The key is exactly 16 bytes (AES-128): the UTF-8 bytes of the fixed string are copied
        // in, cut off at 16 if longer, and the bytes that remain stay zero.
        byte[] keyBytes = new byte[16];
        byte[] b = "KeyValue".getBytes("UTF-8");
        int len = b.length;
        if (len > keyBytes.length) len = keyBytes.length;
        System.arraycopy(b, 0, keyBytes, 0, len);
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
        // The IV is built from the same 16-byte array as the key, so equal plaintexts always give
        // equal ciphertexts.
        IvParameterSpec ivSpec = new IvParameterSpec(keyBytes);

        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
        byte[] resultCipherBytes = cipher.doFinal(str.getBytes("UTF-8"));
        // Base64.DEFAULT breaks lines every 76 characters and ends with a newline, so the receiver
        // must accept that.
        return Base64.encodeToString(resultCipherBytes, Base64.DEFAULT);
    }

    /**
     * Pads to two digits for date and time parts: 5 gives "05", while 12 stays "12".
     */
    public String pad(int c)
    {
        if (c >= 10)
            return String.valueOf(c);
        else
            return "0" + String.valueOf(c);
    }
}
