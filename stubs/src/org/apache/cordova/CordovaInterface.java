// Stand-in for Apache Cordova (not served): what the web view and its engine reach of the activity.
package org.apache.cordova;

import android.app.Activity;
import android.content.Context;

public interface CordovaInterface {
    Activity getActivity();

    Context getContext();

    Object onMessage(String id, Object data);
}
