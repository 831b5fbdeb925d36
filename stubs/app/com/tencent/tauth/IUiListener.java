// Stand-in for the QQ Connect SDK (not served): answer to a QQ sign-in or API request.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
