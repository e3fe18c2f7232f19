/*
 * Is constructed from one of the HTTP merge statuses.
 */
package circlet.client.api

class GitMergeResultHttp(status: GitMergeStatusHttp)
