/*
 * Narrows DoctorsGroupListForShowActivity to the logged-in user's street, supplying the street
 * code, the title and what a tap does. All three read the current UserInfo or the isChoose extra
 * on each call instead of caching them. In choose mode a tap returns the picked team as a result
 * and closes the screen.
 */
package com.ralbedor.healthserviceresident.activity.doctorsign;

import android.app.Activity;
import android.content.Intent;

import com.ralbedor.healthserviceresident.activity.DoctorsGroupListForShowActivity;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.vo.DoctorsGroupBean;
import com.ralbedor.healthserviceresident.vo.UserInfo;

/**
 * 用户所住街道（UserInfo.getJzdXngbm）的家庭医生团队。选择模式（extra isChoose）下点一个团队即把它
 * （extra "data"）作为结果返回。
 */
public class DoctorsGroupListOneStreetActivity extends DoctorsGroupListForShowActivity {

    /**
     * isChoose is stored as an extra and read back each time through isChoose().
     */
    public static void startActivity(Activity activity, boolean isChoose) {
        activity.startActivity(new Intent(activity, DoctorsGroupListOneStreetActivity.class).putExtra("isChoose", isChoose));
    }

    @Override
    protected String streetCode() {
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        // A missing user or street code yields "", so the parent always gets a non-null code.
        return userInfo == null || userInfo.getJzdXngbm() == null ? "" : userInfo.getJzdXngbm();
    }

    @Override
    protected String title() {
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        String street = userInfo == null || userInfo.getJzdXng() == null ? "" : userInfo.getJzdXng();
        // Choose mode ignores the street; otherwise street "X" gives "X家庭医生团队", and a missing
        // street gives just "家庭医生团队".
        return isChoose() ? "选择家庭医生团队" : street + "家庭医生团队";
    }

    private boolean isChoose() {
        return getIntent().getBooleanExtra("isChoose", false);
    }

    @Override
    protected void onPick(DoctorsGroupBean item) {
        // Outside choose mode a tap does nothing here.
        if (isChoose()) {
            // putExtra accepts the item only as a Serializable or Parcelable, so DoctorsGroupBean
            // must be one of them.
            setResult(RESULT_OK, new Intent().putExtra("data", item));
            finish();
        }
    }
}
