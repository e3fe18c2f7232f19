package libraries.klogging

import kotlin.reflect.KClass

/**
 * Base class that gives subclasses a logger created on first access. The logger is named after kc
 * or, when kc is null, the runtime subclass.
 */
abstract class KLogging @JvmOverloads constructor(kc:KClass<*>?=null) {
    val logger: KLogger by lazy {
        KLoggers.createLoggerFromClass(kc ?: this::class)
    }

    val log: KLogger
        get() = logger
}
