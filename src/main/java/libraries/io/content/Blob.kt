/*
 * Blob is BlobContent in this package and adds no members.
 */
package libraries.io.content

interface Blob : BlobContent
