package circlet.client.api

/**
 * Progress events of a database dump.
 */
typealias DbDumpProgress = DbDumpProgressDTO
