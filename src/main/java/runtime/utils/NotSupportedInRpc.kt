/*
 * Declares a throwable that never carries a message.
 */
package runtime.utils

class NotSupportedInRpc : Throwable() {
  override val message: String?
    get() = null
}
