/*
 * Declares an internal singleton object that has no members.
 */
package libraries.coroutines.extra

internal object ThreadSecurityManager {
}
