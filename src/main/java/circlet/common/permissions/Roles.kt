/*
 * Top-level role code fixed to the zero-valued NoRoleCode.
 */
package circlet.common.permissions

val roleCode = RoleCode.NoRoleCode
