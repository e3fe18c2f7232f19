/*
 * Gives each thread its own SHA-256 digest, created on first use, so threads never share one
 * digest's running state.
 */
package runtime

import java.security.MessageDigest

internal val sha256 = object : ThreadLocal<MessageDigest>() {
    override fun initialValue(): MessageDigest = MessageDigest.getInstance("SHA-256")
}
