/*
 * Contract shared by the existing-issue and draft custom field view models. It offers a
 * loading-aware map from field ref to mutable value property, and a suspend setter for one field.
 */
package circlet.planning.board

import circlet.client.api.fields.CFValue
import circlet.client.api.fields.CustomField
import circlet.platform.api.Ref
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl

interface IssueCustomFieldsVm : Lifetimed {
    val customFieldValues: PropertyImpl<LoadingValue<Map<Ref<CustomField>, MutableProperty<CFValue>>>>

    suspend fun setFieldValue(ref: Ref<CustomField>, value: CFValue)
}
