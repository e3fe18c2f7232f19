/*
 * The three states a repository can be in: ready, in progress or error.
 */
package circlet.client.api

enum class RepositoryState { READY, IN_PROGRESS, ERROR }
