/*
 * A marker interface with no members. ForbidLiveImpl implements it as a singleton object.
 */
package runtime.reactive

interface ForbidLive
