/*
 * Lists the contacts for the site picked on the previous screen and lets the user dial one by
 * tapping it. dataSetting reads SystemInformation.SelectedFactory, fills a new MyAdapter with
 * ManagerVO rows for that case, and binds it to the ListView. A tap looks up the row's ManagerVO
 * through the adapter's mItems and passes its Telephone string to performDial, which opens the
 * dialer. The click listener is registered before dataSetting runs but reads mMyAdapter only when
 * a row is tapped, and by then the adapter exists. Values outside 0 to 7 fall to the default case,
 * which shows the contacts of every site in one list.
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
import android.view.MenuInflater;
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

public class NorooManagerListActivity extends AppCompatActivity {
    ArrayList<ManagerVO> m_ManagerVOList;

    private Menu m_pMenu;

    ActionBar m_actionBar;

    /**
     * Created in dataSetting and bound to mListView there; the click listener reads its mItems
     * directly.
     */
    MyAdapter mMyAdapter;
    private ListView mListView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_list);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true); // 뒤로 가기 버튼
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setTitle("물류담당자");
        actionBar.setSubtitle("한빛도료");

        mListView = (ListView)findViewById(R.id.listview);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i is the tapped row's position, which matches the index in mItems because this
                // adapter is bound directly to the list and no header views are added here.
                ManagerVO vo = mMyAdapter.mItems.get(i);

                // addItem always stores a newly created object, so this guard only matters if the
                // public mItems list is changed from elsewhere.
                if (vo == null) {
                    return;
                }

                // Telephone holds digits only, without the hyphens used in the displayed
                // Description, so the tel: URI gets a plain number.
                performDial(vo.Telephone);
            }
        });

        dataSetting();
    }

    /**
     * Inflates menu_close and returns true so the menu is shown; m_pMenu keeps the reference.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_close, menu);

        m_pMenu = menu;

        return true;
    }

    /**
     * Handles the up arrow and the close item by finishing; any other item returns false so the
     * framework can process it.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home :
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
     * Opens the dialer with the number filled in but does not call; empty and null input are
     * ignored, and a launch failure is only printed.
     */
    public void performDial(String strTel) {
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

    /**
     * Builds a fresh adapter on each call and replaces the list's adapter, so calling it again
     * replaces the rows instead of adding duplicates; each addItem takes an icon, a section label,
     * display text with the number, and a digits-only dial string.
     */
    private void dataSetting() {
        mMyAdapter = new MyAdapter();


        // Cases 0 to 7 follow the order of m_FactoryList in NorooFactoryListActivity, so adding or
        // reordering a site there needs a matching case here; for example, 1 selects the
        // single-row case below.
        switch (SystemInformation.SelectedFactory) {
            case 0:// 안양공장
                mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher),
                        "안양공장 - 수도권파트 ", "홍길동 주임 ☏) 031-000-0001", "0310000001");
                mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher),
                        "안양공장 - 수도권파트 ", "박민수 사원 ☏) 031-000-0002", "0310000002");
                mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher),
                        "안양공장 - 지방파트 ", "정하늘 대리 ☏) 031-000-0003", "0310000003");
                mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher),
                        "안양공장 - 지방파트 ", " 윤바다 사원☏) 031-000-0004", "0310000004");
                mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher),
                        "안양공장 - 원료파트 ", "한가람 과장 ☏) 031-000-0005", "0310000005");
                mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher),
                        "안양공장 - 원료파트 ", "오세린 과장 ☏) 031-000-0006", "0310000006");

                break;
            case 1:// 시화공장
                mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher),
                        "시화공장 - 물류파트(제품) ", "배진우 대리 ☏) 031-000-0007", "0310000007");

                break;
            case 2:// 대전지점
                mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher),
                        "대전지점 - 물류파트(제품) ", "송다온 과장 ☏) 010-0000-0008", "01000000008");
                mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher),
                        "대전지점 - 물류파트(제품) ", "임하람 사원 ☏) 010-0000-0009", "01000000009");

                break;
            case 3:// 칠서공장
                mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher),
                        "칠서공장 - 물류파트(제품) ", "조서준 대리 ☏) 070-0000-0010", "07000000010");
                mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher),
                        "칠서공장 - 원료파트 ", "장예린 과장 ☏) 070-0000-0011", "07000000011");

                break;
            case 4:// 포항공장
                mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher),
                        "포항공장 - 물류파트(제품) ", "권도윤 주임 ☏) 010-0000-0012", "01000000012");
                mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher),
                        "포항공장 - 물류파트(제품) ", "류시온 사원 ☏) 010-0000-0013", "01000000013");
                mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher),
                        "포항공장 - 원료파트 ", "남궁별 대리 ☏) 010-0000-0014", "01000000014");
                mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher),
                        "포항공장 - 원료파트 ", "백이안 사원 ☏) 010-0000-0015", "01000000015");

                break;
            case 5:// 부산지점
                mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher),
                        "부산지점 - 물류파트(제품) ", "고은솔 과장 ☏) 010-0000-0016", "01000000016");

                break;
            case 6:// 광주지점
                mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher),
                        "광주지점 - 물류파트(제품) ", "탁지호 과장 ☏) 062-000-0017", "0620000017");

                break;
            case 7:// 대구지점
                mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher),
                        "대구지점 - 물류파트(제품) ", "변하율 사원 ☏) 010-0000-0018", "01000000018");

                break;
            // Reached for any value other than 0 to 7; it repeats the rows of all eight cases in
            // the same order, 6+1+2+2+4+1+1+1 = 18 rows in total.
            default:
                mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher),
                        "안양공장 - 수도권파트 ", "홍길동 주임 ☏) 031-000-0001", "0310000001");
                mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher),
                        "안양공장 - 수도권파트 ", "박민수 사원 ☏) 031-000-0002", "0310000002");
                mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher),
                        "안양공장 - 지방파트 ", "정하늘 대리 ☏) 031-000-0003", "0310000003");
                mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher),
                        "안양공장 - 지방파트 ", " 윤바다 사원☏) 031-000-0004", "0310000004");
                mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher),
                        "안양공장 - 원료파트 ", "한가람 과장 ☏) 031-000-0005", "0310000005");
                mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher),
                        "안양공장 - 원료파트 ", "오세린 과장 ☏) 031-000-0006", "0310000006");

                mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher),
                        "시화공장 - 물류파트(제품) ", "배진우 대리 ☏) 031-000-0007", "0310000007");

                mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher),
                        "대전지점 - 물류파트(제품) ", "송다온 과장 ☏) 010-0000-0008", "01000000008");
                mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher),
                        "대전지점 - 물류파트(제품) ", "임하람 사원 ☏) 010-0000-0009", "01000000009");

                mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher),
                        "칠서공장 - 물류파트(제품) ", "조서준 대리 ☏) 070-0000-0010", "07000000010");
                mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher),
                        "칠서공장 - 원료파트 ", "장예린 과장 ☏) 070-0000-0011", "07000000011");
                mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher),
                        "포항공장 - 물류파트(제품) ", "권도윤 주임 ☏) 010-0000-0012", "01000000012");
                mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher),
                        "포항공장 - 물류파트(제품) ", "류시온 사원 ☏) 010-0000-0013", "01000000013");

                mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher),
                        "포항공장 - 원료파트 ", "남궁별 대리 ☏) 010-0000-0014", "01000000014");
                mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher),
                        "포항공장 - 원료파트 ", "백이안 사원 ☏) 010-0000-0015", "01000000015");

                mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher),
                        "부산지점 - 물류파트(제품) ", "고은솔 과장 ☏) 010-0000-0016", "01000000016");

                mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher),
                        "광주지점 - 물류파트(제품) ", "탁지호 과장 ☏) 062-000-0017", "0620000017");

                mMyAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher),
                        "대구지점 - 물류파트(제품) ", "변하율 사원 ☏) 010-0000-0018", "01000000018");


                break;
        }

        // Binding after the switch means the list sees every row at once, so no
        // notifyDataSetChanged call is needed.
        mListView.setAdapter(mMyAdapter);



    }

    /**
     * BaseAdapter backed by the public mItems list; rows enter only through addItem, and getCount
     * and getItem read straight from that list.
     */
    public class MyAdapter extends BaseAdapter {

        /**
         * Public so that the click listener in onCreate can index it directly.
         */
        public ArrayList<ManagerVO> mItems = new ArrayList<ManagerVO>();

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public ManagerVO getItem(int i) {
            // Throws IndexOutOfBoundsException for i outside 0 to size-1, but the ListView only
            // asks for positions below getCount.
            return mItems.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0; the click listener uses the position, not this id.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Taking the context from the parent makes inflation use the list's own themed
            // context.
            Context context = viewGroup.getContext();

            // Inflates row_manager only when no recycled view is passed in; otherwise the old row
            // is reused, so every field set below must be set on each call or a recycled row would
            // keep the previous row's content.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // attachToRoot is false because the ListView adds the row itself; passing the
                // parent still applies its layout parameters to the row.
                view = inflater.inflate(R.layout.row_manager, viewGroup, false);
            }

            ImageView img = (ImageView)view.findViewById(R.id.iv_img);
            TextView tvName = (TextView)view.findViewById(R.id.tv_name);
            TextView tvDescription = (TextView)view.findViewById(R.id.tv_contents);


            ManagerVO item = getItem(i);

            // Every row gets the same ic_person_black_24dp background whatever its item.
            img.setBackgroundResource(R.drawable.ic_person_black_24dp);

            // Name holds the section label and Description holds the display text with the number;
            // Telephone is not shown.
            tvName.setText(item.Name);
            tvDescription.setText(item.Description);

            return view;
        }

        /**
         * Appends one new ManagerVO to mItems; telephone is stored only so the click listener can
         * pass it to performDial.
         */
        public void addItem(Drawable icon, String name, String description, String telephone)
        {
            ManagerVO mi = new ManagerVO();
            mi.Name = name;
            mi.Description = description;
            mi.Telephone =  telephone;

            mItems.add(mi);

        }
    }

}
