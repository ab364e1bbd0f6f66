/*
 * Shows a two-column grid of works of the type given in the fragment's arguments, with
 * pull-to-refresh and paged loading. initView binds the views and wires refresh (clear the list,
 * restart at page 0) and load-more (next page) on the SwipeRefreshLayout. It then calls initData,
 * which reads the type, requests page count and builds and attaches the adapter, and then
 * bindEvent, which adds the row tap. count is the shared page cursor: onLoad moves it forward
 * before a request and a failed request moves it back. The static like() posts a like and redraws
 * the row; FragmentCutMoney uses it too.
 */
package com.taltarex.module.freeBuy;

import android.content.Context;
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
import com.uq.utils.core.http.BaseResq;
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
import com.taltarex.widgets.swipe.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class FragmentNew extends BaseFragment implements SwipeRefreshLayout.OnLoadListener {
    private ViewHolder mViewHolder;
    private MultiRecyclerAdapter mAdapter;
    /**
     * The adapter is built over this same list, so each add or clear is followed by a notify call.
     */
    private List<ItemMate> mData = new ArrayList<>();
    private GridLayoutManager mManager;
    UILLoader mLoader;
    /**
     * 区别不同type的页面
     */
    private String mType;


    @Override
    protected void initView() {
        mViewHolder = new ViewHolder(getView());
        // The content state is shown from the start; a reply changes it only to the empty state.
        mViewHolder.stateLayout.showContent();
        mViewHolder.mRefreshLayout.setOnLoadListener(this);
        // A pull clears all rows, notifies the adapter and requests page 0; getData(count = 0)
        // both resets the cursor and passes 0.
        mViewHolder.mRefreshLayout.setOnRefreshListener(() -> {
            mData.clear();
            mAdapter.notifyDataSetChanged();
            getData(count = 0);
        });
        mViewHolder.mRefreshLayout.setColor(android.R.color.holo_orange_light, android.R.color.white,
                android.R.color.holo_blue_light, android.R.color.holo_red_light);
        initData();
        bindEvent();
    }

    private void initData() {
        mLoader = new UILLoader(getContext(), R.mipmap.default_detail_img);

        // The fragment must be created with arguments holding "type"; getArguments() returns null
        // when none were set.
        mType = getArguments().getString("type");
        getData(count);
        mAdapter = new MultiRecyclerAdapter(getContext(), mData) {
            private int width = AppTools.getWindowsWidth(FragmentNew.this.getContext());
            // Same square cell as in FragmentCutMoney: half the screen width minus 15 dp, rounded;
            // the one LayoutParams object is set on every row's background image.
            int w = (int) ((width * 1.0f / 2.0f) -
                    AppTools.dip2px(FragmentNew.this.getContext(), 15.0f) + 0.5f);
            RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(w, w);
            @Override
            public void convert(MultiViewHolder holder, int position, ItemMate data) {
                WorksWallData.DataEntity entity = data.getmData();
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
                // Set on every bind from isIsLike(), so a recycled row shows its own item's state.
                holder.getImageView(R.id.iv_like).setImageResource(entity.isIsLike() ?
                        R.mipmap.like_icon_selected_17x17_3x : R.mipmap.like_icon_normal_17x17_3x);
                // The tap handler is attached only when the item is not yet liked. It changes the
                // icon, plays the burst and likes the work on the server; a liked item's row has
                // no handler, also when it was bound to another item before.
                if (!entity.isIsLike()) {
                    holder.getImageView(R.id.iv_like).setOnClickListener((v) -> {
                        holder.getImageView(R.id.iv_like)
                                .setImageResource(R.mipmap.like_icon_selected_17x17_3x);
                        SmallBang mSmallBang =
                                SmallBang.attach2Window(FragmentNew.this.getActivity());
                        mSmallBang.bang(v, 80, new SmallBangListener() {
                            @Override
                            public void onAnimationStart() {

                            }

                            @Override
                            public void onAnimationEnd() {

                            }
                        });
                        // The saved user is read at tap time, and its id is sent with the like.
                        RespUserInfo info = PreferencesTools.getObj(getContext(), "userInf", RespUserInfo.class, false);
                        // position is the one captured at bind time; like() redraws that position
                        // once the server answers.
                        like(getContext(), info.getData().getId() + "", entity, mAdapter, position);
                    });
                } else {
                    holder.getImageView(R.id.iv_like).setOnClickListener(null);
                }
            }
        };
        mManager = new GridLayoutManager(getContext(), 2);
        mViewHolder.mRecyclerView.setLayoutManager(mManager);
        mViewHolder.mRecyclerView.setAdapter(mAdapter);

    }

    /**
     * 取图片地址中 "_" 之前部分的前两段（以 "@" 分隔）
     */
    final String paserUrl(String url) {
        String result = "";
        if (url.contains("_")) {
            String[] split = url.split("_");
            String s = split[0];
            if (s.contains("@")) {
                String[] split1 = s.split("@");
                result = split1[0] + "@" + split1[1];
            }
        } else {
            // An address without "_" or "@" is taken as it is.
            String[] split = url.split("@");
            result = split.length > 1 ? split[0] + "@" + split[1] : split[0];
        }
        return result;
    }

    /**
     * Sends page and the fragment's type. On success the loading indicator stops and each item is
     * appended to mData; on failure the indicator stops and count is moved back.
     */
    private void getData(int page) {
        /**
         * 加载指定页的作品列表
         */
        HttpHelper.getWorksWallData(this.getContext(), "page=" +
                page + "&type=" + mType, new
                OnHttpListener<WorksWallData>() {
                    @Override
                    public void onSuccess(WorksWallData data) {
                        mViewHolder.mRefreshLayout.setLoading(false);
                        List<WorksWallData.DataEntity> items = data.getData();
                        if (items != null) {
                            for (int i = 0; i < items.size(); i++) {
                                mData.add(new ItemMate(R.layout.item_works_wall, items.get(i)));
                                mAdapter.notifyItemInserted(mData.size() - 1);
                            }
                        } else if (mData.isEmpty()) {
                            // A null list shows the empty state only while no page is shown.
                            mViewHolder.stateLayout.showEmpty();
                        }
                    }

                    @Override
                    public void onFailure(BaseException e) {
                        super.onFailure(e);
                        // The next load asks for the failed page again.
                        mViewHolder.mRefreshLayout.setLoading(false);
                        // Example: with count 2, onLoad asks for page 3; if that fails, count
                        // becomes 2 again and the next onLoad asks for 3. A failed refresh of page
                        // 0 leaves count at −1, so the next onLoad asks for page 0.
                        count = page - 1;
                    }
                });
    }

    /**
     * 点亮作品：服务器记下后，该行按已点亮重新显示（失败时恢复原样）
     */
    static void like(Context context, String userId, WorksWallData.DataEntity entity, MultiRecyclerAdapter adapter, int position) {
        // Sends userId and the entity's id; the listener changes only the entity and the given
        // adapter row, so the method needs no fragment instance. Any successful reply marks the
        // item liked, while only code 200 adds to the heart count.
        HttpHelper.registStarLike(context, "userId=" + userId + "&id=" + entity.getId(), new OnHttpListener<BaseResq>() {
            @Override
            public void onSuccess(BaseResq data) {
                // For example, a heart count of 5 shown before the tap becomes 6 after a reply
                // with code 200.
                if (data.getCode() == 200) {
                    entity.setHeart(entity.getHeart() + 1);
                }
                entity.setIsLike(true);
                // The redraw runs convert again, which shows the new count and the liked icon and,
                // in FragmentNew, removes the tap handler.
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                // The redraw rebuilds the icon from the entity's unchanged isIsLike(), which
                // undoes the icon change made by the tap.
                adapter.notifyItemChanged(position);
            }
        });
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

    }

    /**
     * Last requested page. It starts at 0, so the first onLoad asks for page 1; a failed request
     * sets it back.
     */
    private int count = 0;

    /**
     * Called by the SwipeRefreshLayout, with which initView registered this fragment as load
     * listener.
     */
    @Override
    public void onLoad() {
        // Pre-increment: the counter moves forward before the request; onFailure moves it back.
        getData(++count);
    }


    @Override
    protected int getLayoutId() {
        // The same layout as FragmentCutMoney, here also supplying the swiprefresh view.
        return R.layout.fragment_works_base;
    }

    /**
     * Holds the three views filled by ButterKnife.bind through FragmentNew$ViewHolder$$ViewBinder.
     */
    class ViewHolder {
        @Bind(R.id.state_layout)
        SateTransLayout stateLayout;
        @Bind(R.id.recycler_Works)
        RecyclerView mRecyclerView;
        @Bind(R.id.swiprefresh)
        SwipeRefreshLayout mRefreshLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
