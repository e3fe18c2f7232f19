/*
 * Declares a singleton object that has no members or behaviour.
 */
package circlet.common.documents

object DocumentPermissions
