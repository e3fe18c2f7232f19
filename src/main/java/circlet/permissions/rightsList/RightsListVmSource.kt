/*
 * Empty marker interface for rights-list sources, implemented by RightsListVmSourceForScopeRights.
 */
package circlet.permissions.rightsList

interface RightsListVmSource
