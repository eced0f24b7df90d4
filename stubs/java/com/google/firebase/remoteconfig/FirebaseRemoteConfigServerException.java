// Stand-in for firebase-config's com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException (firebase-config is not served here).
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigServerException extends FirebaseRemoteConfigException {
    public FirebaseRemoteConfigServerException(String detailMessage) { super(detailMessage); }
}
