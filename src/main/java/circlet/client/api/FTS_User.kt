/*
 * Holds one user record: profile name, optional avatar URL, profile-name languages and a nullable
 * membership flag.
 */
package circlet.client.api

data class FTS_User(val id: String,
                    val username: String,
                    val name: TD_ProfileName,
                    val avatar: String?, // url
                    val languages: Array<TD_ProfileName>,
                    val notAMember: Boolean?)
