/*
 * Keeps one shared FileType instance, private to this file.
 */
package circlet.packages.files

private val fileType = FileType()
