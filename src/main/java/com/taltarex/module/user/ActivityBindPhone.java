/*
 * Lets a signed-in user bind a phone number: SMSSDK checks the number with an SMS code, then the
 * number is sent to the server and written into the cached user info. initView binds the views,
 * loads the cached user under "userInf", registers the SMSSDK event handler and only then attaches
 * listeners, so listeners always see a ready mViewHolder. The countdown Timer and the SMSSDK
 * callbacks both post messages to the handler, which runs the label updates, error toasts and the
 * step into bindPhone. A confirmed code leads to bindPhone, and a successful bind returns the
 * number to the caller with RESULT_OK. The flags isGetCode, canSubmit and isSending decide which
 * taps have any effect.
 */
package com.taltarex.module.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.PreferencesTools;
import com.taltarex.core.BaseActivity;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.RespBindPhoneData;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.market.R;
import com.taltarex.utils.AppTools;

import java.util.Timer;
import java.util.TimerTask;

public class ActivityBindPhone extends BaseActivity {
    /**
     * The countdown length in seconds, also shown in the label as soon as a code is requested.
     */
    private static final int MAX_COUNT = 60 ;
    public class ViewHolder {
         @Bind(R.id.text_title_back)
         ImageView iv_Back;
         @Bind(R.id.edit_phone)
         EditText editPhone;
         @Bind(R.id.edit_ver)
         EditText editVer;
         @Bind(R.id.text_count)
         TextView textCount;
         @Bind(R.id.text_submit)
         TextView btnSubmit;
         @Bind(R.id.viewStatue)
        View viewStatue;


        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }

    private ViewHolder mViewHolder;
    /**
     * Seconds left in the countdown; the Timer thread lowers it and the handler reads it.
     */
    private int recLen;
    private Timer timer;
    private RespUserInfo mInfo;
    /**
     * The number the last code was requested for; submission is refused unless the phone field
     * still matches it, so the code that was checked belongs to the number that gets bound.
     */
    private String determinePhone;//确认的手机号
    private EventHandler mEh;
    private boolean isGetCode; //是否可以发送验证码
    private boolean canSubmit; //是否可以提交
    /**
     * Becomes true once SMSSDK reports the code was sent; a later failure then reads as a wrong
     * code rather than a failed request.
     */
    private boolean isHaveCode; //判断是否有验证码

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initView() {
        AppTools.initSystem(this);
        mViewHolder = new ViewHolder(this);
        AppTools.immersiveActivity(mViewHolder.viewStatue, ActivityBindPhone.this);
        // bindPhone takes the user id from this record and saves the new mobile back under the
        // same key.
        mInfo = PreferencesTools.getObj(
                getApplicationContext(), "userInf", RespUserInfo.class, false);
        initSmssdk();
        bindEvent();
    }

    private void initSmssdk() {
        SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");

         mEh = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // Only complete results are split by event; every other result, whether for
                // getting or for submitting a code, goes to GET_VERIFICATION_CODE, where
                // isHaveCode picks the message.
                if (result == SMSSDK.RESULT_COMPLETE) {//回调完成
                    //回调最终验证结果
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        //提交验证码成功
                        Message msg = Message.obtain();
                        msg.what = SUBMIT_VERIFICATION_CODE;
                        handler.sendMessage(msg);
                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        Log.d("Mozator", "获取到验证码");
                        isHaveCode = true; //已获取到验证码
                    }
                }else {
                    Log.d("Mozator", "获取出现错误");
                    Message msg = Message.obtain();
                    msg.what =  GET_VERIFICATION_CODE;
                    handler.sendMessage(msg);
                    ((Throwable) data).printStackTrace();
                }
            }
        };
        // onDestroy unregisters this handler.
        SMSSDK.registerEventHandler(mEh);
    }

    @SuppressLint("StringFormatMatches")
    private void bindEvent() {
        mViewHolder.textCount.setOnClickListener(v -> {
            // Taps are ignored while a countdown runs, or while the phone field does not hold
            // exactly 11 characters.
            if (isSending || !isGetCode ){
                return;
            }   else {
                if (!TextUtils.isEmpty(mViewHolder.editPhone.getText().toString().trim())) {
                    // Cleared so that a failure of this new request reads as a failed request
                    // until SMSSDK confirms the code was sent.
                    isHaveCode = false;
                    SMSSDK.getVerificationCode("86", mViewHolder.editPhone.getText().toString().trim());
                    determinePhone = mViewHolder.editPhone.getText().toString().trim();
                    mViewHolder.textCount.setText(String.format(getResources().getString(R.string.util_regist_phone_vercode_count_text), MAX_COUNT));
                    recLen = MAX_COUNT;
                    timer = new Timer();
                    // The first run comes after 1000 ms and then every 1000 ms on the Timer's own
                    // thread; it only lowers recLen and posts message 1, so the label changes on
                    // the handler. From 60, the first tick shows 59 and the 60th shows 0; the 61st
                    // makes recLen -1, which brings the resend text and cancels the timer.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            recLen--;
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                        }
                    }, 1000, 1000);
                    // Blocks new code requests until the handler clears it when the countdown
                    // ends.
                    isSending = true;
                } else {
                    Toast.makeText(getBaseContext(), getResources().getString(R.string.phone_number_is_null), Toast.LENGTH_SHORT).show();
                }
            }
        });
        mViewHolder.btnSubmit.setOnClickListener(v -> {
            // canSubmit only means the code field is not empty; SMSSDK checks whether the code is
            // right.
            if (!canSubmit){
                showToast("请输入验证码");
                return;
            }
            if (determinePhone != null && determinePhone.equals(mViewHolder.editPhone.getText().toString().trim())) {
                showLoading();
                // The loading dialog is closed in the GET_VERIFICATION_CODE branch on failure, or
                // in the bindPhone callbacks.
                SMSSDK.submitVerificationCode("86", mViewHolder.editPhone.getText().toString().trim(), mViewHolder.editVer.getText().toString().trim());
            } else {
                showToast("请勿修改手机号码");
            }
        });
        mViewHolder.iv_Back.setOnClickListener(v-> finish());
        mViewHolder.editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the length counts: any 11 characters enable the request button.
                if (editable.toString().length() == 11){
                    isGetCode = true;
                    mViewHolder.textCount.setBackgroundResource(R.drawable.btn_shape_red_getcode);
                }else {
                    isGetCode = false;
                    // While a countdown runs the active background stays at any length; only when
                    // idle does a length other than 11 show the inactive one.
                    if (isSending) {
                        mViewHolder.textCount.setBackgroundResource(R.drawable.btn_shape_red_getcode);
                    } else {
                        mViewHolder.textCount.setBackgroundResource(R.drawable.btn_shape_getcode);
                    }
                }
            }

        });
        mViewHolder.editVer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() >0){
                    canSubmit = true;
                    mViewHolder.btnSubmit.setBackgroundResource(R.drawable.btn_shape_red_getcode);
                }else {
                    canSubmit = false;
                    mViewHolder.btnSubmit.setBackgroundResource(R.drawable.btn_shape_getcode);
                }
            }
        });
    }

    private boolean isSending = false;
    private final int SUBMIT_VERIFICATION_CODE = 2; //提交验证码
    private final int GET_VERIFICATION_CODE = 3;
    /**
     * Message 1 is a countdown tick, SUBMIT_VERIFICATION_CODE means the code was accepted, and
     * GET_VERIFICATION_CODE means any SMSSDK result that was not complete.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mViewHolder.textCount.setText(String.format(getResources().getString(R.string.util_regist_phone_vercode_count_text), recLen));
                    // The count text set just above is replaced once recLen drops below zero.
                    if (recLen < 0) {
                        mViewHolder.textCount.setText(getResources().getString(R.string.util_regist_phone_vercode_resend_text));
                        isSending = false;
                        timer.cancel();
                    }
                    break;
                case SUBMIT_VERIFICATION_CODE:
                    bindPhone();
                    break;
                case GET_VERIFICATION_CODE:
                    dismissDialog();
                    // The network check comes first, so when offline the connection message is
                    // shown whatever isHaveCode holds.
                    if (!AppTools.isNetOk(ActivityBindPhone.this)) {
                        showToast("请连接网络");
                    } else if (isHaveCode) {
                        showToast("验证码错误");
                    } else {
                        showToast("获取验证码失败");
                    }
                    break;
            }
        }
    };

    private void bindPhone() {
        // The user id and number go in one string joined by "&mobile=": id 42 with number
        // 13800000000 gives "42&mobile=13800000000".
        HttpHelper.bindUserPhone(ActivityBindPhone.this, mInfo.getData().getId() + "&mobile=" + determinePhone, new OnHttpListener<RespBindPhoneData>() {
            @Override
            public void onSuccess(RespBindPhoneData obj) {
                dismissDialog();
                showToast("绑定成功");
                // The cached record is updated so that later reads of "userInf" carry the new
                // mobile.
                mInfo.getData().setMobile(determinePhone);
                PreferencesTools.saveObj(getApplicationContext(), "userInf", mInfo, false);
                Intent intent = new Intent();
                intent.putExtra("phone", determinePhone);
                // The caller gets the bound number in the "phone" extra.
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(BaseException exception) {
                dismissDialog();
                // Only failures whose text contains "300" show a message; others just close the
                // loading dialog.
                if (exception.toString().contains("300")){
                    showToast("手机号已绑定其他账号");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches registerEventHandler in initSmssdk; after it, SMSSDK results no longer
        // reach this activity's handler.
        SMSSDK.unregisterEventHandler(mEh);
    }
}
