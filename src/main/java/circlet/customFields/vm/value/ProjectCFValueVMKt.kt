/*
 * Registers the project custom field type under the core project type option as a single-value
 * type, with ProjectCfVmFactory as its one factory.
 */
package circlet.customFields.vm.value

import circlet.client.api.fields.type.ProjectCFValue
import circlet.customFields.vm.CustomFieldVmExtComponents
import circlet.customFields.vm.TypeOption
import circlet.customFields.vm.coreCfTypeOptions
import circlet.customFields.vm.registerFactory
import circlet.platform.extensions.ExtensionPoint

fun ExtensionPoint<CustomFieldVmExtComponents>.registerProjectCfVM() = registerFactory<ProjectCFValue, TypeOption.SingleOnly>(coreCfTypeOptions.projectOption, ProjectCfVmFactory)
