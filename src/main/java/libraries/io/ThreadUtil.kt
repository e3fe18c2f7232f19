/*
 * Singleton holding one RuntimePermission instance named modifyThreadGroup.
 */
package libraries.io

object ThreadUtil {
    val modifyThreadGroupPermission = RuntimePermission("modifyThreadGroup")
}
