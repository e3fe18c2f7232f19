/*
 * Empty marker interface at the root of this package's blob types.
 */
package libraries.io.content

interface BlobBody
