package com.skydoves.multicolorpicker.listeners

import com.skydoves.multicolorpicker.ColorEnvelope

/**
 * Callback that receives a [ColorEnvelope].
 * */
interface ColorListener {

  /**
   * Not a fun interface, so Kotlin callers implement it with an object expression.
   */
  fun onColorSelected(envelope: ColorEnvelope)
}
