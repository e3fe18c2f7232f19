package circlet.client.api

/**
 * Progress events of a database restore; they carry the same done/percents pair as a dump.
 */
typealias RestoreProgress = DbDumpProgressDTO
