/*
 * Lists the signed-in user's friends and lets each one be deleted. initView builds the view
 * holder. initData then reads the cached user info, attaches an adapter backed by mData and starts
 * getData, and after that bintEvent wires the back and retry buttons. getData fills mData from the
 * server and switches the state layout between content, empty and offline. Each row's delete
 * button removes its entry and asks the server to drop the friendship. Each change to mData is
 * followed by an adapter notification.
 */
package com.taltarex.module.user;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.BaseResq;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.PreferencesTools;
import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.core.BaseFragmentActivity;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.RespBaseData;
import com.taltarex.entity.response.RespFriendData;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.market.R;
import com.taltarex.utils.AppTools;
import com.taltarex.widgets.SateTransLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友列表
 */

public class ActivityFriends extends BaseFragmentActivity {
    ViewHolder mViewHolder;
    /**
     * Rows handed to the adapter. Changes made here are followed by adapter notifications.
     */
    List<ItemMate> mData;
    MultiRecyclerAdapter mAdapter;
    UILLoader mLoader;
    RespUserInfo mInfo;//用户信息

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friends;
    }

    @Override
    protected void initView() {
        AppTools.initSystem(this);
        mViewHolder = new ViewHolder(this);
        initData();
        bintEvent();
    }

    private void bintEvent() {
        mViewHolder.ivBack.setOnClickListener(view -> finish());
        // The state layout's own retry button only shows a toast; a real retry goes through the
        // listener passed to showOffline.
        mViewHolder.satelayout.findViewById(R.id.retry).setOnClickListener(view -> showToast("弹窗"));
    }

    private void initData() {
        mData = new ArrayList<>();
        mLoader = new UILLoader(this, R.mipmap.icon_user_default_header);
        mInfo = PreferencesTools.getObj(getApplicationContext(), "userInf", RespUserInfo.class, false);
        mAdapter = new MultiRecyclerAdapter(this, mData) {
            @Override
            public void convert(MultiViewHolder holder, final int position, ItemMate data) {
                final RespBaseData baseData = data.getmData();
                mLoader.display(holder.getImageView(R.id.image_icon), baseData.getHeadUrl());
                holder.getTextView(R.id.tv_UserName).setText(baseData.getName());
                //删除
                holder.getView(R.id.tv_Delate).setOnClickListener(view -> {
                    mData.remove(data);
                    mAdapter.notifyDataSetChanged();
                    // The parameters form one query string: user id 7 and friend id 12 give
                    // "userId=7&friendId=12&type=delete".
                    HttpHelper.changeFriendStatue(ActivityFriends.this, "userId=" + mInfo.getData().getId() + "&friendId=" + baseData.getId() + "&type=delete", new OnHttpListener<BaseResq>() {
                        @Override
                        public void onSuccess(BaseResq data) {
                            showToast("删除成功");
                            // The empty view appears only when a successful delete leaves no rows.
                            if (mData.size() == 0) {
                                mViewHolder.satelayout.showEmpty();
                            }

                        }

                        @Override
                        public void onFailure(BaseException e) {
                            super.onFailure(e);
                            showToast("删除失败");
                        }
                    });
                });
            }
        };
        // Layout manager and adapter are set before getData, so rows inserted by its callback have
        // a list to show in.
        mViewHolder.mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mViewHolder.mRecyclerView.setAdapter(mAdapter);
        getData();
    }

    private void getData() {
        // Without cached user info no request is made and the empty view shows.
        if (mInfo == null || mInfo.getData() == null) {
            mViewHolder.satelayout.showEmpty();
            return;
        }
        HttpHelper.getFriends(this, mInfo.getData().getId() + "", RespFriendData.class, new OnHttpListener<RespFriendData>() {
            @Override
            public void onSuccess(RespFriendData data) {
                // A null or empty friend list shows the empty view instead of content.
                if (data.getData() != null && data.getData().size() > 0) {
                    mViewHolder.satelayout.showContent();
                    // Rows are appended one at a time, each with its own insert notice. Starting
                    // empty, three friends give inserts at positions 0, 1 and 2.
                    for (int i = 0; i < data.getData().size(); i++) {
                        mData.add(new ItemMate(R.layout.item_friends, data.getData().get(i)));
                        mAdapter.notifyItemInserted(mData.size() - 1);
                    }
                } else {
                    mViewHolder.satelayout.showEmpty();
                }
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                // Only a failure with no network offers a retry; any other failure shows the empty
                // view.
                if (!AppTools.isNetOk(ActivityFriends.this)) {
                    mViewHolder.satelayout.showOffline(new SateTransLayout.OnLoadingListener() {
                        @Override
                        public void onRetry(View view) {
                            // Retry repeats the same request and puts the layout into its progress
                            // state.
                            getData();
                            mViewHolder.satelayout.showProgress();
                        }
                    });
                } else {
                    mViewHolder.satelayout.showEmpty();
                }
            }
        });
    }

    /**
     * Views bound by ButterKnife from the activity. The holder must be created once the layout is
     * set.
     */
    class ViewHolder {
        @Bind(R.id.text_title_back)
        ImageView ivBack;
        @Bind(R.id.state_layout)
        SateTransLayout satelayout;
        @Bind(R.id.recycler_Friends)
        RecyclerView mRecyclerView;
        @Bind(R.id.relative_Boot)
        RelativeLayout relativeBoot;

        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }
}
