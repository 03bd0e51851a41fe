package okhttp3.logging

import java.io.EOFException
import l.f_2

/**
 * Returns true if the first characters of this buffer contain no control characters other than whitespace.
 */
internal fun f_2.isProbablyUtf8(): Boolean {
  return try {
    val prefix = f_2()
    m(prefix, 0, l0().coerceAtMost(64))
    // At most 16 code points are read; reaching that limit without a non-whitespace control
    // character counts as UTF-8.
    repeat(16) {
      if (prefix.f0()) {
        return true
      }
      val codePoint = prefix.b0()
      if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
        return false
      }
    }
    return true
  } catch (e: EOFException) {
    return false
  }
}
