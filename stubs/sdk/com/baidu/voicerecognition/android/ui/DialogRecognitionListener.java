// Stand-in for the Baidu voice recognition UI SDK (not served by any registry): the listener that
// BaiduASRDigitalDialog hands what it heard to, as the results Bundle.
package com.baidu.voicerecognition.android.ui;

import android.os.Bundle;

public interface DialogRecognitionListener {
    void onResults(Bundle results);
}
