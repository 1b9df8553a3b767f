// Stand-in for Firebase Analytics (not served by any registry here): only the members this project calls.
package com.google.firebase.analytics

import com.google.firebase.Firebase

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.getInstance(null)
