/*
 * Represents a repository that an online IDE has open, built from its URL.
 */
package circlet.ide

class OpenedRepository(localPath: String)
