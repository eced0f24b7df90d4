// Stand-in for firebase-config's com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException (firebase-config is not served here).
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigClientException extends FirebaseRemoteConfigException {
    public FirebaseRemoteConfigClientException(String detailMessage) { super(detailMessage); }

    public FirebaseRemoteConfigClientException(String detailMessage, Throwable cause) { super(detailMessage, cause); }
}
