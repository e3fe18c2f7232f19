package libraries.klogging

/**
 * Function object whose invoke returns null on every call.
 */
class KLoggersJvmLogger1: () -> Any? {
    override fun invoke(): Any? {
        return null
    }
}
