package circlet.platform.api

import runtime.json.JsonBuilderContext
import runtime.json.JsonValueBuilderContext

/**
 * Delegates to writeOptional, so an absent option writes no field and a present null is written as
 * a JSON null.
 */
public fun <T> JsonBuilderContext.optional(name : String, option : KOption<out T>, valueBuilder : ((JsonValueBuilderContext, T) -> Unit)) {
    writeOptional(name, option, valueBuilder)
}

// Writes the field only when the option has a value; a missing inner value is written as null
public fun <T> JsonBuilderContext.writeOptional(name : String, option : KOption<out T>, valueBuilder : ((JsonValueBuilderContext, T) -> Unit)) {
    // An absent option omits the field entirely; a present null still writes the field with a null
    // value.
    if (option.hasValue) {
        val valueBuilderContext = field(name)
        if (option.value != null)
            valueBuilder(valueBuilderContext, option.value!!)
        else
            valueBuilderContext.addBoolean(null)
    }
}

/**
 * Wraps the receiver as a present value, even when the receiver itself is null.
 */
public fun <T> T.toKOption() : KOption<T> = KOption.of(this)
