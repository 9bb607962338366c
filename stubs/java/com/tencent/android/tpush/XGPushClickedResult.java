// Stand-in for the Tencent XG push service's XGPushClickedResult (the push service is not rebuilt
// here): the title and content of a notification.
package com.tencent.android.tpush;

public class XGPushClickedResult {

    private final String title;
    private final String content;

    public XGPushClickedResult(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
