/*
 * Response bean that declares no fields of its own beyond those inherited from BaseResq.
 */
package com.taltarex.module.rex.bean;

import com.uq.utils.core.http.BaseResq;

public class SPCustomData extends BaseResq {
}
