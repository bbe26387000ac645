/*
 * Callback that delivers one loaded CallBackModel to its implementer.
 */
package com.welrirel.callback;

import com.welrirel.model.CallBackModel;

public interface ModelCallback {
   void onModelLoaded(CallBackModel callBackModel);
}
