package com.taltarex.entity.response;

import com.uq.utils.core.http.BaseResq;

/**
 * 绑定手机号的结果：只有code(300 表示手机号已绑定其他账号)和message
 */
public class RespBindPhoneData extends BaseResq {
}
