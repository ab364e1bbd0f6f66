/*
 * One titled group of material options: setData fills a flow layout with an option per entry
 * carrying its name and id, clicks are forwarded with the option's index, and getCurrent reports
 * whether any option is selected.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltarex.entity.material.MaterialData;
import com.taltarex.entity.material.TypeListBean;
import com.taltarex.market.R;

/**
 * 一组材质：标题和该组的选项
 */
public class ItemMaterialListView extends FrameLayout {
    private final CustomFlowTables mTables;

    public interface OnItemUpdateListener {
        void update(View v, int position);
    }

    public ItemMaterialListView(Context context) {
        super(context);
        inflate(context, R.layout.item_material_list, this);
        // Flow layout that holds the options and reports their clicks.
        mTables = findViewById(R.id.itemLayout);
    }

    public void setData(MaterialData.MaterialEntity.ListDataEntity data) {
        ((TextView) findViewById(R.id.text_title)).setText(data.getTitle());
        // Options are appended, so calling setData twice on one view adds the entries again.
        for (TypeListBean bean : data.getList()) {
            CustomItemViewSelector item = new CustomItemViewSelector(getContext());
            item.setText(bean.getGname());
            item.setmId(bean.getId());
            mTables.addView(item);
        }
    }

    public void setItemCLick(OnItemUpdateListener listener) {
        // Adapts the flow layout's callback to this listener, passing the same view and position.
        mTables.setOnItemClickListener(listener::update);
    }

    /**
     * 该组是否已选
     */
    public boolean getCurrent() {
        // Reads the options' selected flags; clicking here does not set them.
        return mTables.getSelectedPosition() >= 0;
    }
}
