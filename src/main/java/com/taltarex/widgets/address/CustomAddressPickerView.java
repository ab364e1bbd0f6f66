/*
 * Three linked lists for choosing province, city and district. The constructor parses
 * raw/address_regions into a tree of WheelModels and shows the provinces. show and pick call each
 * other, so choosing at one level fills the next level and selects its first entry, cascading down
 * to the district. mPicked holds the current choice per level, and after every click the
 * OnPickedListener receives all three.
 */
package com.taltarex.widgets.address;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltarex.core.BaseLayout;
import com.taltarex.market.R;
import com.uq.utils.views.wheel.WheelModel;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 省、市、区三级选择(数据 raw/address_regions)，每次点选都回调当前选中的三级
 */
public class CustomAddressPickerView extends BaseLayout {
    public interface OnPickedListener {
        void onPicked(WheelModel model1, WheelModel model2, WheelModel model3);
    }

    /**
     * Public so callers can wire up the cancel and submit buttons.
     */
    public ViewHolder mViewHolder;
    private OnPickedListener mOnPickedListener;
    /**
     * Index 0 is the province, 1 the city and 2 the district; show fills every slot during
     * construction, so a listener never sees an unset level.
     */
    private final WheelModel[] mPicked = new WheelModel[3];

    public CustomAddressPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewHolder = new ViewHolder(this);
        // The json is read as province to city to list of districts; LinkedHashMap keeps the
        // file's order, which becomes the order of the lists.
        Map<String, Map<String, List<String>>> regions = new Gson().fromJson(
                new InputStreamReader(getResources().openRawResource(R.raw.address_regions), StandardCharsets.UTF_8),
                new TypeToken<LinkedHashMap<String, LinkedHashMap<String, List<String>>>>() {
                }.getType());
        List<WheelModel> provinces = new ArrayList<>();
        for (Map.Entry<String, Map<String, List<String>>> province : regions.entrySet()) {
            List<WheelModel> cities = new ArrayList<>();
            for (Map.Entry<String, List<String>> city : province.getValue().entrySet()) {
                List<WheelModel> areas = new ArrayList<>();
                for (String area : city.getValue()) {
                    // Districts get no child list because pick never goes below level 2.
                    areas.add(new WheelModel(area, null));
                }
                cities.add(new WheelModel(city.getKey(), areas));
            }
            provinces.add(new WheelModel(province.getKey(), cities));
        }
        for (int i = 0; i < 3; i++) {
            // A final copy lets each list's click lambda know its own depth.
            final int level = i;
            mViewHolder.lists[i].setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            mViewHolder.lists[i].setOnItemClickListener((parent, view, position, id) -> {
                // Picking at level 0 or 1 first resets the lower lists to their first entries, so
                // the listener receives a matching triple.
                pick(level, (WheelModel) parent.getItemAtPosition(position));
                if (mOnPickedListener != null) {
                    mOnPickedListener.onPicked(mPicked[0], mPicked[1], mPicked[2]);
                }
            });
        }
        show(0, provinces);
    }

    /**
     * 显示一级的选项并选中第一项(没有选项时为空值)，下面几级随之更新
     */
    private void show(int level, List<WheelModel> models) {
        mViewHolder.lists[level].setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_activated_1, models));
        // Checking row 0 makes the first entry look selected, which matches the value passed to
        // pick on the next line.
        mViewHolder.lists[level].setItemChecked(0, true);
        // With no entries, the level gets a WheelModel whose name and list are both null.
        pick(level, models.isEmpty() ? new WheelModel(null, null) : models.get(0));
    }

    private void pick(int level, WheelModel model) {
        mPicked[level] = model;
        // Levels 0 and 1 cascade downward; for example, picking a city calls show(2, its
        // districts), which picks the first district.
        if (level < 2) {
            show(level + 1, model.getList());
        }
    }

    public void setmOnPickedListener(OnPickedListener listener) {
        mOnPickedListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_address_picker;
    }

    public class ViewHolder {
        public TextView textBtnCancel;
        public TextView textBtnSubmit;
        ListView[] lists;

        ViewHolder(View view) {
            textBtnCancel = view.findViewById(R.id.text_btn_cancel);
            textBtnSubmit = view.findViewById(R.id.text_btn_submit);
            lists = new ListView[]{(ListView) view.findViewById(R.id.list_province),
                    (ListView) view.findViewById(R.id.list_city), (ListView) view.findViewById(R.id.list_area)};
        }
    }
}
