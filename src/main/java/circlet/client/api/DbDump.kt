package circlet.client.api

/**
 * A database dump as the on-premises backups API lists it.
 */
typealias DbDump = DbDumpDTO
