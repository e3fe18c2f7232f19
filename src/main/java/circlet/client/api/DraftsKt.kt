/*
 * Adds display names for body types, plus non-null container accessors for documents and folders.
 */
package circlet.client.api

fun DocumentBodyType.bodyTypeName(): String = when (this) {
    DocumentBodyType.TEXT -> "Text"
    DocumentBodyType.CHECKLIST -> "Checklist"
    DocumentBodyType.FILE -> "File"
}

/**
 * The !! throws NullPointerException when containerInfo is null.
 */
val Document.container: DocumentContainerInfo
    get() = containerInfo!!

val DocumentFolder.container: DocumentContainerInfo
    get() = containerInfo!!
