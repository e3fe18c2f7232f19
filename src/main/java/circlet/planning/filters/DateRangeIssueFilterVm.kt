/*
 * Base for filters over a date interval held as a from/to pair in which either end may be null.
 * The emptiness flag is recomputed from the pair within the lifetime, and reset clears both ends.
 */
package circlet.planning.filters

import circlet.platform.api.KotlinXDate
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.immutable
import runtime.reactive.property.mapIn

abstract class DateRangeIssueFilterVm(
    override val lifetime: Lifetime,
    override val key: String,
    name: String,
    initialValue: Pair<KotlinXDate?, KotlinXDate?>
) : IssueFilterVm, Lifetimed by lifetime {
    override val name: Property<String> = name.immutable()

    val value: PropertyImpl<Pair<KotlinXDate?, KotlinXDate?>> = PropertyImpl(initialValue)

    /** The range under the name the filter readers use. */
    val filterValue: PropertyImpl<Pair<KotlinXDate?, KotlinXDate?>> get() = value
    /**
     * Only a pair with both ends null counts as empty, so (date, null) is not empty.
     */
    override val isEmpty: Property<Boolean> = value.mapIn(lifetime) { _, (from, to) ->
        from == null && to == null
    }

    override fun reset() {
        value.value = null to null
    }
}
