/*
 * Defines a view model bound to a lifetime, holding small private function objects and a logging
 * companion. One function returns its custom field list as given. The other reports whether a
 * loading value is in the Loading state.
 */
package circlet.customFields.vm

import circlet.client.api.fields.CustomField
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.klogging.KLogging
import runtime.reactive.LoadingValue

class ExtendedTypeCustomFieldsVm(override val lifetime: Lifetime) : Lifetimed {

  private object CustomFieldsFunction : Function1<List<CustomField>, List<CustomField>> {
    override fun invoke(ecf: List<CustomField>): List<CustomField> {
      return ecf
    }
  }


  private object IsLoadingFunction : Function2<Lifetimed, LoadingValue<*>, Boolean> {
    override fun invoke(l: Lifetimed, state: LoadingValue<*>): Boolean {
      // Only the Loading case counts, and any other LoadingValue state gives false.
      return state is LoadingValue.Loading
    }
  }

  private suspend fun customFieldsLoading(vm: ExtendedTypeCustomFieldsVm) {

  }


  companion object : KLogging()
}
