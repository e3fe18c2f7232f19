/*
 * Turns custom-field filters into flat string lists and back, and checks values against them.
 * Any-of filters give one string per value, text-query filters read only the first string, and
 * range filters use strings prefixed "from_" and "to_". The toStrings functions write the forms
 * that the build functions read back. Each @JvmName function forwards to its extension form, and
 * matching goes through caller-given lambdas or properties that turn items into comparable values.
 */
@file:JvmName("CustomFieldFilterKt")

package circlet.client.api.search

import circlet.client.api.fields.CFInputValue
import kotlin.reflect.KProperty1

/**
 * Each filter expands to one "fieldId:value" string per serialized value, e.g. id f1 with values
 * [a, b] gives f1:a and f1:b.
 */
fun List<CustomFieldFilter>.toQueryStrings(): List<String> =
    flatMap { filter -> filter.value.serialize().map { "${filter.field.id}:$it" } }

fun <T> List<T>.matchesAny(cfFilter: CFFilter, scalarCFValue: (T?) -> CFInputValue): Boolean {
    // An empty list is tested as a single scalarCFValue(null), so it matches exactly when the
    // filter matches that value.
    val inputValues = if (isEmpty()) listOf(scalarCFValue(null)) else map(scalarCFValue)
    return inputValues.any { it.matches(cfFilter) }
}

/**
 * Empty strings are passed to [cfValue] as null values.
 */
@JvmName("matchesAnyOf")
fun <T> matchesAny(values: List<T>, cfFilter: CFFilter, scalarCFValue: (T?) -> CFInputValue): Boolean =
    values.matchesAny(cfFilter, scalarCFValue)

fun <V : CFInputValue, F : AnyOfCFFilter<V>, P> ((List<V>) -> F).buildAnyOfFilter(
    stringValues: List<String>,
    cfValue: (P?) -> V,
    value: (String) -> P?
) : F {
    // Empty strings become a null value without calling value; value may also return null.
    val values = stringValues.map { cfValue(it.takeIf { e -> e.isNotEmpty() }?.let(value)) }
    return this(values)
}

@JvmName("buildAnyOfFilterOf")
fun <V : CFInputValue, F : AnyOfCFFilter<V>, P> buildAnyOfFilter(
    filter: (List<V>) -> F,
    stringValues: List<String>,
    cfValue: (P?) -> V,
    value: String.() -> P?
) : F = filter.buildAnyOfFilter(stringValues, cfValue) { it.value() }

/**
 * Null values are written as empty strings, which buildAnyOfFilter reads back as null.
 */
fun AnyOfCFFilter<*>.toStrings(value: (CFInputValue) -> Any?): List<String> = values.map { value(it)?.toString() ?: "" }

fun ((String) -> TextQueryCFFilter).buildTextQueryFilter(stringValues: List<String>): TextQueryCFFilter {
    // Only the first string counts; an empty list gives an empty query.
    val value = stringValues.firstOrNull().orEmpty()
    return this(value)
}

@JvmName("buildTextQueryFilterOf")
fun <F : TextQueryCFFilter> buildTextQueryFilter(stringValues: List<String>, filter: (String) -> F): F =
    filter(stringValues.firstOrNull().orEmpty())

fun <F : TextQueryCFFilter> List<String>.buildTextQueryFilter(filter: (String) -> F): F = buildTextQueryFilter(this, filter)

fun RangeCFFilter<*>.toStrings(value: (CFInputValue) -> Any?): List<String> {
    // maxValue is written with the "from_" prefix and minValue with "to_"; a missing bound writes
    // no string, so two missing bounds give an empty list.
    val fromValue = maxValue?.let(value)?.toString()?.let { "from_$it" }
    val toValue = minValue?.let(value)?.toString()?.let { "to_$it" }
    return listOfNotNull(fromValue, toValue)
}

/**
 * Bounds are read from the first "from_" and "to_" prefixed strings.
 */
fun <V : CFInputValue, F : RangeCFFilter<V>, P> ((V?, V?) -> F).buildRangeFilter(
    stringValues: List<String>,
    cfValue: (P) -> V,
    value: (String) -> P?
) : F {
    // Only the first string with each prefix is read; a missing prefix or a null from value leaves
    // that bound null.
    val maxValue = stringValues.find { it.startsWith("from_") }?.removePrefix("from_")?.let { s -> value(s)?.let { cfValue(it) } }
    val minValue = stringValues.find { it.startsWith("to_") }?.removePrefix("to_")?.let { s -> value(s)?.let { cfValue(it) } }
    return this(maxValue, minValue)
}

// as filter is given left and right boundaries, they are treated inclusive
@Suppress("UNCHECKED_CAST")
fun <V: CFInputValue> V.isInRange(cfFilter: RangeCFFilter<*>, getValue: KProperty1<V, Comparable<*>?>) : Boolean =
    if(cfFilter.isEmpty())
        true
    else {
        // An item whose own property value is null never falls in a non-empty range.
        val value = getValue(this) as Comparable<Any>? ?: return false
        val left = (cfFilter.maxValue as V?)?.let { getValue(it) as Comparable<Any>? }
        // maxValue acts as the left bound and minValue as the right, both inclusive, and a missing
        // bound always passes; e.g. left 5 and right 10 accept 10 but reject 11.
        val right = (cfFilter.minValue as V?)?.let { getValue(it) as Comparable<Any>? }
        ((left?.compareTo(value) ?: -1) <= 0) &&
                (0 <= (right?.compareTo(value) ?: 0))
    }

@JvmName("buildRangeFilterOf")
fun <V : CFInputValue, F : RangeCFFilter<V>, P> buildRangeFilter(
    filter: (V?, V?) -> F,
    stringValues: List<String>,
    cfValue: (P) -> V,
    value: String.() -> P?
) : F = filter.buildRangeFilter(stringValues, cfValue) { it.value() }

@JvmName("isInRangeOf")
fun <V : CFInputValue> isInRange(value: V, cfFilter: RangeCFFilter<*>, getValue: KProperty1<V, Comparable<*>?>): Boolean =
    value.isInRange(cfFilter, getValue)
