/*
 * Reports fetch status as a list of text lines.
 */
package circlet.client.api

class RepositoryFetchStatus(
    val lines: List<String>
)
