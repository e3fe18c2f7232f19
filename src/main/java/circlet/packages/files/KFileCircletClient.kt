package circlet.packages.files

/**
 * File-level logger shared by this file's code.
 */
private val FilesLog = KLogging().logger { }
