package circlet.platform.extensions

/**
 * Holds no members, so it exposes no state or behaviour here.
 */
object ExtensionModuleLoader {
}
