package circlet.client.api.impl

/**
 * The body of the readers of classes that the client only sends and never reads back (URL
 * parameters, deprecated carriers): reaching one is an error, so it returns Nothing.
 */
internal fun perror(): Nothing = throw UnsupportedOperationException("No reader for this class on the client")
