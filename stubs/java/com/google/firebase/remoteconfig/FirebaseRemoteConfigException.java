// Stand-in for firebase-config's com.google.firebase.remoteconfig.FirebaseRemoteConfigException (firebase-config is not served here).
package com.google.firebase.remoteconfig;

import com.google.firebase.FirebaseException;

public class FirebaseRemoteConfigException extends FirebaseException {
    public FirebaseRemoteConfigException(String detailMessage) { super(detailMessage); }

    public FirebaseRemoteConfigException(String detailMessage, Throwable cause) { super(detailMessage, cause); }
}
