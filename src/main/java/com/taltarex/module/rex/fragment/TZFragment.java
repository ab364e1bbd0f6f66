/*
 * Category page for the host ActivityCustomization. initData fetches tabs and items for the host's
 * sort id, fills the tab row and shows the first tab's items. Each tab tap refilters mList into
 * mData2 by typeId. A tapped thumbnail sends its URL to the host, and a long press starts a system
 * drag carrying the path. The success callback uses both adapters built in initRy, so it relies on
 * initView having run.
 */
package com.taltarex.module.rex.fragment;

import android.content.ClipData;
import android.content.ClipDescription;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.entity.HttpHelper;
import com.taltarex.market.R;
import com.taltarex.module.rex.ActivityCustomization;
import com.taltarex.module.rex.adapter.IRecyclerAdapter;
import com.taltarex.module.rex.base.BaseFragment;
import com.taltarex.module.rex.base.OnItemClickListener;
import com.taltarex.module.rex.bean.NetImageBySortId;
import com.taltarex.module.rex.view.RexToast;
import com.taltarex.widgets.CustomItemViewSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab page fed by getTagsSortId. Thumbnails use each item's URL, and a tap sends it to the host
 * as ADD_IMG_COVER.
 */
public class TZFragment extends BaseFragment {

    private ViewHolder mViewHolder;
    private UILLoader mBitmapUtils;
    private MultiRecyclerAdapter mAdaper2;
    private IRecyclerAdapter mAdapter1;
    private int dragPosition = 0;
    private View shadowView;
    public List<ItemMate> mData2 = new ArrayList<>();
    /**
     * typeId of the selected tab; initData sets it to the first tab's typeId.
     */
    public int mTypeId;
    private List<NetImageBySortId.MList> mList;
    private List<NetImageBySortId.TypeList> mTypeList;
    private ActivityCustomization mParentActivity;
    /**
     * Stays 0 when the host has no dataBean, and that 0 is then sent by initData.
     */
    private int sordId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rex_tz;
    }

    @Override
    protected void initView() {
        // Binds the three views from the fragment's root view through ButterKnife.
        mViewHolder = new ViewHolder(mView);
        mParentActivity = (ActivityCustomization) getActivity();
        if (mParentActivity != null && mParentActivity.dataBean != null) {
            sordId = mParentActivity.dataBean.getSortId();
        }
        mBitmapUtils = new UILLoader(getActivity(), R.drawable.pictures_no);
        initRy();
    }


    private void initRy() {

        mAdapter1 = new IRecyclerAdapter<NetImageBySortId.TypeList>(getActivity(), mTypeList, R.layout.item_ry_choosedetail) {
            @Override
            public void convert(MultiViewHolder holder, int position, NetImageBySortId.TypeList data, List<Boolean> chooses) {
                CustomItemViewSelector svSelector = (CustomItemViewSelector) holder.getView(R.id.cvSelector);
                svSelector.setText(data.getTitle());
                svSelector.setSelected(chooses.get(position));
                svSelector.setTextSize(12f);
            }
        };


        mViewHolder.recycler1.setItemAnimator(null);
        mViewHolder.recycler1.setAdapter(mAdapter1);
        mViewHolder.recycler1.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayout.HORIZONTAL, false));
        mAdapter1.setOnItemClickListener(new OnItemClickListener<NetImageBySortId.TypeList>() {
            @Override
            public void onClick(View view, int position, NetImageBySortId.TypeList data) {
                // Single selection: each set flag is cleared and refreshed, then the tapped tab is
                // marked.
                for (int i = 0; i < mAdapter1.chooses.size(); i++) {
                    if (mAdapter1.chooses.get(i)) {
                        mAdapter1.chooses.set(i, false);
                        mAdapter1.notifyItemChanged(i);
                    }
                }
                mAdapter1.chooses.set(position, true);
                mAdapter1.notifyItemChanged(position);
                mTypeId = data.getTypeId();
                // mData2 is cleared and refilled in place, so the thumbnail adapter keeps the same
                // list object.
                mData2.clear();
                Log.i("rex", "curr type ---" + data.getTitle());

                // Keeps the items whose typeId matches, using their url field as the path.
                for (int i = 0; i < mList.size(); i++) {
                    if (mTypeId == mList.get(i).getTypeId()) {
                        mData2.add(new ItemMate(R.layout.item_hsv_sp0, mList.get(i).getUrl()));
                    }
                }
                mAdaper2.setData(mData2);
                mAdaper2.notifyDataSetChanged();


            }
        });


        mAdaper2 = new MultiRecyclerAdapter(getActivity(), mData2) {
            @Override
            public void convert(final MultiViewHolder holder, final int position, ItemMate data) {
                final String path = data.getmData();
                holder.getImageView(R.id.ivSp).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mParentActivity.refreshMainUi(ActivityCustomization.ADD_IMG_COVER, path);
                    }
                });
                holder.getImageView(R.id.ivSp).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // Records the pressed position and view.
                        dragPosition = position;
                        shadowView = view;
                        // The ClipData text comes from the view's tag. The path travels as the
                        // drag's local state, which drop targets read through
                        // DragEvent.getLocalState.
                        ClipData.Item item = new ClipData.Item((String) view.getTag());
                        ClipData data = new ClipData("test", new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, item);
                        view.startDrag(data, new View.DragShadowBuilder(view), path, 0);

                        // Returning true consumes the long press, so no click is delivered
                        // afterwards.
                        return true;
                    }
                });

                // Empty paths skip loading, so the view keeps its previous drawable.
                if (!TextUtils.isEmpty(path))
                    mBitmapUtils.displayNetAndLocal(holder.getImageView(R.id.ivSp), path);
            }
        };

        mViewHolder.recycler2.setItemAnimator(null);
        mViewHolder.recycler2.setAdapter(mAdaper2);
        mViewHolder.recycler2.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayout.HORIZONTAL, false));
    }

    @Override
    protected void initData() {
        // Requests tag data for sordId; the success callback fills both rows.
        HttpHelper.getTagsSortId(getActivity(), sordId, new OnHttpListener<NetImageBySortId>() {
            @Override
            public void onSuccess(NetImageBySortId data) {

                Log.i("rex", "NetImageBySortId" + data.toString());

                mList = data.getData().getMList();
                mTypeList = data.getData().getTypeList();

                mAdapter1.setData(mTypeList);
                mAdapter1.notifyDataSetChanged();
                // The first tab's type fills the initial thumbnails; with no tabs there are none.
                if (mTypeList.isEmpty()) {
                    return;
                }
                // Example: mList typeIds [2, 7, 2] with the first tab's typeId 2 give two
                // thumbnails.
                mTypeId = mTypeList.get(0).getTypeId();
                for (int i = 0; i < mList.size(); i++) {
                    if (mTypeId == mList.get(i).getTypeId()) {
                        mData2.add(new ItemMate(R.layout.item_hsv_sp0, mList.get(i).getUrl()));
                    }
                }
                mAdaper2.setData(mData2);
                mAdaper2.notifyDataSetChanged();


            }

            @Override
            public void onFailure(BaseException e) {
                // Shows the exception text in a toast, then falls through to the default failure
                // handling.
                RexToast.showMsgAdd("网络错误：" + e.toString(), getActivity());
                super.onFailure(e);
            }
        });
    }

    /**
     * Does nothing here; the rows change only through the initial load and tab taps.
     */
    @Override
    public void switchFragment() {
    }

    /**
     * recycler1 is the tab row and recycler2 the thumbnail row, both configured in initRy.
     */
    public class ViewHolder {

        @Bind(R.id.recycler1)
        RecyclerView recycler1;
        @Bind(R.id.recycler2)
        RecyclerView recycler2;
        @Bind(R.id.llChooseDetail)
        LinearLayout llChooseDetail;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
