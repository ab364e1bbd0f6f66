/*
 * Template request holding a single string parameter, with only a getter.
 */
package com.taltarex.entity.request;

public class ReqProductTemplate {
    private String param;

    public String getParam() {
        return param;
    }
}
