/*
 * Logs in through the Tencent SDK, sends the returned user details to HttpHelper.registUserInfo,
 * and on success saves the response under "userInf", broadcasts the update and closes. A failed
 * registration shows a toast and leaves the screen open for another try.
 */
package com.taltarex.module.user;

import android.content.Intent;

import com.taltarex.core.BaseActivity;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.market.R;
import com.taltarex.utils.AppTools;
import com.taltarex.utils.CommonUtils;
import com.tencent.tauth.Tencent;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.PreferencesTools;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录：QQ授权拿到用户，注册为正式用户，保存并通知各页面更新，然后回到要求登录的页面
 */
public class ActivityUserLogin extends BaseActivity {
    private static final String QQ_APP_ID = "1105000000";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_login;
    }

    @Override
    protected void initView() {
        AppTools.immersiveActivity(Fid(R.id.viewStatue), this);
        Fid(R.id.text_title_back).setOnClickListener(v -> finish());
        // The login callback's response is passed to regist as the JSONObject of user fields.
        Fid(R.id.tv_qq_login).setOnClickListener(v -> Tencent.createInstance(QQ_APP_ID, getApplicationContext())
                .login(this, "all", response -> regist((JSONObject) response)));
    }

    private void regist(JSONObject qqUser) {
        Map<String, String> map = new HashMap<>();
        // optString gives an empty string for missing keys, so absent fields are sent as empty.
        map.put("name", qqUser.optString("nickname"));
        map.put("imgurl", qqUser.optString("figureurl"));
        // Phone and sex are always sent empty from this screen.
        map.put("phone", "");
        map.put("sex", "");
        map.put("qqid", qqUser.optString("openid"));
        map.put("app", getPackageName());
        map.put("deviceNo", CommonUtils.getDeviceId(this));
        showLoading();
        HttpHelper.registUserInfo(this, map, RespUserInfo.class, new OnHttpListener<RespUserInfo>() {
            @Override
            public void onSuccess(RespUserInfo data) {
                dismissDialog();
                // This is the same key ActivityQRCode reads, so that page shows this user next.
                PreferencesTools.saveObj(getApplicationContext(), "userInf", data, false);
                // Receivers of this action get the new user and learn that the login came through
                // QQ.
                Intent intent = new Intent("com.taltarex.market.update");
                intent.putExtra("userInfo", data);
                intent.putExtra("loginType", "qq");
                sendBroadcast(intent);
                //购物车按新用户刷新
                sendBroadcast(new Intent("com.taltarex.updateCar"));
                // Closing returns to the page that opened the login screen.
                finish();
            }

            @Override
            public void onFailure(BaseException e) {
                // Keeps the listener's default failure handling before this screen's own.
                super.onFailure(e);
                dismissDialog();
                showToast("登录失败");
            }
        });
    }
}
