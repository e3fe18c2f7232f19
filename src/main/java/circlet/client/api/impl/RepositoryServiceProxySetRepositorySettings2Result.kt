/*
 * Builds the JSON body for the setRepositorySettings2 call of RepositoryService and sends it
 * through the proxy's service. invoke first checks the RepositorySettings API flag, then writes
 * project, repository and settings into one root ObjectNode. Each nesting level gets its own
 * JsonBuilderContext or JsonArrayBuilderContext. Each nested object is filled completely before it
 * is handed to its field sink or array-element setter. Most nullable members are simply skipped
 * when null.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.GitRepositorySettings
import circlet.client.api.ProjectIdentifier
import circlet.client.api.RepositoryService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

/**
 * Holds the call's arguments. When project or settings is null, its field is still written, as an
 * empty object; repository is always written as given.
 */
class RepositoryServiceProxySetRepositorySettings2Result(
    private val proxy: RepositoryServiceProxy,
    private val repository: String,
    private val project: ProjectIdentifier?,
    private val settings: GitRepositorySettings?
) {
    suspend operator fun invoke() {
        // The flag is checked before any JSON is built, so no body is made and no call is sent
        // unless this returns normally.
        requireApiFlag(RepositoryService.Flags.RepositorySettings, proxy.service)
        // Jackson's false argument turns off exact BigDecimal mode; nothing below writes decimals,
        // only strings, booleans and one int.
        val factory = JsonNodeFactory(false)
        val rootNode = ObjectNode(factory)
        val json = JsonBuilderContext(rootNode, factory, objectMapper)

        // project is always written. A null project leaves projectNode empty, and that empty
        // object is still handed to the sink below.
        val projectValue = json.field("project")
        val projectNode = CommonHelpers.newObjectNode(projectValue.factory, projectValue.factory)
        val projectContext = JsonBuilderContext(projectNode, projectValue.factory, projectValue.mapper)
        if (project != null) {
            // The identifier's fields are written into projectContext by
            // serializeProjectIdentifier, using the service's serialization registry.
            serializeProjectIdentifier(project, projectContext, proxy.service.serializationRegistry)
        }
        projectValue.sink.invoke(projectNode)

        // repository is a non-null String, so it is always written, between project and settings.
        json.putString("repository", repository)
        // As with project, the settings object exists even when settings is null; it then stays
        // empty and is sent that way.
        val settingsValue = json.field("settings")
        val settingsNode = CommonHelpers.newObjectNode(settingsValue.factory, settingsValue.factory)
        val s = JsonBuilderContext(settingsNode, settingsValue.factory, settingsValue.mapper)
        // Within settings, as at every level here, the steps go through keys in alphabetical order
        // (bundle, encoding, mirror, preReceiveHook, protectedBranches, pushRestrictions, subtree,
        // version). A new key belongs at its sorted position to keep that pattern.
        if (settings != null) {
            val bundle = settings.bundle
            if (bundle != null) {
                // bundle becomes an object holding only the enable boolean, which is always
                // written once bundle itself is set.
                val bundleValue = s.field("bundle")
                val bundleNode = CommonHelpers.newObjectNode(bundleValue.factory, bundleValue.factory)
                JsonBuilderContext(bundleNode, bundleValue.factory, bundleValue.mapper).putBoolean(bundle.enable, "enable")
                bundleValue.sink.invoke(bundleNode)
            }
            val encoding = settings.encoding
            // A null encoding is left out rather than written as JSON null.
            if (encoding != null) s.putString("encoding", encoding)
            val mirror = settings.mirror
            if (mirror != null) {
                // mirror is one object. url and the booleans detachHEAD, fetchBeforeGitCall and
                // fetchPeriodically are written every time; the other members only when non-null.
                val mirrorValue = s.field("mirror")
                val mirrorNode = CommonHelpers.newObjectNode(mirrorValue.factory, mirrorValue.factory)
                val m = JsonBuilderContext(mirrorNode, mirrorValue.factory, mirrorValue.mapper)
                val allowAtomicPush = mirror.allowAtomicPush
                if (allowAtomicPush != null) {
                    // Nullable booleans go through CommonHelpers.putBooleanField only when set, so an unset value is
                    // omitted rather than sent as false.
                    CommonHelpers.putBooleanField(allowAtomicPush, m, "allowAtomicPush")
                }
                // The wire key is spelled detachHEAD while the property is detachHead; the string
                // here is what the server receives.
                m.putBoolean(mirror.detachHead, "detachHEAD")
                m.putBoolean(mirror.fetchBeforeGitCall, "fetchBeforeGitCall")
                m.putBoolean(mirror.fetchPeriodically, "fetchPeriodically")
                val key = mirror.key
                if (key != null) m.putString("key", key)
                val keyError = mirror.keyError
                if (keyError != null) m.putString("keyError", keyError)
                val keyFingerprints = mirror.keyFingerprints
                if (keyFingerprints != null) {
                    // The array is created under keyFingerprints in m's node, then each
                    // fingerprint is appended in list order. An empty list still yields an empty
                    // array; only a null list leaves the key out.
                    val a = JsonArrayBuilderContext(CommonHelpers.newArrayNodeIn(m.factory, m.factory, m.node, "keyFingerprints"), m.factory, m.mapper)
                    keyFingerprints.forEach { e -> a.add(e) }
                }
                val keyPassphrase = mirror.keyPassphrase
                if (keyPassphrase != null) m.putString(
                    "keyPassphrase",
                    keyPassphrase
                )
                val mirrorPullRequest = mirror.mirrorPullRequest
                if (mirrorPullRequest != null) {
                    CommonHelpers.putBooleanField(mirrorPullRequest, m, "mirrorPullRequest")
                }
                val password = mirror.password
                if (password != null) m.putString("password", password)
                val publicKey = mirror.publicKey
                if (publicKey != null) m.putString("publicKey", publicKey)
                val refsSpec = mirror.refsSpec
                if (refsSpec != null) {
                    // refsSpec follows the same rule: an empty list gives an empty array, a null
                    // list omits the key.
                    val a = JsonArrayBuilderContext(CommonHelpers.newArrayNodeIn(m.factory, m.factory, m.node, "refsSpec"), m.factory, m.mapper)
                    refsSpec.forEach { e -> a.add(e) }
                }
                // url is non-null and written unconditionally, between refsSpec and useKeyAuth.
                m.putString("url", mirror.url)
                val useKeyAuth = mirror.useKeyAuth
                if (useKeyAuth != null) CommonHelpers.putBooleanField(useKeyAuth, m, "useKeyAuth")
                val username = mirror.username
                if (username != null) m.putString("username", username)
                // The filled mirror node goes to its field sink only after every member has been
                // written.
                mirrorValue.sink.invoke(mirrorNode)
            }
            val preReceiveHook = settings.preReceiveHook
            if (preReceiveHook != null) {
                // The preReceiveHook object is attached even when script, scriptOid and serverUrl
                // are all null, leaving an empty object.
                val hookValue = s.field("preReceiveHook")
                val hookNode = CommonHelpers.newObjectNode(hookValue.factory, hookValue.factory)
                val h = JsonBuilderContext(hookNode, hookValue.factory, hookValue.mapper)
                val script = preReceiveHook.script
                if (script != null) h.putString(
                    "script",
                    script
                )
                val scriptOid = preReceiveHook.scriptOid
                if (scriptOid != null) h.putString(
                    "scriptOid",
                    scriptOid
                )
                val serverUrl = preReceiveHook.serverUrl
                if (serverUrl != null) h.putString(
                    "serverUrl",
                    serverUrl
                )
                hookValue.sink.invoke(hookNode)
            }
            val protectedBranches = settings.protectedBranches
            if (protectedBranches != null) {
                // Each protected branch becomes one object element of the protectedBranches array:
                // newElement reserves the slot and setter stores the node once it is complete. For
                // example, a branch with pattern listOf("main") and regex = true, all else null,
                // gives an element with a one-entry pattern array and a regex field.
                val o = JsonArrayBuilderContext(CommonHelpers.newArrayNodeIn(s.factory, s.factory, s.node, "protectedBranches"), s.factory, s.mapper)
                protectedBranches.forEach { e ->
                    val branchValue = o.newElement()
                    val branchNode = CommonHelpers.newObjectNode(branchValue.factory, branchValue.factory)
                    val b = JsonBuilderContext(branchNode, branchValue.factory, branchValue.mapper)
                    val allowCreate = e.allowCreate
                    if (allowCreate != null) {
                        // The lists allowCreate, allowDelete, allowForcePush and allowPush each
                        // become an array under their own key, written only when the list is
                        // non-null.
                        val a = JsonArrayBuilderContext(CommonHelpers.newArrayNodeIn(b.factory, b.factory, b.node, "allowCreate"), b.factory, b.mapper)
                        allowCreate.forEach {
                            a.add(it)
                        }
                    }
                    val allowDelete = e.allowDelete
                    if (allowDelete != null) {
                        val a = JsonArrayBuilderContext(CommonHelpers.newArrayNodeIn(b.factory, b.factory, b.node, "allowDelete"), b.factory, b.mapper)
                        allowDelete.forEach {
                            a.add(it)
                        }
                    }
                    val allowForcePush = e.allowForcePush
                    if (allowForcePush != null) {
                        val a = JsonArrayBuilderContext(CommonHelpers.newArrayNodeIn(b.factory, b.factory, b.node, "allowForcePush"), b.factory, b.mapper)
                        allowForcePush.forEach {
                            a.add(it)
                        }
                    }
                    val allowPush = e.allowPush
                    if (allowPush != null) {
                        val a = JsonArrayBuilderContext(CommonHelpers.newArrayNodeIn(b.factory, b.factory, b.node, "allowPush"), b.factory, b.mapper)
                        allowPush.forEach {
                            a.add(it)
                        }
                    }
                    val linearHistory = e.linearHistory
                    if (linearHistory != null) CommonHelpers.putBooleanField(linearHistory, b, "linearHistory")
                    // pattern is non-null and always written, so every branch element carries a
                    // pattern array, possibly empty.
                    val pattern = JsonArrayBuilderContext(CommonHelpers.newArrayNodeIn(b.factory, b.factory, b.node, "pattern"), b.factory, b.mapper)
                    e.pattern.forEach {
                        pattern.add(it)
                    }
                    val qualityGate = e.qualityGate
                    if (qualityGate != null) {
                        // qualityGate is a nested object under the branch. Its lists and booleans
                        // follow the same skip-when-null rule as the branch's own members.
                        val gateValue = b.field("qualityGate")
                        val gateNode = CommonHelpers.newObjectNode(gateValue.factory, gateValue.factory)
                        val q = JsonBuilderContext(gateNode, gateValue.factory, gateValue.mapper)
                        val allowBypassFor = qualityGate.allowBypassFor
                        if (allowBypassFor != null) {
                            val a = JsonArrayBuilderContext(CommonHelpers.newArrayNodeIn(q.factory, q.factory, q.node, "allowBypassFor"), q.factory, q.mapper)
                            allowBypassFor.forEach {
                                a.add(it)
                            }
                        }
                        val allowMergeFor = qualityGate.allowMergeFor
                        if (allowMergeFor != null) {
                            val a = JsonArrayBuilderContext(CommonHelpers.newArrayNodeIn(q.factory, q.factory, q.node, "allowMergeFor"), q.factory, q.mapper)
                            allowMergeFor.forEach {
                                a.add(it)
                            }
                        }
                        val allowSelfApproval = qualityGate.allowSelfApproval
                        if (allowSelfApproval != null) {
                            CommonHelpers.putBooleanField(
                                allowSelfApproval,
                                q,
                                "allowSelfApproval"
                            )
                        }
                        val approvals = qualityGate.approvals
                        if (approvals != null) {
                            val a = JsonArrayBuilderContext(CommonHelpers.newArrayNodeIn(q.factory, q.factory, q.node, "approvals"), q.factory, q.mapper)
                            // Each approval becomes an object with approvedBy and minApprovals,
                            // both written for every approval. An approval with no approvers
                            // therefore still sends an empty approvedBy array.
                            approvals.forEach { approval ->
                                val approvalValue = a.newElement()
                                val approvalNode = CommonHelpers.newObjectNode(approvalValue.factory, approvalValue.factory)
                                val ap = JsonBuilderContext(approvalNode, approvalValue.factory, approvalValue.mapper)
                                // The approvedBy array is built and attached by hand with Y
                                // instead of via CommonHelpers.newArrayNodeIn; either way it is attached before it is
                                // filled.
                                val approvedByNode = CommonHelpers.newArrayNode(ap.factory, ap.factory)
                                ap.node.replace("approvedBy", approvedByNode)
                                val approvedBy = JsonArrayBuilderContext(approvedByNode, ap.factory, ap.mapper)
                                approval.approvedBy.forEach {
                                    approvedBy.add(it)
                                }
                                // minApprovals is the only value in the whole body written with
                                // putInt, and it is written after approvedBy.
                                ap.putInt(approval.minApprovals, "minApprovals")
                                // The approval node is stored through the element setter only
                                // after both of its fields are in it.
                                approvalValue.setter.invoke(approvalNode)
                            }
                        }
                        val automationJobs = qualityGate.automationJobs
                        if (automationJobs != null) {
                            val a = JsonArrayBuilderContext(CommonHelpers.newArrayNodeIn(q.factory, q.factory, q.node, "automationJobs"), q.factory, q.mapper)
                            automationJobs.forEach {
                                a.add(it)
                            }
                        }
                        val codeOwnersApproval = qualityGate.codeOwnersApproval
                        if (codeOwnersApproval != null) {
                            CommonHelpers.putBooleanField(
                                codeOwnersApproval,
                                q,
                                "codeOwnersApproval"
                            )
                        }
                        val externalStatus = qualityGate.externalStatus
                        if (externalStatus != null) {
                            val a = JsonArrayBuilderContext(CommonHelpers.newArrayNodeIn(q.factory, q.factory, q.node, "externalStatus"), q.factory, q.mapper)
                            externalStatus.forEach {
                                a.add(it)
                            }
                        }
                        // The gate node goes to the qualityGate field sink after all its members
                        // are written.
                        gateValue.sink.invoke(gateNode)
                    }
                    val regex = e.regex
                    // Like linearHistory, regex is a nullable boolean that is left out of the
                    // branch object when unset.
                    if (regex != null) CommonHelpers.putBooleanField(regex, b, "regex")
                    val safeMerge = e.safeMerge
                    if (safeMerge != null) {
                        val mergeValue = b.field("safeMerge")
                        val mergeNode = CommonHelpers.newObjectNode(mergeValue.factory, mergeValue.factory)
                        // safeMerge carries only configOid, which is written unconditionally once
                        // safeMerge is set.
                        JsonBuilderContext(mergeNode, mergeValue.factory, mergeValue.mapper).putString("configOid", safeMerge.configOid)
                        mergeValue.sink.invoke(mergeNode)
                    }
                    branchValue.setter.invoke(branchNode)
                }
            }
            val pushRestrictions = settings.pushRestrictions
            if (pushRestrictions != null) {
                // In pushRestrictions, every string and boolean member is skipped when null, and
                // forbiddenFileNames only when its list is null.
                val restrictionsValue = s.field("pushRestrictions")
                val restrictionsNode = CommonHelpers.newObjectNode(restrictionsValue.factory, restrictionsValue.factory)
                val p = JsonBuilderContext(restrictionsNode, restrictionsValue.factory, restrictionsValue.mapper)
                val checkAuthenticatedCommitter = pushRestrictions.checkAuthenticatedCommitter
                if (checkAuthenticatedCommitter != null) {
                    CommonHelpers.putBooleanField(
                        checkAuthenticatedCommitter,
                        p,
                        "checkAuthenticatedCommitter"
                    )
                }
                val commitMessageNegativeRegex = pushRestrictions.commitMessageNegativeRegex
                if (commitMessageNegativeRegex != null) {
                    p.putString(
                        "commitMessageNegativeRegex",
                        commitMessageNegativeRegex
                    )
                }
                val commitMessageRegex = pushRestrictions.commitMessageRegex
                if (commitMessageRegex != null) {
                    p.putString(
                        "commitMessageRegex",
                        commitMessageRegex
                    )
                }
                val defaultForbiddenFilesList = pushRestrictions.defaultForbiddenFilesList
                if (defaultForbiddenFilesList != null) {
                    CommonHelpers.putBooleanField(
                        defaultForbiddenFilesList,
                        p,
                        "defaultForbiddenFilesList"
                    )
                }
                val forbiddenFileNames = pushRestrictions.forbiddenFileNames
                if (forbiddenFileNames != null) {
                    // The array is created and attached with replace before names are added. On a
                    // Jackson ObjectNode, replace overwrites any node already stored under that
                    // key.
                    val forbiddenNode = CommonHelpers.newArrayNode(p.factory, p.factory)
                    p.node.replace("forbiddenFileNames", forbiddenNode)
                    val a = JsonArrayBuilderContext(forbiddenNode, p.factory, p.mapper)
                    forbiddenFileNames.forEach { e ->
                        a.add(e)
                    }
                }
                val maxFileSize = pushRestrictions.maxFileSize
                if (maxFileSize != null) {
                    // maxFileSize goes through putString, so it is sent as a JSON string, not a
                    // number.
                    p.putString("maxFileSize", maxFileSize)
                }
                val requireSignature = pushRestrictions.requireSignature
                if (requireSignature != null) {
                    CommonHelpers.putBooleanField(
                        requireSignature,
                        p,
                        "requireSignature"
                    )
                }
                val verifySignature = pushRestrictions.verifySignature
                if (verifySignature != null) {
                    CommonHelpers.putBooleanField(
                        verifySignature,
                        p,
                        "verifySignature"
                    )
                }
                val windowsCompatibility = pushRestrictions.windowsCompatibility
                if (windowsCompatibility != null) {
                    CommonHelpers.putBooleanField(
                        windowsCompatibility,
                        p,
                        "windowsCompatibility"
                    )
                }
                restrictionsValue.sink.invoke(restrictionsNode)
            }
            val subtreeSettings = settings.subtreeSettings
            if (subtreeSettings != null) {
                // The key is subtree although the property is subtreeSettings. Each entry becomes
                // an object element written through newElement and setter.
                val o = JsonArrayBuilderContext(CommonHelpers.newArrayNodeIn(s.factory, s.factory, s.node, "subtree"), s.factory, s.mapper)
                subtreeSettings.forEach { e ->
                    val subtreeValue = o.newElement()
                    val subtreeNode = CommonHelpers.newObjectNode(subtreeValue.factory, subtreeValue.factory)
                    val t = JsonBuilderContext(subtreeNode, subtreeValue.factory, subtreeValue.mapper)
                    // localBranch, localPath, remoteBranch and remoteRepo are written for every
                    // entry; only remotePath is skipped when null.
                    t.putString("localBranch", e.localBranch)
                    t.putString("localPath", e.localPath)
                    t.putString("remoteBranch", e.remoteBranch)
                    val remotePath = e.remotePath
                    if (remotePath != null) t.putString("remotePath", remotePath)
                    t.putString("remoteRepo", e.remoteRepo)
                    subtreeValue.setter.invoke(subtreeNode)
                }
            }
            // version is always written when settings is non-null, as the last key of the settings
            // object.
            s.putString("version", settings.version)
        }
        // Everything written into settingsNode reaches the request only through this call, since
        // its sink is not invoked above. Any new settings key must therefore be written before
        // this point.
        val wrap = JsonRequestWrapper.complete(settingsValue.sink, settingsNode, rootNode)
        // Sends the wrapped body as RepositoryService.setRepositorySettings2; the reply is not
        // read, so invoke returns Unit.
        proxy.service.call("RepositoryService", "setRepositorySettings2", wrap, true)
    }
}
