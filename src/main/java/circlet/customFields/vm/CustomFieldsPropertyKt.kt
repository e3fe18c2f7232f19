package circlet.customFields.vm

import circlet.client.api.fields.CustomField
import circlet.client.api.fields.CustomFieldArena
import circlet.platform.api.customFields.ExtendedType
import circlet.platform.api.customFields.ExtendedTypeScope
import circlet.platform.client.KCircletClient
import circlet.platform.client.records
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LifetimedLoadingPropertyImpl
import runtime.reactive.loadValue

/**
 * The custom fields of an extended type in the scope that [scope] answers, read from their arena
 * once it is loaded; an empty list when the scope is null.
 */
fun Lifetimed.customFieldsProperty(
    client: KCircletClient,
    type: ExtendedType,
    scope: suspend () -> ExtendedTypeScope?
): LifetimedLoadingPropertyImpl<List<CustomField>> =
    loadValue(CoroutineStart.DEFAULT) {
        val fieldsScope = scope() ?: return@loadValue emptyList()
        val arena = client.arenaManager.resolveArena(CustomFieldArena.createKey(type.key, fieldsScope), "customFieldsProperty", true)
        arena.awaitLoaded()
        arena.records<CustomField>(false).toList()
    }
