// A stand-in for the QQ sign-in SDK's result callback (see Tencent).
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);
}
