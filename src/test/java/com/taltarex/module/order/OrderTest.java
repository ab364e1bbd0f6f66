package com.taltarex.module.order;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltarex.AppTest;
import com.taltarex.market.R;
import com.taltarex.stub.Store;
import com.taltarex.utils.CommonUtils;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Order screens' tests: a signed-in user, no launch ad, and orders put straight into the server's state. */
public abstract class OrderTest extends AppTest {
    protected Store.User user;

    @Before
    public void signIn() {
        noLaunchAd();
        user = login(true);
        Store.bindDevice(CommonUtils.getUid(RuntimeEnvironment.getApplication()), user);
    }

    /** An order of two 马克杯 at 24 plus 10 freight, paid by Alipay, in the given status. */
    protected JsonObject order(int status) {
        JsonObject o = JsonParser.parseString("{companyName:'示例印品',payType:'1',feeTotal:58,transportfee:'10',desPrivilege:'0',"
                + "consignee:'小麦',province:'广东省 深圳市',area:'南山区科技园1号',mobile:'13800000001',goodinfo:[{companyId:1,goodsId:21,name:'马克杯',"
                + "imgUrl:'http://api.mall.example/diyMall/img/goods/1.png',fileType:'png',textureName:'白色',num:'2',nowPrice:'24',type:10}]}").getAsJsonObject();
        o.addProperty("orderNo", Store.newOrderNo());
        o.addProperty("status", status);
        Store.orders(user.id).add(o);
        return o;
    }

    protected static int status(JsonObject order) {
        return order.get("status").getAsInt();
    }

    /** Pulls the list down to refresh: the layout's refresh listener runs (its spinner animation never ends here). */
    protected static void pull(View layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** The row at that position of the list (recycler_view) under root. */
    protected static View row(View root, int position) {
        return ((RecyclerView) root.findViewById(R.id.recycler_view)).getChildAt(position);
    }

    protected static View row(Activity screen, int position) {
        return row(screen.getWindow().getDecorView(), position);
    }

    /** Loads the second page of a list of 12 orders (from its end, so 12 rows and the footer) and scrolls back to the top. */
    protected static void secondPage(RecyclerView list) {
        list.scrollToPosition(0);
        settle();
        list.scrollToPosition(10);
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        list.scrollToPosition(0);
        settle();
    }

    /** Whether the state layout (state_layout) under root shows its progress spinner over the screen. */
    protected static boolean busy(View root) {
        ViewGroup state = root.findViewById(R.id.state_layout);
        for (int i = 0; i < state.getChildCount(); i++) {
            View v = state.getChildAt(i);
            if (v.getVisibility() == View.VISIBLE && v instanceof ViewGroup && ((ViewGroup) v).getChildAt(0) instanceof ProgressBar) {
                return true;
            }
        }
        return false;
    }
}
