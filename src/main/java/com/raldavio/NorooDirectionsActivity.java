package com.raldavio;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * The company's sites, as NorooFactoryListActivity lists them; a tap opens the map app on that
 * site instead of its contacts.
 */
public class NorooDirectionsActivity extends NorooFactoryListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("오시는 길");

        ListView listView = (ListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String strSite = (String) parent.getItemAtPosition(position);
                // As performDial does, a missing map app is only logged.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(strSite))));
                } catch (Exception err) {
                    err.printStackTrace();
                }
            }
        });
    }
}
