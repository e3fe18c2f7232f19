package circlet.packages.container.registry.model.manifest

/**
 * Empty marker interface that ManifestList implements.
 */
interface Versioned {
}
