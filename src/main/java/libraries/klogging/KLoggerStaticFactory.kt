package libraries.klogging

object KLoggerStaticFactory: KLoggerFactory {
    /**
     * Referencing the object forces its initializer to run before the factory is used.
     */
    init {
        // Loads ShutdownListener together with this factory.
        ShutdownListener
    }
}
