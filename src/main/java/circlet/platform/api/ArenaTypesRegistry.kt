/*
 * Interface with no declared members, used only as a type.
 */
package circlet.platform.api

interface ArenaTypesRegistry
