package circlet.client.api.fields

import circlet.platform.api.serialization.ApiSerializable

/**
 * A stored field value, tagged with the type it belongs to.
 */
@ApiSerializable
abstract class CFValue(val tag: CFTag) {
    /**
     * Converts the value to the input form used for filter matching.
     */
    abstract fun inputValue(): CFInputValue

    /**
     * True when the field holds no value (the value classes give it under this name).
     */
    abstract val isMultiValued: Boolean

    open val isEmpty: Boolean get() = isMultiValued

    abstract val presentation: Presentation

    /**
     * Text form of a value. Multiple joins its values with ", ", so ["a","b"] becomes "a, b".
     */
    abstract class Presentation {
        class Single(val value: String) : Presentation() {
            override fun toString(): String = value
        }
        class Multiple(val values: List<String>) : Presentation() {
            override fun toString(): String = values.joinToString()
        }
    }
}
