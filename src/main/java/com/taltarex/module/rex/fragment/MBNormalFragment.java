/*
 * Shows two horizontal lists, categories on top and templates below, both filled by one request
 * keyed by the activity's sort id and current part. The full template list is kept in mList, and
 * showType filters it into the lower adapter whenever a category is chosen or data arrives.
 * Picking a template marks it as the only chosen row, stores its id in moduleId and hands its
 * layout to the activity through onPick, which subclasses override. Loading waits until the view
 * exists and the activity has its product data.
 */
package com.taltarex.module.rex.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.entity.HttpHelper;
import com.taltarex.market.R;
import com.taltarex.module.rex.ActivityCustomization;
import com.taltarex.module.rex.adapter.IRecyclerAdapter;
import com.taltarex.module.rex.base.BaseFragment;
import com.taltarex.module.rex.base.MBInfo;
import com.taltarex.module.rex.bean.NetImageBySortId;
import com.taltarex.module.rex.view.RexToast;
import com.taltarex.widgets.CustomItemViewSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板：按分类列出当前部位的模板，选中后排到画布上(拼图或刻字)
 */
public class MBNormalFragment extends BaseFragment {
    /**
     * 选中的模板id，没选为空
     */
    public String moduleId = "";
    /**
     * 当前分类，-1表示取第一个分类
     */
    public int mTypeId = -1;
    protected ActivityCustomization mParentActivity;
    private IRecyclerAdapter<NetImageBySortId.TypeList> mTypeAdapter;
    private IRecyclerAdapter<MBInfo.MBBean> mAdapter;
    private List<MBInfo.MBBean> mList = new ArrayList<>();
    private List<NetImageBySortId.TypeList> mTypeList = new ArrayList<>();
    private UILLoader mBitmapUtils;
    /**
     * Part the current lists were loaded for; switchFragment compares it with the activity's
     * partPostion to decide whether to reload.
     */
    private int mPart;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rex_tp;
    }

    @Override
    protected void initView() {
        mParentActivity = (ActivityCustomization) getActivity();
        mBitmapUtils = new UILLoader(mParentActivity, R.drawable.pictures_no);
        mTypeAdapter = new IRecyclerAdapter<NetImageBySortId.TypeList>(mParentActivity, null, R.layout.item_ry_choosedetail) {
            @Override
            public void convert(MultiViewHolder holder, int position, NetImageBySortId.TypeList data, List<Boolean> chooses) {
                CustomItemViewSelector svSelector = (CustomItemViewSelector) holder.getView(R.id.cvSelector);
                svSelector.setText(data.getTitle());
                svSelector.setSelected(chooses.get(position));
                svSelector.setTextSize(12f);
            }
        };
        // A category click only refilters the cached list and makes no request.
        mTypeAdapter.setOnItemClickListener((view, position, data) -> showType(data.getTypeId()));
        mAdapter = new IRecyclerAdapter<MBInfo.MBBean>(mParentActivity, null, R.layout.item_hsv_sp0) {
            @Override
            public void convert(MultiViewHolder holder, int position, MBInfo.MBBean data, List<Boolean> chooses) {
                holder.getmView().setBackgroundResource(chooses.get(position) ? R.color.main_color : 0);
                mBitmapUtils.displayNetAndLocal(holder.getImageView(R.id.ivSp), data.getImg());
            }
        };
        mAdapter.setOnItemClickListener((view, position, data) -> {
            // Single choice: every row except the clicked one is cleared before onPick runs.
            for (int i = 0; i < mAdapter.chooses.size(); i++) {
                mAdapter.chooses.set(i, i == position);
            }
            mAdapter.notifyDataSetChanged();
            onPick(data);
        });
        bind(R.id.recyclerTop, mTypeAdapter);
        bind(R.id.recycler, mAdapter);
    }

    private void bind(int id, RecyclerView.Adapter adapter) {
        RecyclerView recycler = (RecyclerView) Fid(id);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recycler.setAdapter(adapter);
    }

    /**
     * 拼图商品排成拼图，刻字商品排出文字和图片
     */
    protected void onPick(MBInfo.MBBean data) {
        moduleId = data.getId();
        // TYPE_PUTONG goods get the puzzle layout and every other type gets the kezi data, both
        // sent under CHANGE_PUZZLELAYOUT.
        if (ActivityCustomization.goodType == ActivityCustomization.TYPE_PUTONG) {
            mParentActivity.refreshMainUi(ActivityCustomization.CHANGE_PUZZLELAYOUT, data.getPuzzle());
        } else {
            mParentActivity.refreshMainUi(ActivityCustomization.CHANGE_PUZZLELAYOUT, data.getKezi());
        }
    }

    @Override
    protected void initData() {
        // Without product data the load is skipped here.
        if (mParentActivity.dataBean != null) {
            initMBList(mParentActivity.mSortId);
        }
    }

    /**
     * 换了刻字部位后重新加载
     */
    @Override
    public void switchFragment() {
        if (mView != null && mPart != mParentActivity.partPostion) {
            initMBList(mParentActivity.mSortId);
        }
    }

    /**
     * view还没创建时不请求，由initData补上
     */
    public void initMBList(int sortId) {
        if (mView == null) {
            return;
        }
        // Recorded before the request, so the part passed to it and the part switchFragment later
        // checks are the same.
        mPart = mParentActivity.partPostion;
        HttpHelper.getMBSortId(getActivity(), sortId, new OnHttpListener<MBInfo>() {
            @Override
            public void onSuccess(MBInfo data) {
                mList = data.getData().getMList();
                mTypeList = data.getData().getTypeList();
                mTypeAdapter.setData(mTypeList);
                // mTypeId survives reloads, so only a load that finds it at -1 falls back to the
                // first category. An empty category list leaves it at -1, and only templates whose
                // type id is -1 are then shown.
                if (mTypeId == -1 && mTypeList.size() > 0) {
                    mTypeId = mTypeList.get(0).getTypeId();
                }
                showType(mTypeId);
            }

            @Override
            public void onFailure(BaseException e) {
                RexToast.showMsgAdd("网络错误：" + e.toString(), getActivity());
                // The toast comes first; the listener's default failure handling still runs
                // afterwards.
                super.onFailure(e);
            }
        }, mPart);
    }

    private void showType(int typeId) {
        mTypeId = typeId;
        for (int i = 0; i < mTypeList.size(); i++) {
            // Highlights the category whose id matches; if none matches, no category is
            // highlighted.
            mTypeAdapter.chooses.set(i, mTypeList.get(i).getTypeId() == typeId);
        }
        List<MBInfo.MBBean> items = new ArrayList<>();
        // Filtering keeps mList's order: for templates with type ids 1, 2, 1 and typeId 1, the
        // first and third are shown.
        for (MBInfo.MBBean bean : mList) {
            if (bean.getTypeId() == typeId) {
                items.add(bean);
            }
        }
        mAdapter.setData(items);
        mAdapter.notifyDataSetChanged();
        mTypeAdapter.notifyDataSetChanged();
    }

    /**
     * 画布清空后取消选中
     */
    public void reSet() {
        // Clears only the selection; the category and the loaded lists stay as they are.
        moduleId = "";
        for (int i = 0; i < mAdapter.chooses.size(); i++) {
            mAdapter.chooses.set(i, false);
        }
        mAdapter.notifyDataSetChanged();
    }
}
