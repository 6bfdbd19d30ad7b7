/*
 * Receives from openNativeAd whether the native ad could be shown.
 */
package com.prilevio.core;

//原生广告打开结果回调，由游戏实现
public interface NativeAdOpenResult
{
    void openResult(boolean isSuccess);
}
