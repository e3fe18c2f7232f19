/*
 * File content path tied to a revision; its companion object is empty.
 */
package circlet.code

interface FileRevisionContentPath : FileContentPath {
    companion object
}
