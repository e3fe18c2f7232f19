package circlet.planning.issue.editing

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.PropertyImpl

public class IssueFormErrorVm(override val lifetime: Lifetime) : Lifetimed {
    /**
     * A mutable list kept apart from errorProperty, which holds its own list.
     */
    public val errors: ArrayList<String> = ArrayList()
    public val errorProperty: PropertyImpl<List<String>> = PropertyImpl(emptyList())
}
