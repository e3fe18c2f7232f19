/*
 * Contract for issue filter view models: a key, a reactive name, an emptiness flag and a reset,
 * all tied to a lifetime.
 */
package circlet.planning.filters

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property

interface IssueFilterVm : Lifetimed {
    val key: String
    val name: Property<String>
    val isEmpty: Property<Boolean>

    fun reset()
}
