/*
 * Presents a product option picker inside a drawer. It fetches the product's option groups and
 * texture combinations, builds one row of selectable items per group, and keeps the preview image,
 * overlay placement, description and price in step with the selection. getChooseIds turns the
 * selection into an underscore-joined id key, and that key is matched against each texture's
 * texture_ids both to pick the active texture and to enable or disable items. The cached response,
 * tables, dess and mTextureBean are shared state written on load and on each click, so
 * getTextureData must succeed before the other paths run. saveOrbuy then uploads the edit images
 * with the chosen key, either to place an order or to add to the cart.
 */
package com.taltarex.module.custom.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.core.utils.ABitmapUtils;
import com.addbean.autils.utils.AnimListener;
import com.addbean.autils.utils.AnimUtils;
import com.google.gson.Gson;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.core.http.upload.FormFile;
import com.uq.utils.tools.PreferencesTools;
import com.uq.utils.tools.ULog;
import com.uq.utils.views.image_selector.UILLoader;
import com.uq.utils.views.menu.BaseDrawView;
import com.taltarex.core.BaseLayout;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.okhttp.HttpPostMulitpe;
import com.taltarex.entity.okhttp.OkCallListener;
import com.taltarex.entity.response.RespCartNum;
import com.taltarex.entity.response.RespOrderInfo;
import com.taltarex.entity.response.RespProductTexture;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.market.R;
import com.taltarex.module.cart.ActivityCarDetail;
import com.taltarex.module.custom.ActivityCustom;
import com.taltarex.module.custom.ActivityCustomDetail;
import com.taltarex.module.rex.ActivityCustomization;
import com.taltarex.module.rex.common.StringUtils;
import com.taltarex.module.rex.view.RexToast;
import com.taltarex.module.user.ActivityUserLogin;
import com.taltarex.utils.AppTools;
import com.taltarex.widgets.CustomFlowTables;
import com.taltarex.widgets.CustomItemViewSelector;
import com.taltarex.widgets.CustomProductNumberPicker;
import com.taltarex.widgets.SateTransLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewSelector extends BaseLayout {

    /**
     * Created once in initView and read by every method that updates the UI.
     */
    public ViewHolder mViewHolder;
    private String mUrl = "";
    private ABitmapUtils mBmpUtils;
    /**
     * Once set, getTextureData skips the request, and every lookup of groups, items and textures
     * reads from this response.
     */
    private RespProductTexture mRespProductTexture;
    /**
     * One flow table per option group that had at least one item, in the order the rows were
     * added; its position is used as the group index when reading the response.
     */
    private List<CustomFlowTables> tables = new ArrayList<>();

    /**
     * Written by getChooseIds: -1 when every table has a selection, the index of the only
     * unselected table when exactly one lacks one, and -2 when two or more do.
     */
    private int unCheck = -1;
    /**
     * Texture whose texture_ids matched the last key looked up; showImgById leaves it null when
     * nothing matched.
     */
    private RespProductTexture.DataBean.TextureBean mTextureBean;
    private BaseDrawView mDrawViewSelector;
    /**
     * Local image paths stored on the first load; saveOrbuy uploads them and showImgById shows the
     * one at index 1 in the overlay.
     */
    private ArrayList<String> editUrls;
    /**
     * Group titles, each followed by two spaces, used both in the prompt line and in the message
     * about unchosen groups.
     */
    private String groupTitles;
    /**
     * Quoted name of the item chosen in each group, indexed by the group's position in the
     * response list; null slots are skipped when the description is built.
     */
    private String[] dess;

    /**
     * Both constructors call initView after the superclass constructor, because binding the holder
     * looks views up under this layout and needs the views from getLayoutId to be present.
     */
    public ViewSelector(Context context) {
        super(context);
        initView();
    }

    public ViewSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private final int TYPE_A = 1;
    private final int TYPE_B = 2;
    private ActivityCustom.OP_TYPE mOperatType = ActivityCustom.OP_TYPE.NONE;


    @Override
    protected int getLayoutId() {
        return R.layout.view_custom_selector;
    }

    private void initView() {
        mViewHolder = new ViewHolder(this);
        mBmpUtils = new ABitmapUtils(getContext());
    }

    /**
     * Supplies the drawer that the close button collapses; without it, the close button falls back
     * to the drawer held by the hosting ActivityCustomization.
     */
    public void setInitView(BaseDrawView mDrawViewSelector) {
        this.mDrawViewSelector = mDrawViewSelector;
    }


    /**
     * 显示购物车数量
     */
    private void getCarNum() {
        RespUserInfo mInfo = PreferencesTools.getObj(getContext(), "userInf", RespUserInfo.class, false);
        // Uses the stored user's id for the request; success writes the count into the badge and
        // shows it, and failure hides the badge.
        HttpHelper.getCartNum(getContext(), mInfo.getData().getId() + "", new OnHttpListener<RespCartNum>() {
            @Override
            public void onSuccess(RespCartNum data) {
                Log.i("rex", "RespCartNum--->" + data.toString());
                mViewHolder.tvCartNum.setText(data.getData().getShopNum() + "");
                mViewHolder.tvCartNum.setVisibility(VISIBLE);
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                mViewHolder.tvCartNum.setVisibility(GONE);
            }
        });

    }

    private String goodsId;
    private String editUrl;

    /**
     * Records the goods id on every call, but only the first call, while no response is cached,
     * stores the edit paths and fetches textures for partId. Later calls update goodsId and
     * possibly the button label, reuse the cached rows and do not replace editUrls.
     */
    public void getTextureData(int id, ActivityCustom.OP_TYPE type, final int partId, ArrayList<String> strings) {
        goodsId = String.valueOf(id);
        Log.i("rex", "getTextureData --->strings --->" + strings);

        if (type == ActivityCustom.OP_TYPE.NONE) {
            mViewHolder.textBtnSubmit.setText("确定");
        }

        if (mRespProductTexture == null) {

            // Progress stays visible until the response arrives, and onSuccess switches back to
            // content before anything else.
            mViewHolder.stateLayout.showProgress();
            editUrls = strings;
            mViewHolder.stateLayout.showProgress();
            HttpHelper.getProductTexture(getContext(), id, new OnHttpListener<RespProductTexture>() {
                @Override
                public void onSuccess(RespProductTexture data) {
                    mViewHolder.stateLayout.showContent();
                    mRespProductTexture = data;
                    ULog.e(mRespProductTexture);
                    // Rows from any earlier build are removed before new ones are added.
                    mViewHolder.layoutTexture.removeAllViews();
                    // With no group list the method returns with content shown but no rows, no
                    // default texture and no click handlers bound.
                    if (data.getData().getList() == null) {
                        return;
                    }
                    // Sized to the full group count, so a click handler's group index always falls
                    // inside the array even when some groups produced no row.
                    dess = new String[mRespProductTexture.getData().getList().size()];
                    mViewHolder.tvDes.setText(mRespProductTexture.getData().getActivity());
                    String title = "请选择： ";
                    groupTitles = "";
                    // Each group adds its title to groupTitles and, if it has items, a row to
                    // layoutTexture and to tables.
                    for (int i = 0; i < data.getData().getList().size(); i++) {
                        RespProductTexture.DataBean.ListBean listBean = data.getData().getList().get(i);
                        groupTitles += listBean.getTitle() + "  ";
                        addTextureAView(listBean, i);
                    }
                    mViewHolder.tvDesChoose.setText(title + groupTitles);


                    // Order matters: rows must exist before getChooseIds reads tables, and the
                    // default texture is applied before handlers are bound and the preview is
                    // drawn.
                    initProductInf();

                    bindEvent();
                    // When the default key is empty, the key from getChooseIds is used instead;
                    // since nothing is selected yet, it is built from the first item of every
                    // group.
                    showImgById(TextUtils.isEmpty(mRespProductTexture.getData().getDfTexture()) ? getChooseIds() : mRespProductTexture.getData().getDfTexture());
                    getCarNum();
                }

                @Override
                public void onFailure(BaseException e) {
                    super.onFailure(e);
                    // After showing the error, the drawer that contains this view is collapsed,
                    // which requires the parent to be a BaseDrawView.
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    ((BaseDrawView) getParent()).drawMenuDown(null);
                }
            }, partId);
        }
    }

    /**
     * Inflates one row for a group, adds one selectable item per entry carrying its id, and
     * registers the row in tables and on screen. Its click handler records the choice, enables
     * only items that form a known texture with it, and refreshes the preview and price. A group
     * with an empty list returns before anything is added.
     */
    private void addTextureAView(final RespProductTexture.DataBean.ListBean data, final int index) {

        if (data.getList().size() == 0) {
            return;
        }
        List<RespProductTexture.DataBean.ListBean.ListBean2> list = data.getList();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_custom_selector_items, null);
        TextView title = ((TextView) view.findViewById(R.id.text_title));
        final CustomFlowTables tb = view.findViewById(R.id.flow_tables);
        title.setText(data.getTitle());
        for (RespProductTexture.DataBean.ListBean.ListBean2 bean : list) {
            CustomItemViewSelector text = new CustomItemViewSelector(getContext());
            text.setText(bean.getGname());
            text.setmId(bean.getId());
            tb.addView(text);
        }
        tables.add(tb);
        mViewHolder.layoutTexture.addView(view);

        clearTables(tb);

        tb.setOnItemClickListener(new CustomFlowTables.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int p) {

                dess[index] = "\"" + data.getList().get(p).getGname() + "\"";
                Log.i("rex", "p----->" + p);

                clearTables(tb);
                view.setSelected(true);
                int id = data.getList().get(p).getId();

                // Picks the table whose items get enabled or disabled: with two or more tables it
                // is table 1 when group 0 was clicked and table 0 otherwise; with a single table
                // it is the clicked table itself.
                CustomFlowTables customFlowTables = tables.get(tables.size() > 1 ? ((index == 0) ? 1 : 0) : 0);
                String currStr;
                boolean isHaveTheTemp;
                List<RespProductTexture.DataBean.TextureBean> texture = mRespProductTexture.getData().getTexture();
                // With one group a key holds a single id, so an item is enabled only if some
                // texture's texture_ids equals its id exactly; for example, item id 4 needs a
                // texture keyed "4".
                if (tables.size() == 1) {
                    for (int j = 0; j < customFlowTables.getChildCount(); j++) {
                        currStr = data.getList().get(j).getId() + "";
                        isHaveTheTemp = false;

                        for (int z = 0; z < texture.size(); z++) {
                            RespProductTexture.DataBean.TextureBean textureBean = texture.get(z);
                            String texture_ids = textureBean.getTexture_ids();
                            Log.i("rex", "texture_ids----->" + texture_ids);
                            if (texture_ids.equals(currStr)) {
                                isHaveTheTemp = true;
                            }
                        }
                        customFlowTables.getChildAt(j).setEnabled(isHaveTheTemp);
                    }
                } else {
                    for (int j = 0; j < customFlowTables.getChildCount(); j++) {
                        if (index == 0) {
                            // Keys always put the first group's id first. Clicking id 7 in group 0
                            // against item 12 of group 1 tests "7_12", and clicking 7 in group 1
                            // against item 3 of group 0 tests "3_7". An item stays enabled only if
                            // some texture has those two ids in those groups' places (a third
                            // group's id is not compared).
                            currStr = id + "_" + mRespProductTexture.getData().getList().get(((index == 0) ? 1 : 0)).getList().get(j).getId();
                        } else {
                            currStr = mRespProductTexture.getData().getList().get(((index == 0) ? 1 : 0)).getList().get(j).getId() + "_" + id;
                        }

                        Log.i("rex", "currStr--->" + currStr);

                        isHaveTheTemp = false;

                        for (int z = 0; z < texture.size(); z++) {
                            RespProductTexture.DataBean.TextureBean textureBean = texture.get(z);
                            String texture_ids = textureBean.getTexture_ids();
                            Log.i("rex", "texture_ids----->" + texture_ids);
                            String[] parts = texture_ids.split("_");
                            // Each texture key is split, and its first id plus the id at position
                            // 1 (group 0 clicked) or at position index (otherwise) are rejoined
                            // and compared; keys too short to have that position never match.
                            int part = (index == 0) ? 1 : index;
                            if (parts.length > part && (parts[0] + "_" + parts[part]).equals(currStr)) {
                                isHaveTheTemp = true;
                            }
                        }
                        customFlowTables.getChildAt(j).setEnabled(isHaveTheTemp);
                    }
                }
                // After the enable pass, the description, preview and price are rebuilt from the
                // new selection.
                updataProductInf();
            }
        });
    }


    /**
     * Wires the controls once data has loaded: submit calls saveOrbuy(true) to order, the cart
     * button calls saveOrbuy(false) to add to the cart, and both fade the pressed view first.
     */
    private void bindEvent() {
        mViewHolder.rlHelp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        mViewHolder.rlSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                AnimUtils.ScaleAnim(view, new AnimListener() {
                    @Override
                    public void onOver(View v) {
                        RexToast.showMsg("维护中...", getContext());
                    }
                });
            }
        });
        mViewHolder.textBtnSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                AnimUtils.FadeOutAnim(view);
                saveOrbuy(true);

            }
        });
        mViewHolder.tvAddShoppingCart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {

                AnimUtils.FadeOutAnim(view);
                saveOrbuy(false);
            }
        });

        mViewHolder.rlShowShoppingCart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The cart screen opens from the animation's end callback, so it starts only after
                // the scale animation finishes.
                AnimUtils.ScaleAnim(view, new AnimListener() {
                    @Override
                    public void onOver(View v) {
                        getContext().startActivity(new Intent(getContext(), ActivityCarDetail.class));
                    }
                });
            }
        });

        mViewHolder.viewNumberPicker.setmOnPickerListener(new CustomProductNumberPicker.OnPickerListener() {
            @Override
            public void onClickItem(View view, int count) {
            }
        });
        mViewHolder.imageClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                AnimUtils.ScaleAnim(view);
                // A drawer passed to setInitView takes priority; otherwise the context must be an
                // ActivityCustomization.
                if (mDrawViewSelector == null) {
                    ((ActivityCustomization) getContext()).mDrawViewSelector.drawMenuDown(null);
                } else {
                    mDrawViewSelector.drawMenuDown(null);
                }
            }
        });
        // A click on this view, outside any child that handles clicks, collapses the activity's
        // drawer.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ActivityCustomization) getContext()).mDrawViewSelector.drawMenuDown(null);
            }
        });
        // The empty handler makes layoutContent consume its own clicks, so taps on the content
        // area do not fall through to the outer handler that collapses the drawer.
        mViewHolder.layoutContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * 当Is为true的时候，立即下单购买。否则加入购物车
     */
    public void saveOrbuy(boolean isBuy) {

        // getChooseIds runs first because it recomputes unCheck; the checks below read the value
        // it just set.
        String chooseIds = getChooseIds();
        // -2 means two or more groups lack a choice, so all group titles are named; a value of 0
        // or more names the single missing group.
        if (unCheck == -2) {
            Toast.makeText(getContext(), "您还未选择 " + groupTitles, Toast.LENGTH_SHORT).show();
        } else if (unCheck >= 0) {
            Toast.makeText(getContext(), "您还未选择 " + mRespProductTexture.getData().getList().get(unCheck).getTitle(), Toast.LENGTH_SHORT).show();
        } else {
            RespUserInfo mInfo = PreferencesTools.getObj(getContext(), "userInf", RespUserInfo.class, false);
            //不是真正的用户，需要登录
            if (isBuy && !mInfo.getData().isNormalUser()) {
                getContext().startActivity(new Intent(getContext(), ActivityUserLogin.class));
                return;
            }
            String userId = mInfo.getData().getId() + "";

            Map<String, String> map = new HashMap<>();
            List<FormFile> fileinfos = new ArrayList<>();

            // textureIds is the underscore key, for example "5_9"; num comes from the picker and
            // isSave is always "1".
            map.put("infoId", goodsId);
            map.put("textureIds", chooseIds);
            map.put("num", "" + mViewHolder.viewNumberPicker.getmCount());
            map.put("userId", userId);
            map.put("isSave", "1");

            // With no edit images nothing is uploaded and only a message is shown.
            if (editUrls == null || editUrls.size() == 0) {
                RexToast.showMsg("合成有误，", getContext());
                return;
            }

            // Missing files are only logged; this loop does not stop the upload.
            for (int i = 0; i < editUrls.size(); i++) {
                File file = new File(editUrls.get(i));
                if (!file.exists()) {
                    Log.i("rex", "i = " + i + "不存在");
                }
            }
            // One to four paths are sent under fixed field names in list order, so the third path
            // becomes previewBackFile. With five or more, each path's last backslash-separated
            // segment becomes both field and file name: C:\x\a.png gives a.png, and a path without
            // a backslash is used whole after trimming.
            if (editUrls.size() > 0 && editUrls.size() < 5) {
                String[] names = {"previewFile", "imgFile", "previewBackFile", "imgBackFile"};
                for (int i = 0; i < editUrls.size(); i++) {
                    fileinfos.add(new FormFile(names[i], editUrls.get(i), names[i], null));
                }
            } else {
                for (int i = 0; i < editUrls.size(); i++) {
                    String path = editUrls.get(i);
                    String fileName = path.trim();
                    String[] temp = fileName.split("\\\\");
                    Log.e("rex", "temp[] = " + Arrays.toString(temp));
                    fileName = temp[temp.length - 1];
                    Log.e("rex", "fileName =" + fileName + " path-- > " + path);
                    fileinfos.add(new FormFile(fileName, path, fileName, null));
                }
            }

            Log.i("rex", "currData--->" + map);
            // The endpoint follows isBuy: ordering creates an order, otherwise the item is added
            // to the cart.
            String mainUrl = isBuy ? "indent/createOrderForId.do" : "shops/addShopForId.do";
            // The progress dialog shown here is dismissed in both callbacks.
            RexToast.initDialogH(getContext(), "正在上传定制图...").show();
            HttpPostMulitpe.okHttpRequest(fileinfos, map, "http://api.market.example/store/" + mainUrl, new OkCallListener() {
                @Override
                public void onSuccess(String result) {
                    Log.i("rex", "onSuccess--->" + result);
                    mViewHolder.tvSave.setText("已保存");
                    RexToast.dismissDialog();
                    // For an order, the body is parsed as RespOrderInfo and a code of 200 passes
                    // it to ActivityCustomDetail; any other code shows the returned message.
                    if (isBuy) {
                        Gson gson = new Gson();
                        RespOrderInfo info = gson.fromJson(result, RespOrderInfo.class);
                        if (info != null && info.getCode() == 200) {//success
                            ActivityCustomDetail.parseData(info, (Activity) getContext());

                        } else {
                            RexToast.showMsg("请求失败：" + info.getMessage(), getContext());
                        }
                    } else {
                        //刷新购物车数量
                        getCarNum();
                        RexToast.showMsg("加入购物车成功", getContext());
                        ActivityCustomization context = (ActivityCustomization) getContext();
                        // Reports the add-to-cart event with goodsId passed twice, 0 and the
                        // picker's count.
                        TalkingDataAppCpa.onAddItemToShoppingCart(ActivityCustomization.goodType + "", goodsId, goodsId, 0, mViewHolder.viewNumberPicker.getmCount());
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    RexToast.showMsg(e.toString() + "", getContext());
                    Log.i("rex", "Exception--->" + e.toString());
                    RexToast.dismissDialog();

                }
            }, ((Activity) getContext()));

        }
    }

    /**
     * 更新
     */
    public void selectIsCan() {

        // Builds the key of the current selection across all tables, then puts each item's id into
        // its own group's slot and enables the item only if that exact key exists. For example,
        // with selection "3_7_9", item 5 of group 1 is tested as "3_5_9". Every table must already
        // have a selection, since selected positions index the item lists directly.
        String strId = "";
        List<RespProductTexture.DataBean.TextureBean> texture = mRespProductTexture.getData().getTexture();
        for (int i = 0; i < tables.size(); i++) {
            CustomFlowTables tb = tables.get(i);
            int selectedPosition = tb.getSelectedPosition();
            List<RespProductTexture.DataBean.ListBean.ListBean2> list = mRespProductTexture.getData().getList().get(i).getList();
            int idItem = list.get(selectedPosition).getId();
            if (i == 0) {
                strId = idItem + "";
            } else {
                strId = strId + "_" + idItem;
            }

            Log.i("rex", "selectedPosition--->" + selectedPosition);
        }

        Log.i("rex", "当前被选中的一串id" + strId);

        for (int i = 0; i < tables.size(); i++) {
            CustomFlowTables tb = tables.get(i);
            for (int j = 0; j < tb.getChildCount(); j++) {
                int currId = mRespProductTexture.getData().getList().get(i).getList().get(j).getId();
                String[] ids = strId.split("_");
                ids[i] = currId + "";
                String currStr = TextUtils.join("_", ids);
                Log.i("rex", "currStr--->" + currStr);
                boolean isHaveTheTemp = false;

                for (int k = 0; k < texture.size(); k++) {
                    RespProductTexture.DataBean.TextureBean textureBean = texture.get(k);
                    String texture_ids = textureBean.getTexture_ids();
                    if (texture_ids.equals(currStr)) {
                        isHaveTheTemp = true;
                    }
                }
                tb.getChildAt(j).setEnabled(isHaveTheTemp);
            }
        }
    }


    //更新已选择描述、贴图和价格
    private void updataProductInf() {
        // Choices are appended in group order with no separator, and groups not yet chosen add
        // nothing.
        String desChoose = "已选择：";
        for (int i = 0; i < dess.length; i++) {
            desChoose += (dess[i] == null ? "" : dess[i]);
        }
        // Unchosen groups fall back to their first item in the key, so a preview can appear before
        // every group is chosen.
        String chooseIds = getChooseIds();
        showImgById(chooseIds);
        // When the key matches no texture, the description, count and price keep their previous
        // values.
        if (mTextureBean != null) {
            mViewHolder.tvDesChoose.setText(desChoose);
            mTextureBean.setCount(mViewHolder.viewNumberPicker.getmCount());
            mViewHolder.textPrice.setText("￥ " + (mTextureBean.getNow_price()));
        }

    }

    /**
     * 根据里边的数据ids查找对应的贴图
     */
    private void showImgById(String chooseIds) {
        Log.i("rex", "chooseIds-->" + chooseIds);
        // Reset first so a key with no match leaves mTextureBean null; if several textures share
        // the key, the last one wins.
        mTextureBean = null;
        for (RespProductTexture.DataBean.TextureBean bean : mRespProductTexture.getData().getTexture()) {
            if (bean.getTexture_ids().equals(chooseIds)) {
                mTextureBean = bean;
            }
        }

        if (mTextureBean != null) {
            ActivityCustomization activit = (ActivityCustomization) getContext();
            UILLoader imgTools2 = activit.getImgTools2();
            imgTools2.displayNetAndLocal(mViewHolder.imageMain, mTextureBean.getPre_url());
            float padding = AppTools.dip2px(getContext(), 30);
            Log.i("rex", "padding--->"+padding);
            int[] origin = StringUtils.getXY(mTextureBean.getOrigin(), false);
            int[] cover_size = StringUtils.getXY(mTextureBean.getCover_size(), false);
            int[] wh_size = StringUtils.getXY(mTextureBean.getWh_size(), false);
            int trueWidth;
            // Picks the reference width: when origin x plus cover width is below 402 the image
            // counts as 402 wide, otherwise as 804. For example, x 100 and width 200 give 300, so
            // 402.
            if(origin[0]+cover_size[0] <402){
                trueWidth=402;
            }else {
                trueWidth=804;
            }

            // Converts reference units to on-screen pixels. A measured width of 804 against 402
            // gives 2.0, so a 200x150 cover becomes 400x300, placed at twice its origin. Before
            // layout the measured width is 0, which makes every size and offset 0.
            float bili =mViewHolder.imageMain.getMeasuredWidth()*1.0f/trueWidth ;

            ViewGroup.LayoutParams layoutParams_top = mViewHolder.image_top.getLayoutParams();

            layoutParams_top.width = (int) (cover_size[0]*bili);
            layoutParams_top.height = (int) (cover_size[1]*bili);
            ViewGroup.LayoutParams layoutParams_mian0 = mViewHolder.image_main0.getLayoutParams();
            layoutParams_mian0.width = (int) (wh_size[0]*bili);
            layoutParams_mian0.height = (int) (wh_size[1]*bili);
            mViewHolder.image_top.setLayoutParams(layoutParams_top);
            mViewHolder.image_main0.setLayoutParams(layoutParams_mian0);

            // Both overlay images are placed at the same scaled origin; only their sizes differ,
            // cover_size versus wh_size.
            mViewHolder.image_top.setX(origin[0]*bili);
            mViewHolder.image_top.setY(origin[1]*bili);

            mViewHolder.image_main0.setX(origin[0]*bili);
            mViewHolder.image_main0.setY(origin[1]*bili);

            // The edited image fades in over 1000 ms while the cover image and the edit path at
            // index 1 are loaded.
            ObjectAnimator.ofFloat(mViewHolder.image_main0, "alpha",0,1).setDuration(1000).start();
            imgTools2.displayNetAndLocal(mViewHolder.image_top, mTextureBean.getCoverImg());
            imgTools2.displayNetAndLocal(mViewHolder.image_main0, editUrls.get(1));
        }
    }

    /**
     * 显示默认贴图
     */
    private void initProductInf() {
        // Unlike showImgById, this does not clear mTextureBean first, so an earlier value stays
        // when no texture matches the default key.
        for (RespProductTexture.DataBean.TextureBean bean : mRespProductTexture.getData().getTexture()) {
            if (bean.getTexture_ids().equals(mRespProductTexture.getData().getDfTexture())) {
                mTextureBean = bean;
            }
        }
        if (mTextureBean != null) {
            // The preview is loaded here through mBmpUtils rather than through the activity's
            // loader used by showImgById.
            mBmpUtils.load(mViewHolder.imageMain, mTextureBean.getPre_url());
            mTextureBean.setCount(mViewHolder.viewNumberPicker.getmCount());
            mViewHolder.textPrice.setText("￥ " + (mTextureBean.getNow_price()));
        }
    }

    /**
     * 获取选中的数据id
     *
     * @return
     */
    private String getChooseIds() {
        // Joins the selected item id of each table with "_" in table order, and unCheck starts
        // again from -1 on every call. A table with no selection contributes its first item's id
        // and updates unCheck. For example, positions [2, -1, -1] set unCheck to 1, then -2, and
        // the key uses items 2, 0 and 0.
        unCheck = -1;
        String ids = "";
        for (int i = 0; i < tables.size(); i++) {
            List<RespProductTexture.DataBean.ListBean.ListBean2> list = mRespProductTexture.getData().getList().get(i).getList();
            int selectedPosition = tables.get(i).getSelectedPosition();
            if (selectedPosition == -1) {
                if (unCheck >= 0) {
                    unCheck = -2;
                } else if (unCheck == -1) {
                    unCheck = i;
                }
                selectedPosition = 0;
            }

            if (i == 0) {
                ids = list.get(selectedPosition).getId() + "";
            } else {
                ids = ids + "_" + list.get(selectedPosition).getId();
            }
            Log.i("rex", "getSelectedPosition--->" + selectedPosition);
        }
        Log.i("rex", "getChooseIds--->" + ids);
        return ids;
    }

    //清除item被选择状态
    private void clearTables(CustomFlowTables tables) {
        // The parameter hides the tables field; only CustomItemViewSelector children are
        // deselected, and other children are left unchanged.
        for (int i = 0; i < tables.getChildCount(); i++) {
            View view = tables.getChildAt(i);
            if (view instanceof CustomItemViewSelector) {
                CustomItemViewSelector selector = (CustomItemViewSelector) view;
                selector.setSelected(false);

            }
        }
    }

    public String getRequestParam() {
        String id = "";
        for (int i = 0; i < tables.size(); i++) {
            CustomFlowTables customFlowTables = tables.get(i);
            if (i == 0) {
                id = ((CustomItemViewSelector) customFlowTables.getSelectedChild()).getmId() + "";
            } else {
                id = id + "," + (((CustomItemViewSelector) customFlowTables.getSelectedChild()).getmId());
            }
        }
        return "";
    }

    /**
     * Fields are package-visible so the binder in this package can assign them directly.
     */
    public class ViewHolder {

        @Bind(R.id.image_main)
        ImageView imageMain;
        @Bind(R.id.image_main0)
        ImageView image_main0;
        @Bind(R.id.image_top)
        ImageView image_top;
        @Bind(R.id.flImgs)
        FrameLayout flImgs;
        @Bind(R.id.image_close)
        ImageView imageClose;
        @Bind(R.id.text_price)
        TextView textPrice;
        @Bind(R.id.text_btn_submit)
        TextView textBtnSubmit;
        @Bind(R.id.layout_texture)
        LinearLayout layoutTexture;
        @Bind(R.id.layout_content)
        LinearLayout layoutContent;
        @Bind(R.id.state_layout)
        SateTransLayout stateLayout;
        @Bind(R.id.view_number_picker)
        CustomProductNumberPicker viewNumberPicker;
        @Bind(R.id.tvAddShoppingCart)
        TextView tvAddShoppingCart;
        @Bind(R.id.tvDes)
        TextView tvDes;
        @Bind(R.id.tvDesChoose)
        TextView tvDesChoose;
        @Bind(R.id.rlShowShoppingCart)
        RelativeLayout rlShowShoppingCart;
        @Bind(R.id.rlSave)
        RelativeLayout rlSave;
        @Bind(R.id.rlHelp)
        RelativeLayout rlHelp;
        @Bind(R.id.tvSave)
        TextView tvSave;
        @Bind(R.id.tv_cartNum)
        TextView tvCartNum;

        /**
         * Binding happens in the constructor, so every field is set before the holder is returned,
         * and a missing id fails here.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
