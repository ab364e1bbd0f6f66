/*
 * Lets the user fill in a delivery address, pick province, city and district from a wheel picker,
 * and save or delete it through HttpHelper. initView binds the views through ViewHolder, loads the
 * logged-in user from preferences, prefills the form from an optional "data" extra and then wires
 * the listeners, so every handler relies on those steps having run. On submit, the form is copied
 * into a ReqAddress and checkData rejects empty fields by throwing; the catch turns the message
 * into a toast. A successful save can hand the new address back to the caller, and deletion sends
 * the address id and user id and closes the screen on success.
 */
package com.taltarex.module.address;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.tools.ToolsUtils;
import com.addbean.autils.utils.ALog;
import com.addbean.autils.utils.AnimUtils;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.BaseResq;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.PreferencesTools;
import com.uq.utils.views.menu.BaseDrawView;
import com.uq.utils.views.wheel.WheelModel;
import com.taltarex.core.BaseActivity;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.request.ReqAddress;
import com.taltarex.entity.response.RespAddress;
import com.taltarex.entity.response.RespCommt;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.market.R;
import com.taltarex.utils.AppTools;
import com.taltarex.widgets.CustomSwitchView;
import com.taltarex.widgets.SateTransLayout;
import com.taltarex.widgets.address.CustomAddressPickerView;

public class ActivityAddressEdit extends BaseActivity {
    /**
     * Address passed in as the "data" extra. It stays null when the screen opens to add a new
     * address, and then the submit sends an empty address id.
     */
    private RespAddress.DataBean mAddressModel;
    /**
     * Logged-in user read from preferences under "userInf"; its id goes into both the save and the
     * delete requests.
     */
    private RespUserInfo mInfo;

    public ViewHolder mViewHolder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_edit;
    }

    @Override
    protected void initView() {
        AppTools.initSystem(this);
        // The holder must exist before viewStatue is handed to the immersive setup on the next
        // line.
        mViewHolder = new ViewHolder(this);
        AppTools.immersiveActivity(mViewHolder.viewStatue, this);
        initData();

        mAddressModel = (RespAddress.DataBean) getIntent().getSerializableExtra("data");
        if (mAddressModel != null) {
            mViewHolder.editDeliveryName.setText(mAddressModel.getName());
            mViewHolder.editDeliveryPhone.setText(mAddressModel.getMobile());
            mViewHolder.textDeliveryAddress.setText(mAddressModel.getProvince());
            mViewHolder.editDeliveryAddressDetails.setText(mAddressModel.getArea());
            // The delete action shows only when the passed address has an id, and the default
            // switch row is hidden when that address is already the default.
            mViewHolder.textTitleDel.setVisibility(TextUtils.isEmpty(mAddressModel.getmAddressId()) ? View.GONE : View.VISIBLE);
            mViewHolder.layoutDefault.setVisibility(mAddressModel.ismDefault() ? View.GONE : View.VISIBLE);
        }

        bindEvent();
    }

    private void initData() {
        mInfo = PreferencesTools.getObj(
                getApplicationContext(), "userInf", RespUserInfo.class, false);
    }

    private void bindEvent() {
        mViewHolder.textTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                finish();
            }
        });

        mViewHolder.viewSwitcher.setOnSwitcherListener(new CustomSwitchView.OnSwitcherListener() {
            @Override
            public void onStateChanged(boolean mSwitchStatus) {
                // The switch change is only logged; its state is read again when the form is
                // submitted.
                ALog.e(mSwitchStatus);
            }
        });

        mViewHolder.textDeliveryAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolsUtils.closeKeyboard(ActivityAddressEdit.this);
                // The keyboard is closed before the picker drawer is raised so that it does not
                // cover the picker.
                mViewHolder.viewDraw.drawMenuUp(null);
            }
        });

        mViewHolder.viewAddressPicker.mViewHolder.textBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                // Cancel and confirm both only lower the drawer; the chosen text reaches the form
                // through onPicked, not through these buttons.
                mViewHolder.viewDraw.drawMenuDown(null);
            }
        });

        mViewHolder.viewAddressPicker.mViewHolder.textBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                mViewHolder.viewDraw.drawMenuDown(null);
            }
        });

        mViewHolder.viewAddressPicker.setmOnPickedListener(new CustomAddressPickerView.OnPickedListener() {
            @Override
            public void onPicked(WheelModel model1, WheelModel model2, WheelModel model3) {
                // Joins the three wheel values with spaces and repeats the second when the third
                // level is null; for values A, B and null the field reads "A B B".
                String address = "" + model1.getObj() + " "
                        + model2.getObj() + " "
                        + (model3.getObj() == null ? model2.getObj() : model3.getObj());
                mViewHolder.textDeliveryAddress.setText(address);
            }
        });

        mViewHolder.textSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAddressToServer(mAddressModel);
            }
        });

        mViewHolder.textTitleDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletAddress(mAddressModel.getmAddressId());
            }
        });
    }

    private void deletAddress(String id) {
        // An empty or null id sends no request.
        if (TextUtils.isEmpty(id)) return;
        // The parameters go as a query fragment; for example, id 12 and user 5 give
        // "&addressId=12&userId=5".
        HttpHelper.deleteAddress(this, "&addressId=" + id + "&userId=" + mInfo.getData().getId(), new OnHttpListener<RespCommt>() {
            @Override
            public void onSuccess(RespCommt data) {
                showToast("删除成功");
                finish();
            }

            @Override
            public void onFailure(BaseException e) {
                // Failures are passed to OnHttpListener's default handling.
                super.onFailure(e);
            }
        });
    }

    private void addAddressToServer(RespAddress.DataBean bean) {
        try {
            final ReqAddress address = new ReqAddress();

            // An existing id is carried over; otherwise an empty string is sent.
            if (bean != null && !TextUtils.isEmpty(bean.getmAddressId())) {
                address.setAddressId(bean.getmAddressId());
            } else {
                address.setAddressId("");
            }
            // All text is trimmed, so a field holding only spaces counts as empty in checkData.
            address.setArea(mViewHolder.editDeliveryAddressDetails.getText().toString().trim());
            address.setMobile(mViewHolder.editDeliveryPhone.getText().toString().trim());
            address.setProvince(mViewHolder.textDeliveryAddress.getText().toString().trim());
            address.setName(mViewHolder.editDeliveryName.getText().toString().trim());
            // The switch state becomes a string flag: on sends "1" and off sends "0".
            address.setIsDefault(mViewHolder.viewSwitcher.getmSwitchStatus() ? "1" : "0");
            address.setUserId("" + mInfo.getData().getId());

            // Validation throws before the progress view or the request, so an empty field stops
            // the save and its message is shown by the catch below.
            checkData(address);

            mViewHolder.layoutState.showProgress();

            HttpHelper.addAddressToNet(this, address, new OnHttpListener<RespCommt>() {
                @Override
                public void onSuccess(RespCommt data) {
                    showToast("添加成功");

                    // Only callers that asked through "return_data" get result code 1, with the
                    // entered fields and the address id the server gave.
                    if (getIntent().getBooleanExtra("return_data", false)) {
                        RespAddress.DataBean bean = new RespAddress.DataBean();
                        bean.setId(data.getData());
                        // The "1"/"0" flag is turned back into a boolean for the returned bean.
                        bean.setmDefault(address.getIsDefault().equals("1"));
                        bean.setArea(address.getArea());
                        bean.setMobile(address.getMobile());
                        bean.setName(address.getName());
                        bean.setProvince(address.getProvince());
                        Intent intent = new Intent();
                        intent.putExtra("data", bean);
                        setResult(1, intent);
                    }
                    // The screen closes after every successful save, whether or not a result was
                    // set.
                    finish();
                }

                @Override
                public void onFailure(BaseException e) {
                    super.onFailure(e);
                }
            });

            checkData(address);

            mViewHolder.layoutState.showProgress();
        } catch (Exception e) {
            // Shows the message of any exception thrown in the block; for checkData this is the
            // rule text of the first empty field.
            Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Tests the name, the mobile, the province text and the detailed address in that order, and
     * throws for the first one that is empty. Only emptiness is tested, so any non-empty phone
     * number passes.
     */
    private void checkData(ReqAddress data) throws Exception {
        if (TextUtils.isEmpty(data.getName())) {
            throw new Exception("收货人不能为空！");
        } else if (TextUtils.isEmpty(data.getMobile())) {
            throw new Exception("手机号码格式错误！");
        } else if (TextUtils.isEmpty(data.getProvince())) {
            throw new Exception("省、市、区不能为空！");
        } else if (TextUtils.isEmpty(data.getArea())) {
            throw new Exception("详细地址不能为空不能为空！");
        }
    }

    /**
     * Fields are package-private so that ActivityAddressEdit$ViewHolder$$ViewBinder can assign
     * them; ButterKnife finds that binder when the constructor runs.
     */
    public class ViewHolder {
        @Bind(R.id.text_title_back)
        ImageView textTitleBack;
        @Bind(R.id.text_title)
        TextView textTitle;
        @Bind(R.id.text_title_del)
        TextView textTitleDel;
        @Bind(R.id.layout_title)
        RelativeLayout layoutTitle;
        @Bind(R.id.edit_delivery_name)
        EditText editDeliveryName;
        @Bind(R.id.edit_delivery_phone)
        EditText editDeliveryPhone;
        @Bind(R.id.text_delivery_address)
        TextView textDeliveryAddress;
        @Bind(R.id.edit_delivery_address_details)
        EditText editDeliveryAddressDetails;
        @Bind(R.id.view_switcher)
        CustomSwitchView viewSwitcher;
        @Bind(R.id.layout_default)
        LinearLayout layoutDefault;
        @Bind(R.id.text_submit)
        TextView textSubmit;
        @Bind(R.id.layout_state)
        SateTransLayout layoutState;
        @Bind(R.id.view_address_picker)
        CustomAddressPickerView viewAddressPicker;
        @Bind(R.id.view_draw)
        BaseDrawView viewDraw;
        @Bind(R.id.layout_content)
        LinearLayout layoutContent;
        @Bind(R.id.viewStatue)
        View viewStatue;

        ViewHolder(Activity activity) {
            // Views are looked up in the activity's window, so the content layout has to be set
            // before the holder is built.
            ButterKnife.bind(this, activity);
        }
    }
}
