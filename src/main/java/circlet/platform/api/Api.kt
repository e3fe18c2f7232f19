package circlet.platform.api

/**
 * Marks an RPC service interface; its proxies and decorators are generated per service.
 */
interface Api
