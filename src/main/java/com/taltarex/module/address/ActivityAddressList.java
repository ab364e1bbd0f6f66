/*
 * Lists the user's addresses from the server and reloads them on each onResume, so edits made in
 * ActivityAddressEdit show on return. The return_data extra changes only what tapping a row does;
 * each row's edit button and the add button always open the edit screen. A state layout switches
 * between progress, content, empty and offline-with-retry.
 */
package com.taltarex.module.address;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taltarex.core.BaseActivity;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.RespAddress;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.market.R;
import com.taltarex.utils.AppTools;
import com.taltarex.widgets.SateTransLayout;
import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.PreferencesTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址列表(默认地址在前)。带 return_data 时点选一个地址返回 "data"，否则点选进入编辑
 */
public class ActivityAddressList extends BaseActivity {
    /**
     * Read once in initView from saved preferences; getAddress uses its id, so a saved user is
     * expected here.
     */
    private RespUserInfo mInfo;
    private SateTransLayout mStateLayout;
    /**
     * Shared with the adapter; any refill must change this same list and then notify the adapter.
     */
    private List<ItemMate> mData = new ArrayList<>();
    private MultiRecyclerAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_list;
    }

    @Override
    protected void initView() {
        AppTools.initSystem(this);
        AppTools.immersiveActivity(Fid(R.id.viewStatue), this);
        mInfo = PreferencesTools.getObj(getApplicationContext(), "userInf", RespUserInfo.class, false);
        mStateLayout = (SateTransLayout) Fid(R.id.state_layout);
        // Read once and captured as final by the click listener below.
        final boolean returnData = getIntent().getBooleanExtra("return_data", false);
        mAdapter = new MultiRecyclerAdapter(this, mData) {
            @Override
            public void convert(MultiViewHolder holder, int position, ItemMate data) {
                final RespAddress.DataBean bean = data.getmData();
                holder.getTextView(R.id.text_name).setText(bean.getName());
                holder.getTextView(R.id.text_phone).setText(bean.getMobile());
                holder.getTextView(R.id.text_address).setText(bean.getProvince() + " " + bean.getArea());
                holder.getView(R.id.text_default).setVisibility(bean.ismDefault() ? View.VISIBLE : View.GONE);
                // The edit button bypasses return mode, so even a picker screen can open the
                // editor.
                holder.getView(R.id.text_edit).setOnClickListener(v -> edit(bean));
            }
        };
        mAdapter.setOnItemClickListener((v, position, item) -> {
            RespAddress.DataBean bean = item.getmData();
            if (returnData) {
                Intent intent = new Intent();
                // The bean goes in as an intent extra, so RespAddress.DataBean must be
                // Serializable or Parcelable for this call to compile.
                intent.putExtra("data", bean);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                edit(bean);
            }
        });
        RecyclerView recyclerView = (RecyclerView) Fid(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        Fid(R.id.text_title_back).setOnClickListener(v -> finish());
        // Passes a null bean, unlike the row taps, which pass an existing one.
        Fid(R.id.text_add).setOnClickListener(v -> edit(null));
    }

    private void edit(RespAddress.DataBean bean) {
        Intent intent = new Intent(this, ActivityAddressEdit.class);
        intent.putExtra("data", bean);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the foreground, including after the editor
        // closes.
        getAddress();
    }

    private void getAddress() {
        mStateLayout.showProgress();
        HttpHelper.getAddressList(this, "" + mInfo.getData().getId(), RespAddress.class, new OnHttpListener<RespAddress>() {
            @Override
            public void onSuccess(RespAddress data) {
                // The list is cleared only on success, so a failed reload keeps the old rows under
                // the offline view.
                mData.clear();
                // A null list is treated as empty rather than as an error.
                if (data.getData() != null) {
                    for (RespAddress.DataBean bean : data.getData()) {
                        mData.add(new ItemMate(R.layout.item_address, bean));
                    }
                }
                mAdapter.notifyDataSetChanged();
                if (mData.isEmpty()) {
                    mStateLayout.showEmpty();
                } else {
                    mStateLayout.showContent();
                }
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                // Retry calls getAddress again, which shows progress first.
                mStateLayout.showOffline(v -> getAddress());
            }
        });
    }
}
