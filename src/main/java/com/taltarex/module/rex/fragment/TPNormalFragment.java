/*
 * Fragment page with two horizontal rows: category tabs fetched by sort id on top, and image
 * thumbnails below that can be tapped or dragged into the host ActivityCustomization. The tab row
 * and the thumbnail adapter share mTypeId. A value of -1 is the local tab, which shows the photos
 * in ActivityFolderList.choosed_photo in zps mode, or otherwise recent device images from a
 * MediaStore scan cached in mData2. Any other id filters mList by type into mData2Other.
 * scanImages and switchFragment both push data into mAdaper2, so they depend on initRy2 having
 * created it.
 */
package com.taltarex.module.rex.fragment;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.addbean.autils.utils.ResultActivityListener;
import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.ULog;
import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.entity.HttpHelper;
import com.taltarex.market.R;
import com.taltarex.module.rex.ActivityCustomization;
import com.taltarex.module.rex.Image.ActivityFolderList;
import com.taltarex.module.rex.adapter.IRecyclerAdapter;
import com.taltarex.module.rex.base.BaseFragment;
import com.taltarex.module.rex.base.OnItemClickListener;
import com.taltarex.module.rex.bean.NetImageBySortId;
import com.taltarex.module.rex.common.DragUtils;
import com.taltarex.module.rex.view.RexToast;
import com.taltarex.widgets.CustomItemViewSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TPNormalFragment extends BaseFragment {


    private UILLoader mBitmapUtils;

    private ImageView mIv;
    private View shadowView;
    private IRecyclerAdapter adapter3;

    /**
     * Local thumbnails: the empty-path picker entry at index 0, then the scanned paths. The list
     * is kept across tab switches, so a new scan runs only while it is empty.
     */
    public List<ItemMate> mData2 = new ArrayList<>();
    /**
     * Rebuilt on every tab tap, holding either the chosen photos or the type-filtered network
     * images. The thumbnail adapter is pointed at it instead of mData2.
     */
    public List<ItemMate> mData2Other = new ArrayList<>();
    /**
     * Replaced by the latest scan result in onPostExecute.
     */
    public List<String> mImgPaths = new ArrayList<>();
    private int[] dragPoint = new int[2];
    private int dragPosition = 0;
    private int touchPosition = 0;
    public List<String> tests3 = new ArrayList<>();
    private MultiRecyclerAdapter mAdaper2;
    private IRecyclerAdapter mAdapter1;
    private RecyclerView recycle1;
    private boolean isIn = false;
    private List<NetImageBySortId.MList> mList;
    private List<NetImageBySortId.TypeList> mTypeList;
    private List<NetImageBySortId.MList> mCurrList = new ArrayList<NetImageBySortId.MList>();
    /**
     * -1 selects the local tab; any other value is the tapped tab's typeId, matched against each
     * MList entry. The thumbnail adapter also reads it to decide whether position 0 is the picker
     * entry.
     */
    public int mTypeId = -1;
    private ActivityCustomization mParentActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rex_tp;
    }

    @Override
    protected void initView() {

        // The host must be an ActivityCustomization, or this cast throws ClassCastException.
        mParentActivity = (ActivityCustomization) getActivity();
        mBitmapUtils = new UILLoader(getActivity(), R.drawable.pictures_no);


        recycle1 = (RecyclerView) Fid(R.id.recyclerTop);
        // initRy2 has to come first because switchFragment and the initRy1 callback use the
        // adapters it creates.
        initRy2();
        // Without a host dataBean, neither the tab request nor switchFragment runs here.
        if (mParentActivity != null && mParentActivity.dataBean != null) {
            int sordId = mParentActivity.dataBean.getSortId();
            switchFragment();
            initRy1(sordId);

        }

    }


    /**
     * On success, stores mList and mTypeList and inserts a synthetic tab with typeId -1 at index
     * 0. The local tab therefore comes first in the tab row, and its title depends on zps mode.
     */
    public void initRy1(int sortId) {


        HttpHelper.getNetImageSortId(getActivity(), sortId, new OnHttpListener<NetImageBySortId>() {
            @Override
            public void onSuccess(NetImageBySortId data) {
                Log.i("rex", "NetImageBySortId" + data.toString());

                mList = data.getData().getMList();
                mTypeList = data.getData().getTypeList();
                NetImageBySortId.TypeList typeList = new NetImageBySortId.TypeList();
                if (mParentActivity.isZpsMode()) {
                    typeList.setTitle("已选素材");
                } else {
                    typeList.setTitle("最近");
                }

                typeList.setTypeId(-1);
                mTypeList.add(0, typeList);
                mAdapter1.setData(mTypeList);
                mAdapter1.notifyDataSetChanged();

            }

            @Override
            public void onFailure(BaseException e) {
                // Shows the exception text in a toast, then falls through to the listener's
                // default failure handling.
                RexToast.showMsgAdd("网络错误：" + e.toString(), getActivity());
                super.onFailure(e);
            }
        });

    }

    public void initRy2() {
        recycle1 = (RecyclerView) Fid(R.id.recyclerTop);


        mAdapter1 = new IRecyclerAdapter<NetImageBySortId.TypeList>(getActivity(), mTypeList, R.layout.item_ry_choosedetail) {
            @Override
            public void convert(MultiViewHolder holder, int position, NetImageBySortId.TypeList data, List<Boolean> chooses) {
                CustomItemViewSelector svSelector = (CustomItemViewSelector) holder.getView(R.id.cvSelector);
                svSelector.setText(data.getTitle());
                svSelector.setSelected(chooses.get(position));
                svSelector.setTextSize(12f);
            }
        };


        // With no item animator, notifyItemChanged redraws rows in place instead of cross-fading
        // them.
        recycle1.setItemAnimator(null);
        recycle1.setAdapter(mAdapter1);
        recycle1.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        mAdapter1.setOnItemClickListener(new OnItemClickListener<NetImageBySortId.TypeList>() {
            @Override
            public void onClick(View view, int position, NetImageBySortId.TypeList data) {
                // Single selection: every set flag is cleared and only those rows are refreshed
                // before the tapped tab is marked.
                for (int i = 0; i < mAdapter1.chooses.size(); i++) {
                    if (mAdapter1.chooses.get(i)) {
                        mAdapter1.chooses.set(i, false);
                        mAdapter1.notifyItemChanged(i);
                    }
                }
                mAdapter1.chooses.set(position, true);
                mAdapter1.notifyItemChanged(position);
                mTypeId = data.getTypeId();
                mData2Other.clear();
                Log.i("rex", "curr type ---" + data.getTitle());
                // Either synthetic title from initRy1 forces the local tab to -1, whatever typeId
                // the tab carries.
                if (data.getTitle().contains("最近")
                        || data.getTitle().contains("已选素材")) {
                    mTypeId = -1;
                }
                if (mTypeId == -1) {
                    // zps mode lists only the chosen photos, so this list has no picker entry at
                    // index 0.
                    if (mParentActivity.isZpsMode()) {
                        List<String> choosed_photo = ActivityFolderList.choosed_photo;
                        for (int i = 0; i < choosed_photo.size(); i++) {
                            mData2Other.add(new ItemMate(R.layout.item_hsv_sp0, choosed_photo.get(i)));
                        }
                        mAdaper2.setData(mData2Other);
                        mAdaper2.notifyDataSetChanged();
                        Log.i("rex", "当前为自选图片模式");
                    } else {
                        // Reuses the cached scan. Only an empty cache triggers a new scan of up to
                        // 30 images, which fills mData2 asynchronously.
                        if (mData2.size() > 0) {
                            mAdaper2.setData(mData2);
                            mAdaper2.notifyDataSetChanged();
                        } else {
                            scanImages(30, true);
                        }

                    }


                } else {
                    // Network tab: keeps the MList entries whose typeId equals the tapped tab's,
                    // using their img field as the path. For example, typeIds [3, 5, 3] with tab 3
                    // selected give two thumbnails.
                    for (int i = 0; i < mList.size(); i++) {
                        if (mTypeId == mList.get(i).getTypeId()) {
                            mData2Other.add(new ItemMate(R.layout.item_hsv_sp0, mList.get(i).getImg()));
                        }
                    }
                    mAdaper2.setData(mData2Other);
                    mAdaper2.notifyDataSetChanged();
                }


            }
        });


        //水平
        RecyclerView recycle2 = (RecyclerView) Fid(R.id.recycler);

        mAdaper2 = new MultiRecyclerAdapter(getActivity(), mData2) {


            @Override
            public void convert(MultiViewHolder holder, final int position, ItemMate data) {
                final String currPath = data.getmData();
                // On the local tab, position 0 is the picker entry (scanImages stores an empty
                // path there). It gets a fixed icon and opens the image selector instead of
                // showing a thumbnail. In photo-book mode the tab lists only the chosen photos.
                if (position == 0 && mTypeId == -1 && !mParentActivity.isZpsMode()) {
                    // Removes any long-click listener a recycled view may still carry from an
                    // image row.
                    holder.getImageView(R.id.ivSp).setOnLongClickListener(null);
                    holder.getImageView(R.id.ivSp).setImageResource(R.mipmap.default_detail_img);
                    holder.getImageView(R.id.ivSp).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the image selector's folder list, a different class from the
                            // imported ActivityFolderList. A result carrying an "image" extra
                            // becomes the host's current image.
                            Intent intent = new Intent(getActivity(), com.uq.utils.views.image_selector.ActivityFolderList.class);
                            ((ActivityCustomization) getActivity()).startActivityWithCallback(intent, new ResultActivityListener() {
                                @Override
                                public void onResult(int requestCode, int resultCode, Intent intent) {
                                    // A picker closed without a result can deliver a null intent,
                                    // which is ignored; the result code is not checked.
                                    if (null != intent) {
                                        String path = intent.getStringExtra("image");
                                        mParentActivity.refreshMainUi(ActivityCustomization.CHANGE_CURR_IMAGE, path);
                                    }


                                }
                            });
                        }
                    });
                } else {
                    holder.getImageView(R.id.ivSp).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mParentActivity.refreshMainUi(ActivityCustomization.CHANGE_CURR_IMAGE, currPath);
                        }
                    });

                    // Hides the host's bottom bar when a drag starts and shows it again on
                    // completion, whether or not the drop landed in the zone.
                    DragUtils.getInstance().startDarg(holder.getImageView(R.id.ivSp), currPath, new DragUtils.StartDragStatus() {
                        @Override
                        public void complete(String obj, boolean isInZone) {

                            mParentActivity.showBottom();

                        }

                        @Override
                        public void startDrag() {
                            mParentActivity.hideBottom();

                        }
                    });

                    // Empty paths skip the image load, so the view keeps whatever drawable it
                    // already had.
                    if (!TextUtils.isEmpty(currPath))
                        mBitmapUtils.displayNetAndLocal(holder.getImageView(R.id.ivSp), currPath);
                }

            }
        };

        recycle2.setItemAnimator(null);
        recycle2.setAdapter(mAdaper2);
        recycle2.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));


    }

    /**
     * Initial load: scans up to 30 of the most recently modified local images.
     */
    @Override
    protected void initData() {


        scanImages(30, true);
    }


    /**
     * Refreshes the thumbnail row only while the local tab is selected. In zps mode with no chosen
     * photos yet, it falls through to the cached or fresh device scan.
     */
    @Override
    public void switchFragment() {
        if (mParentActivity != null
                && mTypeId == -1) {

            if (mParentActivity.isZpsMode() && ActivityFolderList.choosed_photo.size() > 0) {
                List<String> choosed_photo = ActivityFolderList.choosed_photo;
                mData2Other.clear();
                for (int i = 0; i < choosed_photo.size(); i++) {
                    mData2Other.add(new ItemMate(R.layout.item_hsv_sp0, choosed_photo.get(i)));
                }
                mAdaper2.setData(mData2Other);
                mAdaper2.notifyDataSetChanged();
                Log.i("rex", "当前为自选图片模式");
            } else {
                // Skipped while mView is null, so neither the cache nor a scan is touched before
                // the layout exists.
                if (mView != null) {
                    if (mData2.size() > 0) {
                        mAdaper2.setData(mData2);
                        mAdaper2.notifyDataSetChanged();
                    } else {
                        scanImages(30, true);
                    }
                }
            }
        }
    }

    /**
     * 扫描本地相册
     *
     * @param limitNum  限制扫描张数
     * @param isTimeOrd 是否按时间排序
     */
    private void scanImages(int limitNum, boolean isTimeOrd) {
        // Below KitKat, a media-mounted broadcast asks the system to rescan external storage
        // before the query runs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
        // If external storage is not mounted, a toast is shown and mData2 is left as it was.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(getActivity(), "未检测到SD卡", Toast.LENGTH_SHORT).show();
            return;
        }
        // The query runs on a background thread; onPostExecute applies the result to mData2 on the
        // main thread.
        new AsyncTask<Void, Void, List<String>>() {
            @Override
            protected List<String> doInBackground(Void... params) {
                List<String> paths = new ArrayList<>();
                List<File> files = new ArrayList<>();
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // The query keeps only JPEG and PNG rows, newest modified first, and appends
                // "LIMIT limitNum" to the sort clause. With 30, at most 30 rows come back.
                ContentResolver mContentResolver = getActivity().getContentResolver();

                //只查询jpeg和png的图片
                Cursor mCursor = mContentResolver.query(mImageUri, null,
                        MediaStore.Images.Media.MIME_TYPE + "=? or "
                                + MediaStore.Images.Media.MIME_TYPE + "=?",
                        new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED + " DESC LIMIT " + limitNum);

                // A null cursor returns null, which makes onPostExecute skip the update.
                if (mCursor == null) {
                    return null;
                }
                String firstImage = null;
                while (mCursor.moveToNext()) {
                    // 获取图片的路径
                    String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    // 拿到第一张图片的路径
                    if (firstImage == null) {
                        firstImage = path;
                    }
                    // After each row's file is added, all files so far are walked and any path not
                    // yet present is appended. paths thus keeps cursor order with no duplicates.
                    files.add(new File(path));
                    for (File file : files) {
                        String s = file.getAbsolutePath();
                        if (!paths.contains(s)) {
                            paths.add(s);
                        }
                    }
                }
                mCursor.close();
                ULog.e("paths===" + paths.toString());
                return paths;
            }

            @Override
            protected void onPostExecute(List<String> list) {
                super.onPostExecute(list);
                if (list != null) {
                    mImgPaths = list;
                    mData2.clear();
                    // Index 0 is the empty-path entry that convert renders as the picker button;
                    // scanned paths follow from index 1.
                    mData2.add(new ItemMate(R.layout.item_hsv_sp0, ""));
                    mAdaper2.notifyItemChanged(0);
                    for (int i = 0; i < list.size(); i++) {
                        mData2.add(new ItemMate(R.layout.item_hsv_sp0, list.get(i)));
                        mAdaper2.notifyItemChanged(mData2.size() - 1);
                    }

                }
            }
        }.execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ActivityFolderList.MULTIPLE) {
            if (data != null) {

            }
        }
    }
}
