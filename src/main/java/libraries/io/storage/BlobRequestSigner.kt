/*
 * Declares no members, so implementing it adds no required methods.
 */
package libraries.io.storage

interface BlobRequestSigner{


}
