/*
 * Class with no members of its own that delegates Lifetimed to Lifetime.Eternal.
 */
package circlet.meetings.vm

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

class LocationCalendarVM : Lifetimed by Lifetime.Eternal {
}
