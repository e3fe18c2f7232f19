/*
 * Declares a view model class that implements Lifetimed and holds no state of its own.
 */
package mobile.issues

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

class MobileIssueDraftsListVM : Lifetimed {

    override val lifetime: Lifetime
        get() = TODO("not implemented")
}
