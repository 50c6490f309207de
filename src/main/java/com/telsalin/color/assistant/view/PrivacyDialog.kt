/*
 * Shows a modal consent dialog until the user agrees, and keeps that agreement in a private
 * preferences file, so showPrivacy returns false from then on. showPrivacy first checks the saved
 * flag, then creates and shows a dialog unless one is already up for the same activity. onCreate
 * builds the layout, turns the two policy titles inside the text into links to PrivacyActivity,
 * and wires both buttons to the listener. Disagreeing only dismisses the dialog and calls back
 * without saving anything, so the dialog appears again on the next call.
 */
package com.telsalin.color.assistant.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.telsalin.color.assistant.R
import com.telsalin.color.assistant.activity.PrivacyActivity
import java.lang.ref.WeakReference

/**
 * 用户协议与隐私政策弹窗. Agreeing saves the consent, so later starts skip it.
 */
class PrivacyDialog(private val activity: Activity, private val listener: OnClickBottomListener) :
    Dialog(activity, R.style.MyDialogTheme) {

    interface OnClickBottomListener {
        fun onNegtiveClick()
        fun onPositiveClick()
    }

    companion object {
        private const val PREFS = "privacy"
        private const val KEY_AGREED = "agreed"
        /**
         * Held weakly so a finished activity's dialog is not kept alive; a cleared reference just
         * lets the next call build a new dialog.
         */
        private var shown = WeakReference<PrivacyDialog>(null)

        /**
         * Returns false when consent was already given (no dialog). A dialog already showing for
         * this activity is kept rather than stacked.
         */
        @JvmStatic
        fun showPrivacy(activity: Activity, listener: OnClickBottomListener): Boolean {
            if (activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_AGREED, false)) {
                return false
            }
            val current = shown.get()
            // A new dialog is made when none is held, when the held one belongs to another
            // activity, or when it has been dismissed.
            if (current == null || current.activity !== activity || !current.isShowing) {
                shown = WeakReference(PrivacyDialog(activity, listener).apply { show() })
            }
            return true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_privacy)
        // Back presses and outside touches cannot close it, so the user must answer with one of
        // the two buttons.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // Sets the width to 80% of the screen, so a 1080-pixel-wide display gives an 864-pixel
        // dialog; the height follows the content.
        window?.setLayout((context.resources.displayMetrics.widthPixels * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        val content = findViewById<TextView>(R.id.tv_privacy_content)!!
        content.text = linkedContent(context.getString(R.string.privacy_dialog_content, context.getString(R.string.app_name)))
        // Without this movement method the ClickableSpans are drawn but do not react to taps.
        content.movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.tv_privacy_disagree)!!.setOnClickListener {
            dismiss()
            listener.onNegtiveClick()
        }
        findViewById<TextView>(R.id.tv_privacy_agree)!!.setOnClickListener {
            // The flag is saved before dismissing and calling back, so a listener that calls
            // showPrivacy again already gets false.
            activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_AGREED, true).apply()
            dismiss()
            listener.onPositiveClick()
        }
    }

    /** 《用户协议》 opens type 1, 《隐私政策》 type 0. */
    private fun linkedContent(text: String): SpannableString {
        val spannable = SpannableString(text)
        listOf("《用户协议》" to 1, "《隐私政策》" to 0).forEach { (name, type) ->
            val start = text.indexOf(name)
            if (start >= 0) {
                spannable.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) = PrivacyActivity.start(activity, type)
                }, start, start + name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return spannable
    }
}
