/*
 * Sealed cookie: Dialog holds id, Descriptor holds klass; both carry nullable uid.
 */
package runtime.routing

sealed class ActionCookie {
  data class Dialog(
    val id: String?,
    val uid: String? = null
  ) : ActionCookie()

  data class Descriptor(
    val klass: String?,
    val uid: String?
  ) : ActionCookie()
}
