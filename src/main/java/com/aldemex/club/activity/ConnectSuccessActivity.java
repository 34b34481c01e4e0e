/*
 * Shows the result of a house binding: the bound house text and a grid of recommended neighbours.
 * initData starts two independent requests. The house request caches the text in App's user info
 * and closes the screen on a non-200 code, while the neighbour request fills the adapter. Tapping
 * a neighbour opens PersonalHomepage with that neighbour's id. The back button goes to
 * MainActivity when a non-zero "success" extra was passed in, as ConnectHouseActivity does after a
 * binding.
 */
package com.aldemex.club.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.aldemex.club.mvp.ui.activity.MainActivity;
import com.aldemex.club.R;
import com.aldemex.club.adapter.quick.BaseAdapterHelper;
import com.aldemex.club.adapter.quick.QuickAdapter;
import com.aldemex.club.app.App;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.utils.T;
import com.aldemex.club.view.WrapHeightGridView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnectSuccessActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleTv;

    private TextView connectSuccessTv;

    private TextView houseNumTv;

    private ImageView backIv;

    private WrapHeightGridView gridView;

    /**
     * Adapter for the neighbour grid; replaceAll in initData swaps in the list from the server.
     */
    private QuickAdapter<Neighbor> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.connect_success);
        initView();
        initListener();
        // initView must run first because both responses write into views, and the neighbour
        // response also uses the adapter that initView creates.
        initData();
    }

    private void initListener() {
        backIv.setOnClickListener(this);
    }

    private void initData() {
        getHouseData();
        // Neighbour list: it is parsed only when the code is 200 and the base-class
        // CheckDataIsNull check passes on the data string. Any other outcome leaves the adapter
        // unchanged.
        RequestManager.getRecommendNeighbor(new RequestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getInt("code") == 200) {
                        String data = response.getString("data");
                        if (CheckDataIsNull(data)) {
                            // fastjson maps each array element onto a Neighbor by its setter
                            // names.
                            List<Neighbor> list=JSON.parseArray(data,Neighbor.class);
                            adapter.replaceAll(list);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {

            }
        },"aldemex");
    }

    private void getHouseData() {
        RequestManager.unionName(new RequestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getInt("code") == 200) {
                        // Reads data.houseinfo; the same text is cached for the user and shown on
                        // screen.
                        String houseInfo = response.getJSONObject("data").getString("houseinfo");
                        App.getUserInfo().setHouse_owner_address(houseInfo);
                        houseNumTv.setText(houseInfo);
                    }else{
                        // A non-200 code shows the server message and closes this screen.
                        T.showShort(response.getString("message"));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {

            }
        }, "aldemex");
    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.header_title_tv);
        houseNumTv = (TextView) findViewById(R.id.house_num_tv);
        connectSuccessTv=(TextView)findViewById(R.id.connect_success);
        gridView = (WrapHeightGridView) findViewById(R.id.connect_neighbor_gv);
        backIv=(ImageView)findViewById(R.id.header_back_iv);
        titleTv.setText("关联房产");
        // Each cell shows the avatar loaded from its URL and the nickname.
        adapter = new QuickAdapter<Neighbor>(this, R.layout.neighbor_item) {
            @Override
            protected void convert(final BaseAdapterHelper helper, Neighbor item) {
                helper.setImageUrl(R.id.neighbor_icon, item.getAvatar())
                        .setText(R.id.neighbor_name, item.getUser_nicename());
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent= new Intent(ConnectSuccessActivity.this,PersonalHomepage.class);
                // getItem(position) is the Neighbor behind the tapped cell; its id is sent as
                // "userId".
                intent.putExtra("userId",adapter.getItem(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.header_back_iv:
                // Opened right after a successful binding: go back to the main screen
                int a=getIntent().getIntExtra("success",0);
                // The extra defaults to 0 when absent, so opening this screen without it just
                // closes it.
                if(a!=0) {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    finish();
                }
                break;
        }
    }

    /**
     * Plain bean for one recommended neighbour; fastjson fills it through the setters, whose names
     * match the keys id, user_nicename and avatar.
     */
    public static class Neighbor{
        private String id;
        private String user_nicename;
        private String avatar;

        public void setId(String id) {
            this.id = id;
        }

        public void setUser_nicename(String user_nicename) {
            this.user_nicename = user_nicename;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getId() {
            return id;
        }

        public String getUser_nicename() {
            return user_nicename;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
