/*
 * Open base view model; the Lifetime it receives is final, so subclasses cannot override it.
 */
package circlet.documentFilters

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

open class DocumentFiltersVM(final override val lifetime: Lifetime) : Lifetimed
