/*
 * A full-screen overlay that slides a purchase sheet up from the bottom, lets the user pick one
 * option per material group, and updates the preview image, selection label and price from texture
 * entries keyed as "firstId_secondId". setUrl fetches a MaterialData over HTTP and hands its
 * entity to setData, which builds one ItemMaterialListView per group and wires each option click
 * into the preview, price and compatibility logic. showView toggles the sheet with translationY
 * animations; the isLoading flag blocks a second toggle while one is running. A down-touch outside
 * mRectF, the close icon or a non-button click also toggles it; the action button is forwarded to
 * the listener from setOnViewClickListener. Callers read the result through getSelectedMaterial
 * and isSeletedMaterial.
 */
package com.taltarex.widgets;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.material.MaterialData;
import com.taltarex.entity.material.TypeListBean;
import com.taltarex.market.R;
import com.taltarex.module.rex.common.StringUtils;
import com.taltarex.sweetsheetlib.SimpleAnimationListener;
import com.taltarex.utils.AppTools;

import java.util.List;

public class BuyCommodDetailView extends FrameLayout implements View.OnClickListener {

    //下面的view距离顶部的距离
    private float marginTop = 142;
    /**
     * Flipped as soon as showView starts an animation, not when it ends, so it reports the target
     * state during a slide.
     */
    private boolean isShow = false;
    private View mView;
    private RoundImageView mImageView;
    private ImageView mIvClose;
    /**
     * Screen density, used to turn the dp value marginTop into pixels.
     */
    private float DP;
    private LinearLayout mLinerMaterial;
    private TextView mTvMaterial, mTvActivity;
    private LinearLayout mLinearContainer;
    private Button mBtnAction;
    /**
     * Area of the sheet in view pixels, rebuilt on each size change; onTouchEvent treats a
     * down-touch outside it as a request to close.
     */
    private RectF mRectF;
    private CustomPickerNumber mPickerNumber;
    private OnClickListener mClickListener;
    private LinearLayout mLinearCount;
    private ImageView mIvBotton, mIvTop;
    /**
     * Built by setContentView and loaded into mImageView by showImgById.
     */
    private String mContentPath;
    private Context mContext;
    private UILLoader mLoader;
    private TextView mTvPrices;
    private TextView mMTvPrices;
    private View mViewRenminbi;
    /**
     * Preview URL from the last option click; set to "" when the entity needs composing, and
     * returned as element 4 of getSelectedMaterial.
     */
    private String imgPath="";
    /**
     * Entity from the last setData call; isSeletedMaterial reads group titles from it and
     * showImgById reads its geometry.
     */
    private MaterialData.MaterialEntity mData;

    public BuyCommodDetailView(Context context) {
        this(context, null);
    }

    public BuyCommodDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BuyCommodDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(context);
    }

    /**
     * Inflates the sheet, caches its children and adds it at full size. This view is the click
     * listener for both the action button and itself, and onClick tells them apart by type.
     */
    private void initView(Context context) {
        DP = context.getResources().getDisplayMetrics().density;
        mLoader = new UILLoader(context, R.mipmap.default_detail_img);
        final LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        mView = inflate(context, R.layout.item_buy_commond_detail, null);
        mLinerMaterial = ((LinearLayout) mView.findViewById(R.id.linear_Material));
        mImageView = ((RoundImageView) mView.findViewById(R.id.roundImageView));
        mIvClose = ((ImageView) mView.findViewById(R.id.iv_Close));
        mViewRenminbi = mView.findViewById(R.id.tv_renminbi);
        mMTvPrices = ((TextView) mView.findViewById(R.id.tv_Prices));
        mTvMaterial = ((TextView) mView.findViewById(R.id.tvCurrentMaterial));
        mTvActivity = ((TextView) mView.findViewById(R.id.activity_Name));
        mLinearContainer = ((LinearLayout) mView.findViewById(R.id.linear_Container));
        mBtnAction = ((Button) mView.findViewById(R.id.btn_action));
        mPickerNumber = ((CustomPickerNumber) mView.findViewById(R.id.number_picker));
        mLinearCount = ((LinearLayout) mView.findViewById(R.id.lienar_Count));
        mIvBotton = ((ImageView) mView.findViewById(R.id.iv_Botton));
        mIvTop = ((ImageView) mView.findViewById(R.id.iv_Top));
        addView(mView, params);
        mBtnAction.setOnClickListener(this);
        // Animates child changes inside the overlay, such as the count row being set to GONE.
        setLayoutTransition(new LayoutTransition());
        setOnClickListener(this);
        // Consuming every touch on the material panel keeps it from reaching the overlay, where it
        // could close the sheet.
        mLinerMaterial.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });


        // showView toggles, so while the sheet is shown this hides it.
        mIvClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showView();
            }
        });
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mRectF = new RectF(0, marginTop * DP, w, h);
        ObjectAnimator.ofFloat(mView, "translationY", new float[]{0, h})
                .setDuration(0).start();
    }

    /**
     * A negative count hides the quantity row, but the count is still passed to the picker.
     */
    public void setBtnActionText(String text, int count) {
        mBtnAction.setText(text);
        if (count < 0) {
            mLinearCount.setVisibility(View.GONE);
        }
        mPickerNumber.setmCount(count);
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * Guards showView against re-entry; set before an animation starts and cleared by that
     * animation's end listener.
     */
    private boolean isLoading = false;
    /**
     * 控制view显示/隐藏
     */
    public void showView() {
        // A call made while a slide is running is dropped, so fast taps cannot reverse a half-done
        // animation.
        if (!isLoading) {
            isLoading = true;
            if (!isShow) {
                if (mData == null) {
                }
                // Slides from the measured height, which is off-screen below, up to 0 over 420 ms.
                ObjectAnimator animator = ObjectAnimator.ofFloat(mView, "translationY", new float[]{getMeasuredHeight(), 0}).setDuration(420);
                animator.start();
                animator.addListener(new SimpleAnimationListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        isLoading = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        isLoading = false;
                    }
                });
                // Dims the area behind the sheet with translucent black.
                setBackgroundColor(Color.parseColor("#99000000"));
                isShow = true;
            } else {
                // The backdrop is cleared at once, before the 320 ms slide down begins.
                setBackgroundColor(Color.parseColor("#00000000"));
                ObjectAnimator animator = ObjectAnimator.ofFloat(mView, "translationY", new float[]{0, getMeasuredHeight()}).setDuration(320);
                animator.start();
                animator.addListener(new SimpleAnimationListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        isLoading = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        isLoading = false;
                    }
                });
                isShow = false;
            }
        }
    }

    public void setUrl(String url) {
        // Shows the "please choose" placeholder until the data arrives.
        mTvMaterial.setText("请选择");

        // The url argument is sent as the material id; on success only the inner entity is passed
        // on, and a failure changes nothing on screen.
        HttpHelper.getMaterialInfoForId(mContext, url, MaterialData.class, new OnHttpListener<MaterialData>() {
            @Override
            public void onSuccess(MaterialData data) {
                setData(data.getData());
            }

            @Override
            public void onFailure(BaseException e) {

                super.onFailure(e);
            }
        });
    }


    /**
     * origin 和 wh_size 都不为空时需要合成
     */
    private  boolean isNeedCompose(MaterialData.MaterialEntity entity) {
        boolean flag = true;
        if (TextUtils.isEmpty(entity.getOrigin()) || TextUtils.isEmpty(entity.getWh_size())) {
            flag = false;
        }
        return flag;
    }

    /**
     * Replaces all group views and fills activity name, preview and price from the entity.
     * isNeedCompose and dfTexture are captured for the click callback. The callback only handles
     * the first two groups, matching texture ids written as "group0Id_group1Id".
     */
    public void setData(final MaterialData.MaterialEntity entity) {
        mData = entity;

        final boolean isNeedCompose = isNeedCompose(entity);
        final String dfTexture = entity.getDfTexture();

        mLinearContainer.removeAllViews();
        mTvActivity.setText(entity.getActivity());
        mLoader.display(mImageView, entity.getPre_url());
        mMTvPrices.setText(entity.getNow_price());
        for (int a = 0; a < entity.getList().size(); a++) {
            ItemMaterialListView view = new ItemMaterialListView(mContext);
            view.setData(entity.getList().get(a));
            mLinearContainer.addView(view);
            // v is the tapped CustomItemViewSelector; its parent is the group's CustomFlowTables.
            view.setItemCLick(new ItemMaterialListView.OnItemUpdateListener() {
                @Override
                public void update(View v, int position) {
                    mViewRenminbi.setVisibility(VISIBLE);
                    CustomFlowTables parent = ((CustomFlowTables) v.getParent());
                    // Single choice per group: every sibling is cleared before v is selected.
                    for (int a = 0; a < parent.getChildCount(); a++) {
                        CustomItemViewSelector otherView = (CustomItemViewSelector) parent.getChildAt(a);
                        otherView.setSelected(false);
                    }
                    CustomItemViewSelector selector = ((CustomItemViewSelector) v);
                    selector.setSelected(true);
                    int id = selector.getmId();
                    mTvMaterial.setText("已选择:" + selector.getText());


                    // Looks up the single id on its own; unless some texture entry's id is exactly
                    // that number, ergodic returns "" and that is what gets displayed.
                    String url_ = ergodic( "" + selector.getmId(), entity.getTexture());
                    mLoader.display(mImageView, url_);
                    imgPath = url_;

                    // Two levels up from the flow table is the group view; its index in the
                    // container says whether group 0 or group 1 was tapped.
                    ItemMaterialListView itemParent = (ItemMaterialListView) (parent.getParent().getParent());
                    int index = mLinearContainer.indexOfChild(itemParent);
                    // Group 0 was tapped: each group-1 option stays enabled only if a texture
                    // entry exists for the pair. For example, choosing id 3 leaves option 7
                    // enabled only if some entry is "3_7".
                    if (0 == index) {
                        CustomFlowTables tables = null;
                        // With a single group, getChildAt(1) returns null and findViewById throws;
                        // the catch leaves tables null and the block is skipped.
                        try {
                            tables = (CustomFlowTables) mLinearContainer.getChildAt(1).findViewById(R.id.itemLayout);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (tables != null) {
                            boolean select = false;
                            for (int a = 0; a < tables.getChildCount(); a++) {
                                CustomItemViewSelector item = (CustomItemViewSelector) tables.getChildAt(a);
                                boolean isSelected = item.isSelected();
                                int selectId = item.getmId();
                                String texture_ids = id + "_" + selectId ;
                                // The selection is saved, cleared while the enabled flag is worked
                                // out, then restored at the next setSelected call.
                                item.setSelected(false);
                                // Enabled is set true on the first match and false on each miss
                                // before it. If the texture list is empty, the flag is left
                                // unchanged.
                                for (int i = 0; i < entity.getTexture().size(); i++) {
                                    if (texture_ids.equals(entity.getTexture().get(i).getTexture_ids())) {
                                        item.setEnabled(true);
                                        break;
                                    } else {
                                        item.setEnabled(false);
                                    }
                                }
                                item.setSelected(isSelected);
                                if (isSelected) {
                                    select = true;
                                    String textureId = selector.getmId() + "_" + item.getmId();
                                    mTvMaterial.setText("已选择:" + selector.getText() + " " + item.getText());
                                    String imgUrl = ergodic(textureId, entity.getTexture());
                                    mLoader.display(mImageView, imgUrl);
                                    imgPath = imgUrl;
                                    // When composing is needed the preview is still shown, but
                                    // imgPath is blanked so callers get no image path.
                                    if(isNeedCompose){
                                        imgPath = "";
                                    }
                                }
                            }
                            // No group-1 option is selected, so the default's second half is used.
                            // With dfTexture "2_5" and id 3 the lookup is "3_5"; dfTexture must
                            // contain "_" for index 1 to exist.
                            if (!select) {
                                String[] defalets = dfTexture.split("_");
                                imgPath = ergodic(selector.getmId() + "_" + defalets[1], entity.getTexture());
                                mLoader.display(mImageView, imgPath);
                                if(isNeedCompose){
                                    imgPath = "";
                                }
                            }
                        }
                    } else if (1 == index) {
                        CustomFlowTables tables = (CustomFlowTables) mLinearContainer.getChildAt(0).findViewById(R.id.itemLayout);
                        boolean select = false;
                        for (int a = 0; a < tables.getChildCount(); a++) {
                            CustomItemViewSelector item = (CustomItemViewSelector) tables.getChildAt(a);
                            boolean isSelected = item.isSelected();
                            int selectId = item.getmId();
                            String texture_ids = selectId  + "_" + id;
                            item.setSelected(false);
                            for (int i = 0; i < entity.getTexture().size(); i++) {
                                if (texture_ids.equals(entity.getTexture().get(i).getTexture_ids())) {
                                    item.setEnabled(true);
                                    break;
                                } else {
                                    item.setEnabled(false);
                                }
                            }
                            item.setSelected(isSelected);
                            if (isSelected) {
                                select = true;
                                mTvMaterial.setText("已选择:" + item.getText() + " " + selector.getText());
                                String textureId = item.getmId() + "_" + selector.getmId();
                                String imgUrl = ergodic(textureId, entity.getTexture());
                                mLoader.display(mImageView, imgUrl);
                                imgPath = imgUrl;
                                if(isNeedCompose){
                                    imgPath = "";
                                }
                            }
                        }
                        if (!select) {
                            String[] defalets = dfTexture.split("_");
                            // Falls back to the default's first half. With dfTexture "2_5" and id
                            // 8 the lookup is "2_8".
                            imgPath = ergodic(defalets[0] + "_" + selector.getmId(), entity.getTexture());
                            mLoader.display(mImageView, imgPath);
                            if(isNeedCompose){
                                imgPath = "";
                            }
                        }
                    }

                    String text_id = "";
                    // Only the first two groups make up the id. If only group 1 has a selection,
                    // text_id is "_7" and the endsWith test takes the first entry ending in "_7";
                    // any other id must match an entry whole.
                    for (int a = 0; a < mLinearContainer.getChildCount() && a < 2; a++) {
                        // The underscore goes only before the second group's id.
                        if(a >= 1){
                            text_id += "_";
                        }

                        ItemMaterialListView chiild = (ItemMaterialListView) mLinearContainer.getChildAt(a);
                        CustomFlowTables tables = chiild.findViewById(R.id.itemLayout);
                        for (int i = 0; i < tables.getChildCount(); i++) {
                            CustomItemViewSelector select = (CustomItemViewSelector) tables.getChildAt(i);
                            if (select.isSelected()) {
                                text_id += select.getmId();
                            }
                        }
                    }
                    // The first matching entry sets the price; if none matches, the price shown
                    // before is kept.
                    for (int i = 0; i < entity.getTexture().size(); i++) {
                        if (text_id.equals(entity.getTexture().get(i).getTexture_ids()) || (text_id.startsWith("_") && entity.getTexture().get(i).getTexture_ids().endsWith(text_id))) {
                            mMTvPrices.setText(entity.getTexture().get(i).getNow_price());
                            break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Keeps the part of url before the first "@" and appends suffix. For example, "a.jpg@100w"
     * with "_s" gives "a.jpg_s"; a url with no "@" is used whole.
     */
    public void setContentView(String url, String suffix) {
        String[] result = url.split("\\@");
        mContentPath = result[0] + suffix;
        Log.d("Mozator", "_______  " + mContentPath);
    }

    /**
     * Lays the cover and content images over the bottom image, using mData's origin, cover_size
     * and wh_size (index 0 as x, 1 as y) measured against a reference width. For example, origin x
     * 100 plus cover width 250 is 350, below 402, so the width is 402. If mIvBotton measures 804
     * px the scale is 2, and a cover 250 wide is drawn 500 px wide at x 200. Needs mData set and
     * mIvBotton measured.
     */
    private void showImgById(TypeListBean bean){
        if(bean != null){
            mLoader.display(mIvBotton, bean.getPre_url());
            float dp30 = AppTools.dip2px(getContext(), 30);

            int [] origin =      StringUtils.getXY(mData.getOrigin(), false);
            int [] cover_size =  StringUtils.getXY(mData.getCover_size(), false);
            int [] wh_size =     StringUtils.getXY(mData.getWh_size(), false);

            int trueWidth;

            if ((origin[0] + cover_size[0]) < 402) {
                trueWidth = 402;
            } else {
                trueWidth = 804;
            }


            float bili = mIvBotton.getMeasuredWidth() * 1.0f / trueWidth;

            ViewGroup.LayoutParams layoutParams_top = mIvTop.getLayoutParams();
            layoutParams_top.width = (int) (cover_size[0]  * bili);
            layoutParams_top.height = (int) (cover_size[1] * bili);
            ViewGroup.LayoutParams layoutParams_mian0 = mImageView.getLayoutParams();
            layoutParams_mian0.width = (int) (wh_size[0] * bili);
            layoutParams_mian0.height = (int) (wh_size[1] * bili);

            mIvTop.setLayoutParams(layoutParams_top);
            mImageView.setLayoutParams(layoutParams_mian0);

            mIvTop.setX(origin[0] * bili);
            mIvTop.setY(origin[1] * bili);

            mImageView.setX(origin[0]  * bili);
            mImageView.setY(origin[1] * bili);

            // Fades the content image in over one second, using the framework animator rather than
            // nineoldandroids.
            android.animation.ObjectAnimator.ofFloat(mImageView,"alpha", new float[]{0f,1f}).setDuration(1000).start();

            mLoader.display(mIvTop, bean.getCoverImg());
            mLoader.display(mImageView, mContentPath);
        }
    }

    /**
     * Linear search for the first entry whose texture_ids equals textureId exactly; returns its
     * preview URL, or "" if none matches.
     */
    private String ergodic(String textureId, List<TypeListBean> texture){
        String imgUrl = "";
        for (int a = 0; a < texture.size(); a++) {
            if (textureId.equals(texture.get(a).getTexture_ids())) {
                imgUrl = texture.get(a).getPre_url();
                break;
            }
        }
        return imgUrl;
    }

    /**
     * Same search as ergodic, but returns the whole entry, or null.
     */
    private TypeListBean ergodicTextBean(String textureId, List<TypeListBean> texture){
        TypeListBean bean = null;
        for (int a = 0; a < texture.size(); a++) {
            if (textureId.equals(texture.get(a).getTexture_ids())) {
                bean = texture.get(a);
                break;
            }
        }
        return bean;
    }



    /**
     * 获取已经选择的材质
     *
     *
     * @return String材质  String 材质id  String 数量    String 总要的钱  String 图片路径
     */
    public String[] getSelectedMaterial() {
        // Names are joined with a space and ids with "_", from the first two groups only.
        // Selecting "Red" (3) and "L" (7) gives "Red L" and "3_7"; with nothing chosen in group 0
        // the id is "_7". The price is the trimmed text now on screen.
        String[] materials = new String[5];
        String material = "";
        String materid = "";
        for (int a = 0; a < mLinearContainer.getChildCount() && a < 2; a++) {
            if(a >= 1){
                material += " ";
                materid += "_";
            }
            ItemMaterialListView chiild = (ItemMaterialListView) mLinearContainer.getChildAt(a);
            CustomFlowTables tables = chiild.findViewById(R.id.itemLayout);
            for (int i = 0; i < tables.getChildCount(); i++) {
                CustomItemViewSelector select = (CustomItemViewSelector) tables.getChildAt(i);
                if (select.isSelected()) {
                    materid += select.getmId();
                    material += select.getText();
                }
            }
        }

        materials[0] = material;
        materials[1] = materid;
        materials[2] = String.valueOf(mPickerNumber.getmCount());
        materials[3] = String.valueOf(mMTvPrices.getText().toString().trim());
        materials[4] = imgPath;
        return materials;
    }

    /**
     * Checks every group, not only the first two. It toasts the title of the first one with no
     * choice and stops there. It relies on the container order matching mData's list order, which
     * setData builds.
     */
    public boolean isSeletedMaterial(){
        boolean allSelected = true;
        for (int a = 0; a < mLinearContainer.getChildCount(); a++) {
            ItemMaterialListView chiild = (ItemMaterialListView) mLinearContainer.getChildAt(a);
           if(!chiild.getCurrent()){
               Toast.makeText(mContext,"请选择" + mData.getList().get(a).getTitle(), Toast.LENGTH_SHORT).show();
               allSelected = false;
               break;
           }
        }
        return allSelected;
    }

    /**
     * Only ACTION_DOWN is examined and super.onTouchEvent is never called. A down-touch outside
     * mRectF while the sheet is shown closes it and is consumed; any other touch returns false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isClose = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float downx = event.getX();
                float downy = event.getY();
                if (!mRectF.contains(downx, downy)) {
                    if (isShow) {
                        showView();
                        isClose = true;
                    }

                }
                break;
        }
        return isClose;
    }

    /**
     * Shared by the action button and the overlay: a Button goes to the external listener, and
     * anything else toggles the sheet.
     */
    @Override
    public void onClick(View v) {
        if (v instanceof Button) {
            if (mClickListener != null) {
                mClickListener.onClick(v);
            }
        } else {
            showView();
        }
    }

    /**
     * Receives only clicks on the action button; a null listener makes those clicks do nothing.
     */
    public void setOnViewClickListener(OnClickListener clickListener) {
        this.mClickListener = clickListener;
    }
}
