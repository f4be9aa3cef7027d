/*
 * From Android 11 onward, the base context is wrapped in an attribution context tagged
 * "media_player" before the application attaches it; older versions attach it unchanged.
 */
package com.example

import android.app.Application
import android.content.Context
import android.os.Build

class MyApplication : Application() {
    override fun attachBaseContext(base: Context) {
        val attributedContext =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                base.createAttributionContext("media_player")
            else base
        super.attachBaseContext(attributedContext)
    }
}
