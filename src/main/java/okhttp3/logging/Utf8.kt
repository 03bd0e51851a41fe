package okhttp3.logging

import java.io.EOFException
import okio.Buffer

/**
 * Returns true if the first characters of this buffer contain no control characters other than whitespace.
 */
internal fun Buffer.isProbablyUtf8(): Boolean {
  return try {
    val prefix = Buffer()
    copyTo(prefix, 0, size().coerceAtMost(64))
    // At most 16 code points are read; reaching that limit without a non-whitespace control
    // character counts as UTF-8.
    repeat(16) {
      if (prefix.exhausted()) {
        return true
      }
      val codePoint = prefix.readUtf8CodePoint()
      if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
        return false
      }
    }
    return true
  } catch (e: EOFException) {
    return false
  }
}
