/*
 * Marker interface extending BlobBody, which Blob builds on unchanged.
 */
package libraries.io.content

interface BlobContent : BlobBody
