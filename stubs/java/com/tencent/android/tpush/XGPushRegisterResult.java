// Stand-in for the Tencent XG push service's XGPushRegisterResult (the push service is not rebuilt here): the
// app reads none of its members.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
