package runtime.routing

import libraries.collections.Stack

object ActionCookies {
  private val cookieStack = Stack<ActionCookie>()

  fun popCookie() {
    val cookie = cookieStack.peek()
    when (cookie) {
      is ActionCookie.Descriptor -> cookie
      is ActionCookie.Dialog -> cookie
      else -> return
    }
  }
}
