/*
 * Combines the non-tracking reads of XUnTrackable with the lifetimed tracker interfaces.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

class XUnTrackableLifetimed : XUnTrackable(), Lifetimed, XTrackableLifetimed {
  override val lifetime: Lifetime
    get() = throw NullPointerException()
}
