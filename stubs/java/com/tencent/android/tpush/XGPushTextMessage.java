// Stand-in for the Tencent XG push service's XGPushTextMessage (the push service is not rebuilt here): the
// app reads none of its members.
package com.tencent.android.tpush;

public class XGPushTextMessage {
}
