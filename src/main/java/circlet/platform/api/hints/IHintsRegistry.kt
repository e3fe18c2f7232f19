package circlet.platform.api.hints

/**
 * Marks the registry that holds the hints.
 */
interface IHintsRegistry
