/*
 * Declares an uploader class whose only member is an empty companion object.
 */
package mobile.storage

class MobileFilesUploader {

    companion object
}
