/*
 * Lets the signed-in user change their display name and save it to the server. initView creates
 * the view holder and applies the status-bar setup to viewStatue. initData then prefills the field
 * from the "userName" extra and reads the cached user info stored under "userInf" before wiring
 * the listeners, so mInfo is loaded before any save click. On success a save updates the cached
 * object's name, broadcasts it, returns the trimmed name to the caller and closes the screen.
 */
package com.taltarex.module.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.PreferencesTools;
import com.taltarex.core.BaseFragmentActivity;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.market.R;
import com.taltarex.utils.AppTools;

import java.util.HashMap;
import java.util.Map;

/**
 * 编辑用户名
 */
public class ActivityEditUserName extends BaseFragmentActivity {
    private ViewHolder mViewHolder;
    /**
     * User info read from preferences. Its id is sent with each save, and its name is changed in
     * place on success before it is broadcast.
     */
    private RespUserInfo mInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_username;
    }

    @Override
    protected void initView() {
        AppTools.initSystem(this);
        mViewHolder = new ViewHolder(this);
        AppTools.immersiveActivity(mViewHolder.viewStatue, this);
        initData();
    }

    private void initData() {
        String username = getIntent().getStringExtra("userName");
        if (!TextUtils.isEmpty(username)) {
            mViewHolder.editUserName.setText(username);
        }
        mInfo = PreferencesTools.getObj(getApplicationContext(), "userInf", RespUserInfo.class, false);
        bindEvent();
    }

    private void bindEvent() {
        mViewHolder.ivBack.setOnClickListener(view -> finish());
        //删除文字
        mViewHolder.ivDeleteText.setOnClickListener(view -> mViewHolder.editUserName.setText(""));
        mViewHolder.editUserName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // On touch-down the field gets focus and a visible cursor, and the clear button
                // appears; tapping the blank area hides the button again.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 获得焦点
                        mViewHolder.editUserName.setFocusable(true);
                        // 显示光标
                        mViewHolder.editUserName.setCursorVisible(true);
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        mViewHolder.ivDeleteText.setVisibility(View.VISIBLE);
                        break;
                    default:
                }

                // Returning false leaves the touch unconsumed, so the EditText still receives and
                // handles it itself.
                return false;
            }
        });

        mViewHolder.editUserName.setOnClickListener(view -> {
            // 获得焦点
            mViewHolder.editUserName.setFocusable(true);
            // 显示光标
            mViewHolder.editUserName.setCursorVisible(true);
            mViewHolder.ivDeleteText.setVisibility(View.VISIBLE);
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        });
        // Tapping the blank area hides the keyboard for the field's window and hides the clear
        // button; the text is kept.
        mViewHolder.linearBlank.setOnClickListener(view -> {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(mViewHolder.editUserName.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            mViewHolder.ivDeleteText.setVisibility(View.GONE);
        });
        mViewHolder.tvSave.setOnClickListener(view -> {
            // Text that is empty or only spaces makes the click do nothing, with no message.
            if (!TextUtils.isEmpty(mViewHolder.editUserName.getText().toString().trim())) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(mViewHolder.editUserName.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                showLoading();
                Map<String, String> paramsMap = new HashMap<>();
                // The name is sent as typed, while the cache and the result below get the trimmed
                // text: "  Ann " is posted with its spaces but stored as "Ann".
                paramsMap.put("name", mViewHolder.editUserName.getText().toString());
                paramsMap.put("sex", "");
                paramsMap.put("imgurl", "");
                paramsMap.put("userId", mInfo.getData().getId() + "");
                HttpHelper.updateUserInfo(this, paramsMap, RespUserInfo.class, new OnHttpListener<RespUserInfo>() {
                    @Override
                    public void onSuccess(RespUserInfo data) {
                        // dismissDialog runs on both success and failure, pairing with the
                        // showLoading call made before the request.
                        dismissDialog();
                        mInfo.getData().setName(mViewHolder.editUserName.getText().toString().trim());
                        //发广播更新UI
                        Intent broadcast = new Intent();
                        // The whole updated user object travels under "userInfo", sent with the
                        // action set below to receivers registered for it.
                        broadcast.putExtra("userInfo", mInfo);
                        broadcast.setAction("com.taltarex.market.update");
                        sendBroadcast(broadcast);
                        Intent intent = new Intent();
                        intent.putExtra("userName", mViewHolder.editUserName.getText().toString().trim());
                        // A caller that started this screen for a result reads the new trimmed
                        // name from the "userName" extra with RESULT_OK.
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onFailure(BaseException e) {
                        super.onFailure(e);
                        dismissDialog();
                    }
                });
            }
        });
    }

    /**
     * Views found by ButterKnife.bind in the activity. The holder must be built once the
     * activity's layout is set.
     */
    class ViewHolder {

        @Bind(R.id.iv_back)
        ImageView ivBack;
        @Bind(R.id.tv_Save)
        TextView tvSave;
        @Bind(R.id.et_userName)
        EditText editUserName;
        @Bind(R.id.iv_delete_text)
        ImageView ivDeleteText;
        @Bind(R.id.lienar_blank)
        LinearLayout linearBlank;
        @Bind(R.id.viewStatue)
        View viewStatue;

        public ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }
}
