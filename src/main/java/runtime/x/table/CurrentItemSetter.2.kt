package runtime.x.table

import runtime.reactive.MutableProperty

class CurrentItemSetter : Function1<Any?, Any?> {
    /**
     * Always null, so invoke carries no previous field over.
     */
    private val currentProperty: MutableProperty<Pair<Any?, TableItemField<*, *, *>?>>? = null

    // Keeps the currently selected field when the item changes
    override fun invoke(o: Any?): Any? {
        var f: TableItemField<*, *, *>? = null
        // A null item clears the whole pair, field included.
        if (o == null) return null
        val it = currentProperty?.value
        // Carries the previous field over, so changing the item keeps the same column selected.
        if (it != null) f = it.second
        return Pair(o, f)
    }

}
