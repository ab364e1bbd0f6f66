/*
 * Sends GET, POST, form-data and image requests through one Volley RequestQueue and reports the
 * results through OnHttpListener callbacks. Most JSON calls parse the response body twice with
 * Gson: once into the caller's class and once into BaseResq to read its code. A code in the
 * method's accepted set goes to onSuccess, and any other code or parse exception goes to
 * onFailure. getInstance keeps one shared instance, so callers that use it share the same queue.
 * postFiles hands file uploads to HttpFilePostRequester and does not use this queue.
 */
package com.uq.utils.core.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.upload.FormFile;
import com.uq.utils.core.http.upload.HttpFilePostRequester;
import com.uq.utils.core.http.upload.IUploadListener;
import com.uq.utils.tools.ULog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * volley实现get ，post ,图片加载请求
 * 网络请求代码统一先写在这里面
 */
public class HttpUtils {
	private Context mContext;
	/**
	 * Set by getInstance on its first call and returned unchanged after that.
	 */
	public static HttpUtils HTTP;
	private CacheHelper mCacheHelper;
	private RequestQueue mRequestQueue;

	public HttpUtils(Context c) {
		this.mContext = c;
		mCacheHelper = new CacheHelper(mContext);
		// On a newly built instance this field is still null, so each constructor call creates its
		// own queue.
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(mContext);
		}
	}

	/**
	 * Only the first call's Context is used, and it is turned into the application context; later
	 * calls return the same instance whatever they pass.
	 */
	public static HttpUtils getInstance(Context c) {
		if (HTTP == null) {
			HTTP = new HttpUtils(c.getApplicationContext());
		}
		return HTTP;
	}

	/**
	 * 1：自定义StringRequest,解析方法
	 *
	 * @param url
	 * @param params
	 * @param clazz
	 * @param onHttpListener 结果可能null，在回调避免使用空指针
	 */
	public <T> void post(String url, final Map<String, String> params, final Class<T> clazz, final OnHttpListener<T> onHttpListener) {
		Log.e("rex", "POST请求链接-->" + url);
		Log.e("rex", "POST请求数据-->" + new Gson().toJson(params));
		StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				try {
					ULog.e("POST原始数据-->" + s);
					// The body is parsed twice, so it must be valid JSON for both the caller's
					// class and BaseResq; non-JSON text makes Gson throw and ends in onFailure.
					T data = new Gson().fromJson(s, clazz);
					int code = new Gson().fromJson(s, BaseResq.class).getCode();
					// A body such as {"code":400,...} still counts as success. Because onSuccess
					// runs inside the try, an exception thrown by the listener is caught below and
					// also triggers onFailure.
					if (code == 200||code==400) {
						onHttpListener.onSuccess(data);
						ULog.e("POST响应数据-->" + new Gson().toJson(data));
					} else {
						// Caught by the catch below, so a code such as 500 reaches the listener
						// only as the generic retry message.
						throw new Exception("请求失败，code：" + code);
					}
				} catch (Exception e) {
					e.printStackTrace();
					onHttpListener.onFailure(new BaseException("请求失败，请重试！"));
					ULog.e(e.getMessage());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// Network and HTTP-status failures pass the VolleyError itself, unlike parse
				// failures, which get a fixed message.
				onHttpListener.onFailure(new BaseException(volleyError));
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}
		};
		mRequestQueue.add(stringRequest);
	}

	/**
	 * 1：自定义JsonRequest,解析
	 *
	 * @param url
	 * @param clazz
	 * @param onHttpListener
	 */
	public <T> void get(final String url, final Class<T> clazz,
			final OnHttpListener<T> onHttpListener) {
		// No request body is sent, and Volley parses the response into a JSONObject first, so a
		// response that is not an object reaches the error listener instead.
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.GET, url, null, new Response.Listener() {
					@Override
					public void onResponse(Object o) {
						try {
							String objJson = o.toString();
							Log.i("rex", "url--->" + url + "--->" + objJson);
							// 利用GSON将集合的JSON格式字符串格式化
							T data = new Gson().fromJson(objJson, clazz);
							int code = new Gson().fromJson(objJson, BaseResq.class).getCode();
							// Unlike the POST methods, code 0 is also accepted here.
							if (code == 200||code==400||code==0) {
								onHttpListener.onSuccess(data);// 结果可能为null，在回调方法中实现避免空指针
							} else {
							    throw new Exception("请求失败，code：" + code);
                            }
						} catch (Exception e) {
							e.printStackTrace();
							// Passes the exception text, not the fixed retry message used by post.
							onHttpListener.onFailure(new BaseException(e.toString()));
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						onHttpListener.onFailure(new BaseException(volleyError));
						ULog.e(volleyError.getMessage());
					}
				});
		mRequestQueue.add(jsonObjectRequest);
	}

	/**
	 * 远程加载图片
	 *
	 * @param url
	 * @param onHttpListener
	 */

	public void loadImageBitmap(final String url, final OnHttpListener<Bitmap> onHttpListener) {
		// A max width and height of 0 mean the bitmap is decoded at full size, and RGB_565 stores
		// 2 bytes per pixel with no alpha.
		final ImageRequest imageRequest = new ImageRequest(
				url,
				new Response.Listener<Bitmap>() {
					@Override
					public void onResponse(Bitmap response) {
						onHttpListener.onSuccess(response);
					}
				},
				0, 0,
				Bitmap.Config.RGB_565,
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						onHttpListener.onFailure(new BaseException(volleyError));
					}
				});
		mRequestQueue.add(imageRequest);
		// start() is called on a queue that Volley.newRequestQueue has already started.
		mRequestQueue.start();
	}

	/**
	 * 加载本地图片
	 *
	 * @param url
	 * @param onHttpListener
	 */
	public void loadImageBitmapLocal(final String url, final OnHttpListener<Bitmap> onHttpListener) {
		// Same request as loadImageBitmap; the url goes through the same Volley network queue.
		final ImageRequest imageRequest = new ImageRequest(
				url,
				new Response.Listener<Bitmap>() {
					@Override
					public void onResponse(Bitmap response) {
						onHttpListener.onSuccess(response);
					}
				},
				0, 0,
				Bitmap.Config.RGB_565, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						onHttpListener.onFailure(new BaseException(volleyError));
					}
				});
		mRequestQueue.add(imageRequest);
		mRequestQueue.start();
	}
	/**
	 * 提交表单（附带文件）
	 * @param iUploadListener
	 */
	public void postFiles(String url, Map<String,String> params, List<FormFile> files, IUploadListener iUploadListener)
	{
		// Results arrive through iUploadListener, not OnHttpListener.
		HttpFilePostRequester.getInstance().post(url,  params,  files,iUploadListener);
	}

	/**
	 * 以multipart/form-data格式提交文本参数
	 * @param url
	 * @param params
	 * @param clazz
	 * @param onHttpListener
	 * @param BOUNDARY 参数之间的分割标识
	 * @param <T>
	 */
	public <T> void postForm(final String url, final Map<String,String> params, final Class<T> clazz, final OnHttpListener<T> onHttpListener,final String BOUNDARY) {

		// For example, with BOUNDARY "abc" each part opens with "--abc\r\n" and the body ends with
		// "--abc--\r\n".
		final String ENTRY_BOUNDARY =  "--"+BOUNDARY; //参数之间的分割线
		final String END_BOUNDARY =ENTRY_BOUNDARY+"--\r\n";	//整个请求的结尾
		StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				try {
					T data = new Gson().fromJson(s, clazz);
					int code = new Gson().fromJson(s, BaseResq.class).getCode();
					if (code == 200||code==400) {
						onHttpListener.onSuccess(data);
					} else {
						throw new Exception("请求失败，code：" + code);
					}
				} catch (Exception e) {
					e.printStackTrace();
					onHttpListener.onFailure(new BaseException("请求失败，请重试！"));
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				onHttpListener.onFailure(new BaseException(volleyError));
			}
		}){

			// The header carries the bare boundary, without the two leading dashes used inside the
			// body.
			@Override
			public String getBodyContentType() {
				//设置请求行的头域
				return "multipart/form-data; boundary="+BOUNDARY;
			}

			@Override
			public byte[] getBody() throws AuthFailureError {
				//重写本方法，按multipart格式写入参数
				byte[] data_bytes = null;
				//判断Map参数是否为空
				//写入字节流
				if (null != params && params.size() != 0) {
					//将Map集合转换为流
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					try {
						//遍历map
						//获取key的集合,通过迭代器遍历
						Iterator<String> it = params.keySet().iterator();
						// Each entry writes a boundary line, a Content-Disposition line, a
						// Content-Type line, a blank line, the value and a CRLF.
						while (it.hasNext()) {
							//通过key获取值
							String key = it.next();
							//创建StringBuffer对象
							StringBuffer struilder = new StringBuffer();
							//数据正文之前（即参数的头部信息）标准格式
							struilder.append(ENTRY_BOUNDARY).append("\r\n");
							// The Content-Disposition and Content-Type header text is encoded with
							// getParamsEncoding().
							struilder.append("Content-Disposition: form-data;").append("name=\"").append(key).append("\"").append("\r\n")
									.append("Content-Type:").append("multipart/form-data ").append("\r\n").append("\r\n");
							//向输出流中写入数据
							bos.write(struilder.toString().getBytes(getParamsEncoding()));
							// The value uses the platform default charset, not
							// getParamsEncoding(). A null value throws NullPointerException, which
							// the IOException catch does not handle.
							bos.write(params.get(key).getBytes());
							bos.write("\r\n".getBytes(getParamsEncoding()));
						}

						//写入结尾
						bos.write(END_BOUNDARY.getBytes("utf-8"));
					} catch (IOException e) {
						// Reached when an encoding name is not supported; whatever bytes were
						// already written are still returned.
						e.printStackTrace();
					}

					//转换换为字节组，返回数据
					data_bytes = bos.toByteArray();
				}
				// Stays null when params is null or empty, so the request carries no body.
				return data_bytes;
			}
		};
		//执行
		mRequestQueue.add(stringRequest);

	}

	public <T> void postMultipart(final String url, final Map<String,String> params, final Class<T> clazz, final OnHttpListener<T> onHttpListener) {
		final MultipartRequest multipartRequest = new MultipartRequest(Request.Method.POST, url,params, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				try {
					T data = new Gson().fromJson(s, clazz);
					int code = new Gson().fromJson(s, BaseResq.class).getCode();
					if (code == 200||code==400) {
						onHttpListener.onSuccess(data);
					} else {
						throw new Exception("请求失败，code：" + code);
					}
				} catch (Exception e) {
					e.printStackTrace();
					onHttpListener.onFailure(new BaseException("请求失败，请重试！"));
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				volleyError.printStackTrace();
				// Unlike the other methods, network errors here are reported only with the generic
				// message.
				onHttpListener.onFailure(new BaseException("请求失败，请重试！"));
			}
		});

		// Parts must be added before the request is queued below.
		MultipartEntity multipartEntity = multipartRequest.getMultiPartEntity();
		// A null params map throws NullPointerException here.
		Iterator<String> it = params.keySet().iterator();
		while (it.hasNext()) {
			//通过key获取值
			String key = it.next();
			String value = params.get(key);
			// Only a non-empty imgurl naming an existing file or an image goes as the image part;
			// every other parameter is sent as text.
			if("imgurl".equals(key)&&!TextUtils.isEmpty(value)&&(new File(value).exists()||value.contains(".png")||value.contains("jpg")))
			{
				// 图片以PNG格式作为二进制部分上传
				File file = new File(value);
				// decodeFile returns null for a missing or undecodable file. For example, "a.jpg"
				// that does not exist passes the "jpg" test but adds no part at all.
				Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
				ByteArrayOutputStream bao = new ByteArrayOutputStream();
				if(bitmap!=null) {
					// The image is re-encoded as PNG whatever its source format; PNG is lossless,
					// so the quality value of 100 is ignored.
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, bao);
					multipartEntity.addBinaryPart("imgurl", bao.toByteArray(), "no-file");
				}
			}else{
				// Keys other than imgurl, and an imgurl that fails the test above, are sent as
				// text.
				multipartEntity.addStringPart(key,value);
			}
		}
		mRequestQueue.add(multipartRequest);
	}




}
