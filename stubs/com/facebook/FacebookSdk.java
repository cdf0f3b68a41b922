// Stand-in for the Facebook SDK (a sign-in and ad service, not rebuilt here): nothing to set up.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
