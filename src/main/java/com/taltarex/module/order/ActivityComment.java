/*
 * Fetches an order's goods by order number and shows one row per item, each with a comment field
 * and an image grid, then uploads every item's comment and images in one request. initView binds
 * the views, reads the order number, builds the adapter, hooks the buttons and then starts the
 * fetch. The goods beans stored in mData are shared state. Row text watchers and image callbacks
 * write into them, and submit sends them exactly as edited. After an image edit, the row is
 * rebound, which rebuilds its grid from the bean's image list.
 */
package com.taltarex.module.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.utils.AnimListener;
import com.addbean.autils.utils.AnimUtils;
import com.addbean.autils.utils.ResultActivityListener;
import com.google.gson.Gson;
import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.BaseResq;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.core.http.upload.IUploadListener;
import com.uq.utils.views.CustomDialog;
import com.uq.utils.views.CustomGridView;
import com.uq.utils.views.image_selector.ActivityFolderList;
import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.core.BaseActivity;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.RespOrderDetail;
import com.taltarex.market.R;
import com.taltarex.widgets.SateTransLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityComment extends BaseActivity {

    /**
     * Binding reads ids from the activity's view tree, so a holder only works once the activity's
     * layout is in place.
     */
    public class ViewHolder {
        @Bind(R.id.text_title_back)
        ImageView textTitleBack;
        @Bind(R.id.text_title)
        TextView textTitle;
        @Bind(R.id.layout_title)
        RelativeLayout layoutTitle;
        @Bind(R.id.recycler_view)
        RecyclerView recyclerView;
        @Bind(R.id.text_submit)
        TextView textSubmit;
        @Bind(R.id.state_layout)
        SateTransLayout stateLayout;

        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }

    public ViewHolder mViewHolder;
    /**
     * The adapter is built on this exact list object, so it is cleared and refilled in place,
     * never replaced.
     */
    private List<ItemMate> mData = new ArrayList<>();
    private MultiRecyclerAdapter mAdapter;
    /**
     * The order number read from the "data" extra; both the detail fetch and the comment upload
     * are keyed by it.
     */
    private String mOrderNo;
    private UILLoader mBitmapUtils;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_comment;
    }

    @Override
    protected void initView() {
        mViewHolder = new ViewHolder(this);
        mOrderNo = getIntent().getStringExtra("data");
        mBitmapUtils = new UILLoader(this, R.drawable.pictures_no);
        // Runs before getData so that mAdapter is non-null by the time the detail response
        // notifies it.
        initRecycler();
        bindEvent();
        getData();
    }

    private void getData() {
        // Rows are only added in onSuccess, so a failed fetch leaves the list empty.
        mData.clear();
        //获取信息
        mViewHolder.stateLayout.showProgress();
        HttpHelper.getOrderDetail(getBaseContext(), mOrderNo, new OnHttpListener<RespOrderDetail>() {
            @Override
            public void onSuccess(RespOrderDetail data) {
                mViewHolder.stateLayout.showContent();
                // The goods bean itself is stored as the row's data, not a copy of its fields, so
                // edits made in the rows land on the objects that submit later collects.
                Iterator<RespOrderDetail.DataBean.GoodinfosBean> iterator=data.getData().getGoodinfos().iterator();
                while (iterator.hasNext()){
                    mData.add(new ItemMate(R.layout.view_item_comment,iterator.next()));
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(BaseException error) {
                super.onFailure(error);
                // The progress view is swapped for the content view even on failure; since the
                // list was cleared first, that shows no rows.
                mViewHolder.stateLayout.showContent();
            }
        });
    }

    private void initRecycler() {
        mAdapter = new MultiRecyclerAdapter(this, mData) {
            @Override
            public void convert(final MultiViewHolder holder, final int position, final ItemMate data) {
                final RespOrderDetail.DataBean.GoodinfosBean bean = data.getmData();
                final CustomGridView gridImages = holder.getmView().findViewById(R.id.grid_images);
                // A recycled row still holds the thumbnails from its previous item, so the grid is
                // emptied before it is rebuilt.
                gridImages.removeAllViews();
                holder.getTextView(R.id.text_name).setText(bean.getName());

                // Restores text saved by the row's text watcher; an empty comment empties the
                // field. The watcher of the row's last bind goes first, so neither this text nor
                // what is typed next reaches the item the recycled row showed before.
                EditText editContent = holder.getmView().findViewById(R.id.edit_content);
                editContent.removeTextChangedListener((TextWatcher) editContent.getTag());
                editContent.setText(bean.getComment());

                // The thumbnail URL is imgUrl alone when the file type is "xxx"; otherwise "@p"
                // plus the type is appended, so type "jpg" gives imgUrl + "@pjpg".
                mBitmapUtils.display(holder.getImageView(R.id.image_thumb), bean.getImgUrl()+(bean.getFileType().equals("xxx")?"":"@p"+bean.getFileType()));

                // Images are added in list order, so the grid's child index i shows
                // getmImages().get(i).
                Iterator<String> iterator=bean.getmImages().iterator();
                while (iterator.hasNext()){
                    ImageView imageView = new ImageView(getBaseContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    gridImages.addView(imageView);
                    mBitmapUtils.display(imageView, iterator.next());
                }

                // The placeholder is always added last, and bindItemEvent relies on this: tapping
                // the last child means "add", and tapping any other child means "delete".
                ImageView imageView = new ImageView(getBaseContext());
                imageView.setImageResource(R.drawable.pictures_no);
                gridImages.addView(imageView);

                bindItemEvent(holder, bean, position);
            }
        };
        mViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mViewHolder.recyclerView.setAdapter(mAdapter);
        // With no item animator, the notifyItemChanged calls that follow image edits redraw the
        // row in place without a change animation.
        mViewHolder.recyclerView.setItemAnimator(null);
    }

    /**
     * Called at the end of every row bind, so the listeners always refer to the bean and adapter
     * position that the row currently shows.
     */
    private void bindItemEvent(final MultiViewHolder holder, final RespOrderDetail.DataBean.GoodinfosBean bean, final int itemPosition) {
        final CustomGridView gridImages = holder.getmView().findViewById(R.id.grid_images);

        //编辑框内容发生变化
        EditText editContent = holder.getmView().findViewById(R.id.edit_content);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The comment is saved trimmed, so typing "  good " stores "good", and the next
                // bind of this row shows the trimmed text.
                bean.setComment(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        editContent.addTextChangedListener(watcher);
        // Kept on the field for the row's next bind to remove.
        editContent.setTag(watcher);

        //图片编辑
        gridImages.setOnItemClick(new CustomGridView.IOnItemClickListener() {
            @Override
            public void onItemClick(View v, final int position) {
                // If there are two images, children 0 and 1 are images and child 2 is the
                // placeholder, so getChildCount() - 1 = 2 opens the folder picker.
                if (position == gridImages.getChildCount() - 1) {
                    Intent i = new Intent(ActivityComment.this, ActivityFolderList.class);
                    startActivityWithCallback(i, new ResultActivityListener() {
                        @Override
                        public void onResult(int requestCode, int resultCode, Intent data) {
                            // A null result, such as the picker being closed without a choice,
                            // leaves the bean unchanged.
                            if (data != null) {
                                String path = data.getStringExtra("image");
                                bean.getmImages().add(path);
                                // The row is rebound from the bean, which redraws the grid with
                                // the new path before the placeholder.
                                mAdapter.notifyItemChanged(itemPosition);
                            }
                        }
                    });
                } else {
                    final CustomDialog dialog = new CustomDialog(ActivityComment.this, "确认删除", "您将删除该图片!");
                    dialog.setOnBtnClickListener(new CustomDialog.IOnBtnClickListener() {
                        @Override
                        public void onSubmit() {
                            // The grid index equals the list index, because convert adds the
                            // images in list order ahead of the placeholder.
                            bean.getmImages().remove(position);
                            mAdapter.notifyItemChanged(itemPosition);
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    private void bindEvent() {
        mViewHolder.textTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                AnimUtils.ScaleAnim(v, new AnimListener() {
                    @Override
                    public void onOver(View view) {
                        super.onOver(view);
                        // The screen is finished only when the scale animation reports that it is
                        // over, not when the tap happens.
                        finish();
                    }
                });
            }
        });
        //发布
        mViewHolder.textSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The beans are collected in row order, carrying whatever comments and image lists
                // the rows have written into them.
                List<RespOrderDetail.DataBean.GoodinfosBean> goods = new ArrayList<>();
                for (ItemMate item : mData) {
                    goods.add(item.getmData());
                }
                // The upload answers on its own thread, so the result is shown on the UI thread.
                HttpHelper.commentOrder(getBaseContext(), mOrderNo, goods, new IUploadListener() {
                    @Override
                    public void onSuccess(final String result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only a response code of 200 counts as success and closes the
                                // screen; any other code, or an upload failure, shows a toast and
                                // keeps the screen open with its edits.
                                if (new Gson().fromJson(result, BaseResq.class).getCode() == 200) {
                                    showToast("评价成功");
                                    finish();
                                } else {
                                    showToast("评价失败");
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(Exception e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("评价失败");
                            }
                        });
                    }
                });
            }
        });
    }
}
