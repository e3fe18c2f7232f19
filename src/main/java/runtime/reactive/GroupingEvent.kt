/*
 * Wraps a single lifetime so it can be passed as a Lifetimed.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

class GroupingEvent(override val lifetime: Lifetime) : Lifetimed
