// Stand-in for Firebase KTX (not served by any registry here): only the members this project calls.
package com.google.firebase.ktx

/** Receiver of the ktx accessors such as com.google.firebase.analytics.ktx.analytics. */
object Firebase
