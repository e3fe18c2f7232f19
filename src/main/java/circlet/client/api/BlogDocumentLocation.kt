package circlet.client.api

/**
 * Protected no-arg constructor; instances come only from subclasses or serialization.
 */
class BlogDocumentLocation : LocationWithHistory, PrintableLocation {
    protected constructor() : super(null, null, null, false)
}
