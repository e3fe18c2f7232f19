/*
 * A view model holding only a Lifetime, exposed through Lifetimed; the other files add behaviour
 * as extensions.
 */
package circlet.meetings.vm

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

class ProfileCalendarVM(
    override val lifetime: Lifetime
) : Lifetimed
