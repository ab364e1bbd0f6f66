/*
 * Constant holder; implementers use BOUNDARY unqualified, others as IContants.BOUNDARY.
 */
package com.taltarex.core;

public interface IContants {
    /**
     * multipart/form-data 参数之间的分割标识
     */
    String BOUNDARY = "----taltarexFormBoundary7MA4YWxk";
}
