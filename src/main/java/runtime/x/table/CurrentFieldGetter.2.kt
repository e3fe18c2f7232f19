package runtime.x.table

class CurrentFieldGetter(item: Any?) : Function1<Any?, Any?> {
    private val item: Any?
    init {
        this.item = item
    }

    // The pair holds (item, field); the field is only current for the matching item
    override fun invoke(o: Any?): Any? {
        // The input is a nullable (item, field) pair; a null pair gives null.
        val it = o as Pair<Any?, TableItemField<*, *, *>?>?
        if (it == null) return null
        val (_, f) = it
        // Returns the field only when the pair's item equals the item given at construction,
        // otherwise null.
        if (it.first == item) return f else return null
    }

}
