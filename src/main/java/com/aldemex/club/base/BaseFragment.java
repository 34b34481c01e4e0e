/*
 * Gives fragments shared checks: a network check that always returns true, a test for empty
 * response data, and a VIP test on the user's rank.
 */
package com.aldemex.club.base;

import android.support.v4.app.Fragment;

import com.aldemex.club.app.App;
import com.aldemex.club.utils.OtherUtil;

public class BaseFragment extends Fragment {

    protected boolean CheckNetwork() {
        return true;
    }

    protected boolean CheckDataIsNull(String data) {
        // Returns false for "" or "[]" and true otherwise; null data throws.
        if (data.equals("")||data.equals("[]")) {
            return false;
        }
        return true;
    }

    protected boolean checkVIP(){
        // Falls back to the stored user info when the app holds none; rank "1" counts as VIP.
        if(App.getUserInfo() == null){
            return OtherUtil.getUserInfo().getRank_id().equals("1");
        }
        return App.getUserInfo().getRank_id().equals("1");
    }
}
