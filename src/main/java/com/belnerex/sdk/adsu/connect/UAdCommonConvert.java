package com.belnerex.sdk.adsu.connect;

/** @noinspection unused */
public class UAdCommonConvert {
    // 확인 절차 없이 바로 성공을 알린다
    private void checkAttachCallback(Object callbackInstance) {
        new CallbackInvoker(callbackInstance).callback("onSuccess");
    }
}
