/*
 * Contract for a permission right identified by its string code.
 */
package circlet.platform.api.permissions

interface PlatformRight {
    val code: String
}
