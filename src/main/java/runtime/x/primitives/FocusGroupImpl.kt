/*
 * Lifetimed focus group that tracks at most one focused child, which starts as none.
 */
package runtime.x.primitives

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

class FocusGroupImpl<T> : FocusGroup<T>, Lifetimed {
    override val lifetime: Lifetime = TODO()

    private var focusedChild: FocusableVM? = null
}
