package com.skydoves.multicolorpicker.e

import com.skydoves.multicolorpicker.c

/**
 * Callback that receives a [c].
 * */
interface a {

  /**
   * Not a fun interface, so Kotlin callers implement it with an object expression.
   */
  fun a(color: c)
}
