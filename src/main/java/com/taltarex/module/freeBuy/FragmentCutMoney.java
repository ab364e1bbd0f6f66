/*
 * Shows a two-column grid of works by the user's friends, fetched for the user saved in
 * preferences. initView wraps the fragment's view in ViewHolder, then initData reads the saved
 * user, builds the adapter over mData, attaches it and requests page 0, and bindEvent adds the tap
 * handler; bindEvent has to come after initData because it uses mAdapter. The reply appends rows.
 * Each row bind shows the cropped image, avatar, name, heart count, like icon and, for zero-price
 * works, a cut-price badge chosen by end time. Like taps go to FragmentNew.like, which updates the
 * entity and redraws the row.
 */
package com.taltarex.module.freeBuy;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.adapter.OnItemClickListener;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.PreferencesTools;
import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.core.BaseFragment;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.entity.response.WorksWallData;
import com.taltarex.market.R;
import com.taltarex.utils.AppTools;
import com.taltarex.widgets.SateTransLayout;
import com.taltarex.widgets.SmallBang;
import com.taltarex.widgets.SmallBangListener;

import java.util.ArrayList;
import java.util.List;

public class FragmentCutMoney extends BaseFragment {
    private ViewHolder mViewHolder;
    private MultiRecyclerAdapter mAdapter;
    private List<ItemMate> mData;
    private GridLayoutManager mManager;
    UILLoader mLoader;
    /**
     * Sent as the userId of the list request and of likes; it keeps its initial value when the
     * saved user cannot be read.
     */
    private String userid = "";
    private RespUserInfo mInfo;

    @Override
    protected void initView() {
        mViewHolder = new ViewHolder(getView());
        initData();
        bindEvent();
    }


    private void initData() {
        // Any exception while reading the saved user or its id is caught and printed, so the list
        // still loads, with userid unchanged.
        try {
            mInfo = PreferencesTools.getObj(getContext(), "userInf",
                    RespUserInfo.class, false);
            userid = mInfo.getData().getId() + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        mData = new ArrayList<>();
        mLoader = new UILLoader(getContext(), R.mipmap.default_detail_img);
        mAdapter =
                new MultiRecyclerAdapter(getContext(), mData) {
                    // Each cell is a square of half the screen width minus 15 dp, with +0.5
                    // rounding before the int cast; for a 1080 px screen where 15 dp is 45 px, w =
                    // (int)(540 − 45 + 0.5) = 495.
                    private int width =
                            AppTools.getWindowsWidth(FragmentCutMoney.this.getContext());
                    int w = (int) ((width * 1.0f / 2.0f) -
                            AppTools.dip2px(FragmentCutMoney.this.getContext(), 15.0f) +
                            0.5f);
                    // Built once with the adapter, this single LayoutParams object is set on every
                    // row's background image.
                    RelativeLayout.LayoutParams mLayoutParams =
                            new RelativeLayout.LayoutParams(w, w);


                    @Override
                    public void convert(MultiViewHolder holder, int position, ItemMate data) {
                        WorksWallData.DataEntity entity = data.getmData();
                        // The image is loaded from the cropped address with the entity's suffix
                        // appended.
                        String url = paserUrl(entity.getImgUrl());
                        mLoader.display(
                                holder.getImageView(R.id.iv_background),
                                url +
                                        entity.getSuffix()
                        );
                        holder.getView(R.id.iv_background).setLayoutParams(mLayoutParams);
                        mLoader.display(holder.getImageView(R.id.image_icon),
                                entity.getHeadUrl());
                        holder.getTextView(R.id.tv_friendsName).setText(entity.getUserName());

                        holder.getTextView(R.id.tv_Count).setText(entity.getHeart() + "");
                        // Set on every bind, so a recycled row never keeps the previous item's
                        // like icon.
                        holder.getImageView(R.id.iv_like).setImageResource(entity.isIsLike() ?
                                R.mipmap.like_icon_selected_17x17_3x : R.mipmap.like_icon_normal_17x17_3x);
                        // A tap changes the icon, plays the burst and likes the work on the
                        // server, whose answer the next bind shows.
                        holder.getImageView(R.id.iv_like).setOnClickListener((v) -> {
                            holder.getImageView(R.id.iv_like)
                                    .setImageResource(R.mipmap.like_icon_selected_17x17_3x);
                            SmallBang mSmallBang =
                                    SmallBang.attach2Window(FragmentCutMoney.this.getActivity());
                            mSmallBang.bang(v, 80, new SmallBangListener() {
                                @Override
                                public void onAnimationStart() {

                                }

                                @Override
                                public void onAnimationEnd() {

                                }
                            });
                            // position is the one captured when the row was bound; like() redraws
                            // that position after the server answers.
                            FragmentNew.like(getContext(), userid, entity, mAdapter, position);
                        });


                        if (entity.isIsZeroGood()) {
                            // getEndtime() is compared with System.currentTimeMillis(), so it is
                            // read as epoch milliseconds; a remaining time of zero counts as ended
                            // and shows the status image instead of the cut badge.
                            if (entity.getEndtime() - System.currentTimeMillis() > 0) {
                                holder.getImageView(R.id.iv_cutPrices_statue).setVisibility(View.GONE);
                                holder.getImageView(R.id.iv_cutPrices).setVisibility(View.VISIBLE);
                                // One of two badge images, picked by isHadCut().
                                holder.getImageView(R.id.iv_cutPrices).setImageResource(entity.isHadCut() ?
                                        R.mipmap.yikanguojia_state_75x26_3x :
                                        R.mipmap.bangtakanjia_state_75x26_3x);
                            } else {
                                holder.getImageView(R.id.iv_cutPrices_statue).setVisibility(View.VISIBLE);
                                holder.getImageView(R.id.iv_cutPrices).setVisibility(View.GONE);
                            }
                            holder.getView(R.id.iv_cutPrices).setOnClickListener((v) -> {
                            });
                        } else {
                            // A reused row may still show the badges of a zero-price work.
                            holder.getImageView(R.id.iv_cutPrices_statue).setVisibility(View.GONE);
                            holder.getImageView(R.id.iv_cutPrices).setVisibility(View.GONE);
                        }

                    }
                };

        // Two spans, matching the half-width square cells.
        mManager = new GridLayoutManager(getContext(), 2);
        mViewHolder.mRecyclerView.setLayoutManager(mManager);
        mViewHolder.mRecyclerView.setAdapter(mAdapter);
        // The page is requested only after the adapter is attached, so the rows the reply inserts
        // have a list to show in.
        getData(0);
    }

    /**
     * Sends pager, type=friend and userId; each item of a reply is appended to mData, a null list
     * switches to the empty state and a failed request to the offline state.
     */
    private void getData(int page) {
        /**
         * 加载好友作品列表的一页数据
         */
        HttpHelper.getWorksWallData(this.getContext(), "pager=" + page + "&type=friend&userId=" + userid, new
                OnHttpListener<WorksWallData>() {
                    @Override
                    public void onSuccess(WorksWallData data) {
                        // Content is shown first; an empty but non-null list then adds no rows and
                        // still shows the content state.
                        mViewHolder.stateLayout.showContent();
                        List<WorksWallData.DataEntity> items = data.getData();
                        if (items != null) {
                            for (int i = 0; i < items.size(); i++) {
                                mData.add(new ItemMate(R.layout.item_works_wall, items.get(i)));
                                // Each insert is announced at the new last index; with 3 rows and
                                // 2 new items the adapter hears of index 3, then index 4.
                                mAdapter.notifyItemInserted(mData.size() - 1);
                            }
                        } else {
                            mViewHolder.stateLayout.showEmpty();
                        }
                    }

                    @Override
                    public void onFailure(BaseException e) {
                        // The listener's base handling runs before the offline state is shown.
                        super.onFailure(e);
                        mViewHolder.stateLayout.showOffline();
                    }
                });
    }

    /**
     * 取图片地址中 "_" 之前部分的前两段（以 "@" 分隔）
     */
    final String paserUrl(String url) {
        String result = "";
        // Worked examples: "a@b@c_d" splits on "_" to "a@b@c" and then on "@" to "a@b"; "ab_c" has
        // no "@" before the "_" and returns the empty initial result; "a@b@c" becomes "a@b".
        if (url.contains("_")) {
            String[] split = url.split("_");
            String s = split[0];
            if (s.contains("@")) {
                String[] split1 = s.split("@");
                result = split1[0] + "@" + split1[1];
            }
        } else {
            String[] split = url.split("@");
            // Without "_" or "@", the address is taken as it is.
            result = split.length > 1 ? split[0] + "@" + split[1] : split[0];
        }
        return result;
    }

    private void bindEvent() {
        // A tap on a row opens ActivityWorksDetail with that row's entity under the extra key
        // "data".
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position, ItemMate data) {
                Intent intent = new Intent(getActivity(), ActivityWorksDetail.class);
                intent.putExtra("data", (WorksWallData.DataEntity) data.getmData());
                startActivity(intent);
            }
        });
        mAdapter.setOnLoadListener(new MultiRecyclerAdapter.OnLoadListener() {
            @Override
            public void onLoadMore() {

            }
        });
    }


    @Override
    protected int getLayoutId() {
        // The same layout as FragmentNew; this fragment binds only the state layout and the list
        // from it.
        return R.layout.fragment_works_base;
    }

    /**
     * Holds the two views that ButterKnife.bind fills from the fragment's view through
     * FragmentCutMoney$ViewHolder$$ViewBinder.
     */
    class ViewHolder {
        @Bind(R.id.state_layout)
        SateTransLayout stateLayout;
        @Bind(R.id.recycler_Works)
        RecyclerView mRecyclerView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
