/*
 * A dialog lists each company in an order that has at least one checked item, with that company's
 * shipping fee and thumbnails of its checked items. Call setData first: it sets the remote flag
 * and fills the list that onCreate hands to the adapter. Each row's fee comes from calcPrice,
 * which reads the same remote flag. The OK button closes the dialog. The detail row opens a page
 * about the postage policy, then closes the dialog.
 */
package com.taltarex.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.entity.resporder.RespOrderListDetailBean;
import com.taltarex.market.R;
import com.taltarex.module.coupon.ActivityGetMoreCoupon;
import com.taltarex.utils.AppTools;
import com.taltarex.widgets.LineIamgeView;

import java.util.ArrayList;
import java.util.List;

public class YunFeiDialog extends Dialog implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private MultiRecyclerAdapter mAdapter;
    /**
     * Shared with the adapter built in onCreate. setData appends to it, and convert reads its size
     * to find the last row.
     */
    private List<ItemMate> mdata;
    private Context mContext;
    private UILLoader mLoader;
    /**
     * Set only by setData. It decides both the label text and whether the remote fee is added.
     */
    private boolean isRemote;
    private TextView mTvOk;
    private LinearLayout mLinearDetial;



    public YunFeiDialog(Context context) {

        super(context);
        mContext = context;
        mdata = new ArrayList<>();
        mLoader = new UILLoader(context, R.mipmap.default_detail_img);

    }

    public YunFeiDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        mdata = new ArrayList<>();
        mLoader = new UILLoader(context, R.mipmap.default_detail_img);
    }

    protected YunFeiDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        mdata = new ArrayList<>();
        mLoader = new UILLoader(context, R.mipmap.default_detail_img);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // A window feature has to be requested before setContentView is called, so this must stay
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_postage);
        mRecyclerView = findViewById(R.id.recyclerView);
        mTvOk = findViewById(R.id.tv_OK);
        mLinearDetial = findViewById(R.id.linear_YunFeiDetail);


        mAdapter = new MultiRecyclerAdapter(mContext, mdata) {

            @Override
            public void convert(MultiViewHolder holder, int position, ItemMate data) {
                RespOrderListDetailBean.DataEntity entity = data.getmData();
                holder.getTextView(R.id.tv_companName).setText(entity.getCompanyName());

                String transType;

                if (isRemote) {
                    transType = "EMS发送";
                } else {
                    transType = "快递";
                }
                String yunfei = "运费¥ " + calcPrice(entity)+"<font color='#fe3f56'><b>("+transType+")</b></font>";
                holder.getTextView(R.id.tv_yunfeiPrices).setText(Html.fromHtml(yunfei));

                LinearLayout linearContainer = (LinearLayout) holder.getView(R.id.linearContainer);
                // Rows are recycled, so the thumbnails from a previous company are removed before
                // the checked items are added again.
                linearContainer.removeAllViews();

                // One 65dp-square params object is reused for every thumbnail in the row. Each
                // thumbnail gets a 10dp right margin.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppTools.dip2px(mContext, 65), AppTools.dip2px(mContext, 65));

                for (int i = 0; i < entity.getShopList().size(); i++) {

                    if (entity.getShopList().get(i).isChecked()) {

                        LineIamgeView imageView = new LineIamgeView(mContext);
                        mLoader.display(imageView, entity.getShopList().get(i).getImgUrl());
                        params.rightMargin = AppTools.dip2px(mContext, 10);
                        linearContainer.addView(imageView, params);
                    }
                }

                //将最后的分页线隐藏
                if (position == mdata.size() - 1) holder.getView(R.id.view_bottonLine).setVisibility(View.GONE);


            }
        };

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);


        mTvOk.setOnClickListener(this);
        mLinearDetial.setOnClickListener(this);
    }


    /**
     * The result does not depend on the individual items. An empty shop list gives 0, and any
     * other list settles on its first pass. If the order is not free-shipping, it returns
     * transportfee, plus remotefee when remote; for example, 10 + 5 = 15. If it is free-shipping
     * and not remote, it returns 0. If it is free-shipping and remote, it returns only remotefee.
     */
    private float calcPrice(RespOrderListDetailBean.DataEntity entity) {

        float price = 0;

        for (int i = 0; i < entity.getShopList().size(); i++) {

            if (!entity.isBaoyou()) {

                price = (float) (price + entity.getTransportfee());

                if (isRemote) {
                    price = (float) (price + entity.getRemotefee());
                }
                break;
            }else{

                if(!isRemote){
                     continue;
                }else{
                    price = (float) (price + entity.getRemotefee());
                    if(!entity.isBaoyou()){
                        price = (float) (price + entity.getTransportfee());
                    }
                    break;
                }
            }
        }

        return price;
    }


    /**
     * A company is added once if any of its items is checked. The break stops it from being added
     * again for more checked items. Repeated calls keep appending. No notify call is made, so call
     * this before the dialog is first shown.
     */
    public void setData(RespOrderListDetailBean data, boolean isRemote) {
        this.isRemote = isRemote;
        for (int i = 0; i < data.getData().size(); i++) {

            for (int j = 0; j < data.getData().get(i).getShopList().size(); j++) {
                if (data.getData().get(i).getShopList().get(j).isChecked()) {
                    mdata.add(new ItemMate(R.layout.item_yunfei_detail, data.getData().get(i)));
                    break;
                }
            }

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_OK:
                dismiss();
                break;
            // Opens the policy page with a title and URL passed as extras, then closes the dialog
            // so it is not left behind that page.
            case R.id.linear_YunFeiDetail://邮费政策详情
                Intent intent = new Intent(mContext, ActivityGetMoreCoupon.class);
                intent.putExtra("title", "邮费政策");
                intent.putExtra("url", "http://api.shop.example/diyMall/commodity/postage.do");
                mContext.startActivity(intent);
                dismiss();
                break;
        }
    }
}
