/*
 * Per-value callback built by SuspendableProperty.observe, holding that property and the sink it
 * was given.
 */
package runtime.reactive

internal class SuspendablePropertyForEach<T : Any>(
    private val property: SuspendableProperty<T>,
    private val sink: (value: T) -> Unit,
) : (T) -> Unit {

    override fun invoke(
        value: T
    ) {
        throw NullPointerException()
    }
}
