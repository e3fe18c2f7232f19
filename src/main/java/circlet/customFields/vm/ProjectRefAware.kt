/*
 * Declares an empty marker interface with no members to implement.
 */
package circlet.customFields.vm

interface ProjectRefAware
