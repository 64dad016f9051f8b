/*
 * Loads one web page chosen elsewhere. onCreate reads SystemInformation.Goto_WebSiteURL only once,
 * so changing it later does not reload an open screen. The up arrow and the close item both finish
 * the screen.
 */
package com.raldavio;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

/**
 * Shows the page at SystemInformation.Goto_WebSiteURL, which the caller sets before it starts
 * this screen.
 */
public class WebViewActivity extends AppCompatActivity {

    private WebView m_WebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setTitle("홈페이지");

        m_WebView = (WebView) findViewById(R.id.WebView_001);
        // No WebViewClient is set, so only this first page is sure to load inside the view; links
        // the page follows may open in another app. JavaScript stays at the WebView default, which
        // is off.
        m_WebView.loadUrl(SystemInformation.Goto_WebSiteURL);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_close, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
            case R.id.menu_close:
                finish();
                return true;
        }
        return false;
    }
}
