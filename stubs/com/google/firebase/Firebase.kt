// Stand-in for Firebase (not served by any registry here): only the members this project calls.
package com.google.firebase

/** Receiver of the main-module accessors such as com.google.firebase.analytics.analytics. */
object Firebase
