/*
 * Receives each new NetState that NetStateManager's monitor callback reads.
 */
package com.nd.enaea.android.commons.util.net;

/**
 * 网络状态变化回调
 */
public interface NetStateListener {
    void onNetStateChanged(NetStateManager.NetState netState);
}
