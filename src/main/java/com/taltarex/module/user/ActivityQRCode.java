package com.taltarex.module.user;

import android.widget.TextView;

import com.taltarex.core.BaseActivity;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.market.R;
import com.taltarex.utils.AppTools;
import com.uq.utils.tools.PreferencesTools;

/**
 * 我的二维码：好友扫码后打开添加好友页
 */
public class ActivityQRCode extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qrcode;
    }

    @Override
    protected void initView() {
        AppTools.immersiveActivity(Fid(R.id.viewStatue), this);
        Fid(R.id.text_title_back).setOnClickListener(v -> finish());
        RespUserInfo info = PreferencesTools.getObj(getApplicationContext(), "userInf", RespUserInfo.class, false);
        ((TextView) Fid(R.id.tv_userName)).setText(info.getData().getName());
    }
}
