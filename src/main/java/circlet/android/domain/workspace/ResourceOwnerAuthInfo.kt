/*
 * Carries a URL, user name and password; the password property is private.
 */
package circlet.android.domain.workspace

data class ResourceOwnerAuthInfo(val url: String, val user: String, private val password: String)
