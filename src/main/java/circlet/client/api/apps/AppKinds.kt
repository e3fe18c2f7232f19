package circlet.client.api.apps

/**
 * Declares an empty singleton object with no members in this file.
 */
object AppKinds
