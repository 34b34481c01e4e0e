/*
 * Shows a bottom popup, one third of the screen tall, that lists interest circles loaded from the
 * server. The request is sent from the constructor, so the list stays empty until a successful
 * response fills the adapter. Entries with the name "全部" are removed before display. Tapping an
 * entry passes its Interest to OnSelectCircle and closes the popup. The layout, context and
 * findView come from BasePop.
 */
package com.aldemex.club.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.aldemex.club.R;
import com.aldemex.club.adapter.quick.BaseAdapterHelper;
import com.aldemex.club.adapter.quick.QuickAdapter;
import com.aldemex.club.base.BasePop;
import com.aldemex.club.domain.Interest;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.utils.ScreenUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectCirclePop extends BasePop {
    private QuickAdapter<Interest> adapter;
    private ListView listView;
    private OnSelectCircle onSelectCircle;

    public SelectCirclePop setOnSelectCircle(OnSelectCircle onSelectCircle) {
        this.onSelectCircle = onSelectCircle;
        return this;
    }

    public SelectCirclePop(Context context, int contentLayoutId) {
        super(context, contentLayoutId);
        // E.g. a 1920 px tall screen gives a popup 640 px tall.
        setHeight(ScreenUtils.getScreenHeight(context) / 3);
        initView();
    }

    private void initView() {
        setAnimationStyle(R.style.from_bottom_to_top_anim);
        listView = (ListView) findView(R.id.select_circle_lv);
        adapter = new QuickAdapter<Interest>(context, R.layout.textview) {
            @Override
            protected void convert(BaseAdapterHelper help, Interest item) {
                // Each row shows only the circle name, in the item_txt view of the textview
                // layout.
                help.setText(R.id.item_txt, item.getName());
            }
        };
        listView.setAdapter(adapter);
        RequestManager.getCircleList(new RequestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Any code other than 200 leaves the list unchanged, and so does onError,
                    // which does nothing.
                    if (response.getInt("code") == 200) {
                        String data = response.getString("data");
                        List<Interest> list = JSON.parseArray(data, Interest.class);
                        for (int i = 0; i < list.size(); i++) {
                            // Calls equals on getName, so every returned item must have a non-null
                            // name.
                            if (list.get(i).getName().equals("全部")) {
                                list.remove(i);
                                // Steps back after a removal so the element that shifted into slot
                                // i is checked too. For example, with [A, 全部, B], removing at i=1
                                // moves B to index 1, and i-- makes the next pass read index 1
                                // again.
                                i--;
                            }
                        }
                        // Replaces any earlier contents, so a repeated response does not duplicate
                        // rows.
                        adapter.replaceAll(list);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {

            }
        }, "app-id-placeholder");
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener, a tap neither reports nor dismisses.
                if (onSelectCircle != null) {
                    onSelectCircle.onCircle(adapter.getItem(position));
                    dismiss();
                }
            }
        });
    }

    @Override
    public void showPopupWindow(View parent) {
        // Acts as a toggle, so calling it while the popup is shown closes it instead.
        if (!isShowing()) {
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        } else {
            dismiss();
        }
    }

    public interface OnSelectCircle {
        void onCircle(Interest interest);
    }
}
