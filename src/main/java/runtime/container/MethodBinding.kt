/*
 * Pairs a reflected method with argument descriptors, binding them fresh on each invoke before the
 * reflective call.
 */
package runtime.container

class MethodBinding(
    val method: java.lang.reflect.Method,
    val arguments: List<ValueDescriptor>
) {
    suspend fun invoke(instance: Any) {
        val args = bindArguments(arguments).toTypedArray()
        method.invoke(instance, *args)
    }
}
