/*
 * Groups a file's contributors with its code owners.
 */
package circlet.client.api

class FileMeta(
    val contributors: List<Contributor>,
    val codeOwners: List<CodeOwnerDto>
)
