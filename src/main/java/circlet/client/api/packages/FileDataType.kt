/*
 * Tells FileData entries that are plain files apart from those that are directories.
 */
package circlet.client.api.packages

enum class FileDataType {
    FILE,
    DIR
}
