package circlet.customFields.vm

import circlet.client.api.fields.CustomField
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.klogging.KLoggers
import runtime.reactive.Property

/**
 * Logger for this package's custom field view models.
 */
private val customFieldVmLogger = KLoggers.logger(CustomFieldVm::class)

/**
 * A custom field being set up: the field as saved (null while new), the chosen type option and
 * whether the field holds several values. The extensions read these to build the field type.
 */
class CustomFieldVm(
    override val lifetime: Lifetime,
    val customField: Property<CustomField?>,
    val typeOption: Property<TypeOption>,
    val multivalued: Property<Boolean>
) : Lifetimed
