package runtime.routing

import libraries.collections.Stack

object ActionCookies {
  private val cookieStack = Stack<ActionCookie>()

  /**
   * The cookie of the action in progress, the latest pushed; null with none.
   */
  fun current(): ActionCookie? = if (cookieStack.isEmpty()) null else cookieStack.peek()

  fun popCookie() {
    val cookie = cookieStack.peek()
    when (cookie) {
      is ActionCookie.Descriptor -> cookie
      is ActionCookie.Dialog -> cookie
      else -> return
    }
  }
}
