/*
 * Holds the allowed folder name length, from 1 to 256 characters inclusive.
 */
package circlet.client.api

object FolderValidation {
    val nameLengthRange = 1..256
}
