package com.taltarex.module.custom;

/**
 * 其它类型的网页(如商家的商品页)，与专题页相同
 */
public class ActivityTopicOtherType extends ActivityTopic {
}
