/*
 * Stand-in for QMUI's arch module (com.qmuiteam.qmui.arch), which no registry serves: the base
 * activity, an AppCompat activity so that QMUI's widgets get the AppCompat and QMUI theme.
 */
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Adds nothing to AppCompatActivity, whereas QMUI's own activity brings swipe-back and fragment
 * hosting.
 */
public class QMUIActivity extends AppCompatActivity {
}
