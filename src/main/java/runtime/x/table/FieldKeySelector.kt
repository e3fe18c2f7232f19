package runtime.x.table

class FieldKeySelector : Function1<TableItemField<*, *, *>, Any?> {
    override fun invoke(field: TableItemField<*, *, *>): Any? {
        // Not implemented; any call throws.
        TODO()
    }
}
