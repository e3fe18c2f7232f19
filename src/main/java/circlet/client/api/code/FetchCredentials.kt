/*
 * Enumerates the credential kinds for fetching: none, password, SSH or token.
 */
package circlet.client.api.code

enum class FetchCredentials { NONE, PASSWORD, SSH, TOKEN }
