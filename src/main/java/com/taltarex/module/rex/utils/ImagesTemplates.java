/*
 * A FrameLayout that builds a product-customization canvas: a background image whose measured
 * width sets a scale factor, an edit area placed from the data, and overlays that the user adds or
 * that a template lays out. setData selects one part of a DataBean, and setEditBg loads its base
 * image; once ivBg is measured, refreshView sizes flEdit and ivBfLine by dividing data coordinates
 * by bilibili. Free images and text go through initEditImage, which inflates a box with move,
 * pinch, rotate, scale, flip and delete handling and records the box in imageListDealBean.
 * Template models fill flTextOrImg or show the puzzle layout instead. The static goodType, read in
 * the constructor, decides whether the add button and drop zones are wired, and saveAllImages
 * hides the handles before capturing the whole view.
 */
package com.taltarex.module.rex.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.addbean.autils.utils.ALog;
import com.addbean.autils.utils.ResultActivityListener;
import com.addbean.autils.utils.ToolsUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.HttpUtils;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.ULog;
import com.uq.utils.views.image_selector.ActivityFolderList;
import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.entity.bean.MaterialModel;
import com.taltarex.market.R;
import com.taltarex.module.rex.ActivityCustomization;
import com.taltarex.module.rex.bean.ItemCustomBean;
import com.taltarex.module.rex.bean.Zone;
import com.taltarex.module.rex.bean.kezi.keziModelBean;
import com.taltarex.module.rex.common.DragUtils;
import com.taltarex.module.rex.common.StringUtils;
import com.taltarex.module.rex.view.ParentOnTouchChildClickLinearLayout;
import com.taltarex.module.rex.view.RexToast;
import com.taltarex.module.tools.pretty.edit_core.core.utils.OperateUtils;
import com.taltarex.module.tools.template.core.PuzzleLayout;
import com.taltarex.module.tools.template.core.ScaleImage;
import com.taltarex.utils.BitmapUtils;
import com.taltarex.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

import net.frakbot.jumpingbeans.JumpingBeans;

public class ImagesTemplates extends FrameLayout {
    /**
     * Background image of the selected part; its measured width, not its bitmap, sets bilibili.
     */
    private ImageView ivBg;
    /**
     * Optional overlay image set by setEditBF; it is hidden whenever an empty URL is given.
     */
    private ImageView ivBf;
    /**
     * Clipping on this container is switched off while a box is dragged or pinched, so the box can
     * draw past its bounds, and switched back on when the finger lifts.
     */
    public FrameLayout flRoot;
    /**
     * Holds the free image and text boxes made by initEditImage; for TYPE_PUTONG it is also the
     * drop target for dragged images.
     */
    public FrameLayout flZone;
    private FrameLayout flZone2, flZoneParent2;
    private FrameLayout flZoneParent;
    public PuzzleLayout puzzleLayout;
    /**
     * Holds the views generated from a template model; refreshView and clearAll empty it.
     */
    public FrameLayout flTextOrImg;
    /**
     * The edit area; refreshView sets its size and margins from the part's data.
     */
    public FrameLayout flEdit;
    public ImageView ivAdd;
    private Activity mContext;
    /**
     * The part data passed to setData; each later step reads getArr().get(partPosition) from it.
     */
    private ItemCustomBean.DataBean dataPoint;
    private String name;
    private keziModelBean kezimodel;
    private List<keziModelBean.TextsBean> texts;
    private int partPosition;
    private UILLoader mBitmapUtils;
    public static final int ZONE_FRONT = 292;
    public static final int ZONE_BG = 291;
    private int mMode = ZONE_FRONT;
    /**
     * Pixel size of one dp on this device.
     */
    private int dp;
    /**
     * Tracks the boxes added to flZone; its currImageBean is the box that text changes apply to.
     */
    public ImageListBean imageListDealBean;
    private FrameLayout.LayoutParams mLayoutParams;
    /**
     * flEdit's own LayoutParams after refreshView; the keziModelBean overload of setMaterialModel
     * reads its width, so that overload needs refreshView to have run first.
     */
    private FrameLayout.LayoutParams tureLayoutParams;
    private ActivityCustomization activity;
    /**
     * Screen center of the last dragged box, computed when the finger lifts from the first-layout
     * center plus the box's translation.
     */
    private float centerX;
    private float centerY;
    public static final int POINT_FRONT = 291;
    public static final int POINT_BG = 292;
    public View guiderPoint;
    /**
     * Screen center of the most recently laid-out box, captured once by a one-shot layout listener
     * in initEditImage.
     */
    private int centerX0;
    private int centerY0;
    /**
     * First replaceable photo slot created by the TYPE_KEYIN template; add() loads new images into
     * it for the kezi and keyin types, and clearAll resets it.
     */
    private ImageView firstIv;
    private int buttonSize=20;
    /**
     * IMAGE, TEXT and TEXT_CHANGE choose the branch of initEditImage.
     */
    public static final int IMAGE = 291;
    public static final int TEXT = 292;
    public static final int TEXT_CHANGE = 293;
    /**
     * Color and font used the next time text is rendered into a box; addText sets both,
     * refreshCurrTextView updates only those it is given.
     */
    private int currColor;
    private String currFont;
    private String lastText="";
    /**
     * Every TextView created from a template text, in creation order; a view is marked selected
     * once the user has entered text into it.
     */
    private List<TextView> tvEdits=new ArrayList<>();
    private TextView tvItem;
    /**
     * Fetched lazily the first time a text box needs an asset font.
     */
    private AssetManager assets;
    /**
     * 1242 divided by ivBg's measured width; data lengths are divided by it to get view pixels. It
     * stays 0 until setEditBg's measurement callback runs.
     */
    private float bilibili;
    public int mT;
    /**
     * Static, so shared by every instance: recently added image URLs, newest first, capped at
     * three by addEditUrl.
     */
    public static List<String> editedUrl = new ArrayList<>();

    public ImagesTemplates(Context context) {
        this(context, null);
    }

    public ImagesTemplates(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * The context must be an Activity, since it is cast here; later code also casts it to
     * ActivityCustomization.
     */
    public ImagesTemplates(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = (Activity) context;
        // initView depends on the type, which ActivityCustomization reads from this extra only later.
        ActivityCustomization.goodType = mContext.getIntent().getIntExtra("type", ActivityCustomization.TYPE_PUTONG);
        initView();
    }

    public boolean isEmptyVisible() {

        // True when this view was never shown (not measured), or it holds no free image and the
        // puzzle layout is not shown.
        if (getMeasuredWidth() == 0 || imageListDealBean.imagesList.size() == 0 && puzzleLayout.getVisibility() != VISIBLE){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Last scale set by the bottom-right handle; it is a single field, so every box's scale handle
     * writes the same value.
     */
    private float bili;

    /**
     * Null data is ignored and leaves the previous part on screen. Otherwise this starts the chain
     * initEditView, then setEditBg, then refreshView once the background is measured.
     */
    public <T> void setData(T data, int partPosition) {
        Log.i("rex", "partPosition--->" + partPosition);
        if (data != null) {
            // data must be an ItemCustomBean.DataBean, or this cast throws. partPosition is used as an
            // index into getArr().
            dataPoint = (ItemCustomBean.DataBean) data;
            name = dataPoint.getName();
            this.partPosition = partPosition;
            initEditView();
        }

    }

    private void clear() {
    }

    /**
     * Loads the selected part's show image into ivBfLine, which refreshView gives the same size
     * and position as flEdit.
     */
    private void initEditLineView() {
        mBitmapUtils.display(ivBfLine, dataPoint.getArr().get(partPosition).getShowURL());
    }

    private void initEditView() {
        // partPosition must be smaller than the size of getArr(). An empty list leaves the background
        // unset.
        if (dataPoint.getArr().size() != 0) {
            setEditBg(dataPoint.getArr().get(partPosition).getBaseURL());
        }

    }

    /**
     * An empty URL does nothing, so refreshView never runs and bilibili keeps its old value. The
     * bitmap load and the measurement are started side by side; refreshView depends only on the
     * measured width, not on whether the load succeeds, and a failed load leaves ivBg unchanged.
     */
    private void setEditBg(String baseURL) {
        if (!TextUtils.isEmpty(baseURL)) {
            HttpUtils.getInstance(getContext()).loadImageBitmap(baseURL, new OnHttpListener<Bitmap>() {

                @Override
                public void onSuccess(Bitmap data) {
                    ivBg.setImageBitmap(data);
                }

                @Override
                public void onFailure(BaseException e) {
                    super.onFailure(e);
                }
            });
            ActivityCustomization.measureView(ivBg, new ActivityCustomization.getWHImpl() {
                @Override
                public void correctFinish(int w, int h) {
                    // For example, a measured width of 414 gives 1242 / 414 = 3.0, so a data
                    // length of 600 becomes 200 px.
                    bilibili = 1242f / w;
                    ULog.e("实际图与屏幕图比例-----" + bilibili);
                    refreshView();
                }
            });

        }
    }


    /**
     * Clears both overlay containers, then converts the part's edit origin and size from data
     * units to pixels and applies them to flEdit and ivBfLine.
     */
    private void refreshView() {
        flTextOrImg.removeAllViews();
        flZone.removeAllViews();
        List<ItemCustomBean.DataBean.ArrBean> arr = dataPoint.getArr();
        StringUtils.getXY(arr.get(partPosition).getOrigin(), true);
        int[] editXY = StringUtils.getXY(arr.get(partPosition).getEditOrigin(), true);
        int[] editZone = StringUtils.getXY(arr.get(partPosition).getEditWHLength(), true);
        Log.i("rex", "editZone[0]" + editZone[0] + "editZone[1]" + editZone[1]);

        // Each value is truncated after dividing; for example an edit size of 900x600 with
        // bilibili 3.0 gives a 300x200 edit area, and an edit origin of 150,90 gives margins 50
        // and 30.
        int w = (int) (editZone[0] / bilibili);
        int h = (int) (editZone[1] / bilibili);

        // The params object is flEdit's own, changed in place and kept in tureLayoutParams for
        // later use.
        tureLayoutParams = (FrameLayout.LayoutParams) flEdit.getLayoutParams();
        tureLayoutParams.width = w;
        tureLayoutParams.height = h;
        tureLayoutParams.leftMargin = (int) (editXY[0] / bilibili);
        tureLayoutParams.topMargin = (int) (editXY[1] / bilibili);

        flEdit.setLayoutParams(tureLayoutParams);
        puzzleLayout.setVisibility(INVISIBLE);
        Log.i("rex", "w=====" + w + "h=====" + h + "top--" + tureLayoutParams.topMargin + "left--" + tureLayoutParams.leftMargin);
        // Centers the add button vertically on the edit area: puzzle Y plus half the edit height
        // minus half the button height plus the top margin. With puzzle Y 0, height 200, button 40
        // and top margin 50 this gives 130; guiderPoint uses the same sum, including ivAdd's
        // height.
        ivAdd.setY(puzzleLayout.getY() + tureLayoutParams.height / 2 - ivAdd.getHeight() / 2 + tureLayoutParams.topMargin);
        guiderPoint.setY(puzzleLayout.getY() + tureLayoutParams.height / 2 - ivAdd.getHeight() / 2 + tureLayoutParams.topMargin);
        // Only TYPE_PUTONG keeps the add button visible after a refresh.
        if (ActivityCustomization.goodType != ActivityCustomization.TYPE_PUTONG) {
            ivAdd.setVisibility(GONE);
        }
        // ivBfLine receives the same params object as flEdit, so both share size and margins.
        ivBfLine.setLayoutParams(tureLayoutParams);

    }


    /**
     * Acts only when the selected box was made from text: a color of -1 or an empty font keeps the
     * current value, and the box is re-rendered through TEXT_CHANGE. Otherwise the add-text label
     * in the fragment plays a wave animation and a toast asks the user to add or select text
     * first.
     */
    public void refreshCurrTextView(int color, String font, String data, ActivityCustomization context) {
        TextView tvTitle = context.mWzFragment.tvAddText;

        if (imageListDealBean != null && imageListDealBean.currImageBean != null && imageListDealBean.currImageBean.isForTextImage()) {
            if (color != -1) currColor = color;
            if (!TextUtils.isEmpty(font)) currFont = font;
            initEditImage(data, TEXT_CHANGE);
        } else {
            // The wave covers the whole label text and loops every 1000 ms; the posted runnable
            // stops it after 3000 ms.
            JumpingBeans jumpingBeans = JumpingBeans.with(tvTitle).makeTextJump(0, tvTitle.getText().length()).setIsWave(true).setLoopDuration(1000).build();
            tvTitle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    jumpingBeans.stopJumping();
                }
            }, 3000);
            Toast.makeText(context, "请先添加/选中文字~", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Must run after goodType is set, because the add button's click and drop handling and
     * flZone's drop handling are attached only for TYPE_PUTONG.
     */
    private void initView() {
        View view = View.inflate(mContext, R.layout.view_images_templates, null);
        addView(view);

        ivBg = findViewById(R.id.ivBg);
        ivBf = findViewById(R.id.ivBf);
        ivBfLine = findViewById(R.id.ivBfLine);
        flRoot = findViewById(R.id.flRoot);
        flZone = findViewById(R.id.flZone);
        flZoneParent = findViewById(R.id.flZoneParent);
        puzzleLayout = findViewById(R.id.puzzleLayout);
        // These two are looked up inside puzzleLayout rather than in this view's own tree.
        flZone2 = puzzleLayout.findViewById(R.id.flZone2);
        flZoneParent2 = puzzleLayout.findViewById(R.id.flZoneParent2);
        flTextOrImg = findViewById(R.id.flTextOrImg);
        flEdit = findViewById(R.id.flEdit);
        ivAdd = findViewById(R.id.ivAdd);
        guiderPoint = findViewById(R.id.guiderPoint);
        // Tapping the add button opens the folder image picker; the "image" extra of the result is
        // passed to addImage. The button is also a drop target, and an image dropped inside it is
        // added the same way.
        if (ActivityCustomization.goodType == ActivityCustomization.TYPE_PUTONG) {
            ivAdd.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityCustomization activityCustomization = (ActivityCustomization) getContext();
                    Intent intent = new Intent(activityCustomization, ActivityFolderList.class);
                    activityCustomization.startActivityWithCallback(intent, new ResultActivityListener() {
                        @Override
                        public void onResult(int requestCode, int resultCode, Intent data) {
                            if (data != null) {
                                String path = data.getStringExtra("image");

                                addImage(path);
                                ALog.e(path);
                            }

                        }
                    });

                }
            });
            DragUtils.getInstance().bindDragInZone(ivAdd, new DragUtils.DragStatus() {
                @Override
                public void startDrag() {

                }

                @Override
                public void complete(String obj, boolean isInZone) {
                    if (isInZone) {
                        addImage(obj);
                    }

                }

                @Override
                public void dragingInZone() {

                }
            });
        }
        // Image loader with a placeholder drawable, shared by every image this view displays.
        mBitmapUtils = new UILLoader(mContext, R.drawable.pictures_no);
        dp = ToolsUtils.dpConvertToPx(mContext, 1);
        imageListDealBean = new ImageListBean(this);

        activity = (ActivityCustomization) mContext;
        Log.i("rex", "goodType------>" + ActivityCustomization.goodType);
        if (ActivityCustomization.goodType == ActivityCustomization.TYPE_PUTONG) {
            // During a drag onto flZone the bottom bar is hidden; on completion it is shown again
            // whether or not the drop landed inside, and an inside drop adds an image only while
            // no puzzle is showing.
            DragUtils.getInstance().bindDragInZone(flZone, new DragUtils.DragStatus() {
                @Override
                public void startDrag() {
                    activity.hideBottom();
                }

                @Override
                public void complete(String obj, boolean isInZone) {
                    if (isInZone) {
                        if (puzzleLayout.getVisibility() != VISIBLE) {
                            addImage(obj);
                        }


                    }
                    activity.showBottom();

                }

                @Override
                public void dragingInZone() {

                }
            });
            flZone.setVisibility(VISIBLE);
        } else {
            flZone.setVisibility(GONE);
        }

    }

    /**
     * Switches to puzzle mode for a non-null model: clears all overlays, hides the add button and
     * shows puzzleLayout. For TYPE_PUTONG, flZoneParent moves above the puzzle and flZone's drag
     * listener is removed, so drops stop reaching flZone until clearAll binds it again.
     */
    public void setMaterialModel(MaterialModel model) {
        if (model != null) {
            clearAll();
            ivAdd.setVisibility(GONE);
            puzzleLayout.setVisibility(VISIBLE);
            puzzleLayout.setmMaterialModel(model);
            if (ActivityCustomization.goodType == ActivityCustomization.TYPE_PUTONG) {
                flZoneParent.bringToFront();
                flZone.setOnDragListener(null);
            }
        }

    }

    private ActivityCustomization activityCustomization;

    /**
     * Builds a template from a keziModelBean; a null model hides the puzzle and shows an error
     * toast. Needs refreshView to have run, since image rects are divided by bilibili and text is
     * scaled by tureLayoutParams.width.
     */
    public void setMaterialModel(keziModelBean model, ActivityCustomization activityCustomization) {
        this.activityCustomization = activityCustomization;
        Log.i("rex", "keziModelBean? -->" + model);
        kezimodel = model;
        if (model == null) {
            puzzleLayout.setVisibility(GONE);
            RexToast.showMsg("数据错误。", getContext());
        } else {
            clearAll();
            ivAdd.setVisibility(GONE);

            if (model.getItems() != null && model.getItems().size() != 0) {
                for (int i = 0; i < model.getItems().size(); i++) {
                    keziModelBean.ItemsBean itemsBean = model.getItems().get(i);
                    // Each rect parses into two zones: zone 0's width and height are used as x and
                    // y, and zone 1's width and height as the size.
                    List<Zone> zones = StringUtils.parseZone(itemsBean.getRect());
                    if (itemsBean.getType().equals("image")) {
                        ImageView iv = new ImageView(getContext());
                        iv.setX(zones.get(0).getWidth() / bilibili);
                        iv.setY(zones.get(0).getHeight() / bilibili);
                        flTextOrImg.addView(iv, (int) (zones.get(1).getWidth() / bilibili), (int) (zones.get(1).getHeight() / bilibili));

                        // Template images are read from the unzip directory, joined with the
                        // item's image name.
                        String url = FileUtils.getUnzipPath() + model.getItems().get(i).getImageName();
                        Log.i("rex", "url--" + url);
                        mBitmapUtils.displayNetAndLocal(iv, url);
                    }
                }

            }
            ULog.i("bilibili-->" + bilibili);

            List<keziModelBean.TextsBean> texts = model.getTexts();
            String templateSize = model.getTemplateSize();

            // sholdBili maps template units to the edit area's pixels; a template width of 600
            // with a 300 px edit area gives 0.5, so a text at x 200 is placed at 100.
            int[] xy = StringUtils.getXY(templateSize, false);
            float sholdBili = tureLayoutParams.width * 1f / xy[0];
            AssetManager assets = getContext().getAssets();
            // Assumes getTexts() is not null; an empty list adds no text.
            for (int i = 0; i < texts.size(); i++) {
                final int itemIndex = i;

                final keziModelBean.TextsBean textsBean = texts.get(itemIndex);
                Log.i("rex", textsBean.toString());

                final TextView tv = new TextView(getContext());
                // Each template text view is tracked so that getLastText, clearButton and
                // resureEdit can reach it.
                tvEdits.add(tv);
                List<Zone> zones = StringUtils.parseZone(textsBean.getRect());
                // The model stores colors as hex digits without '#', which is prepended before
                // parsing; a malformed value makes parseColor throw.
                tv.setTextColor(Color.parseColor("#" + (textsBean.getTextColor())));
                tv.setBackgroundColor(Color.parseColor("#" + (textsBean.getBgColor())));
                if (activity.mCurrName.contains("镂空星星耳环")) {
                    tv.setX(zones.get(0).getWidth() * sholdBili);
                    tv.setY(zones.get(0).getHeight() *sholdBili);

                } else {
                    tv.setX(zones.get(0).getWidth() *sholdBili);
                    tv.setY(zones.get(0).getHeight() * sholdBili);

                }
                Log.i("rex", "zones---->" + zones.toString());
                int w = (int) (zones.get(1).getWidth() / 3 * bilibili);
                int h = (int) (zones.get(1).getHeight() / 3 * bilibili);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                flTextOrImg.addView(tv, lp);
                Typeface type;
                // When the named font cannot be loaded from assets/fonts, a bundled default font
                // asset is used instead.
                try {
                    type = Typeface.createFromAsset(assets, "fonts/" + textsBean.getFontName());
                    Log.e("rex", textsBean.getFontName());
                } catch (Exception e) {
                    ULog.e(textsBean.getFontName() + "字体不存在 采用默认字体");
                    type = Typeface.createFromAsset(assets, "fonts/全新硬笔隶书简_0.ttf");
                }
                tv.setTypeface(type);

                // Text size in pixels is the template font size times sholdBili, for example 48 at
                // 0.5 gives 24 px; a non-numeric size makes Float.valueOf throw.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, Float.valueOf(textsBean.getTextFont())*sholdBili);
                Log.i("rex","TextSize--->" + tv.getTextSize());
                tv.setSelected(false);
                // Every text starts with the placeholder, replacing any text in the model, and
                // unselected marks it as not yet filled in.
                textsBean.setTextStr("点击输入");

                // A zone at least as wide as it is tall shows a single line; a taller zone stacks
                // one character per line, so "AB" becomes "A\nB". A max length of 0 is treated as
                // 4 ems.
                if (zones.get(1).getWidth() >= zones.get(1).getHeight()) {

                    tv.setMaxEms(textsBean.getMaxTextLength() == 0 ? 4 : textsBean.getMaxTextLength());
                    tv.setSingleLine(true);
                    tv.setText(textsBean.getTextStr());
                } else {
                    char[] chars = textsBean.getTextStr().toCharArray();
                    tv.setMaxEms(textsBean.getMaxTextLength() == 0 ? 4 : textsBean.getMaxTextLength());
                    tv.setSingleLine(false);
                    String result = String.valueOf(chars[0]);
                    for (int j = 1; j < chars.length; j++) {
                        result += "\n" + chars[j];
                    }
                    tv.setText(result);

                }
                // A tap hands the activity a keziImpl bound to this text view. Empty input
                // restores the placeholder and the template background and clears selection; other
                // input clears the background and marks the view selected, which getLastText and
                // clearButton rely on.
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (activityCustomization != null)
                            activityCustomization.refreshMainUi(ActivityCustomization.ADD_TEXT, new keziImpl() {
                                @Override
                                public void changeText(String text) {
                                    if (TextUtils.isEmpty(text)) {
                                        tv.setBackgroundColor(Color.parseColor("#" + (textsBean.getBgColor())));
                                        tv.setSelected(false);
                                        text = "点击输入";
                                    } else {
                                        ULog.e("text————>" + text);
                                        tv.setBackgroundColor(Color.TRANSPARENT);
                                        tv.setSelected(true);
                                    }

                                    // Here only strictly wider zones stay on one line, so a square
                                    // zone is stacked after an edit.
                                    if (zones.get(1).getWidth() > zones.get(1).getHeight()) {
                                        tv.setText(text);
                                    } else {
                                        char[] chars = text.toCharArray();
                                        text = String.valueOf(chars[0]);
                                        for (int j = 1; j < chars.length; j++) {
                                            text += "\n" + chars[j];
                                        }
                                        tv.setText(text);
                                    }
                                }

                                @Override
                                public String getCurrText() {
                                    // Returns the text trimmed, including stacked newlines at
                                    // either end.
                                    return tv.getText().toString().trim();
                                }

                                @Override
                                public int limitText() {
                                    return textsBean.getMaxTextLength() == 0 ? 4 : textsBean.getMaxTextLength();
                                }
                            });
                    }
                });
            }
            // Only TYPE_KEYIN adds replaceable photo slots, one per item of type "editImage", each
            // with a hidden add icon.
            if (ActivityCustomization.goodType == ActivityCustomization.TYPE_KEYIN) {
                if (model.getItems() != null && model.getItems().size() != 0) {
                    final List<ImageView> icons = new ArrayList<>();
                    for (int i = 0; i < model.getItems().size(); i++) {
                        keziModelBean.ItemsBean itemsBean = model.getItems().get(i);
                        final List<Zone> zones = StringUtils.parseZone(itemsBean.getRect());
                        if (itemsBean.getType().equals("editImage")) {
                            final String url = FileUtils.getUnzipPath() + model.getItems().get(i).getImageName();
                            final ScaleImage mScaleImage = new ScaleImage(getContext());
                            if (firstIv == null) {
                                firstIv = mScaleImage;
                            }
                            // Starting a drag unchecks the activity's checkbox and completing
                            // re-checks it through performClick, so the checkbox's own listeners
                            // run; a drop inside the slot loads the dragged image into it.
                            DragUtils.getInstance().bindDragInZone(mScaleImage, new DragUtils.DragStatus() {
                                @Override
                                public void startDrag() {
                                    ULog.e("startDrag");
                                    if (activity.mCb.isChecked()) {
                                        activity.mCb.performClick();
                                    }
                                }

                                @Override
                                public void complete(String obj, boolean isInZone) {
                                    ULog.e("complete");

                                    if (!activity.mCb.isChecked()) {
                                        activity.mCb.performClick();

                                    }
                                    if (isInZone) {
                                        mBitmapUtils.displayNetAndLocal(mScaleImage, obj);
                                    }


                                }

                                @Override
                                public void dragingInZone() {

                                }
                            });
                            mScaleImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            mScaleImage.enable();

                            mScaleImage.setX(zones.get(0).getWidth() / bilibili);
                            mScaleImage.setY(zones.get(0).getHeight() / bilibili);
                            mBitmapUtils.displayNetAndLocal(mScaleImage, url);
                            flTextOrImg.addView(mScaleImage, (int) (zones.get(1).getWidth() / bilibili), (int) (zones.get(1).getHeight() / bilibili));
                            final ImageView mAddIcon = new ImageView(getContext());
                            icons.add(mAddIcon);
                            mAddIcon.setImageResource(R.mipmap.content_icon_expic);
                            // The icon is 40 dp square.
                            int iconSize = ToolsUtils.dpConvertToPx(getContext(), 1) * 40;
                            float imageX = mScaleImage.getX();
                            // The icon's right and bottom edges meet at the slot's center: half
                            // the slot width over bilibili, plus the slot's x, minus the icon
                            // size; a 600-wide slot at bilibili 3.0 and x 50 with a 120 px icon
                            // gives 30.
                            mAddIcon.setX((zones.get(1).getWidth() / 2) / bilibili + imageX - iconSize);
                            float imageY = mScaleImage.getY();
                            mAddIcon.setY((zones.get(1).getHeight() / 2) / bilibili + imageY - iconSize);
                            flTextOrImg.addView(mAddIcon, iconSize, iconSize);
                            // Hidden until its slot is tapped.
                            mAddIcon.setVisibility(GONE);
                            mScaleImage.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Tapping a slot toggles its own icon and hides every other
                                    // slot's icon, so at most one icon shows at a time.
                                    for (int j = 0; j < icons.size(); j++) {
                                        if (icons.get(j) == mAddIcon) {
                                            mAddIcon.setVisibility(mAddIcon.getVisibility() == VISIBLE ? GONE : VISIBLE);
                                        } else {
                                            icons.get(j).setVisibility(GONE);
                                        }
                                    }
                                }
                            });
                            mAddIcon.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(activity, ActivityFolderList.class);
                                    activity.startActivityWithCallback(intent, new ResultActivityListener() {
                                        @Override
                                        public void onResult(int requestCode, int resultCode, Intent data) {
                                            if (data != null) {
                                                String path = data.getStringExtra("image");
                                                // Strips the file scheme so the picked path can be
                                                // read as a plain file path.
                                                Bitmap mBitmap = BitmapUtils.getBitmapFromPath(path.replace("file://", ""), 0, 0, 1);
                                                mScaleImage.setImageBitmap(mBitmap);
                                                mScaleImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                                ALog.e(path);
                                            }

                                        }
                                    });
                                }
                            });
                        }
                    }
                }
            }

        }
    }


    /**
     * Undoes clearButton: shows the add button again for TYPE_PUTONG when no free image is placed
     * and no puzzle shows, and makes every template text view visible.
     */
    public void resureEdit() {
        if ((imageListDealBean.imagesList.size() == 0 && puzzleLayout.getVisibility() != VISIBLE)) {
            ((ActivityCustomization) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The puzzle visibility is tested again inside the runnable because it may
                    // change before the runnable executes.
                    if (ActivityCustomization.goodType == ActivityCustomization.TYPE_PUTONG && puzzleLayout.getVisibility() != VISIBLE) {
                        ivAdd.setVisibility(VISIBLE);
                    }
                }
            });

        }

        for (int i = 0; i < tvEdits.size(); i++) {
            tvEdits.get(i).setVisibility(VISIBLE);
        }

    }


    /**
     * Inflates one edit box, centered in flZone, and fills it by type: IMAGE loads a picture, TEXT
     * renders text into a bitmap, and TEXT_CHANGE replaces the selected text box with a freshly
     * rendered one. All three then attach the same move, pinch, rotate, scale, flip and delete
     * handlers. If TEXT_CHANGE finds no selected box it returns early, leaving the new box hidden
     * in flZone.
     */
    private void initEditImage(String data, int type) {
        flZone.setVisibility(VISIBLE);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        RelativeLayout flEditView = (RelativeLayout) View.inflate(flZone.getContext(), R.layout.add_img_item, null);
        if (flEditView != null) {
            ivAdd.setVisibility(GONE);
            flZone.addView(flEditView, lp);
            final RelativeLayout rlRoot = flEditView.findViewById(R.id.rlRoot);
            final ImageView vEdit = flEditView.findViewById(R.id.vEdit);
            final ImageView ivLeft = flEditView.findViewById(R.id.ivLeft);
            final ImageView ivRight = flEditView.findViewById(R.id.ivRight);
            ImageView ivBLeft = flEditView.findViewById(R.id.ivBLeft);
            ImageView ivBRight = flEditView.findViewById(R.id.ivBRight);
            View centerPoint = flEditView.findViewById(R.id.centerPoint);
            final ActivityCustomization activityCustomization = (ActivityCustomization) getContext();
            if (type == IMAGE) {
                flEditView.setVisibility(VISIBLE);
                rlRoot.setVisibility(VISIBLE);
                flEditView.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(data)) {
                    vEdit.setImageResource(R.mipmap.test_img);
                } else {
                    mBitmapUtils.displayNetAndLocalCallback(vEdit, data, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            RexToast.showMsg("图片加载失败", getContext());
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, final View view, Bitmap loadedImage) {
                            // A null or zero-width bitmap shows an error toast and stops before
                            // any scaling.
                            if (loadedImage == null || loadedImage.getWidth() == 0) {
                                RexToast.showMsg("图片加载失败-1", getContext());
                                return;
                            }
                            ActivityCustomization.measureView(vEdit, new ActivityCustomization.getWHImpl() {
                                @Override
                                public void correctFinish(int w, int h) {
                                    // Unless the activity is in tiezi mode, the box grows from 1
                                    // to screen width over measured width during 800 ms, for
                                    // example 1080 / 360 = 3.0. Afterwards the four handles get 1
                                    // / bili so they keep their normal on-screen size.
                                    int sw = OperateUtils.getscreenWidth((Activity) getContext());
                                    final float bili = sw * 1f / w;
                                    Log.i("rex", "bilbili---" + bili + "sw" + sw + "view.getWidth()---" + view.getWidth());

                                    if (!activityCustomization.isTiezi()) {
                                        PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("scaleX", 1, bili);
                                        PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat("scaleY", 1, bili);
                                        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(rlRoot, p1, p2);
                                        objectAnimator.addListener(new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                super.onAnimationEnd(animation);
                                                ivLeft.setScaleX(1 / bili);
                                                ivLeft.setScaleY(1 / bili);
                                                ivRight.setScaleX(1 / bili);
                                                ivRight.setScaleY(1 / bili);
                                                ivBLeft.setScaleX(1 / bili);
                                                ivBLeft.setScaleY(1 / bili);
                                                ivBRight.setScaleX(1 / bili);
                                                ivBRight.setScaleY(1 / bili);
                                            }
                                        });
                                        objectAnimator.setDuration(800).start();
                                        // When flZone holds exactly four children at this point,
                                        // the child at index 0, the earliest added, is removed.
                                        if (flZone.getChildCount() == 4) {
                                            flZone.removeViewAt(0);
                                        }
                                    }
                                }
                            });

                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            Log.i("rex", "onLoadingCancelled");
                        }
                    });


                }
                // The box is recorded at once, before the image finishes loading; false marks it
                // as not made from text.
                imageListDealBean.add(rlRoot, false, data);


            } else if (type == TEXT) {
                //根据数据画图
                flEditView.setVisibility(VISIBLE);
                // Text is drawn by briefly adding a TextView to the box, capturing it into a
                // bitmap once measured, then removing it, so every box shows an ImageView. A font
                // containing "fonts/" is read from assets, any other font from a file path.
                tvItem = (TextView) View.inflate(flEditView.getContext(), R.layout.textview, null);
                if (!TextUtils.isEmpty(currFont)) {
                    if (assets == null) {
                        assets = getContext().getAssets();
                    }
                    if (currFont.contains("fonts/")) {
                        tvItem.setTypeface(Typeface.createFromAsset(assets, currFont));
                    } else {
                        Log.i("rex", "字体路径：" + currFont);
                        tvItem.setTypeface(Typeface.createFromFile(currFont));
                    }
                }


                tvItem.setText(data);
                tvItem.setTextColor(currColor);
                rlRoot.addView(tvItem);

                ActivityCustomization.measureView(tvItem, new ActivityCustomization.getWHImpl() {
                    @Override
                    public void correctFinish(int w, int h) {
                        Bitmap bitmap = Bitmap.createBitmap(tvItem.getWidth(), tvItem.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        tvItem.draw(canvas);
                        vEdit.setImageBitmap(bitmap);
                        rlRoot.removeView(tvItem);
                        flEditView.setVisibility(VISIBLE);
                        // Recorded only after rendering, with true marking it as a text box and
                        // storing the string it was made from.
                        imageListDealBean.add(rlRoot, true, data);

                    }
                });
            } else if (type == TEXT_CHANGE) {
                flEditView.setVisibility(GONE);
                //根据数据画图
                ImageListBean.ImageBean currImageBean = imageListDealBean.currImageBean;
                if (currImageBean == null) return;
                // The selected box's stored string is re-rendered, so only color and font change.
                final String str = currImageBean.getCurrStr();

                // The old box fades out over 500 ms and is removed; the new box is then rendered
                // with the current font and color, recorded, and faded in over 500 ms.
                ObjectAnimator alpha = ObjectAnimator.ofFloat(currImageBean.getmRoot(), "alpha", 1f, 0f);
                alpha.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        flZone.removeView(imageListDealBean.currImageBean.getmRoot());
                        tvItem = (TextView) View.inflate(flEditView.getContext(), R.layout.textview, null);
                        if (!TextUtils.isEmpty(currFont)) {
                            if (assets == null) {
                                assets = getContext().getAssets();
                            }
                            if (currFont.contains("fonts/")) {
                                tvItem.setTypeface(Typeface.createFromAsset(assets, currFont));
                            } else {
                                Log.i("rex", "字体路径：" + currFont);
                                tvItem.setTypeface(Typeface.createFromFile(currFont));
                            }
                        }
                        tvItem.setText(str);
                        tvItem.setTextColor(currColor);
                        tvItem.setVisibility(INVISIBLE);
                        rlRoot.addView(tvItem);
                        flEditView.setVisibility(INVISIBLE);

                        ActivityCustomization.measureView(tvItem, new ActivityCustomization.getWHImpl() {
                            @Override
                            public void correctFinish(int w, int h) {
                                Bitmap bitmap = Bitmap.createBitmap(tvItem.getWidth(), tvItem.getHeight(), Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(bitmap);
                                tvItem.draw(canvas);
                                vEdit.setImageBitmap(bitmap);

                                rlRoot.removeView(tvItem);
                                imageListDealBean.add(rlRoot, true, tvItem.getText().toString());
                                ObjectAnimator alpha1 = ObjectAnimator.ofFloat(flEditView, "alpha", 0f, 1f);
                                alpha1.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                        super.onAnimationStart(animation);
                                        flEditView.setVisibility(VISIBLE);


                                    }
                                });
                                alpha1.setDuration(500).start();

                            }
                        });
                    }
                });

                alpha.setDuration(500).start();

            }
            flEditView.setTag(vEdit);
            // Captures the box's screen center once, after its first layout, into centerX0 and
            // centerY0; the listener removes itself so later layouts do not overwrite it, using
            // the older removal method below API 16.
            ViewTreeObserver vto = flEditView.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        flEditView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        flEditView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }

                    int[] location = new int[2];
                    flEditView.getLocationOnScreen(location);
                    centerX0 = location[0] + flEditView.getWidth() / 2;
                    centerY0 = location[1] + flEditView.getHeight() / 2;


                }
            });

            // Two pointers pinch-scale the whole box; a single finger drags the box by changing
            // its translation; on release the center is updated, clipping is restored, and a box
            // that leaves flZone is removed.
            vEdit.setOnTouchListener(new OnTouchListener() {
                private int downX;
                private int downY;
                private boolean isMove;

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    View parent = (View) view.getParent();
                    int pointerCount = event.getPointerCount();
                    if (pointerCount == 2) {
                        switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_POINTER_DOWN:
                            float secondX = event.getX(0);
                            float firstX = event.getX(1);
                            float secondY = event.getY(0);
                            float firstY = event.getY(1);
                            float dx = secondX - firstX;
                            float dy = secondY - firstY;
                            // The spread between the two fingers when the second one goes down is
                            // the base for the first scale step.
                            mStartDistance = (float) Math.sqrt(dx * dx + dy * dy);
                            break;
                        case MotionEvent.ACTION_MOVE:

                            float secondX2 = event.getX(0);
                            float firstX2 = event.getX(1);
                            float secondY2 = event.getY(0);
                            float firstY2 = event.getY(1);
                            float dx2 = secondX2 - firstX2;
                            float dy2 = secondY2 - firstY2;
                            float mDiff = (float) Math.sqrt(dx2 * dx2 + dy2 * dy2);
                            // Each move multiplies the current scale by the ratio of the current
                            // spread to the spread of the event before, which becomes the next
                            // event's start, so the box follows the fingers.
                            float scale = mDiff / mStartDistance;
                            mStartDistance = mDiff;
                            // For example, at scale 2.0 with the spread going from 100 to 110 px,
                            // the new scale is 2.0 x 1.1 = 2.2.
                            float newscale = flEditView.getScaleX() * scale;
                            flEditView.setScaleX(newscale);
                            flEditView.setScaleY(newscale);
                            flRoot.setClipChildren(false);
                            flZoneParent.setClipChildren(false);
                            // Handles get the inverse scale so they stay the same size on screen
                            // while the box grows.
                            correct4ButtonSize(1 / newscale);
                            break;
                        default:
                            break;
                        }

                    }

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = (int) event.getRawX();
                        downY = (int) event.getRawY();
                        isMove = false;
                    }
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        isMove = true;
                        int moveX = (int) event.getRawX();
                        int moveY = (int) event.getRawY();

                        int dx = moveX - downX;
                        int dy = moveY - downY;
                        // Any step larger than 20 dp in either axis clears isMove, so only a run
                        // of small steps counts as a move when the finger lifts.
                        if (Math.abs(dx) > ParentOnTouchChildClickLinearLayout.dip2px(getContext(), 20) || Math.abs(dy) > ParentOnTouchChildClickLinearLayout.dip2px(getContext(), 20)) {
                            isMove = false;
                        }
                        // Translation accumulates each step's delta, and the reference point then
                        // moves to the current position.
                        parent.setTranslationX(parent.getTranslationX() + dx);
                        parent.setTranslationY(parent.getTranslationY() + dy);
                        downX = moveX;
                        downY = moveY;
                        flRoot.setClipChildren(false);
                        flZoneParent.setClipChildren(false);


                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {

                        // The center is the first-layout center plus the box's accumulated
                        // translation.
                        centerX = centerX0 + parent.getTranslationX();
                        centerY = centerY0 + parent.getTranslationY();


                        flRoot.setClipChildren(true);
                        flZoneParent.setClipChildren(true);
                        flRoot.invalidate();
                        flZoneParent.invalidate();
                        // A box judged outside flZone is removed and a toast reports the removal.
                        if (CheckIsOut(vEdit)) {
                            flZone.removeView(parent);
                            Toast.makeText(mContext, "超出范围已移除", Toast.LENGTH_SHORT).show();
                        }

                        // A release after a move is consumed; all other events return false so the
                        // view's own handling still runs.
                        if (isMove) {
                            return true;
                        }
                    }
                    return false;
                }

                // Applies the given scale to all four corner handles; callers pass the inverse of
                // the box scale, so a box at scale 2 gets handles at 0.5.
                protected void correct4ButtonSize(float bili) {
                    ivLeft.setScaleX(bili);
                    ivLeft.setScaleY(bili);
                    ivRight.setScaleX(bili);
                    ivRight.setScaleY(bili);
                    ivBLeft.setScaleX(bili);
                    ivBLeft.setScaleY(bili);
                    ivBRight.setScaleX(bili);
                    ivBRight.setScaleY(bili);

                }

                // Finger spread at the previous two-pointer event; it is 0 until a second pointer
                // goes down.
                private float mStartDistance;


            });


            // Deletes the box and clears the current selection; the add button comes back only
            // when flZone is empty and no puzzle shows.
            ivLeft.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    flZone.removeView(flEditView);
                    ImagesTemplates.this.imageListDealBean.currImageBean = null;
                    if (flZone.getChildCount() == 0 && puzzleLayout.getVisibility() != VISIBLE) {
                        ivAdd.setVisibility(VISIBLE);
                    }

                }
            });
            // Flips horizontally by drawing vEdit at its view size into a new bitmap and mirroring
            // it; flip recycles that snapshot once the mirrored copy exists.
            ivBLeft.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bitmap bitmap = Bitmap.createBitmap(vEdit.getWidth(), vEdit.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    vEdit.draw(canvas);
                    vEdit.setImageBitmap(flip(bitmap, false));

                }

            });
            // Rotates by the change in the finger's angle around centerPoint between consecutive
            // events, so moving from 30 to 45 degrees adds 15; the result is kept within ±360 by
            // the modulo.
            ivRight.setOnTouchListener(new OnTouchListener() {
                private float mDownX;
                private float mDownY;

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mDownX = event.getRawX();
                        mDownY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float moveX = event.getRawX();
                        float moveY = event.getRawY();
                        float rotate = flEditView.getRotation();
                        float degress = getDegress(moveX, moveY);
                        float degressDown = getDegress(mDownX, mDownY);

                        float delta = degress - degressDown;

                        float newRotation = rotate + delta;
                        Log.d("name", "degress -> " + newRotation);
                        flEditView.setRotation(newRotation % 360);
                        mDownX = moveX;
                        mDownY = moveY;


                        break;
                    default:
                        break;
                    }

                    return true;
                }


                private float getDegress(float newX, float newY) {
                    int[] location = new int[2];
                    centerPoint.getLocationOnScreen(location);
                    float currCX = location[0];
                    float currCY = location[1];
                    Log.i("rex", "currXY-----" + currCX + "," + currCY);
                    // 以中心点为原点，用 Math.atan2() 求触点的角度并转换为度
                    float x, y = 0;
                    x = newX - currCX;
                    y = newY - currCY;
                    // centerPoint's top-left screen position serves as the pivot; atan2 returns
                    // -180 to 180 degrees with y growing downward, so a positive change turns the
                    // box clockwise on screen.
                    return (float) Math.toDegrees(Math.atan2(y, x));

                }
            });
            // Sets the box scale absolutely from the finger's position rather than multiplying the
            // current scale, and keeps the value in the shared bili field.
            ivBRight.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:

                        float moveX = event.getRawX();
                        float moveY = event.getRawY();
                        bili = getBili(moveX, moveY);


                        flEditView.setScaleX(bili);
                        flEditView.setScaleY(bili);
                        correct4ButtonSize(1 / bili);

                        break;
                    default:
                        break;
                    }

                    return true;
                }

                protected void correct4ButtonSize(float bili) {
                    ivLeft.setScaleX(bili);
                    ivLeft.setScaleY(bili);
                    ivRight.setScaleX(bili);
                    ivRight.setScaleY(bili);
                    ivBLeft.setScaleX(bili);
                    ivBLeft.setScaleY(bili);
                    ivBRight.setScaleX(bili);
                    ivBRight.setScaleY(bili);
                }

                // 触点到编辑框左上角的距离与编辑框对角线之比作为缩放比例
                private float getBili(float newX, float newY) {
                    int[] location = new int[2];
                    flEditView.getLocationOnScreen(location);
                    float currCX = location[0];
                    float currCY = location[1];

                    // Diagonal of the unscaled box; a 300x400 box gives 500.
                    float imageDown = (float) (Math.sqrt(flEditView.getWidth() * flEditView.getWidth() + flEditView.getHeight() * flEditView.getHeight()));
                    // ivBLeft's width is added to both offsets from the box's top-left; with
                    // offsets 200 and 300 and a 100 px handle this is sqrt(300² + 400²) = 500,
                    // giving scale 1.0 for a 500 px diagonal.
                    float moveDiff = (float) (Math.sqrt((newX - currCX + ivBLeft.getWidth()) * (newX - currCX + ivBLeft.getWidth()) + (newY - currCY + ivBLeft.getWidth()) * (newY - currCY + ivBLeft.getWidth())));
                    return moveDiff / imageDown;

                }
            });

        }

    }


    /**
     * Empty or null paths are ignored; anything else becomes a new image box.
     */
    public void addImage(String editImageUrl) {
        if (!TextUtils.isEmpty(editImageUrl)) {
            initEditImage(editImageUrl, IMAGE);
        }
    }

    /**
     * For TYPE_KEZI and TYPE_KEYIN with a slot present, the first slot's image is replaced and the
     * URL is not recorded. Otherwise the URL goes into the puzzle's first cell when a puzzle
     * shows, or becomes a new free box, and is then recorded in editedUrl.
     */
    public void add(String editImageUrl) {

        if (!TextUtils.isEmpty(editImageUrl)) {
            if ((ActivityCustomization.goodType == ActivityCustomization.TYPE_KEZI || ActivityCustomization.goodType == ActivityCustomization.TYPE_KEYIN) && firstIv != null) {
                mBitmapUtils.displayNetAndLocal(firstIv, editImageUrl);
            } else {
                if (puzzleLayout.getVisibility() == VISIBLE) {
                    puzzleLayout.changeFirst(editImageUrl);
                } else {
                    addImage(editImageUrl);
                }
                addEditUrl(editImageUrl);

            }

        }


    }

    /**
     * Sets the color and font that the TEXT branch of initEditImage reads, then creates the box.
     */
    public void addText(String text, int color, String font) {
        lastText=text;
        currColor = color;
        currFont = font;
        initEditImage(text, TEXT);

    }
    /**
     * Rebuilds lastText from selected template texts: the first becomes lastText, and each later
     * one replaces it with a "|...|" prefix, so selected texts A, B and C give "|...|C"; with none
     * selected the result is empty.
     */
    public String getLastText(){
        lastText="";
        for (int i=0;i<tvEdits.size();i++){
            TextView textView = tvEdits.get(i);
            if(textView.isSelected()){
                String trim = textView.getText().toString().trim();
                // lastText holds the "" literal assigned above until a selected text is stored, so
                // this reference comparison is true for the first selected text.
                if(lastText==""){
                    lastText=trim;
                }else {
                    lastText="|...|"+tvEdits.get(i).getText().toString().trim();
                }
            }
        }

        return lastText;
    }

    /**
     * Contract handed to the activity for editing one template text: changeText applies the new
     * text, getCurrText returns the shown text trimmed, and limitText returns the maximum length,
     * 4 when the model gives 0.
     */
    public interface keziImpl {
        void changeText(String text);

        String getCurrText();

        int limitText();
    }

    private void isShow4Iv(boolean isShow) {

    }

    private void initEditZone() {

        ViewTreeObserver vto = ivBg.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    ivBg.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    ivBg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }


                if (ivBg.getWidth() > 0) {

                }

            }
        });

    }

    /**
     * Compares flZone's screen bounds with the screen positions of the box's children from index 1
     * on. It takes the smallest and largest top-left x and y among them and reports out when any
     * edge, widened by child 1's size, passes flZone's bounds. With flZone spanning x 0 to 1000, a
     * 40 px child and the leftmost corner at 980, 980 + 40 > 1000, so the box is out.
     */
    private boolean CheckIsOut(View iv) {
        int width = 0, height = 0;

        int[] location0 = new int[2];
        flZone.getLocationOnScreen(location0);
        int minX = location0[0];
        int minY = location0[1];
        int maxX = minX + flZone.getMeasuredWidth();
        int maxY = minY + flZone.getMeasuredHeight();

        Log.i("rex", "minX----" + minX + "minY----" + minY + "maxX----" + maxX + "maxY----" + maxY);
        RelativeLayout parent = (RelativeLayout) iv.getParent();
        // -9999 marks a bound that has not been set yet.
        int minPx = -9999, maxPx = -9999, minPy = -9999, maxPy = -9999;
        width = parent.getChildAt(1).getMeasuredWidth();
        height = parent.getChildAt(1).getMeasuredHeight();
        Log.i("rex", "点的WH：" + width + ",,," + height);
        for (int i = 1; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            Log.i("rex", "点的坐标为：" + location[0] + ",,," + location[1]);

            if (minPx == -9999) {
                minPx = location[0];
            } else {
                if (location[0] < minPx) {
                    minPx = location[0];
                }
            }

            if (maxPx == -9999) {
                maxPx = location[0];
            } else {
                if (location[0] > maxPx) {
                    maxPx = location[0];
                }
            }


            if (minPy == -9999) {
                minPy = location[1];
            } else {
                if (location[1] < minPy) {
                    minPy = location[1];
                }
            }

            if (maxPy == -9999) {
                maxPy = location[1];
            } else {
                if (location[1] > maxPy) {
                    maxPy = location[1];
                }
            }


        }
        if (minPx == -9999 || minPy == -9999 || maxPx == -9999 || maxPy == -9999) return false;
        return minPx + width > maxX || minPy + height > maxY || maxPx - width < minX || maxPy - height < minY;
    }


    /**
     * Mirrors top to bottom when isVer is true, left to right otherwise. The input bitmap is
     * recycled, so callers must use only the returned one.
     */
    public static Bitmap flip(Bitmap bitmap, boolean isVer) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        if (isVer)
            matrix.postScale(1, -1); //镜像垂直翻转
        else
            matrix.postScale(-1, 1); //镜像水平翻转
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        bitmap.recycle();
        return newBitmap;
    }

    /**
     * Hides the box handles, then captures this whole view and returns whatever saveBitmap
     * returns. Called on the UI thread, runOnUiThread runs hideAll immediately, so the handles are
     * gone before the capture.
     */
    public String saveAllImages() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imageListDealBean.hideAll();
            }
        });
        Bitmap bitmap = ScreenUtils.getInstance().ScreenShotView(this, mContext);
        return com.uq.utils.utils.BitmapUtils.saveBitmap(mContext, bitmap);
    }

    /**
     * Returns to the empty state: removes template views and boxes, forgets the template texts and
     * the first slot, and hides the puzzle. For TYPE_PUTONG it brings the puzzle to front and
     * binds flZone as a drop target again, which setMaterialModel removes. The add button ends
     * visible for every type.
     */
    public void clearAll() {
        flTextOrImg.removeAllViews();
        tvEdits.clear();
        flZone.removeAllViews();

        puzzleLayout.setVisibility(GONE);
        if (ActivityCustomization.goodType == ActivityCustomization.TYPE_PUTONG) {
            puzzleLayout.bringToFront();
            if (ActivityCustomization.goodType == ActivityCustomization.TYPE_PUTONG)
                DragUtils.getInstance().bindDragInZone(flZone, new DragUtils.DragStatus() {
                    @Override
                    public void startDrag() {
                        activity.hideBottom();
                    }

                    @Override
                    public void complete(String obj, boolean isInZone) {
                        if (isInZone) {
                            if (puzzleLayout.getVisibility() != VISIBLE) {
                                addImage(obj);
                            }

                        }
                        activity.showBottom();

                    }

                    @Override
                    public void dragingInZone() {

                    }
                });
        }

        // The puzzle's own cell container is emptied as well, when present.
        if (puzzleLayout.flZone2 != null) puzzleLayout.flZone2.removeAllViews();

        imageListDealBean.clearAll();
        firstIv = null;

        ivAdd.setVisibility(VISIBLE);
    }

    /**
     * Prepares for capture on the UI thread: hides box handles, the puzzle's add icons and the add
     * button, and hides template texts that are unselected or still show the placeholder.
     * resureEdit makes the texts visible again.
     */
    public void clearButton() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imageListDealBean.hideAll();
                puzzleLayout.clearAddIcon();
                ivAdd.setVisibility(GONE);
                for (int j = 0; j < tvEdits.size(); j++) {
                    final TextView textView = tvEdits.get(j);
                    if(!textView.isSelected()){
                        textView.setVisibility(GONE);
                    }
                    if(textView.getText().toString().trim().equals("点击输入")){
                        textView.setVisibility(GONE);
                    }
                }
            }
        });

    }

    /**
     * Same text hiding as clearButton, run on the calling thread, without touching handles, puzzle
     * icons or the add button.
     */
    public void clearButton2() {
        for (int j = 0; j < tvEdits.size(); j++) {
            final TextView textView = tvEdits.get(j);
            if(!textView.isSelected()){
                textView.setVisibility(GONE);
            }
            if(textView.getText().toString().trim().equals("点击输入")){
                textView.setVisibility(GONE);
            }
        }

    }

    /**
     * Removes the free boxes and their records but keeps template views in flTextOrImg.
     */
    public void saveAll() {
        flZone.removeAllViews();
        imageListDealBean.clearAll();
    }

    public void setEditBF(String url) {
        if (TextUtils.isEmpty(url)) {
            ivBf.setVisibility(GONE);
        } else {
            ivBf.setVisibility(VISIBLE);
            mBitmapUtils.displayNetAndLocal(ivBf, url);
        }
    }

    /**
     * Keeps at most three URLs, newest first: [c, b, a] plus d drops a and gives [d, c, b]. A
     * repeated URL is stored again.
     */
    public static void addEditUrl(String url) {
        if (editedUrl.size() == 3) {
            editedUrl.remove(2);
        }
        editedUrl.add(0, url);
    }

    /**
     * Set in initView and given flEdit's size and position by refreshView.
     */
    private ImageView ivBfLine;
}
