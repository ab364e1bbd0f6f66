package com.uq.utils.views.image_selector;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.uq.utils.R;
import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.adapter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地图片列表(最新的在前)，点击一张返回 "image"(file:// 路径)
 */
public class ActivityFolderList extends FragmentActivity {
    protected List<ItemMate> mData = new ArrayList<>();
    protected MultiRecyclerAdapter mAdapter;
    protected TextView mTvFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_list);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvFinish = findViewById(R.id.tvFinish);
        // The pictures_no drawable is shown while an image is loading, for an empty path and when
        // loading fails.
        final UILLoader loader = new UILLoader(this, R.drawable.pictures_no);
        mAdapter = new MultiRecyclerAdapter(this, mData) {
            @Override
            public void convert(MultiViewHolder holder, int position, ItemMate data) {
                loader.displayNetAndLocal(holder.getImageView(R.id.ivImage), data.getmData());
                holder.getView(R.id.vChecked).setVisibility(data.isSelect() ? View.VISIBLE : View.GONE);
            }
        };
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position, ItemMate data) {
                onPick(data);
            }
        });
        RecyclerView recycler = findViewById(R.id.recycler);
        // Three cells per row.
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        recycler.setAdapter(mAdapter);
        new AsyncTask<Void, Void, List<ItemMate>>() {
            @Override
            protected List<ItemMate> doInBackground(Void... params) {
                List<ItemMate> list = new ArrayList<>();
                // Only the DATA column is requested, so getString(0) below is the file path; rows
                // come sorted by modification date, newest first.
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
                // A null cursor yields an empty list rather than an error.
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        list.add(new ItemMate(R.layout.item_folder_image, cursor.getString(0)));
                    }
                    cursor.close();
                }
                return list;
            }

            @Override
            protected void onPostExecute(List<ItemMate> list) {
                // Runs on the main thread, after the query has finished.
                mData.addAll(list);
                mAdapter.notifyDataSetChanged();
            }
        }.execute();
    }

    protected void onPick(ItemMate data) {
        setResult(RESULT_OK, new Intent().putExtra("image", "file://" + data.getmData()));
        finish();
    }
}
