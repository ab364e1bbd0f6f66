/*
 * Runs the product customization screen: it reads a product id and type from the launching intent,
 * loads the product detail over HTTP, and on success sets the title, the editing fragment for the
 * product type, the two template views (itMain for the front and itMain2 for the back), the bottom
 * buttons and a one-time guide. Fragments send commands back through refreshMainUi, which routes
 * each one to whichever template view is visible. Preview, confirm and save/buy each capture the
 * template views as bitmaps, write them to files on a background task, and then open the preview
 * screen, return a result to the caller, or raise the order menu. The static mCid and goodType are
 * shared with other classes, and the server response overwrites them, so every type check after
 * loading follows the server's type.
 */
package com.taltarex.module.rex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.addbean.autils.core.utils.ABitmapUtils;
import com.addbean.autils.utils.AnimUtils;
import com.tencent.bugly.crashreport.inner.InnerAPI;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.PreferencesTools;
import com.uq.utils.tools.ULog;
import com.uq.utils.views.image_selector.UILLoader;
import com.uq.utils.views.menu.AnimListener;
import com.uq.utils.views.menu.BaseDrawView;
import com.taltarex.core.BaseFragmentActivity;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.bean.MaterialModel;
import com.taltarex.entity.response.RespProductDetail;
import com.taltarex.market.R;
import com.taltarex.module.custom.ActivityCustom;
import com.taltarex.module.custom.view.ViewSavePreview;
import com.taltarex.module.custom.view.ViewSelector;
import com.taltarex.module.rex.Image.ActivityFolderList;
import com.taltarex.module.rex.base.BaseFragment;
import com.taltarex.module.rex.base.NoDoubleClickListener;
import com.taltarex.module.rex.bean.ItemCustomBean;
import com.taltarex.module.rex.bean.TextViewBean;
import com.taltarex.module.rex.bean.kezi.keziModelBean;
import com.taltarex.module.rex.common.IDialog;
import com.taltarex.module.rex.common.StringUtils;
import com.taltarex.module.rex.fragment.MBForPhotoFragment;
import com.taltarex.module.rex.fragment.MBNormalFragment;
import com.taltarex.module.rex.fragment.PartFragment;
import com.taltarex.module.rex.fragment.TPForPhotoBookFragment;
import com.taltarex.module.rex.fragment.TPNormalFragment;
import com.taltarex.module.rex.fragment.TZFragment;
import com.taltarex.module.rex.fragment.WZFragment;
import com.taltarex.module.rex.utils.ImagesTemplates;
import com.taltarex.module.rex.utils.ScreenUtils;
import com.taltarex.module.rex.view.Fglass;
import com.taltarex.module.rex.view.GuideCoverView;
import com.taltarex.module.rex.view.RexToast;
import com.taltarex.module.tools.pretty.edit_core.items.text.ItemText;
import com.taltarex.module.tools.pretty.utils.CustomInputView;
import com.taltarex.utils.AppTools;
import com.taltarex.utils.BitmapUtils;
import com.taltarex.utils.CommonUtils;
import com.taltarex.utils.InputUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Handles its own button clicks through onClick and its tab bar through onCheckedChanged. Most
 * other state lives in the fragment fields and the two ImagesTemplates views.
 */
public class ActivityCustomization extends BaseFragmentActivity implements
        View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    //商品类型
    public static final int TYPE_JING_PIN = 1;
    public static final int TYPE_PUTONG = 2;
    public static final int TYPE_ZPS = 3;
    public static final int TYPE_KEZI = 4;
    public static final int TYPE_KEYIN = 5;

    /**
     * Static, so every instance and any other class sees the value from the last load. initData
     * reads it from the intent, defaulting to 1, and the success callback sets it again to the id
     * that was requested.
     */
    public static int mCid;	//商品详情的id,预览图片和商品详情的话,需要保证该值正确
    /**
     * Starts from the intent's "type" extra, but onSuccess replaces it with dataBean.getType()
     * before initFragment runs. initFragment and every later branch therefore follow the server's
     * type.
     */
    public static int goodType = TYPE_PUTONG;// 取值见TYPE_*
    private BaseDrawView draw_view_preview;

    private BaseDrawView draw_view_selector;

    private ViewSavePreview view_save;
    /**
     * onClick ignores a click that comes 1000 ms or less after the last accepted one. For example,
     * with clicks at t=0 and t=900 ms the second is dropped; a third at t=1001 ms is accepted. The
     * comparison is strictly greater, so a gap of exactly 1000 ms is also dropped.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Starts at 0, so the first click is always accepted, because the wall-clock time is far
     * larger than the delay.
     */
    private long lastClickTime = 0;
    /**
     * Kept in step with the title by setTitle. initFragment and initButton test substrings of it
     * to pick layout variants, so it must be set before those run.
     */
    public String mCurrName = "";
    public RespProductDetail mRespProductDetail;
    public BaseDrawView mDrawViewSelector;
    public List<ItemText> itemsText = new ArrayList<ItemText>();

    //底部按钮的添加文字
    public static final int ADD_TEXT = 1;
    //底部按钮的修改文字的颜色
    public static final int CHANGE_TEXT_COLOR = 2;
    //刷新主页数据
    public static final int REFRESH_MAINUI = 3;
    //改变画的样式
    public static final int CHANGE_PUZZLELAYOUT = 4;
    //添加画
    public static final int ADD_PAINT = 5;
    //打开效果图
    public static final int OPEN_FGLASS = 6;
    //修改文字字体
    public static final int CHANGE_TEXT_FONT = 7;
    //改变主页zps数据
    public static final int CHANGE_MB_ZPS = 8;
    //执行清空所有内容
    public static final int EMPTY_MB = 9;
    //改变当前图片
    public static final int CHANGE_CURR_IMAGE = 10;
    //执行--添加图片-到传进去的图片到指定页上
    public static final int ADD_IMG_COVER = 11;
    //改变mb样式
    public static final int CHANGE_MB_NORMAL = 12;

    //首次进入,起效果动画
    private boolean isFirst;
    ///measureLine1的高度
    private int h1 = 0;
    ///rlMainUi的高度
    private int h2 = 0;

    /**
     * 公用
     */
    private FragmentManager mManager;
    /**
     * The fragment currently shown in flContent. switchContent hides it when another tab is
     * chosen, and onActivityResult forwards results to it.
     */
    private BaseFragment mFragment;
    private RadioGroup mRadioGroup;
    //正反面切换按钮
    public CheckBox mCbFan;
    //底部按钮
    public CheckBox mCb;
    private LinearLayout llButtonContainer;
    //效果图和主界面
    private RelativeLayout mRlContent, mRlMainUi;
    //返回\预览\重做\编辑\保存购买按钮
    private View ivEdit;
    /**
     * ivStartDiy is looked up only in the TYPE_ZPS branch of initFragment. The ZPS guide and the
     * photo-selection result read it only after that branch has run.
     */
    private ImageView ivStartDiy, mIvFinish, mIvPreview,
            mIvRotate, ivBfZps, mIvReduce;
    public TextView mTvSaveABuy;
    //标题栏\确认按钮(部件组装)
    private TextView tvSure, mTvTitle;
    //引导
    public GuideCoverView gcv;
    //ItemCustomBean里的所有数据
    public ItemCustomBean.DataBean dataBean;
    private RelativeLayout mRoot, rootGlass;
    public RelativeLayout mRootFg;
    //提示加载UI
    private ProgressDialog progressDialog;
    private FrameLayout mFlContent, mFlDialog;
    private WebView web_view;

    //自定义输入框
    private CustomInputView mInputView;
    private ViewSelector view_selector;
    public int mSortId;
    private int partId = 1;
    private boolean isZhengVISIBLE = true;
    private Canvas canvas;
    //进入系统分配给该应用图片内存的一部分做加载保存
    private ABitmapUtils mBitmapUtils;
    //第二个加载方法
    private UILLoader mBitmapUtils2;
    //显示第一,二张图片
    private ImagesTemplates itMain, itMain2;
    //底部按钮个功能关联的Fragment
    public PartFragment mPartFragment;
    public MBNormalFragment mMBNormalFragment;
    public MBForPhotoFragment mMbForPhotoFragment;
    private TPNormalFragment mTpNormalFragment;
    public TZFragment mTzFragment;
    public WZFragment mWzFragment;
    public TPForPhotoBookFragment mTPForPhotoBookFragment;
    /**
     * Receives the requested product id in onSuccess. The front/back toggle later overwrites it
     * with 0 for the front or 1 for the back.
     */
    private int mShowPostion;
    private boolean isMove;
    private int downX;
    private int downY;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rex_customization;
    }

    @Override
    protected void initView() {
        // The loading dialog shown here is dismissed in onSuccess (on both its early return and
        // normal paths) and in onFailure.
        RexToast.initDialog(this, "加载中...").show();
        AppTools.initSystem(this);
        mManager = getSupportFragmentManager();
        initImgTools();
        progressDialog = new ProgressDialog(this);
        web_view = (WebView) Fid(R.id.web_view);
        View viewStatue = Fid(R.id.viewStatue);
        // On KitKat and later, the spacer view gets full width and the status bar's height. On
        // older versions it keeps the size from the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AppTools.getStatusBarHeight(InnerAPI.context));
            viewStatue.setLayoutParams(params);
        }
        mFlDialog = (FrameLayout) Fid(R.id.flDialog);
        mInputView = (CustomInputView) Fid(R.id.input_view);
        mFlContent = (FrameLayout) Fid(R.id.flContent);
        mIvFinish = (ImageView) Fid(R.id.ivFinish);
        mTvTitle = (TextView) Fid(R.id.tvTitle);
        mTvSaveABuy = (TextView) Fid(R.id.tvSaveABuy);
        tvSure = (TextView) Fid(R.id.tvSure);
        mRlMainUi = (RelativeLayout) Fid(R.id.rlMainUi);
        mRlContent = (RelativeLayout) Fid(R.id.layout_content);
        itMain = (ImagesTemplates) Fid(R.id.itMain);
        itMain2 = (ImagesTemplates) Fid(R.id.itMain2);
        mIvReduce = (ImageView) Fid(R.id.ivReduce);
        mIvRotate = (ImageView) Fid(R.id.ivRotate);
        mIvPreview = (ImageView) Fid(R.id.ivPreview);
        llButtonContainer = (LinearLayout) Fid(R.id.llButtonContainer);
        mCbFan = (CheckBox) Fid(R.id.cbFan);
        mCb = (CheckBox) Fid(R.id.cb2);
        mDrawViewSelector = (BaseDrawView) Fid(R.id.draw_view_selector);
        mRadioGroup = findViewById(R.id.rg_tab);
        mRoot = (RelativeLayout) Fid(R.id.root);
        mRootFg = (RelativeLayout) Fid(R.id.rootFg);
        rootGlass = (RelativeLayout) Fid(R.id.rootGlass);
        draw_view_preview = (BaseDrawView) Fid(R.id.draw_view_preview);
        view_save = (ViewSavePreview) Fid(R.id.view_save);
        view_selector = (ViewSelector) Fid(R.id.view_selector);
        draw_view_selector = (BaseDrawView) Fid(R.id.draw_view_selector);
        ivBfZps = (ImageView) Fid(R.id.ivBfZps);
        ivEdit = Fid(R.id.ivEdit);
        // The edit button stays hidden until showGlass. Tapping it resets the photo-book stack and
        // removes the blurred backdrop. It relies on mTPForPhotoBookFragment, which only the ZPS
        // branch of initFragment creates.
        ivEdit.setVisibility(View.GONE);
        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTPForPhotoBookFragment.initStackViewReset();
                dismissGlass();
            }
        });
        gcv = findViewById(R.id.gcv);
        // initData only starts the request. setListener therefore runs before any product data
        // exists, so listeners that fire early must cope with a null dataBean.
        initData();
        setListener();
    }

    ///效果图界面显示
    public void showGlass() {
        // Draws a blurred copy of mRoot into rootGlass and shows the edit button that leads back
        // to editing.
        Fglass.blur(mRoot, rootGlass, 8, 8);
        ivEdit.setVisibility(View.VISIBLE);
    }

    ///效果图界面隐藏
    public void dismissGlass() {
        // Undoes showGlass by making the blurred background transparent rather than removing
        // rootGlass.
        rootGlass.setBackgroundColor(Color.TRANSPARENT);
        ivEdit.setVisibility(View.GONE);

    }

    private void initImgTools() {
        mBitmapUtils = new ABitmapUtils(this);
        // The cast applies to getAvailMemory's result before dividing, so the minimum memory cache
        // is a third of that value. For example, 300000000 gives 100000000.
        mBitmapUtils.getBitmapConfig().setMinCacheMem((int) CommonUtils.getAvailMemory(this) / 3);
        mBitmapUtils.getBitmapConfig().setDiskCacheEnable(true);
        mBitmapUtils.getBitmapConfig().setMemCacheEnable(true);

        // Uses the pictures_no drawable in building the second loader. Both loaders exist only
        // after initView has called this method.
        mBitmapUtils2 = new UILLoader(getBaseContext(), R.drawable.pictures_no);
    }


    /**
     * Returns null if called before initView has run initImgTools.
     */
    public ABitmapUtils getImgTools() {
        return mBitmapUtils;
    }

    public UILLoader getImgTools2() {
        return mBitmapUtils2;
    }

    private void initData() {
        // Both extras have defaults, so an intent without them loads id 1 as TYPE_PUTONG until the
        // server reports the real type.
        mCid = getIntent().getIntExtra("id", 1);
        goodType = getIntent().getIntExtra("type", TYPE_PUTONG);
        Log.i("rex", "id---->" + mCid + "goodType---->" + goodType);
        // The id is passed as the showPostion argument. The callback stores it back into mCid and
        // mShowPostion.
        getProductsData(mCid);
    }

    private int step;

    /**
     * Makes gcv a click-driven walkthrough. Each tap highlights the next view for the current
     * goodType and advances step. After the last highlight, the next tap starts a fade and hides
     * the cover. TYPE_PUTONG and TYPE_KEYIN have five highlights, TYPE_ZPS and TYPE_KEZI have
     * four, and any other type shows no guide. The first highlight appears only on the first tap,
     * because step is compared before it is incremented.
     */
    private void startGuider() {
        if (goodType == TYPE_PUTONG || goodType == TYPE_KEYIN) {
            step = 0;
            gcv.setVisibility(View.VISIBLE);
            gcv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.i("rex", "v");
                    if (step == 0)
                        gcv.doubleViewContact(mRadioGroup, itMain.guiderPoint, 0, "多种可选的编辑类型素材", true);
                    else if (step == 1)
                        gcv.doubleViewContact(mFlContent, itMain.guiderPoint, 0, "素材可通过点击或者拖拽的方式\n填到编辑区域", true);
                    else if (step == 2)
                        gcv.doubleViewContact(llButtonContainer, itMain.guiderPoint, 0, "您还可以进行\n整体的预览和调整", true);
                    else if (step == 3)
                        gcv.doubleViewContact(mIvFinish, itMain.guiderPoint, 0, "返回将放弃您所有的设计", true);
                    else if (step == 4)
                        gcv.doubleViewContact(mTvSaveABuy, itMain.guiderPoint, 0, "所以最后别忘了保存和购买哦", true);
                    else {
                        ObjectAnimator.ofFloat(gcv, "alpha", 1, 0).setDuration(1000).start();
                        gcv.setVisibility(View.GONE);
                    }
                    // Incremented after every tap, including the tap that hides the cover.
                    // Restarting the guide must therefore reset step to 0, as each branch above
                    // does.
                    step++;
                }
            });

        }
        // In this branch, step 1 highlights ivStartDiy, which is assigned only by the ZPS branch
        // of initFragment. initFragment runs before startGuider in onSuccess.
        if (goodType == TYPE_ZPS) {
            step = 0;
            gcv.setVisibility(View.VISIBLE);
            gcv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.i("rex", "v");
                    if (step == 0)
                        gcv.doubleViewContact(mRadioGroup, itMain.guiderPoint, 0, "先选择一个模板\n您将看到示例", true);
                    else if (step == 1)
                        gcv.doubleViewContact(ivStartDiy, itMain.guiderPoint, 0, "开始定制\n选择至少8张的图片素材", true);
                    else if (step == 2)
                        gcv.doubleViewContact(mIvFinish, itMain.guiderPoint, 0, "返回将放弃您所有的设计", true);
                    else if (step == 3)
                        gcv.doubleViewContact(mTvSaveABuy, itMain.guiderPoint, 0, "所以最后别忘了保存和购买哦", true);
                    else {
                        ObjectAnimator.ofFloat(gcv, "alpha", 1, 0).setDuration(1000).start();
                        gcv.setVisibility(View.GONE);
                    }
                    step++;
                }
            });

        }
        if (goodType == TYPE_KEZI) {
            step = 0;
            gcv.setVisibility(View.VISIBLE);
            gcv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.i("rex", "v");
                    if (step == 0) {
                        // rgBw is made visible before it is passed to the cover, so the highlight
                        // has a shown target.
                        findViewById(R.id.rgBw).setVisibility(View.VISIBLE);
                        gcv.doubleViewContact(findViewById(R.id.rgBw), itMain.guiderPoint, 0, "选择刻字所在部位", true);

                    } else if (step == 1)
                        gcv.doubleViewContact(findViewById(R.id.rgMb), itMain.guiderPoint, 0, "选择一个模板", true);
                    else if (step == 2)
                        gcv.doubleViewContact(mIvFinish, itMain.guiderPoint, 0, "返回将放弃您所有的设计", true);
                    else if (step == 3)
                        gcv.doubleViewContact(mTvSaveABuy, itMain.guiderPoint, 0, "点击确定\n您所选商品刻字完成", true);
                    else {
                        ObjectAnimator.ofFloat(gcv, "alpha", 1, 0).setDuration(1000).start();
                        gcv.setVisibility(View.GONE);
                    }
                    step++;
                }
            });

        }
    }

    /**
     * Writes the field and the view together, so later substring checks on mCurrName match what
     * the user sees.
     */
    public void setTitle(String title) {
        mCurrName = title;
        mTvTitle.setText(title);
    }

    /*
     * 返回事件的拦截
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first BACK event goes to isFinsh and is consumed, so the default back handling
        // does not finish the activity. Repeat events from a held key fall through to super.
        boolean eventConsumed = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            isFinsh();
            eventConsumed = true;
        } else {
            eventConsumed = super.onKeyDown(keyCode, event);
        }
        return eventConsumed;
    }

    /*
     * 底部和顶部的功能实现
     */
    @Override
    public void onClick(final View v) {
        // The debounce is shared by every view routed here, so a fast tap on a second button is
        // also dropped.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            switch (v.getId()) {

                case R.id.ivFinish:
                    AnimUtils.ScaleAnim(mIvFinish);
                    isFinsh();
                    break;
                case R.id.tvSure:
                    // Editing buttons are cleared on both template views so they are not in the
                    // capture. The 500 ms delay lets the cleared views redraw before takeBackKezi
                    // screenshots them.
                    if (goodType == TYPE_PUTONG || goodType == TYPE_KEYIN || goodType == TYPE_KEZI) {
                        itMain.clearButton();
                        itMain2.clearButton();
                        itMain.clearButton2();
                        itMain2.clearButton2();
                    }
                    itMain.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            takeBackKezi();
                        }
                    }, 500);
                    break;
                case R.id.ivPreview:
                    if (goodType == TYPE_PUTONG || goodType == TYPE_KEYIN || goodType == TYPE_KEZI) {
                        itMain.clearButton();
                        itMain2.clearButton();
                    }
                    itMain.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // ProgressBarAsyncTask runs ing() off the UI thread and passes its
                            // return value to end(). All bitmap capture and file writing therefore
                            // happen inside ing().
                            new RexToast.ProgressBarAsyncTask(ActivityCustomization.this, "合成中...", new RexToast.Impl() {
                                @Override
                                public Object ing() {
                                    List<String> list;
                                    // A cup product is captured with savaFile(false), and only the
                                    // last saved file is used. For a cup, that file is the
                                    // itMain.flEdit capture, because itMain2 is never captured
                                    // when getIsCup() is 1.
                                    if (dataBean.getIsCup() == 1) {
                                        ArrayList<String> strings = (ArrayList<String>) savaFile(false);
                                        list = new ArrayList<String>();
                                        if (strings == null || strings.size() == 0) {
                                            list = null;
                                        } else {
                                            Bitmap bitmapSrc = BitmapFactory.decodeFile(strings.get(strings.size() - 1));
                                            // The image is split into two halves of equal width. A
                                            // 1000x400 image gives two 500x400 images. With a
                                            // width of 1001, both halves are 500 wide and the last
                                            // column is left out.
                                            list.add(BitmapUtils.saveBitmapNew(getBaseContext(), Bitmap.createBitmap(bitmapSrc, 0, 0, bitmapSrc.getWidth() / 2, bitmapSrc.getHeight())));
                                            list.add(BitmapUtils.saveBitmapNew(getBaseContext(), Bitmap.createBitmap(bitmapSrc, bitmapSrc.getWidth() / 2, 0, bitmapSrc.getWidth() / 2, bitmapSrc.getHeight())));
                                        }
                                    } else {
                                        // Other products send the full-view captures, which
                                        // include itMain2 only for TYPE_PUTONG products with two
                                        // sides.
                                        list = savaFile(true);
                                    }
                                    return list;
                                }

                                @Override
                                public void start() {

                                }

                                @Override
                                public void end(Object o) {
                                    ArrayList<String> strings = (ArrayList<String>) o;
                                    // A null or empty list means capture or saving produced
                                    // nothing. The user gets a failure toast and the preview is
                                    // not opened.
                                    if (strings == null || strings.size() == 0) {
                                        RexToast.showMsg("合成失败~", ActivityCustomization.this);
                                    } else {
                                        Intent intent = new Intent(ActivityCustomization.this, PriviewActivity.class);
                                        intent.putStringArrayListExtra("urls", strings);
                                        if (dataBean.getIsCup() == 1) {
                                            intent.putExtra("isCup", true);
                                            intent.putExtra("isCupId", mCid);
                                        }
                                        // Request code 200 reaches onActivityResult, which
                                        // re-enables editing and forwards the result to the
                                        // current fragment.
                                        startActivityForResult(intent, 200);
                                        // resureEdit on both views, 500 ms after the preview
                                        // starts, pairs with the clearButton calls made before
                                        // capture.
                                        if (goodType == TYPE_PUTONG || goodType == TYPE_KEYIN || goodType == TYPE_KEZI) {
                                            itMain.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    itMain.resureEdit();
                                                    itMain2.resureEdit();
                                                }
                                            }, 500);
                                        }
                                    }
                                }
                            }).execute("ok");

                        }
                    }, 500);

                    break;

                case R.id.ivReduce:
                    AnimUtils.ScaleAnim(mIvReduce);
                    PropertyValuesHolder pvhX1 = null;
                    PropertyValuesHolder pvhY1 = null;
                    PropertyValuesHolder pvhX2 = null;
                    PropertyValuesHolder pvhY2 = null;
                    // The selected state means mRlMainUi is enlarged. Starting unselected, the
                    // first tap animates from 1x to 1.3x over 800 ms and swaps the icon, and the
                    // next tap animates back. The selection flips only after the animation has
                    // been chosen.
                    if (mIvReduce.isSelected()) {
                        pvhX2 = PropertyValuesHolder.ofFloat("scaleX", 1.3f, 1f);
                        pvhY2 = PropertyValuesHolder.ofFloat("scaleY", 1.3f, 1f);
                        ObjectAnimator.ofPropertyValuesHolder(mRlMainUi, pvhX2, pvhY2).setDuration(800).start();
                        mIvReduce.setImageResource(R.mipmap.r_arr_add);
                    } else {
                        pvhX1 = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.3f);
                        pvhY1 = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.3f);
                        ObjectAnimator.ofPropertyValuesHolder(mRlMainUi, pvhX1, pvhY1).setDuration(800).start();
                        mIvReduce.setImageResource(R.mipmap.r_arr_reduce);
                    }
                    mIvReduce.setSelected(!mIvReduce.isSelected());
                    if (mTPForPhotoBookFragment != null && mTPForPhotoBookFragment.isDetailMode) {
                    }
                    break;
                case R.id.ivRotate:
                    AnimUtils.ScaleAnim(mIvRotate);
                    // The right-hand button clears all content through resetAdd. The left-hand
                    // button only closes the dialog.
                    IDialog.showDialog(this, "确定重新设计吗？", "清空所有内容，不可恢复", "我再考虑下", "我确定了", null, new IDialog.RightClickListener() {
                        @Override
                        public void Click() {
                            resetAdd();
                        }
                    }, 7, 11);
                    break;
                // The panel is hidden in onAnimationEnd, so it stays visible while it slides out.
                case R.id.llBottom:
                    Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.menu_slide_out);
                    animation2.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            Fid(R.id.llBottom).setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    Fid(R.id.llBottom).startAnimation(animation2);
                    break;
            }
        }
    }

    /**
     * The scale animation plays even when the button is disabled, and then the method returns.
     * Before composing, the old children of mDrawViewSelector are removed and a fresh ViewSelector
     * is added, so each save starts from a new order form. ZPS products save through the
     * photo-book fragment's callback, and other types go through composeNormal. Both end in
     * showBuyDialog with the saved paths.
     */
    private void SaveOrBuy() {
        AnimUtils.ScaleAnim(mTvSaveABuy);
        if (!mTvSaveABuy.isEnabled())
            return;
        itMain.clearButton();
        itMain2.clearButton();
        mDrawViewSelector.removeAllViews();
        final ViewSelector viewSelector = new ViewSelector(mDrawViewSelector.getContext());
        mDrawViewSelector.addView(viewSelector);
        if (goodType == TYPE_ZPS) {
            mTPForPhotoBookFragment.saveZps(new TPForPhotoBookFragment.saveZpsImpl() {
                @Override
                public void finish(List<String> url) {
                    showBuyDialog((ArrayList<String>) url, viewSelector);
                }
            });
        } else {
            composeNormal(viewSelector);
        }
        // For TYPE_ZPS the button is disabled once saving has started, so the guard at the top
        // blocks further presses from this activity.
        if (goodType == TYPE_ZPS)
            mTvSaveABuy.setEnabled(false);
    }

    /**
     * Captures the full views with savaFile(true), hands the result to the caller with RESULT_OK
     * and finishes. If capture fails, a toast is shown and the activity stays open. The engraving
     * extras are sent only when an MBNormalFragment exists with a non-empty moduleId. In that case
     * the first saved path is the preview. Otherwise only isKezi=false is returned.
     */
    private void takeBackKezi() {
        new RexToast.ProgressBarAsyncTask(this, "合成中...", new RexToast.Impl() {
            @Override
            public Object ing() {
                return savaFile(true);
            }

            @Override
            public void start() {

            }

            @Override
            public void end(Object o) {
                ArrayList<String> strings = (ArrayList<String>) o;
                if (strings == null || strings.size() == 0) {
                    RexToast.showMsg("合成失败~", ActivityCustomization.this);
                } else {
                    Intent intent = new Intent();
                    if (mMBNormalFragment != null && !TextUtils.isEmpty(mMBNormalFragment.moduleId)) {
                        intent.putExtra("isKezi", true);
                        intent.putExtra("priviewImg", strings.get(0));
                        intent.putExtra("moduleId", mMBNormalFragment.moduleId);
                        intent.putExtra("text", itMain.getLastText());
                    } else {
                        intent.putExtra("isKezi", false);
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }).execute("ok");
    }

    /**
     * Uses savaFile(false), so the list can hold both full-view and edit-layer captures in the
     * order getCurrDIYViewBitmap produces. isEmptyVisible is called on both views before the order
     * menu opens, and its return value is not used here.
     */
    private void composeNormal(final ViewSelector viewSelector) {
        new RexToast.ProgressBarAsyncTask(this, "合成中...", new RexToast.Impl() {
            @Override
            public Object ing() {
                return savaFile(false);
            }

            @Override
            public void start() {

            }

            @Override
            public void end(Object o) {
                ArrayList<String> strings = (ArrayList<String>) o;
                if (strings == null || strings.size() == 0) {
                    RexToast.showMsg("合成失败~", ActivityCustomization.this);
                } else {
                    itMain.isEmptyVisible();
                    itMain2.isEmptyVisible();
                    showBuyDialog(strings, viewSelector);
                }
            }
        }).execute("ok");
    }

    /**
     * The state is set to UP straight away, before the menu animation, so an isFinsh call during
     * the animation already closes the menu instead of leaving the screen. When the animation
     * ends, the order data is requested with TYPE_ZPS reported as TYPE_PUTONG. For example, a ZPS
     * order is sent with type 2.
     */
    private void showBuyDialog(final ArrayList<String> strings, final ViewSelector viewSelector) {
        mDrawViewSelector.setStateInstant(BaseDrawView.STATE.UP);
        mDrawViewSelector.drawMenuUp(new AnimListener() {
            @Override
            public void onOver(View v) {
                super.onOver(v);
                if (mCid >= 0) {
                    viewSelector.getTextureData(mCid, ActivityCustom.OP_TYPE.ADD_TO_ORDER, goodType == TYPE_ZPS ? TYPE_PUTONG : goodType, strings);
                    ULog.e("rawViewSelector.drawMenuUp");
                }

            }
        });
    }

    /**
     * An open order menu is closed first and nothing else happens. Otherwise the activity finishes
     * at once when both views report empty, and asks for confirmation when they do not. The &&
     * short-circuits, so itMain2.isEmptyVisible runs only when itMain's returns true.
     */
    private void isFinsh() {
        if (mDrawViewSelector.getState() == BaseDrawView.STATE.UP) {
            mDrawViewSelector.drawMenuDown(null);
            return;
        }
        if (itMain.isEmptyVisible() && itMain2.isEmptyVisible())
            finish();
        else
            IDialog.showDialog(this, "确定放弃本次定制吗？", "将取消本次定制操作", "我再想想", "去意已决", null, new IDialog.RightClickListener() {
                @Override
                public void Click() {
                    finish();
                }
            }, 1, 3);
    }

    /**
     * Called from onSuccess after goodType and mCurrName hold the server's values. Each type picks
     * its first fragment and hides the tabs and buttons it does not use.
     */
    private void initFragment() {
        Log.i("rex", "goodType--->" + goodType);
        switch (goodType) {
            case TYPE_PUTONG:
                // Checking rgTp goes through onCheckedChanged. There mFragment is still null, so
                // switchContent takes its first-add path with mTpNormalFragment.
                if (mCurrName.contains("手机壳")) {
                    ((RadioButton) Fid(R.id.rgTp)).setChecked(true);
                } else {
                    mMBNormalFragment = new MBNormalFragment();
                    switchContent(null, mMBNormalFragment);
                }
                break;
            case TYPE_ZPS:
                mRlMainUi.setVisibility(View.GONE);
                itMain.setVisibility(View.GONE);
                mTPForPhotoBookFragment = new TPForPhotoBookFragment();
                // The photo-book fragment goes into flContainer, which is separate from the tab
                // content in flContent. It therefore stays attached while tabs are switched.
                mManager.beginTransaction().add(R.id.flContainer, mTPForPhotoBookFragment).commit();
                mMbForPhotoFragment = new MBForPhotoFragment();
                switchContent(null, mMbForPhotoFragment);
                Fid(R.id.rgTp).setVisibility(View.GONE);
                Fid(R.id.rgTz).setVisibility(View.GONE);
                Fid(R.id.rgWz).setVisibility(View.GONE);
                mTvSaveABuy.setBackgroundResource(R.mipmap.save_or_buy_gray);
                mTvSaveABuy.setEnabled(false);
                // INVISIBLE rather than GONE, so the container keeps its space in the layout while
                // the save button starts disabled.
                llButtonContainer.setVisibility(View.INVISIBLE);
                ivStartDiy = (ImageView) Fid(R.id.ivStartDiy);
                ivStartDiy.setVisibility(View.VISIBLE);
                ivStartDiy.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // An empty pageTemplates list means no template has been chosen yet, so the photo
                        // picker is not opened.
                        if (mTPForPhotoBookFragment == null || mTPForPhotoBookFragment.pageTemplates.size() == 0) {
                            RexToast.showMsg("请先选择一个模板", ActivityCustomization.this);
                            return;
                        }
                        Intent intent = new Intent(ActivityCustomization.this, ActivityFolderList.class);
                        intent.putExtra("type", ActivityFolderList.MULTIPLE);
                        // The request code is ActivityFolderList.MULTIPLE. onActivityResult checks
                        // the FINISH result and the number of chosen photos before switching to
                        // editing.
                        startActivityForResult(intent, ActivityFolderList.MULTIPLE);
                    }
                });
                break;
            case TYPE_KEZI:
                mPartFragment = new PartFragment();
                switchContent(null, mPartFragment);
                Fid(R.id.rgTp).setVisibility(View.GONE);
                mTvSaveABuy.setVisibility(View.GONE);
                tvSure.setVisibility(View.VISIBLE);
                // TYPE_KEZI replaces save/buy with tvSure, which goes through onClick and ends in
                // takeBackKezi.
                tvSure.setOnClickListener(this);
                Fid(R.id.rgTz).setVisibility(View.GONE);
                Fid(R.id.rgWz).setVisibility(View.GONE);
                Fid(R.id.cbFan).setVisibility(View.GONE);
                RadioButton rgBw = (RadioButton) Fid(R.id.rgBw);
                rgBw.setVisibility(View.VISIBLE);
                // Checking rgBw fires onCheckedChanged, which calls switchContent(mPartFragment,
                // mPartFragment). Because mFragment is already mPartFragment, that call does
                // nothing.
                rgBw.setChecked(true);
                Fid(R.id.cbFan).setVisibility(View.GONE);
                itMain.clearButton();
                itMain2.clearButton();
                break;
            case TYPE_KEYIN:
                Fid(R.id.rgTz).setVisibility(View.GONE);
                Fid(R.id.rgWz).setVisibility(View.GONE);
                Fid(R.id.cbFan).setVisibility(View.GONE);
                mMBNormalFragment = new MBNormalFragment();
                switchContent(null, mMBNormalFragment);
                break;
        }
    }

    /**
     * Receives a view's measured width and height once measureView sees a non-zero width.
     */
    public interface getWHImpl {
        public void correctFinish(int width, int height);
    }

    /**
     * Waits for a layout pass in which the view has a non-zero measured width, then removes the
     * listener and reports the size once. With a null callback, the listener removes itself on the
     * first pass. While the width is still 0, the view is set VISIBLE and the listener stays, so a
     * GONE view is made visible and reported on a later pass. Each call adds a new listener.
     */
    public static void measureView(final View view, final getWHImpl impl) {
        ViewTreeObserver vto = view.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (impl == null)
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                else if (view.getMeasuredWidth() > 0) {
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    impl.correctFinish(view.getMeasuredWidth(), view.getMeasuredHeight());
                } else {
                    Log.i("rex", "继续检测---visble" + view.getVisibility());
                    view.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rgBw:
                if (mPartFragment == null)
                    mPartFragment = new PartFragment();
                switchContent(mFragment, mPartFragment);
                break;
            case R.id.rgMb:
                // ZPS products use the photo-book template list under this tab instead of
                // MBNormalFragment.
                if (goodType == TYPE_ZPS) {
                    if (mMbForPhotoFragment == null) {
                        mMbForPhotoFragment = new MBForPhotoFragment();
                    }

                    switchContent(mFragment, mMbForPhotoFragment);
                    break;
                }
                if (mMBNormalFragment == null)
                    mMBNormalFragment = new MBNormalFragment();
                switchContent(mFragment, mMBNormalFragment);
                break;
            case R.id.rgTp:
                if (mTpNormalFragment == null)
                    mTpNormalFragment = new TPNormalFragment();
                switchContent(mFragment, mTpNormalFragment);

                break;
            case R.id.rgTz:
                if (mTzFragment == null)
                    mTzFragment = new TZFragment();
                switchContent(mFragment, mTzFragment);
                break;
            case R.id.rgWz:
                if (mWzFragment == null)
                    mWzFragment = new WZFragment();
                switchContent(mFragment, mWzFragment);
                break;
        }
    }

    /**
     * 改变显示的Fragment
     */
    public void switchContent(BaseFragment from, BaseFragment to) {
        if (from == null) {
            mFragment = to;
            mManager.beginTransaction().add(R.id.flContent, mFragment).show(mFragment).commit();
            mFragment.switchFragment();
        } else if (mFragment != to) {
            mFragment = to;
            if (!to.isAdded()) { // 先判断是否被add过
                mManager.beginTransaction().hide(from).add(R.id.flContent, to).commit();
            } else {
                mManager.beginTransaction().hide(from).show(to).commit();
            }
            mFragment.switchFragment();
        }
    }

    /**
     * Dispatches the command constants sent by fragments. obj must have the type each case casts
     * to. A wrong type throws ClassCastException, and a null obj in the int cases throws
     * NullPointerException on unboxing.
     */
    public void refreshMainUi(int type, Object obj) {
        switch (type) {
            case ADD_TEXT:
                addText(obj);
                break;
            case CHANGE_TEXT_COLOR:
                changeText((int) obj, null);
                break;
            case REFRESH_MAINUI:
                resetAdd();
                // partPostion is set after resetAdd and before EmImageZoneSetData, so the reloaded
                // itMain uses the new part index.
                partPostion = (int) obj;
                EmImageZoneSetData();
                break;
            case CHANGE_PUZZLELAYOUT:
                changePuzzle(obj);
                break;
            case ADD_PAINT:
                addPaint();
                break;
            case OPEN_FGLASS:
                break;
            case CHANGE_TEXT_FONT:
                // Passes -1 as the color together with the font, mirroring CHANGE_TEXT_COLOR,
                // which passes the color with a null font.
                changeText(-1, (String) obj);
                break;
            case ActivityCustomization.CHANGE_MB_ZPS:
                mRlMainUi.setVisibility(View.GONE);
                // Requires mTPForPhotoBookFragment, which only the ZPS branch of initFragment
                // creates.
                mTPForPhotoBookFragment.refreshZPS((String) obj);
                ivBfZps.setVisibility(View.GONE);
                break;
            case ActivityCustomization.EMPTY_MB:
                resetAdd();
                break;
            case ActivityCustomization.CHANGE_CURR_IMAGE:
                setChangeCurrImage((String) obj);
                break;
            case ActivityCustomization.ADD_IMG_COVER:
                addImg((String) obj);
                break;
            case ActivityCustomization.CHANGE_MB_NORMAL:
                if (mMBNormalFragment != null)
                    mMBNormalFragment.initMBList(mSortId);
                break;
        }
    }

    /**
     * itMain is hidden while the front/back toggle is checked, so the image then goes to itMain2,
     * the back side.
     */
    private void addImg(String path) {
        if (itMain.getVisibility() == View.VISIBLE)
            itMain.addImage(path);
        else
            itMain2.addImage(path);
    }

    /**
     * Editable types add the image to the visible side. ZPS hides itMain and passes the path to
     * the photo-book fragment. Other types ignore the call.
     */
    private void setChangeCurrImage(String path) {
        Log.i("rex", "setChangeCurrImage-->" + path);
        if (goodType == TYPE_PUTONG || goodType == TYPE_KEZI || goodType == TYPE_KEYIN) {
            if (itMain.getVisibility() == View.VISIBLE)
                itMain.add(path);
            else itMain2.add(path);
        } else if (goodType == TYPE_ZPS) {
            itMain.setVisibility(View.GONE);
            mTPForPhotoBookFragment.changeCurrFirstImamge(path);
        }
    }

    /**
     * TYPE_PUTONG expects a MaterialModel and applies it to the visible side. TYPE_KEZI and
     * TYPE_KEYIN expect a keziModelBean and use itMain only, because initButton hides the
     * front/back toggle for them.
     */
    private void changePuzzle(Object model) {
        if (goodType == TYPE_PUTONG) {
            if (itMain.getVisibility() == View.VISIBLE)
                itMain.setMaterialModel((MaterialModel) model);
            else itMain2.setMaterialModel((MaterialModel) model);
        } else if (goodType == TYPE_KEZI || goodType == TYPE_KEYIN) {
            itMain.setMaterialModel((keziModelBean) model, this);
        }
    }

    /**
     * True only when the TZ tab's fragment exists and is not hidden. switchContent hides the
     * previous fragment on each switch, so that means the TZ tab is the current one.
     */
    public boolean isTiezi() {
        return mTzFragment != null && !mTzFragment.isHidden();
    }

    private void changeText(int color, String font) {
        if (itMain.getVisibility() == View.VISIBLE)
            itMain.refreshCurrTextView(color, font, null, this);
        else itMain2.refreshCurrTextView(color, font, null, this);
    }

    private void addPaint() {

    }

    /**
     * These are reset on every addText call and read by the confirm listener set there. limitText
     * keeps its last value, starting at 10, when a call brings no kezi callback.
     */
    private TextViewBean bean = null;
    private ImagesTemplates.keziImpl impl = null;
    private int limitText = 10;

    /**
     * Opens the text input overlay with an empty field, focus and the keyboard. The one-element
     * array lets the listeners update the captured text. On confirm, TYPE_KEZI and TYPE_KEYIN
     * texts are cut to limitText and passed to the callback, even when empty. For example, with a
     * limit of 10, a 12-character entry keeps its first 10 characters and a toast is shown. Other
     * types reject empty input and leave the overlay open, or add the text with the bean's color
     * and font to the visible side. Cancel closes the overlay without applying anything.
     */
    private void addText(Object object) {
        bean = null;
        impl = null;
        if (goodType == TYPE_KEZI || goodType == TYPE_KEYIN) {
            impl = (ImagesTemplates.keziImpl) object;
            if (impl != null)
                limitText = impl.limitText();
        } else if (goodType == TYPE_PUTONG)
            bean = (TextViewBean) object;
        mFlDialog.setVisibility(View.VISIBLE);
        mInputView.getmEditText().setText("");
        mInputView.getmEditText().requestFocus();
        InputUtils.showInput(getBaseContext(), mInputView.getmEditText());
        final String[] text = {""};
        mInputView.setOnEditListener(new CustomInputView.OnEditListener() {

            @Override
            public void onChange(String content) {
                text[0] = content;
            }
        });
        mInputView.getmImage().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                mInputView.getmEditText().clearFocus();
                InputUtils.closeInput(ActivityCustomization.this, mInputView.getmEditText());
                if (impl != null) {
                    if (text[0].length() > limitText) {
                        text[0] = text[0].substring(0, limitText);
                        RexToast.showMsg("最多输入" + limitText + "字\n超过部分已忽略", ActivityCustomization.this);
                    }
                    impl.changeText(text[0]);
                } else {
                    if (TextUtils.isEmpty(text[0])) {
                        Toast.makeText(getBaseContext(), "输入不能为空哦~", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (itMain.getVisibility() == View.VISIBLE)
                        itMain.addText(text[0], bean.getColor(), bean.getFonts());
                    else itMain2.addText(text[0], bean.getColor(), bean.getFonts());
                }
                mFlDialog.setVisibility(View.GONE);
            }
        });
        mInputView.getmImageLeft().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                InputUtils.closeInput(ActivityCustomization.this, mInputView.getmEditText());
                mInputView.getmEditText().clearFocus();
                mFlDialog.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 设置编辑图片
     */
    private void setEditBF(int effect) {
        switch (effect) {
            case 1:
                ivBfZps.setImageResource(R.mipmap.calendar_default_414x360);
                break;
            case 2:
                ivBfZps.setImageResource(R.mipmap.photobook_default_414x360);
                break;
            default:
                return;
        }
        mRlMainUi.setVisibility(View.VISIBLE);
        itMain.clearButton();
        ivBfZps.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RexToast.showMsg("请先选择一个模板", ActivityCustomization.this);
            }
        });
    }

    /**
     * The product id is used both as the request argument and as the value the callback stores
     * back into mCid.
     */
    public void getProductsData(int showPostion) {
        HttpHelper.getCustomDataItem(this, getHttpForItemCustomBeanImpl(showPostion), showPostion);
    }

    /**
     * Sets up the whole screen from the response, in an order that matters. dataBean, mCurrName
     * and goodType are set first because initFragment and the guide depend on them. Then the
     * title, fragments, template views and buttons are set up, and the guide is shown once per
     * type.
     */
    protected OnHttpListener getHttpForItemCustomBeanImpl(final int showPostion) {
        return new OnHttpListener<ItemCustomBean>() {
            @Override
            public void onSuccess(ItemCustomBean data) {
                // Null data, a null payload, or a message containing the no-data phrase ends
                // loading with a toast that includes the id. dataBean then stays null.
                if (data == null || data.getData() == null || data.getMessage().contains("没有数据")) {
                    RexToast.dismissDialog();
                    RexToast.showMsg("暂无数据  " + showPostion, ActivityCustomization.this);
                    return;
                }
                dataBean = data.getData();
                mCurrName = dataBean.getName();
                goodType = dataBean.getType();
                Log.i("rex", "dataBean" + dataBean);
                try {
                    // Any exception from getSortId is swallowed, and mSortId keeps its previous
                    // value, which is 0 on the first load.
                    mSortId = dataBean.getSortId();
                    Log.i("rex", "mSortId" + mSortId);
                } catch (Exception e) {
                }
                //正常操作流程
                setTitle(mCurrName);
                initFragment();
                mShowPostion = showPostion;
                mCid = mShowPostion;

                EmImageZoneSetData();
                Log.i("rex", "mSortId --nImpl" + mSortId);
                // mTypeId is set to -1 before each template list is reloaded with mSortId. Only
                // the fragments that initFragment created for this type are touched.
                if (mMBNormalFragment != null) {
                    mMBNormalFragment.mTypeId = -1;
                    mMBNormalFragment.initMBList(mSortId);
                }
                if (mMbForPhotoFragment != null) {
                    mMbForPhotoFragment.mTypeId = -1;
                    mMbForPhotoFragment.initMBList(mSortId);
                    mTPForPhotoBookFragment.switchFragment();
                }
                if (mPartFragment != null) {
                    mPartFragment.refreshData(dataBean);
                }
                initButton();
                if (isFirst) {
                    mFlContent.startAnimation(AnimationUtils.loadAnimation(ActivityCustomization.this, R.anim.menu_slide_in));
                    isFirst = false;
                    PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("translationY", -800, 80, 0);
                    ObjectAnimator.ofPropertyValuesHolder(mIvReduce, pvhY).setDuration(3500).start();
                    ObjectAnimator.ofPropertyValuesHolder(mIvRotate, pvhY).setDuration(3000).start();
                    ObjectAnimator.ofPropertyValuesHolder(mCb, pvhY).setDuration(2500).start();
                }
                // The flag is stored per type. For goodType 3 the key is "isguider_type_3". It
                // defaults to true and is written false right after the guide starts, so each type
                // shows its guide once.
                boolean isguider = PreferencesTools.getBoolean(ActivityCustomization.this, "isguider_type_" + goodType, true);
                Log.i("rex", "isguider_type_" + goodType + "--------->" + isguider);
                RexToast.dismissDialog();
                if (isguider) {
                    startGuider();
                    PreferencesTools.setBoolean(ActivityCustomization.this, "isguider_type_" + goodType, false);
                }
            }

            // Only the loading dialog is dismissed. The screen stays without product data, and
            // dataBean remains null.
            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                RexToast.dismissDialog();
                Log.i("rex", "BaseException" + e.toString());
            }
        };
    }

    /**
     * Turns the button bar away (alpha to 0, rotationY 0 to 90) with the default duration. At the
     * end of that animation it updates the toggle and zoom button visibility, then turns the bar
     * back in over 800 ms. The changes therefore happen while the bar is edge-on.
     */
    public void initButton() {
        final PropertyValuesHolder pvh1 = PropertyValuesHolder.ofFloat("alpha", 1, 0, 0);
        final PropertyValuesHolder pvh2 = PropertyValuesHolder.ofFloat("alpha", 0, 1, 1);
        final PropertyValuesHolder r1 = PropertyValuesHolder.ofFloat("rotationY", 0, 90);
        final PropertyValuesHolder r2 = PropertyValuesHolder.ofFloat("rotationY", -90, 0);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(llButtonContainer,
                pvh1, r1);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                try {
                    // The front/back toggle is hidden for products with at most one side and for
                    // TYPE_KEZI and TYPE_KEYIN. The catch covers a null dataBean or side list,
                    // leaving the visibility unchanged.
                    if (dataBean.getArr().size() <= 1 || goodType == TYPE_KEZI || goodType == TYPE_KEYIN) {
                        mCbFan.setVisibility(View.GONE);
                    } else {
                        mCbFan.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                }
                Log.i("rex", "mCurrName=====" + mCurrName);
                if (mCurrName.contains("照片书") && (mTPForPhotoBookFragment != null && !mTPForPhotoBookFragment.isDetailMode)) {
                    mIvReduce.setVisibility(View.GONE);

                } else if ("马克杯".contains(mCurrName)) {
                    mIvReduce.setVisibility(View.VISIBLE);
                }
                ObjectAnimator.ofPropertyValuesHolder(llButtonContainer,
                        pvh2, r2).setDuration(800).start();
            }
        });
    }

    /**
     * The part index passed to itMain.setData. REFRESH_MAINUI sets it before the views are
     * reloaded.
     */
    public int partPostion = 0;
    /**
     * The ratio h1/h2 of the measureLine1 height to the mRlMainUi height. It is computed by
     * whichever of the two measurements finishes second. For example, h1=600 and h2=800 give 0.75.
     */
    private float scale = 0;

    /**
     * Loads the product sides into the template views. Nothing happens when the side list is null.
     * For ZPS, both views and mRlMainUi are hidden and setEditBF chooses the placeholder. itMain
     * is then made visible again with setData. Other types get the before images for side 0, and
     * for side 1 when it exists. itMain2 is shown only for TYPE_PUTONG products with at least two
     * sides.
     */
    private void EmImageZoneSetData() {
        if (dataBean.getArr() == null)
            return;
        if (goodType == TYPE_ZPS) {
            itMain.setVisibility(View.GONE);
            itMain2.setVisibility(View.GONE);
            mRlMainUi.setVisibility(View.GONE);
            setEditBF(dataBean.getEffect());
        } else {
            itMain.setEditBF(dataBean.getArr().get(0).getBeforeURL());
            if (dataBean.getArr().size() > 1)
                itMain2.setEditBF(dataBean.getArr().get(1).getBeforeURL());
        }
        itMain.setVisibility(View.VISIBLE);
        itMain.setData(dataBean, partPostion);
        if (goodType == TYPE_PUTONG && dataBean.getArr().size() > 1) {
            itMain2.setVisibility(View.VISIBLE);
            itMain2.setData(dataBean, 1);
        }
        // measureView forces mRlMainUi visible while its width is 0. For a ZPS product whose
        // effect is not 1 or 2, this shows the main UI that was hidden above.
        measureView(mRlMainUi, new getWHImpl() {
            @Override
            public void correctFinish(int w, int h) {
                h2 = h;
                if (h1 > 0) {
                    scale = (float) h1 / h2;
                    ULog.e(" h1 --- " + h1 + " h2 --- " + h2 + "隐藏RY和不隐藏RY的缩放比----scale--------" + scale);
                }
            }
        });
    }

    /**
     * Checked means the bottom panel is shown. mFlContent slides back to 0, and mCb shrinks to 0.8
     * and turns 180 degrees. Unchecked slides mFlContent down by its measured height and moves mCb
     * to that height minus its own height minus 10. For example, a 500 px panel and a 60 px button
     * put the button at 430. The CENTER_IN_PARENT rule on mRlContent is removed while the panel is
     * shown, because addRule with 0 clears a rule, and restored when the panel is hidden.
     */
    private void isShowBottom(boolean isChecked) {
        Log.i("rex", "isChecked---->" + isChecked);
        if (isChecked) {
            ObjectAnimator.ofFloat(mCb, "ScaleX", 1, 0.8f).setDuration(300).start();
            ObjectAnimator.ofFloat(mCb, "ScaleY", 1, 0.8f).setDuration(300).start();
            ObjectAnimator.ofFloat(mCb, "rotation", 0, 180).setDuration(300).start();
            ObjectAnimator.ofFloat(mFlContent, "translationY", 0).setDuration(300).start();
            ObjectAnimator.ofFloat(mCb, "translationY", 0).setDuration(300).start();
        } else {
            ObjectAnimator.ofFloat(mCb, "ScaleX", 0.8f, 1).setDuration(300).start();
            ObjectAnimator.ofFloat(mCb, "ScaleY", 0.8f, 1).setDuration(300).start();
            ObjectAnimator.ofFloat(mCb, "rotation", 180, 0).setDuration(300).start();
            ObjectAnimator.ofFloat(mFlContent, "translationY", mFlContent.getMeasuredHeight()).setDuration(300).start();
            ObjectAnimator.ofFloat(mCb, "translationY", mFlContent.getMeasuredHeight() - mCb.getMeasuredHeight() - 10).setDuration(300).start();
        }
        RelativeLayout.LayoutParams tureLayoutParams = (RelativeLayout.LayoutParams) mRlContent.getLayoutParams();
        if (isChecked) {
            tureLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
        } else {
            tureLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        mRlContent.setLayoutParams(tureLayoutParams);
    }

    /*
     * 底部和顶部的功能实现
     */
    private void setListener() {
        mIvReduce.setOnClickListener(this);
        mIvPreview.setOnClickListener(this);
        mIvRotate.setOnClickListener(this);
        // Save/buy uses NoDoubleClickListener instead of going through onClick, so the 1000 ms
        // debounce in onClick does not apply to it.
        mTvSaveABuy.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                SaveOrBuy();
            }
        });
        mIvFinish.setOnClickListener(this);
        mRadioGroup.setOnCheckedChangeListener(this);
        // The tab buttons also get plain click listeners. Tapping a tab while the bottom panel is
        // closed opens it 500 ms later, and the RadioGroup still handles the check change.
        for (int i = 0; i < mRadioGroup.getChildCount(); i++) {
            mRadioGroup.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mCb.isChecked())
                        mCb.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mCb.performClick();
                            }
                        }, 500);
                }
            });
        }
        Fid(R.id.llBottom).setOnClickListener(this);
        measureView(Fid(R.id.measureLine1), new getWHImpl() {
            @Override
            public void correctFinish(int w, int h) {
                h1 = h;
                if (h2 > 0) {
                    scale = (float) h1 / h2;
                    ULog.e(" h1 --- " + h1 + " h2 --- " + h2 + "隐藏RY和不隐藏RY的缩放比----scale--------" + scale);
                }
            }
        });
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isShowBottom(isChecked);
                if (scale == 0) {

                }
            }
        };
        mCb.setOnCheckedChangeListener(listener);
        // The change listener is set first, so this click toggles mCb and runs isShowBottom to set
        // the panel's first state.
        mCb.performClick();
        mCbFan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the back side by hiding itMain, so addImg, changeText and the
                // other routing methods then target itMain2. mShowPostion becomes 1 for the back
                // and 0 for the front.
                mCbFan.setBackgroundResource(isChecked ? R.mipmap.r_zheng : R.mipmap.r_fan);
                itMain.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                mShowPostion = isChecked ? 1 : 0;
            }
        });
    }

    /**
     * Both views are cleared before mMBNormalFragment is used. Types that never create that
     * fragment throw inside the try, and the exception is only logged, but the views are still
     * cleared. Only TYPE_PUTONG keeps the add buttons visible.
     */
    public void resetAdd() {
        try {
            itMain.clearAll();
            itMain2.clearAll();
            if (goodType != TYPE_PUTONG) {
                itMain.ivAdd.setVisibility(View.GONE);
                itMain2.ivAdd.setVisibility(View.GONE);
            }
            mMBNormalFragment.reSet();
        } catch (Exception e) {
            Log.i("rex", "resetAdd");
        }
    }

    /*
     * 刷新画布
     */
    public void resetAll() {
        resetAdd();
    }

    /**
     * Captures the template views in a fixed order that savaFile keeps. With isAll, TYPE_PUTONG
     * and TYPE_KEYIN capture itMain, plus itMain2 for TYPE_PUTONG products with two or more sides.
     * Without isAll, they capture itMain and its flEdit layer, then itMain2 and its flEdit layer
     * only for non-cup TYPE_PUTONG products with two or more sides. TYPE_KEZI captures itMain
     * only. Other types return an empty list, which callers report as a failure.
     */
    public List<Bitmap> getCurrDIYViewBitmap(boolean isAll) {
        List<Bitmap> bits = new ArrayList<Bitmap>();
        String saveSize = dataBean.getSaveSize();
        int[] saveSizeWH = StringUtils.getXY(saveSize, false);
        final int measuredWidth = itMain.flZone.getMeasuredWidth();
        float ratio = saveSizeWH[0] * 1f / measuredWidth;
        itMain.clearButton();
        itMain2.clearButton();
        // This runs inside background tasks, so the scale resets below are posted with
        // runOnUiThread. They set itMain's X and Y scale and itMain2's Y scale to 1.
        switch (goodType) {
            case TYPE_PUTONG:
            case TYPE_KEYIN:
                if (isAll) {
                    Bitmap bitmap = ScreenUtils.getInstance().ScreenShotView(itMain);
                    bits.add(bitmap);
                    if (dataBean.getArr().size() > 1 && goodType != TYPE_KEZI && goodType != TYPE_KEYIN) {
                        bitmap = ScreenUtils.getInstance().ScreenShotView(itMain2);
                        bits.add(bitmap);
                    }
                    //恢复缩放
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            itMain.setScaleX(1);
                            itMain.setScaleY(1);
                            itMain2.setScaleY(1);
                            itMain2.setScaleY(1);
                        }
                    });
                } else {
                    Bitmap bitmap = ScreenUtils.getInstance().ScreenShotView(itMain);
                    bits.add(bitmap);
                    bitmap = ScreenUtils.getInstance().ScreenShotView(itMain.flEdit);
                    bits.add(bitmap);
                    if (dataBean.getIsCup() == 0 && dataBean.getArr().size() > 1 && goodType != TYPE_KEZI && goodType != TYPE_KEYIN) {
                        bitmap = ScreenUtils.getInstance().ScreenShotView(itMain2);
                        bits.add(bitmap);
                    }
                    if (dataBean.getIsCup() == 0 && dataBean.getArr().size() > 1 && goodType != TYPE_KEZI && goodType != TYPE_KEYIN) {
                        bitmap = ScreenUtils.getInstance().ScreenShotView(itMain2.flEdit);
                        bits.add(bitmap);
                    }
                }
                break;
            case TYPE_KEZI:
                // After capturing, this case continues into default, which queues the same scale
                // reset as the other branches.
                Bitmap bitmap = ScreenUtils.getInstance().ScreenShotView(itMain);
                bits.add(bitmap);
            default:
                //恢复缩放
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        itMain.setScaleX(1);
                        itMain.setScaleY(1);
                        itMain2.setScaleY(1);
                        itMain2.setScaleY(1);
                    }
                });
                break;
        }
        return bits;
    }

    /**
     * Scales the bitmap so its width equals the save width of side 0, keeping its aspect ratio.
     * For example, a save width of 1200 and a 600 px bitmap give a scale of 2.0 and a 1200 px wide
     * result. A scale of 1 returns the input bitmap itself.
     */
    private Bitmap ScaleToUpSize(Bitmap bit) {
        float scale = StringUtils.getXY(dataBean.getArr().get(0).getSaveSize(), false)[0] / (float) bit.getWidth();
        Log.i("rex", "scale" + scale);
        if (scale != 1) {
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            bit = Bitmap.createBitmap(bit, 0, 0, bit.getWidth(), bit.getHeight(), matrix, true);
        }
        return bit;
    }

    /**
     * Saves each capture in list order and returns the paths in the same order. The preview code
     * relies on this order when it takes the last path for cups, and takeBackKezi relies on it
     * when it takes the first path.
     */
    public List<String> savaFile(boolean isAll) {
        List<Bitmap> currDIYViewBitmap = getCurrDIYViewBitmap(isAll);
        List<String> urls = new ArrayList<String>();
        //注意保存的时候的顺序
        for (int i = 0; i < currDIYViewBitmap.size(); i++) {
            urls.add(BitmapUtils.saveBitmapNew(this, currDIYViewBitmap.get(i)));
        }
        return urls;
    }


    public boolean isZpsMode() {
        return goodType == TYPE_ZPS;
    }

    /**
     * Editing is re-enabled first, with any error ignored. Then the dialog is dismissed, and the
     * result is routed by its resultCode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("rex", "requestCode" + requestCode + "resultCode" + resultCode);
        try {
            itMain.resureEdit();
            itMain2.resureEdit();
        } catch (Exception e) {

        }
        dismissDialog();
        // When the preview reports that the user chose to save, the save/buy click is posted. It
        // therefore runs after this callback returns and goes through the button's
        // NoDoubleClickListener into SaveOrBuy.
        if (resultCode == PriviewActivity.ISSAVE) {
            if (data.getBooleanExtra("isSave", false))
                mTvSaveABuy.post(new Runnable() {
                    @Override
                    public void run() {
                        mTvSaveABuy.performClick();
                    }
                });
        }
        //选中了多张，切换到模板编辑页
        if (resultCode == ActivityFolderList.FINISH && mTPForPhotoBookFragment != null && ActivityFolderList.choosed_photo.size() >= ActivityFolderList.min_limit_choose
                ) {
            // Enough photos were chosen, so the screen switches from template picking to editing.
            // The template tab is hidden, the photo tab is shown, and a posted click on it both
            // selects it (loading TPNormalFragment) and opens the bottom panel.
            ivStartDiy.setVisibility(View.GONE);
            mTPForPhotoBookFragment.initStackViewEdit();
            Fid(R.id.rgMb).setVisibility(View.GONE);
            Fid(R.id.rgTp).setVisibility(View.VISIBLE);
            Fid(R.id.rgTp).post(new Runnable() {
                @Override
                public void run() {
                    Fid(R.id.rgTp).performClick();
                }
            });
            rootGlass.setVisibility(View.VISIBLE);
        } else {
            // Every other result goes to the current fragment, including the preview's result for
            // request code 200.
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void hideBottom() {
        //底部条是显示的状态，则隐藏
        if (mCb.isChecked())
            mCb.post(new Runnable() {
                @Override
                public void run() {
                    // The click goes through mCb's change listener, so isShowBottom runs the same
                    // animation as a user tap.
                    mCb.performClick();
                }
            });
    }

    public void showBottom() {
        //底部条是隐藏的状态，则显示
        if (!mCb.isChecked())
            mCb.post(new Runnable() {
                @Override
                public void run() {
                    // The state is checked before posting, so calling this while the panel is
                    // already shown does nothing.
                    mCb.performClick();
                }
            });
    }
}
