// Stand-in for the Baidu update SDK's callback interface.
package com.baidu.autoupdatesdk;

public interface UICheckUpdateCallback {
    void onCheckComplete();
}
