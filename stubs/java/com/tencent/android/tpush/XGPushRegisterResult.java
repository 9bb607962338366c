// Stand-in for the Tencent XG push service's XGPushRegisterResult (the push service is not
// rebuilt here): the token a registration got.
package com.tencent.android.tpush;

public class XGPushRegisterResult {

    private final String token;

    public XGPushRegisterResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
