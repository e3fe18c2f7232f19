/*
 * A class that is both an ISettingsVM and Lifetimed, so it can stand wherever either type is
 * expected.
 */
package circlet.settings

import circlet.client.api.NotificationFilter
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

class LazySettingsVM : ISettingsVM, Lifetimed {
    override fun alterSetting(subscribed: Boolean?, filter: NotificationFilter?, email: Boolean?, push: Boolean?, notify: Boolean?) {
        TODO("not implemented")
    }

    override val lifetime: Lifetime
        get() = TODO("not implemented")


}
