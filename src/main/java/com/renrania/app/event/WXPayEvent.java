/*
 * Wraps a WeChat SDK BaseResp, set only at construction since no setter exists, for the event's
 * subscribers.
 */
package com.renrania.app.event;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信支付结果(WXPayEntryActivity 发出)
 */
public class WXPayEvent {
    private BaseResp resp;

    public WXPayEvent(BaseResp resp) {
        this.resp = resp;
    }

    public BaseResp getResp() {
        return resp;
    }
}
