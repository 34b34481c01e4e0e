/*
 * Shows the current user's attention-or-shield list (list type 0) so a chat partner can be picked,
 * and opens a private chat with the tapped entry. initView looks up views and wires the listeners,
 * then initData creates the adapter and starts the first fetch. A nickname search swaps the
 * adapter contents for the server's results, and clearing the input restores the full list from
 * aosData. A row tap passes that row's id and avatar to ChattingActivity.
 */
package com.aldemex.club.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.aldemex.club.R;
import com.aldemex.club.adapter.quick.BaseAdapterHelper;
import com.aldemex.club.adapter.quick.QuickAdapter;
import com.aldemex.club.app.App;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.domain.AttentionOrShield;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.DialogUtils;
import com.aldemex.club.utils.RequestManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView titleTv;
    private ImageView backIv;

    private ListView listView;
    private EditText inputEt;
    private Button searchBtn;

    /**
     * Holds the full list from getData. It stays null until a 200 response arrives, and
     * afterTextChanged refills the adapter from it whenever the input is cleared.
     */
    private List<AttentionOrShield> aosData;
    /**
     * Search results are kept apart from aosData, so the full list survives a search and can be
     * put back.
     */
    private List<AttentionOrShield> serachData;
    private QuickAdapter<AttentionOrShield> quickAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_list_activity);

        // initView must run first: initData sets the adapter on listView, which only exists after
        // initView has looked it up.
        initView();
        initData();
    }

    private void initData() {
        quickAdapter = new QuickAdapter<AttentionOrShield>(ChatListActivity.this, R.layout.aos_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, final AttentionOrShield item) {
                // The row layout is shared with other screens; its cancel control is hidden here,
                // so each row shows only the nickname and avatar.
                helper.setText(R.id.aos_name, item.getUser_nicename())
                        .setImageUrl(R.id.aos_icon, item.getAvatar())
                        .setVisible(R.id.aos_cancel, false);
            }
        };
        listView.setAdapter(quickAdapter);
        getData();
    }

    private void getData() {
        // Non-200 codes and onError leave the list unchanged, and a JSONException is only printed,
        // so a failed load shows an empty list.
        RequestManager.RequestAttentionOrShieldList(App.getUserId_2(), 0, new RequestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    int code = response.getInt("code");
                    if (code == 200){
                        aosData = JSON.parseArray(response.getString("data"), AttentionOrShield.class);
                        quickAdapter.replaceAll(aosData);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {

            }
        }, "");
    }

    private void search() {
        String nickName = inputEt.getText().toString().trim();
        // Blank or whitespace-only input sends no request; for example "  " trims to "" and
        // returns before the dialog is created.
        if(nickName.equals("")) return;

        // The dialog is dismissed in both the finally block and onError, so it closes on non-200
        // codes and parse errors as well as on success.
        final Dialog dialog = DialogUtils.createLoadingDialog(ChatListActivity.this, "搜索中...");
        dialog.show();

        RequestManager.SearchAttentionOrShieldUser(App.getUserId_2(), nickName, 0, new RequestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    int code = response.getInt("code");
                    // data is read before code is checked, so a response without "data" goes to
                    // the catch block whatever its code is.
                    String data = response.getString("data");
                    if (code == 200) {
                        serachData = JSON.parseArray(data, AttentionOrShield.class);
                        quickAdapter.replaceAll(serachData);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    dialog.dismiss();
                }
            }

            @Override
            public void onError() {
                dialog.dismiss();
            }
        }, ChatListActivity.this);
    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.header_title_tv);
        backIv = (ImageView) findViewById(R.id.header_back_iv);
        listView = (ListView) findViewById(R.id.chat_list);
        inputEt = (EditText) findViewById(R.id.search_et);
        searchBtn = (Button) findViewById(R.id.submit_btn);

        titleTv.setText("选择私信对象");

        backIv.setOnClickListener(this);
        searchBtn.setOnClickListener(this);

        listView.setOnItemClickListener(this);

        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied input hides the search button and refills the adapter from aosData,
                // undoing any search. Any non-empty text only shows the button; the search itself
                // waits for a tap.
                if (s.length() < 1) {
                    searchBtn.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    quickAdapter.replaceAll(aosData);
                } else {
                    searchBtn.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back_iv:
                finish();
                break;
            case R.id.submit_btn:
                search();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(ChatListActivity.this, ChattingActivity.class);

        // getItem reads whatever the adapter currently holds, so after a search the position maps
        // to the search result, not the full list. ChattingActivity reads both extras by the same
        // keys, the id as an int defaulting to -1.
        AttentionOrShield aos = quickAdapter.getItem(position);
        intent.putExtra(ChattingActivity.TARGET_ID_KEY, aos.getId());
        intent.putExtra(ChattingActivity.TARGET_ICON_URL_KEY, aos.getAvatar());
        startActivity(intent);
    }
}
