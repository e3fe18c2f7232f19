/*
 * Creates a single DeletedProjectsCache that is visible only within this file.
 */
package circlet.projects

private val DeletedProjectsCache_instance = DeletedProjectsCache()
