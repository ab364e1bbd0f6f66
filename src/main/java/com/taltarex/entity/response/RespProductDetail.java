/*
 * Adds nothing to BaseResq; the class exists only as a distinct reply type.
 */
package com.taltarex.entity.response;

import com.uq.utils.core.http.BaseResq;

public class RespProductDetail extends BaseResq {
}
