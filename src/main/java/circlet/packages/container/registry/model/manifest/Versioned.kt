package circlet.packages.container.registry.model.manifest

/**
 * A manifest or manifest summary that names its media type.
 */
interface Versioned {
    val mediaType: String
}
