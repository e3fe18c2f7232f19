/*
 * Three ordered access levels for support, from NONE through BASIC to ADMIN.
 */
package circlet.client.api.support

enum class JbSupportAccess {
    NONE,

    BASIC,

    ADMIN,
}
