/*
 * Creates a singleton by reflectively calling the Java constructor behind component with arguments
 * bound from params, logging each creation. Reflection failures are rewrapped into
 * IllegalStateException with a message per failure kind.
 */
package runtime.container

import libraries.klogging.KLoggers
import java.lang.reflect.InvocationTargetException
import kotlin.reflect.jvm.javaConstructor

private val logger = KLoggers.createLoggerFromClass(JvmTypeBasedSingletonDescriptor::class)

internal class JvmTypeBasedSingletonDescriptor() : SingletonDescriptor(), JvmTypeBasedComponentDescriptor {
    override suspend fun createInstanceOfImpl(): Any? {
        // The !! throws if component has no Java constructor.
        val ctor = component.javaConstructor!!
        // Binding happens outside the try, so binding errors propagate unwrapped.
        val ps = bindArguments(params).toTypedArray()
        val create = {
            try {
                // Each argument logs as null or value: type, e.g. x: class java.lang.String.
                logger.info("Creating $name/$component with params: ${ps.joinToString(", "){if (it == null) "null" else it.toString() + ": " + it.javaClass}}")
                ctor.newInstance(*ps)
            } catch (ex: Throwable) {
                // Rethrowing dispatches on the exception type; unmatched types propagate
                // unchanged.
                try {
                    throw ex
                } catch (ex: InstantiationException) {
                    throw IllegalStateException(
                        "Unable to instantiate component $component. May be because of it is not a class (use <object> for SDK Components)",
                        ex
                    )
                } catch (ex: IllegalAccessException) {
                    throw IllegalStateException("Access problem at instantiating component $component.", ex)
                } catch (ex: IllegalArgumentException) {
                    // The message lists the param descriptors, not the bound values.
                    throw IllegalStateException(
                        "Illegal Arguments problem at instantiating component $component with params:\n${
                            params.joinToString {
                                it.toString()
                            }
                        }", ex
                    )
                } catch (ex: InvocationTargetException) {
                    throw IllegalStateException("Invocation target problem at instantiating component $component.", ex)
                }
            }
        }
        return create()
    }


    override fun toString(): String {
        return "singleton=$name"
    }
}
