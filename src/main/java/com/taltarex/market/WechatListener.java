/*
 * The single callback WXHelper invokes when a payment cannot be started.
 */
package com.taltarex.market;

/**
 * 微信不能支付(未安装或版本不支持)时回调
 */
public interface WechatListener {
    void onFaile();
}
