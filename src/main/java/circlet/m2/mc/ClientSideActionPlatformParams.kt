package circlet.m2.mc

/**
 * What the platform hands to a client-side action when a button runs it (the Android screens pass
 * their context and endpoint).
 */
interface ClientSideActionPlatformParams
