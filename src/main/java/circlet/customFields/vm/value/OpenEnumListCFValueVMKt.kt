/*
 * Registers the open-enum list custom field type with the extension point, under the core enum
 * type option and as able to hold multiple values, supplying its value, extension and parameter
 * factories.
 */
package circlet.customFields.vm.value

import circlet.client.api.fields.type.OpenEnumListCFValue
import circlet.customFields.vm.CustomFieldVmExtComponents
import circlet.customFields.vm.TypeOption
import circlet.customFields.vm.coreCfTypeOptions
import circlet.customFields.vm.enumCfParametersFactory
import circlet.customFields.vm.registerFactory
import circlet.platform.extensions.ExtensionPoint

fun ExtensionPoint<CustomFieldVmExtComponents>.registerOpenEnumListCfVM() = registerFactory<OpenEnumListCFValue, TypeOption.CanBeMultiple>(coreCfTypeOptions.enumOption, OpenEnumListCfVmFactory, openEnumCfVmExtFactory, enumCfParametersFactory)
