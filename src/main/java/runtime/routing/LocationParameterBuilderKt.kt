/*
 * Top-level helpers that build LocationParameters: a shared empty instance, a one-entry instance,
 * and a builder DSL whose block fills a LocationParameterBuilder before its map is wrapped.
 */
@file:JvmName("LocationParameterBuilderKt")

package runtime.routing

val EMPTY = LocationParameters(
    parameters = emptyMap()
)

val emptyLocationParameters: LocationParameters get() = EMPTY

fun singleParameter(
    name: String,
    value: String?
) = value?.let {
    LocationParameters(
        parameters = mapOf(
            name to listOf(value)
        )
    )
} ?: EMPTY

fun build(block: LocationParameterBuilder.() -> Unit): LocationParameters {
    val builder = LocationParameterBuilder()
    builder.block()
    // The builder's own mutable map is handed over as it is, without a copy.
    return LocationParameters(
        parameters = builder.parameters
    )
}

fun locationParameters(block: LocationParameterBuilder.() -> Unit): LocationParameters = build(block)
