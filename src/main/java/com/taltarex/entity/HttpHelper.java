/*
 * Builds the request URLs and form fields for the shopping app's server calls, covering products,
 * customization material, cart, orders, addresses, coupons, users and social features, and hands
 * each request to the shared HttpUtils instance from getInstance(context). There are two families
 * of calls. The older ones identify the caller by the device id from CommonUtils.getUid plus
 * APP_CONST. The newer ones take a user id or a query string the caller has already built. The
 * class holds no mutable state, only constants, so its static methods can be called in any order.
 * Text calls deliver the parsed result through OnHttpListener, while calls that attach image files
 * build FormFile lists and report through IUploadListener.
 */
package com.taltarex.entity;

import android.content.Context;
import android.text.TextUtils;

import com.addbean.autils.utils.ALog;
import com.uq.utils.core.http.BaseResq;
import com.uq.utils.core.http.HttpUtils;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.core.http.upload.FormFile;
import com.uq.utils.core.http.upload.IUploadListener;
import com.taltarex.core.IContants;
import com.taltarex.entity.material.MaterialData;
import com.taltarex.entity.request.ReqActiveOrder;
import com.taltarex.entity.request.ReqAddShoppingCart;
import com.taltarex.entity.request.ReqAddress;
import com.taltarex.entity.request.ReqOrderFromCart;
import com.taltarex.entity.request.ReqOrderList;
import com.taltarex.entity.request.ReqOrderStatue;
import com.taltarex.entity.request.ReqProductTemplate;
import com.taltarex.entity.request.ReqTempOrder;
import com.taltarex.entity.request.ReqUpdateOrder;
import com.taltarex.entity.response.CouldUseCouponBean;
import com.taltarex.entity.response.RespActiveOrder;
import com.taltarex.entity.response.RespAddress;
import com.taltarex.entity.response.RespAdsList;
import com.taltarex.entity.response.RespBindPhoneData;
import com.taltarex.entity.response.RespBountqueList;
import com.taltarex.entity.response.RespCartNum;
import com.taltarex.entity.response.RespCheckOrder;
import com.taltarex.entity.response.RespCommt;
import com.taltarex.entity.response.RespConfirmOrder;
import com.taltarex.entity.response.RespCouponBean;
import com.taltarex.entity.response.RespCusOrderList;
import com.taltarex.entity.response.RespCutPriceList;
import com.taltarex.entity.response.RespDelAddress;
import com.taltarex.entity.response.RespDelCartProducts;
import com.taltarex.entity.response.RespDetailData;
import com.taltarex.entity.response.RespFriendData;
import com.taltarex.entity.response.RespGuideBean;
import com.taltarex.entity.response.RespHomeMenu;
import com.taltarex.entity.response.RespInsertUser;
import com.taltarex.entity.response.RespMyCouponList;
import com.taltarex.entity.response.RespOrderDetail;
import com.taltarex.entity.response.RespOrderFromCart;
import com.taltarex.entity.response.RespOrderInfo;
import com.taltarex.entity.response.RespOrderList;
import com.taltarex.entity.response.RespPrepayData;
import com.taltarex.entity.response.RespPrivilege;
import com.taltarex.entity.response.RespProductDetail;
import com.taltarex.entity.response.RespProductInf;
import com.taltarex.entity.response.RespProductList;
import com.taltarex.entity.response.RespProductTemplate;
import com.taltarex.entity.response.RespProductTexture;
import com.taltarex.entity.response.RespQueryOderDetailBean;
import com.taltarex.entity.response.RespShoppingCartList;
import com.taltarex.entity.response.RespTempList;
import com.taltarex.entity.response.RespUpdateOrder;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.entity.response.RespUserWorksData;
import com.taltarex.entity.response.WorksWallData;
import com.taltarex.entity.resporder.RespOrderListDetailBean;
import com.taltarex.module.rex.base.MBInfo;
import com.taltarex.module.rex.bean.CupPriView;
import com.taltarex.module.rex.bean.ItemCustomBean;
import com.taltarex.module.rex.bean.MoreFontBean;
import com.taltarex.module.rex.bean.NetImageBySortId;
import com.taltarex.module.rex.bean.SPCustomData;
import com.taltarex.utils.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpHelper {
	
	/**
	 * DOMIN and DOMIN_2 hold the same base. The customization and material calls near the top use
	 * DOMIN and everything after insertUser uses DOMIN_2, so editing one constant moves only its
	 * own group of endpoints.
	 */
	public static final String DOMIN = "http://api.mall.example/diyMall/";
	public static final String DOMIN_2 = "http://api.mall.example/diyMall/";
	public static final String testPort = "http://192.168.1.249:8080/";
	
	/**
	 * Sent as the "app" value by the device-keyed calls, either in the query string or in the form
	 * map, and used as a path segment by getProductsList.
	 */
	public static final String APP_CONST = "com.taltarex.market";
	/**
	 * Sent only by insertUser, as its deviceToken query parameter.
	 */
	public static final String DEVICE_TOKEN = "123";
	public static final String REGIST = "http://203.0.113.10:8082/diyMall/user/editUserInfo.do";


	/**
	 * Requests a fixed absolute URL instead of a path under DOMIN, so changing the base constants
	 * does not affect this call.
	 */
	public static void getCustomData(Context context,OnHttpListener<SPCustomData> mOnHttpListener){
		HttpUtils.getInstance(context).get("http://api.mall.example/diyMall/commodity/customizeTest.do ", SPCustomData.class, mOnHttpListener);
	}

	/**
	 * The path has a fixed segment 2 before the id. For example, id 15 gives
	 * commodity/goodsProperty/2/15.do, the same path getMaterialInfoForId builds when its url
	 * argument is "2/15".
	 */
	public static void getProductTexture(Context context, int id, OnHttpListener<RespProductTexture> mOnHttpListener,int typeId) {
		HttpUtils.getInstance(context).get(DOMIN+"commodity/goodsProperty/2/"+id+".do", RespProductTexture.class, mOnHttpListener);
	}

	public static void getCustomDataItem(Context context,OnHttpListener<ItemCustomBean> mOnHttpListener,int id){
		// The id goes in the query string as id=, not as a path segment as in the neighbouring
		// material calls.
		HttpUtils.getInstance(context).get(DOMIN+"commodity/customize.do?id="+id, ItemCustomBean.class, mOnHttpListener);
	}

	//获取杯子模板预览背景
	public static void postCupPriView(Context context,OnHttpListener<CupPriView> mOnHttpListener,int id){
		// The int id is turned into text with id+"" and sent as the single form field "param". For
		// example, 7 is posted as param=7.
		Map<String,String> paramMap = new HashMap<String,String>();
		paramMap.put("param",id+"");
		HttpUtils.getInstance(context).post(DOMIN+"goods/cfImgList2.do", paramMap,CupPriView.class, mOnHttpListener);
	}

	//根据分类ID获取材质
	public static void getMBSortId(Context context,final int sortId,OnHttpListener<MBInfo> mOnHttpListener,int pardId){
		// pardId comes before sortId in the path, the reverse of the parameter order. For example,
		// sortId 12 and pardId 3 give commodity/material/3/12.do.
		HttpUtils.getInstance(context).get(DOMIN+"commodity/material/"+pardId+"/"+sortId+".do", MBInfo.class, mOnHttpListener);
	}

	//图片
	public static void getNetImageSortId(Context context,int sortId,OnHttpListener<NetImageBySortId> mOnHttpListener){
		HttpUtils.getInstance(context).get(DOMIN+"commodity/photoList/"+sortId+".do", NetImageBySortId.class, mOnHttpListener);
	}

	//标签
	public static void getTagsSortId(Context context,int sortId,OnHttpListener<NetImageBySortId> mOnHttpListener){
		// Tags are parsed into the same NetImageBySortId type as the photo list, so both responses
		// must share that shape.
		HttpUtils.getInstance(context).get(DOMIN+"commodity/tags/"+sortId+".do", NetImageBySortId.class, mOnHttpListener);
	}

	//字体
	public static void getMoreFonts(Context context,OnHttpListener<MoreFontBean> mOnHttpListener){
		HttpUtils.getInstance(context).get(DOMIN+"commodity/getFontList.do", MoreFontBean.class, mOnHttpListener);
	}


	/**
	 * 
	 * insertUser:(记录用户，用来统计用户量). <br/>
	 * 
	 * @param context
	 * @param mOnHttpListener
	 * 
	 */
	public static void insertUser(Context context, OnHttpListener<RespInsertUser> mOnHttpListener) {

		// The three query values are joined exactly as they are, with no encoding, so the device
		// id must already be URL-safe.
		HttpUtils.getInstance(context).get(
				DOMIN_2 + "newOrder/recordUser.do?deviceNo=" + CommonUtils.getUid(context) + "&app=" + APP_CONST + "&deviceToken=" + DEVICE_TOKEN,
				RespInsertUser.class, mOnHttpListener);
	}

	/*************** 时尚 **********************/

	/**
	 * 获取时尚分类列表
	 * 
	 * @param mOnHttpListener
	 */
	public static void getTempList(Context context, OnHttpListener<RespTempList> mOnHttpListener) {
		// Takes no parameters beyond the context, so every caller gets the same list.
		HttpUtils.getInstance(context).get(DOMIN_2 + "focus/material/newlist.do", RespTempList.class, mOnHttpListener);
	}

	/************** 最热 ***************************/
	/**
	 * 获取首页精品列表
	 * 
	 * @param mOnHttpListener
	 */
	public static void getBoutiqueList(Context context, OnHttpListener<RespBountqueList> mOnHttpListener) {

		HttpUtils.getInstance(context).get(DOMIN_2 + "home/nice.do", RespBountqueList.class, mOnHttpListener);
	}

	/************** 首页轮播图 ****************/
	/**
	 * 
	 * 获取首页轮播图列表
	 *
	 * @param mOnHttpListener
	 *
	 */
	public static void getAdsList(Context context, OnHttpListener<RespAdsList> mOnHttpListener) {

		HttpUtils.getInstance(context).get(DOMIN_2 + "goods/adImgList.do", RespAdsList.class, mOnHttpListener);
	}

	/*************** 首页全部列表 *******************/

	/**
	 * 获取首页列表
	 * 
	 * @param ctx
	 * @param mOnHttpListener
	 *
	 */
	public static void getProductsList(Context ctx, OnHttpListener<RespProductList> mOnHttpListener) {
		// Here the device id and app name are path segments, not query parameters. A uid "abc"
		// gives home/home/abc/com.taltarex.market.do.
		HttpUtils.getInstance(ctx)
				.get(DOMIN_2 + "home/home/" + CommonUtils.getUid(ctx) + "/" + APP_CONST + ".do", RespProductList.class, mOnHttpListener);
	}

	/**************** 订单 ******************/
	/**
	 * 获取订单列表
	 * 
	 * @param ctx
	 * @param data
	 * @param mOnHttpListener
	 *
	 */
	public static void getOrderList(Context ctx, ReqOrderList data, OnHttpListener<RespOrderList> mOnHttpListener) {
		// State and page are read from the ReqOrderList at call time and sent in that order. The
		// data argument must be non-null.
		HttpUtils.getInstance(ctx).get(DOMIN_2 + "newOrder/getOrderList.do?deviceNo=" + CommonUtils.getUid(ctx) + "&app=" + APP_CONST + "&state="
				+ data.getState() + "&page=" + data.getPage(), RespOrderList.class, mOnHttpListener);
	}

	/******************* 购物车 ********************/

	/**
	 * 获取购物车列表
	 * 
	 * @param ctx
	 * @param page
	 * @param mOnHttpListener
	 *
	 */
	public static void getShoppingCartList(Context ctx, int page, OnHttpListener<RespShoppingCartList> mOnHttpListener) {
		// The page number is sent as given. Any check that it is positive is left to the caller or
		// the server.
		HttpUtils.getInstance(ctx).get(
				DOMIN_2 + "newShopCart/shopList.do?deviceNo=" + CommonUtils.getUid(ctx) + "&app=" + APP_CONST + "&page=" + page,
				RespShoppingCartList.class, mOnHttpListener);
	}

	/************** 优惠券 *********************/
	/**
	 * 获取优惠券列表
	 * 
	 * @param ctx
	 * @param mOnHttpListener
	 *
	 */
	public static void getMyCouponList(Context ctx, OnHttpListener<RespMyCouponList> mOnHttpListener) {
		// Only the device id and app identify whose coupons are returned.
		HttpUtils.getInstance(ctx).get(
				DOMIN_2 + "newCoupon/getCoupont.do?deviceNo=" + CommonUtils.getUid(ctx) + "&app=" + APP_CONST,
				RespMyCouponList.class, mOnHttpListener);
	}

	/*******************************************************
	 * 模板参数
	 ********************************************************/
	public static void getProductDetailList(Context ctx, int id, OnHttpListener<RespProductDetail> mOnHttpListener) {
		// Uses the goods/ path, whereas getCommondDetail calls the commodity/ variant of
		// chartParam with a string id.
		HttpUtils.getInstance(ctx).get(DOMIN_2 + "goods/chartParam/" + id + ".do", RespProductDetail.class, mOnHttpListener);
	}

	public static void getProductTemplate(Context ctx, ReqProductTemplate data, OnHttpListener<RespProductTemplate> mOnHttpListener) {
		Map<String, String> map = new HashMap<String, String>();
		// Only the param field of the request object is sent, as form field "param", the same
		// field name postCupPriView uses for its id.
		map.put("param", data.getParam());
		HttpUtils.getInstance(ctx).post(DOMIN_2 + "goods/cfImgList.do", map, RespProductTemplate.class, mOnHttpListener);
	}

	public static void getProductInf(Context ctx, int id, OnHttpListener<RespProductInf> mOnHttpListener) {
		// The numeric id is sent under the query key "path".
		HttpUtils.getInstance(ctx).get(DOMIN_2 + "goods/getGoodsTitle.do?path=" + id, RespProductInf.class, mOnHttpListener);
	}

	/**
	 * 删除购物车商品
	 * 
	 * @param ctx
	 * @param ids
	 * @param mOnHttpListener
	 */
	public static void delCartProducts(Context ctx, String ids, OnHttpListener<RespDelCartProducts> mOnHttpListener) {
		// ids goes into shopNos unchanged, so a caller deleting several cart items must pass them
		// already joined in one string.
		HttpUtils.getInstance(ctx).get(DOMIN_2 + "newShopCart/deleteShop.do?deviceNo=" + CommonUtils.getUid(ctx) + "&app=" + APP_CONST + "&shopNos="
				+ ids, RespDelCartProducts.class, mOnHttpListener);
	}

	/**
	 * 添加到购物车
	 * 
	 * @param ctx
	 * @param data
	 * @param mIUploadListener
	 */
	public static void addToShoppingCart(Context ctx, ReqAddShoppingCart data, IUploadListener mIUploadListener) {
		// 注入公共的请求参数
		Map<String, String> map = new HashMap<String, String>();
		// The text fields are copied from the request object together with the device id and app,
		// matching the fields createTempOrder sends.
		map.put("infoId", data.getInfoId());
		map.put("textureIds", data.getTextureIds());
		map.put("num", data.getNum());
		map.put("deviceNo", CommonUtils.getUid(ctx));
		map.put("app", APP_CONST);

		List<FormFile> formFiles = new ArrayList<FormFile>();
		// Logs the text fields before any files are attached, so the log shows what will be posted
		// but not which images go with it.
		ALog.e(map);
		// Each of the four images is attached only when its path is neither null nor empty. Any
		// subset can therefore be sent, and with no paths the upload carries only the text fields.
		if (!TextUtils.isEmpty(data.getImgFile())) {
			File file = new File(data.getImgFile());
			// The part takes its file name from the last path segment and uses a generic binary
			// content type. The form field name fixes which image slot the server fills.
			formFiles.add(new FormFile(file.getName(), file, "imgFile", "application/octet-stream"));
		}
		if (!TextUtils.isEmpty(data.getImgBackFile())) {
			File file = new File(data.getImgBackFile());
			formFiles.add(new FormFile(file.getName(), file, "imgBackFile", "application/octet-stream"));
		}
		if (!TextUtils.isEmpty(data.getPreviewFile())) {
			File file = new File(data.getPreviewFile());
			formFiles.add(new FormFile(file.getName(), file, "previewFile", "application/octet-stream"));
		}
		if (!TextUtils.isEmpty(data.getPreviewBackFile())) {
			File file = new File(data.getPreviewBackFile());
			formFiles.add(new FormFile(file.getName(), file, "previewBackFile", "application/octet-stream"));
		}

		// Sends a multipart upload whose progress and result go to IUploadListener, not to an
		// OnHttpListener.
		HttpUtils.getInstance(ctx).postFiles(DOMIN_2 + "newShopCart/addShop.do", map, formFiles, mIUploadListener);
	}

	/*************** 收获地址 *****************/

	/**
	 * 添加或者编辑收获地址
	 * 
	 * @param data
	 *            地址数据，带地址ID时为更新
	 * @param mOnHttpListener
	 */
	public static void addOrEditAddress(Context ctx, ReqAddress data, OnHttpListener<RespCommt> mOnHttpListener) {
		// The device id and app identify the owner. addAddressToNet sends the same fields keyed by
		// userId instead.
		Map<String, String> map = new HashMap<>();
		map.put("deviceNo", CommonUtils.getUid(ctx));
		map.put("app", APP_CONST);
		// The addressId key is left out entirely when it is empty, instead of being sent blank, so
		// an empty id and a missing one reach the server the same way.
		if (!TextUtils.isEmpty(data.getAddressId())) {
			map.put("addressId", data.getAddressId());
		}
		map.put("name", data.getName());
		map.put("mobile", data.getMobile());
		map.put("province", data.getProvince());
		map.put("area", data.getArea());
		map.put("isDefault", data.getIsDefault());

		// Posts the form fields to the updateAdress endpoint. The response is parsed as RespCommt.
		HttpUtils.getInstance(ctx).post(DOMIN_2 + "newAddress/updateAdress.do", map, RespCommt.class, mOnHttpListener);
	}

	/**
	 * 获取收获地址列表
	 * 
	 * @param mOnHttpListener
	 */
	public static void getAddressList(Context ctx, OnHttpListener<RespAddress> mOnHttpListener) {
		// This overload identifies the owner by device id. The one taking a userId string calls a
		// different endpoint.
		HttpUtils.getInstance(ctx).get(
				DOMIN_2 + "newAddress/getAdress.do?deviceNo=" + CommonUtils.getUid(ctx) + "&app=" + APP_CONST, RespAddress.class,
				mOnHttpListener);
	}

	/**
	 * 删除收获地址
	 * 
	 * @param adrressId
	 *            收获地址ID
	 * @param mOnHttpListener
	 */
	public static void delAddressById(Context ctx, String adrressId, OnHttpListener<RespDelAddress> mOnHttpListener) {
		// The address id is appended unescaped after the device id and app.
		HttpUtils.getInstance(ctx).get(
				DOMIN_2 + "newAddress/deleteAdress.do?deviceNo=" + CommonUtils.getUid(ctx) + "&app=" + APP_CONST + "&addressId=" + adrressId,
				RespDelAddress.class, mOnHttpListener);
	}

	/*********** 下单 **************/

	/**
	 * 从购物车下单
	 * 
	 * @param ctx
	 * @param data
	 * @param mOnHttpListener
	 */
	public static void addOrderFromCart(Context ctx, ReqOrderFromCart data, OnHttpListener<RespOrderFromCart> mOnHttpListener) {
		// The cart item numbers, payment id and address id are sent even when null. Only the
		// coupon is optional.
		Map<String, String> map = new HashMap<>();
		map.put("deviceNo", CommonUtils.getUid(ctx));
		map.put("app", APP_CONST);
		map.put("shopNos", data.getShopNos());
		map.put("payId", data.getPayId());
		map.put("addressId", data.getAddressId());

		// couponId is sent only when one was chosen, so an order without a coupon carries no
		// couponId key.
		if (!TextUtils.isEmpty(data.getCouponId())) {
			map.put("couponId", data.getCouponId());
		}

		HttpUtils.getInstance(ctx).post(DOMIN_2 + "newShopCart/createOrderByShops.do", map, RespOrderFromCart.class, mOnHttpListener);
	}

	/**
	 * 临时保存订单
	 * 
	 * @param ctx
	 * @param data
	 * @param mIUploadListener
	 */
	public static void createTempOrder(Context ctx, ReqTempOrder data, IUploadListener mIUploadListener) {
		// 注入公共的请求参数
		Map<String, String> map = new HashMap<String, String>();
		// Sends exactly the same fields and optional files as addToShoppingCart and differs only
		// in the endpoint, so a change to one request shape usually needs the same change here.
		map.put("infoId", data.getInfoId());
		map.put("textureIds", data.getTextureIds());
		map.put("num", data.getNum());
		map.put("deviceNo", CommonUtils.getUid(ctx));
		map.put("app", APP_CONST);

		List<FormFile> formFiles = new ArrayList<FormFile>();
		// Logs the text fields before the optional images are added.
		ALog.e(map);
		if (!TextUtils.isEmpty(data.getImgFile())) {
			File file = new File(data.getImgFile());
			formFiles.add(new FormFile(file.getName(), file, "imgFile", "application/octet-stream"));
		}
		if (!TextUtils.isEmpty(data.getImgBackFile())) {
			File file = new File(data.getImgBackFile());
			formFiles.add(new FormFile(file.getName(), file, "imgBackFile", "application/octet-stream"));
		}
		if (!TextUtils.isEmpty(data.getPreviewFile())) {
			File file = new File(data.getPreviewFile());
			formFiles.add(new FormFile(file.getName(), file, "previewFile", "application/octet-stream"));
		}
		if (!TextUtils.isEmpty(data.getPreviewBackFile())) {
			File file = new File(data.getPreviewBackFile());
			formFiles.add(new FormFile(file.getName(), file, "previewBackFile", "application/octet-stream"));
		}

		// Creates a temporary order on the server. activeOrder later completes it by order number.
		HttpUtils.getInstance(ctx).postFiles(DOMIN_2 + "newOrder/createOrder.do", map, formFiles, mIUploadListener);

	}

	/***********
	 * 订单
	 ***********/

	/**
	 * 订单详情
	 * 
	 * @param orderNo
	 * @param mOnHttpListener
	 */
	public static void getOrderDetail(Context ctx, String orderNo, OnHttpListener<RespOrderDetail> mOnHttpListener) {
		// The order number is appended unescaped after the device id and app.
		HttpUtils.getInstance(ctx).get(
				DOMIN_2 + "newOrder/getOrderInfo.do?deviceNo=" + CommonUtils.getUid(ctx) + "&app=" + APP_CONST + "&orderNo=" + orderNo,
				RespOrderDetail.class, mOnHttpListener);
	}

	/**
	 * 激活订单
	 * 
	 * @param mOnHttpListener
	 */
	public static void activeOrder(Context ctx, ReqActiveOrder data, OnHttpListener<RespActiveOrder> mOnHttpListener) {
		// Completes an order created earlier, referenced by orderNo, with payment, address,
		// quantity and an optional coupon.
		Map<String, String> map = new HashMap<>();
		map.put("deviceNo", CommonUtils.getUid(ctx));
		map.put("app", APP_CONST);

		map.put("orderNo", data.getOrderNo());
		map.put("payId", data.getPayId());
		map.put("addressId", data.getAddressId());
		map.put("num", data.getNum());
		// As in addOrderFromCart, the couponId key is present only when a coupon was picked.
		if (!TextUtils.isEmpty(data.getCouponId())) {
			map.put("couponId", data.getCouponId());
		}
		HttpUtils.getInstance(ctx).post(DOMIN_2 + "newOrder/activeOrder.do", map, RespActiveOrder.class, mOnHttpListener);
	}

	/**
	 * 更新订单
	 * 
	 * @param ctx
	 * @param data
	 * @param mOnHttpListener
	 */
	public static void updateOrder(Context ctx, ReqUpdateOrder data, OnHttpListener<RespUpdateOrder> mOnHttpListener) {
		// The flag comes from data.getmType().getFlag(), so the request's type must be set before
		// the call or the dereference fails.
		HttpUtils.getInstance(ctx).get(
				DOMIN_2 + "newOrder/updateOrder.do?deviceNo=" + CommonUtils.getUid(ctx) + "&app=" + APP_CONST + "&orderNo=" + data.getmOrderNo()
						+ "&flag=" + data.getmType().getFlag(), RespUpdateOrder.class, mOnHttpListener);
	}

	/**
	 * 
	 * confirmOrder:(物流中订单，确认收货). <br/>
	 * 
	 * @param ctx
	 * @param orderNo
	 * @param mOnHttpListener
	 * 
	 */
	public static void confirmOrder(Context ctx, String orderNo, OnHttpListener<RespConfirmOrder> mOnHttpListener) {
		// Identified by device id, app and order number. The user-id variant of order status
		// changes is changOrderStatue.
		HttpUtils.getInstance(ctx).get(
				DOMIN_2 + "newOrder/confirmOrder.do?deviceNo=" + CommonUtils.getUid(ctx) + "&app=" + APP_CONST + "&orderNo=" + orderNo,
				RespConfirmOrder.class, mOnHttpListener);
	}

	/**
	 * 
	 * checkOrder:查看物流信息. <br/>
	 *
	 * @param ctx
	 * @param orderNo
	 * @param mOnHttpListener
	 *
	 */
	public static void checkOrder(Context ctx, String orderNo, OnHttpListener<RespCheckOrder> mOnHttpListener) {
		// Same key set as confirmOrder but a different endpoint, and the response is parsed as
		// RespCheckOrder.
		HttpUtils.getInstance(ctx).get(
				DOMIN_2 + "newOrder/checkOrder.do?deviceNo=" + CommonUtils.getUid(ctx) + "&app=" + APP_CONST + "&orderNo=" + orderNo,
				RespCheckOrder.class, mOnHttpListener);
	}

	/**
	 * 
	 * commentOrder:评价订单，每件商品的id、评价和图片. <br/>
	 *
	 * @param ctx
	 * @param orderNo
	 * @param goods
	 * @param mIUploadListener
	 *
	 */
	public static void commentOrder(Context ctx, String orderNo, List<RespOrderDetail.DataBean.GoodinfosBean> goods, IUploadListener mIUploadListener) {
		// The device id, app and order number are shared by the whole comment upload. Per-item
		// data follows with index suffixes.
		Map<String, String> map = new HashMap<String, String>();
		map.put("deviceNo", CommonUtils.getUid(ctx));
		map.put("app", APP_CONST);
		map.put("orderNo", orderNo);

		List<FormFile> formFiles = new ArrayList<FormFile>();
		// Item i contributes goodsId<i> and comment<i>, and its image j becomes file field
		// imgFile<i>_<j>. For two goods, the first with two images and the second with none, the
		// fields are goodsId0, comment0, goodsId1 and comment1, with files imgFile0_0 and
		// imgFile0_1. The goods list and each item's image list must be non-null.
		for (int i = 0; i < goods.size(); i++) {
			map.put("goodsId" + i, goods.get(i).getGoodsId());
			map.put("comment" + i, goods.get(i).getComment());
			for (int j = 0; j < goods.get(i).getmImages().size(); j++) {
				File file = new File(goods.get(i).getmImages().get(j).replace("file://", ""));
				formFiles.add(new FormFile(file.getName(), file, "imgFile" + i + "_" + j, "application/octet-stream"));
			}
		}
		HttpUtils.getInstance(ctx).postFiles(DOMIN_2 + "newOrder/commentOrder.do", map, formFiles, mIUploadListener);
	}

	/*************************** 全局variable **************************************/
	public static void getPrivilege(Context ctx, OnHttpListener<RespPrivilege> mOnHttpListener) {
	}

	//用户注册
	public static void registCustomer(Context ctx,Map<String,String> paramsMap, Class clazz,OnHttpListener<RespUserInfo> mOnHttpListener) {
		// The only call that uses postForm and passes IContants.BOUNDARY explicitly as the
		// multipart boundary. clazz decides the parsed type, so it should match the listener's
		// RespUserInfo.
		HttpUtils.getInstance(ctx).postForm(DOMIN_2+"user/editUserInfo.do", paramsMap,clazz,mOnHttpListener,IContants.BOUNDARY);
	}

	//用户登录
	public static void registUserInfo(Context ctx,Map<String,String> paramsMap, Class clazz,OnHttpListener<RespUserInfo> onHttpListener) {
		// Posts the caller's map to the user/login endpoint through postMultipart, without a
		// custom boundary.
		HttpUtils.getInstance(ctx).postMultipart(DOMIN_2+"user/login.do", paramsMap,clazz,onHttpListener);
	}

	//更新用户信息
	public static void updateUserInfo(Context ctx,Map<String,String> paramsMap, Class clazz,OnHttpListener<RespUserInfo> onHttpListener) {
		// Same transport as the login call, aimed at the user/editUser endpoint.
		HttpUtils.getInstance(ctx).postMultipart(DOMIN_2+"user/editUser.do", paramsMap,clazz,onHttpListener);
	}

	//绑定用户手机号
	public static void bindUserPhone(Context ctx, String url, OnHttpListener<RespBindPhoneData> onHttpListener) {
		// The url argument is used as the userId query value, not as a path.
		HttpUtils.getInstance(ctx).get(DOMIN_2+"index/boundMobile.do?userId="+url,RespBindPhoneData.class,onHttpListener);
	}

	//获取首页头部菜单列表
	public static void getMainTop(Context ctx, String type, Class clazz,OnHttpListener<RespHomeMenu> onHttpListener) {
		// The caller's clazz decides the parsed response type. The type value is appended
		// unescaped.
		HttpUtils.getInstance(ctx).get(DOMIN_2+"index/sortHome.do?type="+type,clazz,onHttpListener);
	}

	// 自定义详情
	public static void getCommondDetail(Context ctx, String id, Class clazz,OnHttpListener<RespDetailData> onHttpListener) {
		// The id is a string path segment under commodity/chartParam.
		HttpUtils.getInstance(ctx).get(DOMIN_2+"commodity/chartParam/"+id+".do",clazz,onHttpListener);
	}

	//创建网络订单
	public static void createNetOrder(Context ctx, Map<String,String> params,List<FormFile> files, String url, Class clazz,OnHttpListener<RespOrderInfo> onHttpListener) {
		// Goes through HttpRequest.getHttpInstance, not HttpUtils, and passes the context a second
		// time. url is relative and is appended to DOMIN_2.
		HttpRequest.getHttpInstance(ctx).postMulipteFile(ctx,params,files,DOMIN_2+url,clazz,onHttpListener);
	}

	//更新激活立即购买订单
	public static void activeTempOrder(Context ctx, Map<String, String> params ,OnHttpListener<RespPrepayData> onHttpListener) {
		// The caller supplies the whole parameter map. Nothing adds device or app fields here.
		HttpUtils.getInstance(ctx).post(DOMIN_2+"indent/activeOrderForId.do",params,RespPrepayData.class,onHttpListener);
	}

	//订单列表
	public static void queryCustomOrderList(Context ctx, String userId, Class clazz,OnHttpListener<RespOrderListDetailBean> onHttpListener) {
		// The response type comes from clazz, and the user id is appended unescaped.
		HttpUtils.getInstance(ctx).get(DOMIN_2+"shops/shopListForId.do?userId="+userId,clazz,onHttpListener);
	}

	//获取材质二级菜单列表
	public static void getMaterialInfoForId(Context ctx, String url, Class clazz,OnHttpListener<MaterialData> onHttpListener) {
		// url is the whole path segment under commodity/goodsProperty. For example, "2/15" builds
		// commodity/goodsProperty/2/15.do.
		HttpUtils.getInstance(ctx).get(DOMIN_2+"commodity/goodsProperty/"+url+".do",clazz,onHttpListener);
	}

	//删除购物车商品
	public static void deleteCarItem(Context ctx, String url, Class clazz,OnHttpListener<BaseResq> onHttpListener) {
		// url is a ready-made query string placed after the "?", so the caller must supply
		// key=value pairs already joined with &.
		HttpUtils.getInstance(ctx).get(DOMIN_2+"shops/deleteShopForId.do?"+url,clazz,onHttpListener);
	}

	//更新购物车商品数量
	public static void updateCartShopNum(Context ctx, Map<String, String> params, OnHttpListener<BaseResq> onHttpListener) {
		// The parameters travel in the POST body. The query string on the URL itself stays empty.
		HttpUtils.getInstance(ctx).post(DOMIN_2+"shops/updateShopForId.do?",params,BaseResq.class,onHttpListener);
	}

	//更新订单材质
	public static void updateCartShopMaterial(Context ctx, String url, OnHttpListener<BaseResq> onHttpListener) {
		// url is a prebuilt query string, as in deleteCarItem. The response is parsed only as
		// BaseResq.
		HttpUtils.getInstance(ctx).get(DOMIN_2+"indent/changeTexture.do?"+url,BaseResq.class,onHttpListener);
	}

	//获取预支付id
	public static void createPreparPayId(Context ctx, Map<String, String> params, Class clazz,OnHttpListener<RespPrepayData> onHttpListener) {
		// Posts the caller's map. The parsed type comes from clazz, and the listener expects
		// RespPrepayData.
		HttpUtils.getInstance(ctx).post(DOMIN_2+"shops/createOrderByShopsForId.do",params,clazz,onHttpListener);
	}

	//获取地址
	public static void getAddressList(Context ctx, String userId, Class clazz,OnHttpListener<RespAddress> onHttpListener) {
		// This overload takes a userId string and the address2 endpoint. Java picks it over the
		// device-id version by its extra String and Class parameters.
		HttpUtils.getInstance(ctx).get(DOMIN_2+"address2/getAddressForId.do?userId="+userId,clazz,onHttpListener);
	}

	//添加地址到服务器
	public static void addAddressToNet(Context ctx, ReqAddress data, OnHttpListener<RespCommt> onHttpListener) {
		// Matches addOrEditAddress except that no deviceNo is sent, userId is added, and the
		// address2 endpoint is used.
		Map<String, String> map = new HashMap<>();
		map.put("app", APP_CONST);
		// As in the device variant, an empty address id leaves the key out of the form.
		if (!TextUtils.isEmpty(data.getAddressId())) {
			map.put("addressId", data.getAddressId());
		}
		map.put("name", data.getName());
		map.put("mobile", data.getMobile());
		map.put("province", data.getProvince());
		map.put("area", data.getArea());
		map.put("isDefault", data.getIsDefault());
		map.put("userId", data.getUserId());

		// Posts the form fields to the address2 update endpoint. The response is parsed as
		// RespCommt.
		HttpUtils.getInstance(ctx).post(DOMIN_2 + "address2/updateAddressForId.do", map, RespCommt.class, onHttpListener);
	}

	//删除一个地址
	public static void deleteAddress(Context ctx, String url, OnHttpListener<RespCommt> onHttpListener) {
		// url is the full query string, including the key that names the address.
		HttpUtils.getInstance(ctx).get(DOMIN_2+"address2/deleteAddressForId.do?"+url,RespCommt.class,onHttpListener);
	}

	//判断地址是否偏远
	public static void judgeIsRemote(Context ctx, String id, OnHttpListener<BaseResq> onHttpListener) {
		// The address id goes in the query as id=. The server's answer is read only as BaseResq.
		HttpUtils.getInstance(ctx).get(DOMIN_2+"address2/isRemote.do?id="+id,BaseResq.class,onHttpListener);
	}

	//获取首页作品墙数据
	public static void getWorksWallData(Context ctx, String url, OnHttpListener<WorksWallData> onHttpListener) {
		// Paging and any filter come entirely from the caller's prebuilt query string.
		HttpUtils.getInstance(ctx).get(DOMIN_2+"zero/workListByPage.do?"+url,WorksWallData.class,onHttpListener);
	}

	//点亮（点赞）
	public static void registStarLike(Context ctx, String url, OnHttpListener<BaseResq> onHttpListener) {
		// url carries all like parameters. This request is a GET, not a POST.
		HttpUtils.getInstance(ctx).get(DOMIN_2+"zero/doLike.do?"+url,BaseResq.class, onHttpListener);
	}

	//获取好友
	public static void getFriends(Context ctx, String id, Class clazz,OnHttpListener<RespFriendData> onHttpListener) {
		// The user id is appended unescaped, and the parsed type comes from clazz.
		HttpUtils.getInstance(ctx).get(DOMIN_2+"zero/friends.do?userId="+id,clazz, onHttpListener);
	}

	//处理好友申请
	public static void changeFriendStatue(Context ctx, String url, OnHttpListener<BaseResq> onHttpListener) {
		// The caller encodes both the friend request and the decision in the query string.
		HttpUtils.getInstance(ctx).get(DOMIN_2+"zero/doFriend.do?"+url,BaseResq.class, onHttpListener);
	}

	//获取优惠券列表
	public static void getCouponList(Context ctx, String userId, OnHttpListener<RespCouponBean> onHttpListener) {
		// The coupon calls append sys=1 after the user id. getCounon and getCouldUseCoupon do the
		// same.
		HttpUtils.getInstance(ctx).get(DOMIN_2+"coupon2/getCouponList.do?userId="+userId+"&sys=1", RespCouponBean.class,onHttpListener);
	}

	//获取砍价列表
	public static void getCutPriceList(Context ctx, String userId, OnHttpListener<RespCutPriceList> onHttpListener) {
		HttpUtils.getInstance(ctx).get(DOMIN_2+"cutPrice/myCutCoupon.do?userId="+userId,RespCutPriceList.class,onHttpListener);
	}

	//获取优惠券
	public static void getCounon(Context ctx, String info, OnHttpListener<BaseResq> onHttpListener) {
		// The info argument is sent as the userId value, followed by the same sys=1 flag.
		HttpUtils.getInstance(ctx).get(DOMIN_2+"coupon2/getCoupon.do?userId="+info+"&sys=1",BaseResq.class,onHttpListener);
	}

	//获取可用的优惠券列表
	public static void getCouldUseCoupon(Context ctx, String userId, OnHttpListener<CouldUseCouponBean> onHttpListener) {
		// Same query shape as getCouponList, aimed at the check endpoint and parsed as
		// CouldUseCouponBean.
		HttpUtils.getInstance(ctx).get(DOMIN_2+"coupon2/checkCouponList.do?userId="+userId+"&sys=1",CouldUseCouponBean.class,onHttpListener);
	}

	//获取购物车数量
	public static void getCartNum(Context ctx, String userId, OnHttpListener<RespCartNum> onHttpListener) {
		// The user id is the only input, and the count comes back as RespCartNum.
		HttpUtils.getInstance(ctx).get(DOMIN_2+"shops/getOrderShopNumForId.do?userId="+userId,RespCartNum.class,onHttpListener);
	}

	//获取用户订单列表
	public static void getCusOrderList(Context ctx, String userId, ReqOrderList data, OnHttpListener<RespCusOrderList> onHttpListener) {
		// Here page comes before state, the reverse of getOrderList. Both values are read from the
		// ReqOrderList, so it must be non-null.
		HttpUtils.getInstance(ctx).get(DOMIN_2+"indent/getOrderListForId.do?userId="+userId+"&&page="+data.getPage()+"&state="+data.getState(),RespCusOrderList.class,onHttpListener);
	}

	//查询订单详情
	public static void getQueryOrderDetail(Context ctx, String userId, String orderNum, OnHttpListener<RespQueryOderDetailBean> onHttpListener) {
		// The user id and order number are both appended unescaped.
		HttpUtils.getInstance(ctx).get(DOMIN_2+"indent/getOrderInfoForId.do?userId="+userId+"&orderNo="+orderNum,RespQueryOderDetailBean.class,onHttpListener);
	}

	//更改订单状态
	public static void changOrderStatue(Context ctx, ReqOrderStatue statue, OnHttpListener<BaseResq> onHttpListener) {
		// The flag is statue.getType() sent directly, unlike updateOrder, which maps its type
		// through getFlag().
		HttpUtils.getInstance(ctx).get(DOMIN_2+"indent/updateOrderForId.do?orderNo="+statue.getOrderNo()+"&userId="+statue.getUserId()+"&flag="+statue.getType(),BaseResq.class,onHttpListener);
	}

	//校验订单是否可支付
	public static void checkOutOrderStatue(Context ctx, ReqOrderStatue statue, OnHttpListener<BaseResq> onHttpListener) {
		// Sends the order number and user id but no flag.
		HttpUtils.getInstance(ctx).get(DOMIN_2+"indent/checkOrderForId.do?orderNo="+statue.getOrderNo()+"&userId="+statue.getUserId(),BaseResq.class,onHttpListener);
	}

	//确认微信支付订单状态
	public static void checkOutWeChatPayStatue(Context ctx, ReqOrderStatue bean, OnHttpListener<RespPrepayData> onHttpListener) {
		// The app value is ctx.getPackageName(), not APP_CONST, so it follows the installed
		// package name.
		HttpUtils.getInstance(ctx).get(DOMIN_2+"indent/confirmOrderForId.do?userId="+bean.getUserId()+"&orderNo="+bean.getOrderNo()+"&app="+ctx.getPackageName(),RespPrepayData.class,onHttpListener);
	}

	//获取用户作品列表
	public static void getUserSelfWorks(Context ctx, String userId, OnHttpListener<RespUserWorksData> onHttpListener) {
		// Only the user id selects the list, so no paging is sent.
		HttpUtils.getInstance(ctx).get(DOMIN_2+"zero/myWorkList.do?userId="+userId,RespUserWorksData.class,onHttpListener);
	}

	//获取引导页广告
	public static void getGuideInfo(Context ctx, String devicesNo, OnHttpListener<RespGuideBean> onHttpListener) {
		// An absolute URL on a different host, unaffected by DOMIN or DOMIN_2. devicesNo is sent
		// as the idfa query value.
		HttpUtils.getInstance(ctx).get("http://api.wallpaper.example/w/getGuide/2/6.do?idfa="+devicesNo, RespGuideBean.class,onHttpListener);
	}

	//更新购物车商品选中状态
	public static void updateCheckStatue(Context ctx, String userId, String type, String shopNos, OnHttpListener<BaseResq> onHttpListener) {
		// The user id, type and shopNos are all joined into the query unescaped, so several item
		// numbers must already be combined into one string.
		HttpUtils.getInstance(ctx).get(DOMIN_2+"shops/carshopSelect.do?userId="+userId+"&type="+type+"&shopNos="+shopNos,BaseResq.class,onHttpListener);
	}

}
