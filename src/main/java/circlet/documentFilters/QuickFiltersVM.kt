/*
 * Final view model class that only exposes its constructor Lifetime through Lifetimed.
 */
package circlet.documentFilters

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

class QuickFiltersVM(override val lifetime: Lifetime) : Lifetimed
