/*
 * Registers a go-to-everything presenter that turns project package repository data into a
 * GotoItem. On each call it resolves the package repository reference, then that repository's
 * underlying repository and its project. From these it builds a path-like key, the
 * "projectKey/repositoryName" text, a font icon and a one-line description. The package type's
 * trait supplies the label, icon and colour, with the type id, the generic packages icon and grey
 * as fallbacks. The same key, the resolved package repository and the raw data go into
 * GotoProjectPackageRepository, which works out where the item navigates.
 */
package circlet.packages.goto_

import circlet.extensions.GotoItemPresenter
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoSourceContext
import circlet.m2.ui.ChatIcon
import circlet.packages.api.goto_.GoToEverythingProjectPackageRepositoryData
import circlet.packages.extensions.getTrait
import circlet.platform.client.resolveOrThrow
import circlet.ui.CircletFontIconTypeface
import runtime.batchSource.SectionModel

fun GoToEverythingTypeHandlers.registerPackagesGoto() {
    extension { data: GoToEverythingProjectPackageRepositoryData ->
        object : GotoItemPresenter {
            override fun createGotoItem(index: Int, context: GotoSourceContext, model: SectionModel?): GotoItem {
                // All three lookups use resolveOrThrow, so any reference that cannot be resolved
                // aborts building this item rather than yielding a partial one.
                val packageRepository = resolveOrThrow(data.repoRef)
                val repository = resolveOrThrow(packageRepository.repository)
                val project = resolveOrThrow(packageRepository.project)

                val packageType = repository.packageType

                // an empty description falls back to the label of the package type
                val packageDescription = packageRepository.description?.takeIf { it.isNotEmpty() }
                    ?: (packageType.getTrait()?.label ?: packageType.id)
                val projectKey = project.key.toString()
                val repositoryType = repository.packageType.id
                val repositoryName = packageRepository.name
                // Example: project key ABC, type maven, repository releases gives
                // "project/ABC/packages/maven/releases" (the type part uses the type's id).
                val key = "project/${projectKey}/packages/${repositoryType}/${repositoryName}"
                // The weight is the index passed in by the caller, and starred is copied unchanged
                // from the data.
                return GotoItem(
                    key = key,
                    weight = index,
                    text = "${project.key.value}/$repositoryName",
                    icon = ChatIcon.FontIcon(
                        packageType.getTrait()?.icon ?: CircletFontIconTypeface.packagesSmall,
                        foregroundColor = packageType.getTrait()?.iconColor ?: "#808080",
                        isRound = false
                    ),
                    secondaryText = listOf("${packageType.getTrait()?.label ?: packageType.id} package: $packageDescription"),
                    starred = data.starred,
                    details = GotoProjectPackageRepository(key, packageRepository, data),
                    model = model
                )
            }
        }
    }
}
