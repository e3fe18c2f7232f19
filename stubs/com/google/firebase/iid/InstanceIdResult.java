// Stand-in for firebase-iid (not served by the registries here): the push token of this install.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
