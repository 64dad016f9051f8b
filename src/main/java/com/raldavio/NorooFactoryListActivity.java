/*
 * Shows a fixed list of eight site names in a ListView, drawn in bold at 21dp. Tapping a row
 * stores its position in the shared SystemInformation.SelectedFactory field and then starts
 * NorooManagerListActivity, which reads that field to decide which contacts to show. The row order
 * of m_FactoryList therefore has to match the case numbers in that screen's switch. The action
 * bar's up button and the close menu item both finish this activity.
 */
package com.raldavio;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class NorooFactoryListActivity extends AppCompatActivity {
    ActionBar m_actionBar;
    /**
     * The order of entries fixes the position handed on as SelectedFactory, so entry 0 maps to
     * case 0 in NorooManagerListActivity.dataSetting, entry 1 to case 1, and so on.
     */
    ArrayList<String> m_FactoryList = new ArrayList<>();

    private Menu m_pMenu;

    private ListView mListView ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_factory_list);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true); // 뒤로 가기 버튼
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setTitle("물류담당자");
        actionBar.setSubtitle("한빛도료 - 물류거점 (상차지)");

        mListView = (ListView)findViewById(R.id.listview) ;

        m_FactoryList.add("안양공장");
        m_FactoryList.add("시화공장");
        m_FactoryList.add("대전지점");
        m_FactoryList.add("칠서공장");
        m_FactoryList.add("포항공장");
        m_FactoryList.add("부산지점");
        m_FactoryList.add("광주지점");
        m_FactoryList.add("대구지점");

        ArrayAdapter adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, m_FactoryList) {

            // Restyles each row built by simple_list_item_1; the cast to TextView holds because
            // that platform layout's root view is a TextView.
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = (TextView) view;
                // Set typeface and size
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD); // 볼드체
                // COMPLEX_UNIT_DIP makes 21 a density-independent size, so the text scales with
                // screen density.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);// 글자 크기

                return view;
            }
        };

        mListView.setAdapter(adapter);


        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id)
            {   // get TextView's Text.
                // The text is used only for the println below; the position, not the text, is what
                // is passed on.
                String strText = (String) parent.getItemAtPosition(position) ;

                System.out.println(strText + " : " + position);

                // Must be set before startActivity, because the next screen reads it in onCreate;
                // tapping the third row, for example, sets 2 and selects case 2 there.
                SystemInformation.SelectedFactory = position;

                Intent intent = new Intent(NorooFactoryListActivity.this, NorooManagerListActivity.class);
                startActivity(intent);

            }
            });




    }

    /**
     * Inflates menu_close into the action bar and returns true so the menu is displayed; m_pMenu
     * keeps a reference to it.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_close, menu);

        m_pMenu = menu;

        return true;
    }

    /**
     * Returns true when the item is handled here and false otherwise, so the framework can handle
     * any other item.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())

        {
            case android.R.id.home:
                this.finish();

                // app icon in action bar clicked; goto parent activity.

                return true;

            case R.id.menu_close:
                finish();
                return true;


        }
        return false;
    }

    /**
     * Opens the dialer prefilled with strTel without placing the call, so "123" becomes the URI
     * tel:123; an empty or null number does nothing, and a failed launch is only logged.
     */
    public void performDial(String strTel) {
        // "".equals is null-safe, so a null strTel gets past this line and is stopped by the null
        // check below.
        if ("".equals(strTel)) return;
        if (strTel != null ) {
            try{
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + strTel)));
                //다이얼 화면으로 링크
            }catch(Exception err){
                err.printStackTrace();
            }
        }
    }
}
