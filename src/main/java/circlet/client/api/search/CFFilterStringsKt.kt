@file:JvmName("CFFilterStringsKt")

package circlet.client.api.search

import circlet.client.api.fields.CFInputValue

/**
 * Custom field filters are stored and sent as lists of strings. An any-of filter keeps one string
 * per value (an empty string for a missing value); a range filter keeps its bounds as "from_" and
 * "to_" prefixed strings, as buildRangeFilter reads them back.
 */

fun <V : CFInputValue> AnyOfCFFilter<V>.anyOfToStrings(value: V.() -> Any?): List<String> =
    anyOfToStrings(this, value)

@JvmName("anyOfToStringsOf")
fun <V : CFInputValue> anyOfToStrings(filter: AnyOfCFFilter<V>, value: V.() -> Any?): List<String> =
    filter.values.map { it.value()?.toString() ?: "" }

fun <V : CFInputValue> AnyOfCFFilter<V>.cfSerialize(value: V.() -> String?): List<String> =
    values.map { it.value() ?: "" }

fun <V : CFInputValue> RangeCFFilter<V>.rangeToStrings(value: V.() -> Any?): List<String> =
    rangeToStrings(this, value)

@JvmName("rangeToStringsOf")
fun <V : CFInputValue> rangeToStrings(filter: RangeCFFilter<V>, value: V.() -> Any?): List<String> {
    val fromValue = filter.maxValue?.value()?.toString()?.let { "from_$it" }
    val toValue = filter.minValue?.value()?.toString()?.let { "to_$it" }
    return listOfNotNull(fromValue, toValue)
}

fun <V : CFInputValue, F : AnyOfCFFilter<V>, P> cfDeserialize(
    filter: (List<V>) -> F,
    stringValues: List<String>,
    cfValue: (P?) -> V,
    value: String.() -> P?
): F = filter.buildAnyOfFilter(stringValues, cfValue) { it.value() }

fun <V : CFInputValue, F : RangeCFFilter<V>, P> cfDeserialize(
    filter: (V?, V?) -> F,
    stringValues: List<String>,
    cfValue: (P) -> V,
    value: String.() -> P?
): F = filter.buildRangeFilter(stringValues, cfValue) { it.value() }
