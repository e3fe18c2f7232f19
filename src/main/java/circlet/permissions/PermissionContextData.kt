/*
 * Permission context data type, declared here with no members.
 */
package circlet.permissions

class PermissionContextData
