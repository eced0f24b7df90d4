// Stand-in for firebase-config's com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException (firebase-config is not served here).
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigFetchThrottledException extends FirebaseRemoteConfigException {
    public FirebaseRemoteConfigFetchThrottledException(String detailMessage) { super(detailMessage); }
}
