/*
 * Builds the configuration the Android client uses for one workspace server. It pairs the given
 * server address and code verifier with the client id and secret from androidAppConfig, an HTTP
 * layer, and a fixed set of client support flags.
 */
package circlet.android.domain.workspace

import circlet.android.runtime.AndroidHttpClientEngineFactory
import circlet.common.oauth.androidAppConfig
import circlet.platform.api.ClientSupportFlag
import circlet.platform.api.oauth.toOpenSet
import circlet.platform.workspaces.WorkspaceConfiguration
import circlet.platform.workspaces.WorkspaceConfigurationImpl
import runtime.net.KtorHttpBase
import runtime.net.OkHttpWebSocketFactory

internal fun createWorkspaceConfiguration(
    server: String,
    verifier: WorkspaceConfiguration.CodeVerifier
): WorkspaceConfigurationImpl {
    val appConfig = androidAppConfig
    val clientId = appConfig.clientId
    // Each call makes a new KtorHttpBase around the shared
    // AndroidHttpClientEngineFactory.httpClient. Plain requests go through that client, and web
    // sockets are opened by OkHttpWebSocketFactory.
    val http = KtorHttpBase(AndroidHttpClientEngineFactory.httpClient, OkHttpWebSocketFactory)
    // The same server string fills both of the first two constructor arguments. The flag set is
    // hard-coded, so adding or removing a flag changes what every configuration made here
    // receives. toOpenSet converts the Kotlin set into the type the constructor expects.
    return WorkspaceConfigurationImpl(
        server,
        server,
        clientId,
        appConfig.clientSecret,
        setOf(
            ClientSupportFlag.newReactions,
            ClientSupportFlag.blogPreview,
            ClientSupportFlag.aDateStrings,
            ClientSupportFlag.mcForIssues,
            ClientSupportFlag.newTodo,
            ClientSupportFlag.codeReviewArenaV2,
            ClientSupportFlag.newMeetingOrg,
            ClientSupportFlag.newChatPaArenas,
            ClientSupportFlag.mcClientSideActions,
            ClientSupportFlag.commitUnfurlV2,
            ClientSupportFlag.hideResolvedContactsV2,
            ClientSupportFlag.esAppLightweight,
            ClientSupportFlag.docsFeedRenaming,
            ClientSupportFlag.prefixMentionPatterns,
            ClientSupportFlag.topicUnfurl,
            ClientSupportFlag.draftsContactList,
            ClientSupportFlag.clientServerDraftSync,
            ClientSupportFlag.channelExtractIdsFromTitle,
            ClientSupportFlag.reviewDiscussionsAsThreads,
            ClientSupportFlag.absorbChildContacts,
            ClientSupportFlag.noSizeInM2ContactsBatch,
            ClientSupportFlag.arenaFailureReason,
            ClientSupportFlag.modificationQueueUpgrade,
            ClientSupportFlag.blogPreviewLightweight,
            ClientSupportFlag.issueMessageOriginExtension,
            ClientSupportFlag.unfurlViewTypes,
            ClientSupportFlag.documentBodyWithoutRefs,
            ClientSupportFlag.documentContainerInfoWithoutBookRef,
            ClientSupportFlag.mcInlineElements,
            ClientSupportFlag.codeDiscussionsWithoutStartingSlashInFilePath,
            ClientSupportFlag.articleArenaExt
        ).toOpenSet(),
        http,
        verifier,
        null
    )
}
