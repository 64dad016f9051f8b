/*
 * Shows a fixed list of contacts, each labelled with its site and part, and opens the phone dialer
 * for the entry the user taps. dataSetting fills the inner MyAdapter with hard-coded ManagerVO
 * records and attaches it to the list. The click listener reads a record back by its position and
 * passes its Telephone value to performDial. Both the Up arrow and the close menu item finish the
 * activity.
 */
package com.raldavio;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldavio.Medels.ManagerVO;

import java.util.ArrayList;

public class ManagerListActivity extends AppCompatActivity {

    ArrayList<ManagerVO> m_ManagerVOList;
    private ListView mListView;
    private Menu m_pMenu;
    ActionBar m_actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_list);


        ActionBar ab = getSupportActionBar();
        // Shows the Up arrow in the action bar; onOptionsItemSelected handles its
        // android.R.id.home click by finishing.
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowHomeEnabled(true);

        ab.setTitle("물류담당자");
        ab.setSubtitle("예시상사");

        mListView = (ListView) findViewById(R.id.listview);
        // The listener is set before dataSetting creates mMyAdapter, but taps can only arrive
        // after the adapter has been attached and its rows drawn, so mMyAdapter is set by then.
        mListView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The record is looked up by position because getItemId returns 0 for every row,
                // so the id argument cannot tell rows apart.
                ManagerVO manager = mMyAdapter.getItem(position);
                if (manager == null) {
                    return;
                }
                performDial(manager.Telephone);

            }
        });

        dataSetting();


    }
    MyAdapter mMyAdapter;

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_close, menu);
        m_pMenu = menu;

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // The Up arrow and the close item do the same thing; any other id returns false so the
        // system can keep handling it.
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.menu_close:
                finish();
                return true;
        }

        return false;
    }


    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call, so no call
     * permission is needed; a null number is ignored, and a failed start, such as when no dialer
     * app exists, is printed and not shown to the user.
     */
    public void performDial(String telephone) {
        if (telephone == "") return;
        if(telephone != null) {
            try{
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone)));
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Builds a new adapter on each call, so the list holds only these fixed entries. Each entry
     * has a site label, a display line with the contact's number in readable form, and digits only
     * for dialing.
     */
    private void dataSetting() {
        mMyAdapter = new MyAdapter();

        mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher), "안양공장 - 수도권파트 ","담당자01 주임 ☏) 010-0000-0001", "01000000001");
        mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher), "안양공장 - 수도권파트 ","담당자02 사원 ☏) 010-0000-0002", "01000000002");
        mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher), "안양공장 - 지방파트 ","담당자03 대리 ☏) 010-0000-0003", "01000000003");
        mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher), "안양공장 - 지방파트 "," 담당자04 사원☏) 010-0000-0004", "01000000004");
        mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher), "안양공장 - 원료파트 ","담당자05 과장 ☏) 010-0000-0005", "01000000005");
        mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher), "안양공장 - 원료파트 ","담당자06 과장 ☏) 010-0000-0006", "01000000006");

        mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher), "시화공장 - 물류파트(제품) ","담당자07 대리 ☏) 010-0000-0007", "01000000007");

        mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher), "대전지점 - 물류파트(제품) ","담당자08 과장 ☏) 010-0000-0008", "01000000008");
        mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher), "대전지점 - 물류파트(제품) ","담당자09 사원 ☏) 010-0000-0009", "01000000009");

        mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher), "칠서공장 - 물류파트(제품) ","담당자10 대리 ☏) 010-0000-0010", "01000000010");
        mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher), "칠서공장 - 원료파트 ","담당자11 과장 ☏) 010-0000-0011", "01000000011");

        mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher), "포항공장 - 물류파트(제품) ","담당자12 주임 ☏) 010-0000-0012", "01000000012");
        mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher), "포항공장 - 물류파트(제품) ","담당자13 사원 ☏) 010-0000-0013", "01000000013");
        mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher), "포항공장 - 원료파트 ","담당자14 대리 ☏) 010-0000-0014", "01000000014");
        mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher), "포항공장 - 원료파트 ","담당자15 사원 ☏) 010-0000-0015", "01000000015");

        mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher), "부산지점 - 물류파트(제품) ","담당자16 과장 ☏) 010-0000-0016", "01000000016");

        mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher), "광주지점 - 물류파트(제품) ","담당자17 과장 ☏) 010-0000-0017", "01000000017");

        mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher), "대구지점 - 물류파트(제품) ","담당자18 사원 ☏) 010-0000-0018", "01000000018");

        // Attaching the adapter is what makes the list show the rows and lets clicks reach them.
        mListView.setAdapter(mMyAdapter);

    }

    /**
     * Keeps one ManagerVO per row in insertion order, so a row's position in the list is its index
     * in mItems.
     */
    public class MyAdapter extends BaseAdapter {

        public ArrayList<ManagerVO> mItems = new ArrayList<>();

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public ManagerVO getItem(int i) {
            return mItems.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0, so callers must use the position to find a row.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final Context context = viewGroup.getContext();
            View v = view;
            ImageView picture;
            TextView name;
            TextView contents;

            // A recycled row view is reused when the list offers one; only when none exists is a
            // new row inflated, without attaching it to the parent.
            if (v == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context. LAYOUT_INFLATER_SERVICE);
                v = inflater.inflate(R.layout.row_manager, viewGroup, false);
            }

            // The child views are looked up again on every call because no holder is cached on the
            // row.
            picture = (ImageView) v.findViewById(R.id.iv_img);
            name = (TextView)v.findViewById(R.id.tv_name);
            contents = (TextView)v.findViewById(R.id.tv_contents);

            ManagerVO mData = getItem(i);

            // Every row shows the same person drawable, whatever icon was passed to addItem.
            picture.setBackgroundResource(R.drawable.ic_person_black_24dp);

            name.setText(mData.Name);
            contents.setText(mData.Description);

            return v ;
        }

        /**
         * Only the name, description and phone number are stored; the icon argument is not kept,
         * and the caller must call notifyDataSetChanged itself if it adds items after the adapter
         * has been attached.
         */
        public void addItem(Drawable icon, String name, String contents, String telephoneNumber) {
            ManagerVO mData = new ManagerVO();

            mData.Name = name;
            mData.Description = contents;
            mData.Telephone = telephoneNumber;

            mItems.add(mData);
        }
    }


}
