/*
 * A stateless singleton object implementing the ForbidLive marker interface.
 */
package runtime.reactive

object ForbidLiveImpl : ForbidLive
