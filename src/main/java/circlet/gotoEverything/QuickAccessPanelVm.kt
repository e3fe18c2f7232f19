/*
 * Defines the view-model contract for the quick access panel, which exposes only a lifetime.
 */
package circlet.gotoEverything

import libraries.coroutines.extra.Lifetimed

interface QuickAccessPanelVm : Lifetimed
