package com.example.flutter_reminder_overlay

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import app.overlay.GuideLayoutListener
import app.overlay.R

/**
 * Shown above the system's overlay settings: a row with the app's logo and name and a switch,
 * with an arrow sliding across the switch. A tap anywhere closes it, uncovering the settings.
 */
class OverlayGuideActivity : Activity() {
    companion object {
        @JvmField
        @Volatile
        var activeInstance: OverlayGuideActivity? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.overlay_guide)
        activeInstance = this
        val container = findViewById<RelativeLayout>(R.id.guide_container)
        val arrowView = findViewById<ImageView>(R.id.guide_arrow)
        val anchorView = findViewById<ImageView>(R.id.guide_switch)
        findViewById<TextView>(R.id.guide_app_name).text = intent.getStringExtra("appName")
        // The logo is chosen by languageCode as the popup chooses it, else the app's icon.
        val logoName = when (intent.getIntExtra("languageCode", 0)) {
            1 -> "launch_image_kjv"
            2 -> "launch_image_pt"
            else -> null
        }
        val logoResId = logoName?.let { resources.getIdentifier(it, "drawable", packageName) } ?: 0
        val logoView = findViewById<ImageView>(R.id.guide_logo)
        if (logoResId != 0) {
            logoView.setImageResource(logoResId)
        } else {
            logoView.setImageDrawable(applicationInfo.loadIcon(packageManager))
        }
        container.viewTreeObserver.addOnGlobalLayoutListener(GuideLayoutListener(container, arrowView, anchorView, this))
        container.setOnClickListener { finish() }
    }

    override fun onDestroy() {
        if (activeInstance === this) {
            activeInstance = null
        }
        super.onDestroy()
    }

    fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()
}
