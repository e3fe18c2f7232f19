/*
 * Collects setting fields under a scope prefix. Each typed helper builds a field whose selector
 * joins scope and id with a slash and whose default is the packed initial value, then registers it
 * in order.
 */
package circlet.client.api

open class SettingsDescriptor(val scope: String) {
    private val fields = arrayListOf<SettingField<*>>()
    /**
     * Exposes the backing list itself, read-only only by type, so later addField calls show up in
     * it.
     */
    val allFields: List<SettingField<*>>
        get() = fields

    /**
     * Throws IllegalArgumentException when the selector is already taken: scope "ui" with id
     * "dark" twice yields "ui/dark" both times, and the second call fails.
     */
    protected fun <T: Any> addField(value: T, id: String, packValue: (T) -> SettingGeneric<T>): SettingField<T> {
        val field = SettingField(
            selector = "$scope/$id",
            default = packValue(value),
            packValue = packValue
        )
        val selector = field.selector
        require(allFields.noneWith({ it.selector }, selector)) { "Duplicate field selector: $selector" }

        fields.add(field)
        return field
    }

    fun booleanField(id: String, default: Boolean) =
        addField(default, id, ::BooleanSettingDTO)

    /**
     * Takes the default before the id, the reverse of booleanField.
     */
    fun intField(default: Int, id: String) =
        addField(default, id, ::IntSettingDTO)
}

/**
 * True when no element has the given key.
 */
private fun <T, K> Iterable<T>.noneWith(key: (T) -> K, value: K): Boolean = none { key(it) == value }
