/*
 * Registers the code module's search presenters and its repository filter serializer with shared
 * extension points. All the work sits in the init block, which Kotlin runs once, the first time
 * FTSItemPresentationCode is accessed, so nothing is registered before that. Each registration
 * maps a detail class to the factory that turns hits of that class into UI items.
 */
package circlet.code.vm

import circlet.advancedSearch.getAdvancedSearchItemEP
import circlet.code.api.CodeReviewHitDetails
import circlet.code.api.GoToEverythingBranchDetails
import circlet.code.api.GoToEverythingCommitDetails
import circlet.code.api.GoToEverythingItemRepositoryDetails
import circlet.code.api.GoToEverythingSourceFileDetails
import circlet.code.api.RepositoryFilter
import circlet.code.api.SearchFileContentDetails
import circlet.extensions.ChannelAreaPresenter
import circlet.extensions.FilterSerializerBase
import circlet.extensions.additionalItemPresentation
import circlet.extensions.channelSearchAreaEP
import circlet.extensions.filterSerializerEP
import circlet.extensions.searchItemPresentation
import circlet.gotoEverything.FTSFilterPresentation

object FTSItemPresentationCode {
    init {
        channelSearchAreaEP.value.addExtension(object : ChannelAreaPresenter {
            override val channels: List<Nothing> get() = throw NullPointerException()
        })

        // Additional-item factories cover five detail classes, while only three of them, plus code
        // reviews, get an advanced-search factory below; branch and commit details have none.
        additionalItemPresentation.addFactoryForClass(GoToEverythingItemRepositoryDetails::class, RepositoryItemFactory)
        additionalItemPresentation.addFactoryForClass(GoToEverythingSourceFileDetails::class, SourceFileItemFactory)
        additionalItemPresentation.addFactoryForClass(GoToEverythingBranchDetails::class, BranchItemFactory)
        additionalItemPresentation.addFactoryForClass(GoToEverythingCommitDetails::class, CommitItemFactory)
        additionalItemPresentation.addFactoryForClass(SearchFileContentDetails::class, FileContentItemFactory)

        // Serializer named "repository". Its presentation has a getter and no stored value, so it
        // is rebuilt on every read from an empty RepositoryFilter and the label "Repositories".
        filterSerializerEP.value.addExtension(object : FilterSerializerBase() {
            override val name: String = "repository"
            override val presentation: FTSFilterPresentation get() = createPresentation(RepositoryFilter(""), "Repositories")
        })

        // Code review hits are registered twice: once for the regular result list and once for
        // advanced search.
        searchItemPresentation.addFactoryForClass(CodeReviewHitDetails::class, ReviewSearchItemFactory)
        getAdvancedSearchItemEP().addFactoryForClass(CodeReviewHitDetails::class, ReviewAdvancedItemFactory)
        getAdvancedSearchItemEP().addFactoryForClass(GoToEverythingItemRepositoryDetails::class, RepositoryAdvancedItemFactory)
        getAdvancedSearchItemEP().addFactoryForClass(GoToEverythingSourceFileDetails::class, SourceFileAdvancedItemFactory)
        getAdvancedSearchItemEP().addFactoryForClass(SearchFileContentDetails::class, FileContentAdvancedItemFactory)
    }
}
