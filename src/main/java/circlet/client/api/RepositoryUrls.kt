/*
 * Clone URLs and SSH host for one repository; any of them may be null.
 */
package circlet.client.api

data class RepositoryUrls(val httpUrl: String?, val sshUrl: String?, val sshHost: String?)
