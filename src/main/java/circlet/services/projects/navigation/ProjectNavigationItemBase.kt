/*
 * Adds no members; lets project navigation items be used wherever ToggleOrderCustomizationItem is
 * expected.
 */
package circlet.services.projects.navigation

import circlet.services.navigation.ToggleOrderCustomizationItem

interface ProjectNavigationItemBase : ToggleOrderCustomizationItem
