/*
 * An empty activity that adds nothing beyond AppCompatActivity's own behaviour.
 */
package com.brarorio.android.activity

import android.annotation.SuppressLint
import androidx.appcompat.app.AppCompatActivity

@SuppressLint("CustomSplashScreen")
class SplashActivityAlias : AppCompatActivity()
