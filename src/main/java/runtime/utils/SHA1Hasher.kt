/*
 * Creates a SHA-1 MessageDigest. Construction throws NoSuchAlgorithmException if the platform
 * lacks SHA-1.
 */
package runtime.utils

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

internal class SHA1Hasher @Throws(NoSuchAlgorithmException::class) constructor() {
  private val messageDigest = MessageDigest.getInstance("SHA-1")

  init {
    messageDigest.reset()
  }
}
