/*
 * Has no members, so any class can implement it without further code.
 */
package libraries.io.storage

interface BlobStorage {

}
