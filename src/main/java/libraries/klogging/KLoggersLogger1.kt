package libraries.klogging

/**
 * Function object returning null from invoke; its constructor is protected.
 */
class KLoggersLogger1 protected constructor(): () -> Any? {
    override fun invoke(): Any? {
        return null
    }
}
