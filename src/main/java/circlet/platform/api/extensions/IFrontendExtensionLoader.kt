package circlet.platform.api.extensions

/**
 * Marker interface for frontend extension loaders
 */
interface IFrontendExtensionLoader
