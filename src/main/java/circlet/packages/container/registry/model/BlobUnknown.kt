/*
 * Always hands an empty error list to RequestException, and its constructor is protected.
 */
package circlet.packages.container.registry.model

class BlobUnknown /* BLOB_UNKNOWN */ protected constructor() : RequestException(emptyList())
