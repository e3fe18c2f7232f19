package libraries.klogging

import kotlin.reflect.KClass
import org.slf4j.LoggerFactory

/**
 * Create a logger with the given [nameSource] function evaluated immediately for the logger name.
 */
object KLoggers {
    fun createLoggerFromName(nameSource: () -> Any?) : KLogger {
        KLoggerStaticFactory.apply {
            // The lambda's class is named after its enclosing file or class; cut the generated suffix.
            var name = nameSource::class.java.name.run {
                // "Kt$" is checked first so a file-level lambda such as "a.FooKt$x$1" becomes
                // "a.Foo". A lambda inside a class, such as "a.Bar$y$1", becomes "a.Bar", and a
                // name without "$" is used unchanged.
                when {
                    contains("Kt\$") -> substringBefore("Kt\$")
                    contains("\$") -> substringBefore("\$")
                    else -> this
                }
            }
            val create = JVMLogger(LoggerFactory.getLogger(name))

            return KLogger(create)

        }
    }

    /**
     * Creates a logger from a class/companion-object, evaluated immediately for the logger name.
     * Automatically strips "Companion" from companion objects.
     */
    fun createLoggerFromClass(owner: KClass<*>) : KLogger {
        // Touching the factory object first also loads ShutdownListener.
        KLoggerStaticFactory.apply {
            val jvmLogger = owner.java.run {
                var decodedLocalClassName: Class<*> = this
                val decodedEnclosingType = decodedLocalClassName.declaringClass
                // Only companion objects are replaced by their declaring class, so a companion
                // logs under its outer class name. Other nested classes keep their own name.
                if (decodedEnclosingType != null && owner.isCompanion) {
                    decodedLocalClassName = decodedEnclosingType
                }
                JVMLogger(LoggerFactory.getLogger(decodedLocalClassName))
            }

            return KLogger(jvmLogger)

        }
    }

    fun logger(nameSource: () -> Any?): KLogger = createLoggerFromName(nameSource)

    fun logger(name: String): KLogger = KLogger(JVMLogger(LoggerFactory.getLogger(name)))

    fun logger(owner: KClass<*>): KLogger = createLoggerFromClass(owner)

    fun logger(owner: Class<*>): KLogger = createLoggerFromClass(owner.kotlin)

    /**
     * Named after the owner's class; a null owner gives the root logger.
     */
    fun logger(owner: Any?): KLogger =
        if (owner == null) logger(org.slf4j.Logger.ROOT_LOGGER_NAME) else createLoggerFromClass(owner::class)

    /**
     * Named after the class that calls it.
     */
    @JvmName("loggerOf")
    inline fun <reified T> logger(): KLogger = createLoggerFromClass(T::class)

    fun logger(): KLogger = logger(Throwable().stackTrace.getOrNull(1)?.className?.removeSuffix("Kt") ?: org.slf4j.Logger.ROOT_LOGGER_NAME)
}
