// Stand-in for Leanplum's FCM service (not served): Leanplum pushes are not shown here.
package com.leanplum;

import com.google.firebase.messaging.FirebaseMessagingService;

public class LeanplumPushFirebaseMessagingService extends FirebaseMessagingService {
}
