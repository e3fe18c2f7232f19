// A stand-in for the team server, which can't be had here: the Git side of the projects' repositories.
// Each repository holds two commits by the signed-in member on its default branch, "main", and a topic
// branch that starts at the first of them; its files are listed a directory at a time (at a commit or a branch) and read,
// a path's leading branch found, its commits read
// by id or listed a page at a time, its branches listed a page at a time and deleted (by either API), a commit
// cherry-picked onto a branch as a new commit at its head, and each project's repositories' statistics.
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.math.BigInteger
import java.security.MessageDigest

class Repositories(private val area: ProjectArea) {
    private val json get() = area.api.json

    /** The files of every repository, by path from its root, and their text. */
    val texts = mapOf("README.md" to "# Demo\n", "src/Main.kt" to "fun main() = println(\"Hello\")\n")
    val files = texts.keys.toList()

    /** A commit: its id, message, parent (none for the first) and time. */
    class Commit(val id: String, val message: String, val parent: String?, val time: Long)

    /** A repository's commits by id, and its branches' heads by name. */
    class Git(val commits: MutableMap<String, Commit>, val heads: MutableMap<String, String>) {
        /** The commits reachable from [head], newest first. */
        fun log(head: String?): List<Commit> = generateSequence(head?.let { commits[it] }) { it.parent?.let(commits::get) }.toList()
    }

    private val gits = mutableMapOf<ProjectArea.Repository, Git>()

    /** The repository's commits and heads: "Initial commit" (whose id is a SHA-1 of its name), then a fix on "main". */
    fun git(r: ProjectArea.Repository): Git = gits.getOrPut(r) {
        val first = Commit(sha1(r.projectId + "/" + r.name), "Initial commit", null, 1_765_000_000_000)
        val fix = Commit(sha1(first.id + "/fix"), "Fix the README's title", first.id, 1_765_050_000_000)
        Git(linkedMapOf(first.id to first, fix.id to fix), linkedMapOf("main" to fix.id, "add-login" to first.id))
    }

    /** The head of "main", the default branch. */
    fun commit(r: ProjectArea.Repository): String = git(r).heads.getValue("main")

    private fun sha1(text: String) = "%040x".format(BigInteger(1, MessageDigest.getInstance("SHA-1").digest(text.toByteArray())))

    /** The project that a call names by {"project": {"key"}}, or null. */
    private fun project(payload: JsonNode) = area.projects.find { it.key.equals(payload["project"]?.get("key")?.asText(), ignoreCase = true) }

    /** The repository that a call names by {"project": {"key"}, and [field]: name}, or null. */
    private fun repository(payload: JsonNode, field: String): ProjectArea.Repository? {
        val project = project(payload) ?: return null
        return area.repositories.find { it.projectId == project.id && it.name == payload[field]?.asText() }
    }

    fun answer(path: String, payload: JsonNode): TeamApi.Answer? = when (path) {
        "RepositoryService/repositoryDetails" -> repository(payload, "repo")?.let { details(it) }
        "CodeViewService/listFiles" -> repository(payload, "repository")?.let { listFiles(it, payload) }
        "CodeViewService/getFileContent" -> repository(payload, "repository")?.let { fileContent(it, payload) }
        "CodeViewService/parseHeadPrefix" -> repository(payload, "repository")?.let { headPrefix(it, payload["head"]?.asText().orEmpty().trim('/')) }
        "CodeViewInternalService/getCommits" -> repository(payload, "repository")?.let { commits(it, payload["commits"].map { c -> c.asText() }) }
        "CodeViewInternalService/listCommits" -> repository(payload, "repository")?.let { listCommits(it, payload) }
        "CodeViewService/getBranches" -> repository(payload, "repository")?.let { branches(it, payload) }
        "CodeViewService/cherryPickCommit" -> repository(payload, "repository")?.let { cherryPick(it, payload) }
        "CodeViewService/deleteBranch" -> repository(payload, "repository")?.let { deleteBranch(it, payload["branch"]?.asText().orEmpty().removePrefix("refs/heads/")) }
        "CodeViewService/deleteBranch2" -> area.project(payload["project"])?.let { p -> area.repositories.find { it.projectId == p.id && it.name == payload["repository"]?.asText() } }
            ?.let { deleteBranch(it, payload["branch"]?.asText().orEmpty().removePrefix("refs/heads/")) }
        "RepositoryService/additionalRepositoriesInfoByProject" -> project(payload)?.let { additionalInfos(it) }
        else -> null
    }

    /** The branches that every repository starts with: the default "main" and a topic branch. */
    val branches = listOf("main", "add-login")

    /** Deletes the branch (not the default one); its commits stay. */
    private fun deleteBranch(r: ProjectArea.Repository, branch: String): TeamApi.Answer? {
        if (branch == "main" || git(r).heads.remove(branch) == null) return null
        return TeamApi.Answer(json.createObjectNode())
    }

    /**
     * GitCherryPickResult: the commit (by id) applied onto the target branch ("refs/heads/<name>") as a new
     * commit at its head, with the same message; it fails for an unknown commit or branch, or a commit the
     * branch already holds.
     */
    private fun cherryPick(r: ProjectArea.Repository, payload: JsonNode): TeamApi.Answer {
        val git = git(r)
        val picked = git.commits[payload["commit"]?.asText()]
        val branch = payload["targetBranch"]?.asText().orEmpty().removePrefix("refs/heads/")
        val head = git.heads[branch]
        val result = json.createObjectNode()
        when {
            picked == null || head == null -> result.put("success", false).put("message", "No such commit or branch")
            git.log(head).any { it.id == picked.id || it.message == picked.message } ->
                result.put("success", false).put("message", "$branch already holds ${picked.id.take(8)}")
            else -> {
                val commit = Commit(sha1(head + picked.id), picked.message, head, picked.time + 60_000)
                git.commits[commit.id] = commit; git.heads[branch] = commit.id
                result.put("success", true).put("message", "Cherry-picked ${picked.id.take(8)} onto $branch as ${commit.id.take(8)}")
                    .put("resultCommitId", commit.id)
            }
        }
        return TeamApi.Answer(result)
    }

    /**
     * A page of the repository's branches (BranchDetails) whose name holds the query, of the kind asked
     * for: Merged (no commits ahead of main), My (with commits of the member: all here), Active (all), Stale (none).
     */
    private fun branches(r: ProjectArea.Repository, payload: JsonNode): TeamApi.Answer {
        val query = payload["query"]?.asText().orEmpty()
        val found = git(r).heads.keys.filter { it.contains(query, ignoreCase = true) }.filter {
            when (payload["kind"]?.asText()) {
                "Merged" -> it != "main" && git(r).heads[it] in git(r).log(commit(r)).map { c -> c.id }
                "Stale" -> false
                else -> true
            }
        }
        val offset = payload["batchInfo"]?.get("offset")?.asText()?.toIntOrNull() ?: 0
        val page = found.drop(offset).take(payload["batchInfo"]?.get("batchSize")?.asInt() ?: found.size)
        val batch = json.createObjectNode().put("totalCount", found.size).put("next", (offset + page.size).toString())
        batch.putArray("data").also { data ->
            page.forEach { name ->
                val head = git(r).heads.getValue(name)
                val main = git(r).log(commit(r)).map { it.id }
                val log = git(r).log(head).map { it.id }
                data.addObject().put("isDefaultBranch", name == "main").also {
                    it.putObject("branchInfo").put("head", "refs/heads/$name").put("ref", head)
                    it.set<JsonNode>("lastCommit", commitInfo(r, git(r).commits.getValue(head)))
                    it.putObject("stats").put("ahead", (log - main.toSet()).size).put("hasMyCommits", true).put("behind", (main - log.toSet()).size)
                }
            }
        }
        return TeamApi.Answer(batch)
    }

    /**
     * The project's repositories' AdditionalRepositoryInfo: their size (the files' bytes), commits, code
     * reviews and the project they belong to.
     */
    private fun additionalInfos(p: ProjectArea.Project): TeamApi.Answer {
        val list = json.createArrayNode()
        return TeamApi.Answer(list).apply {
            area.repositories.filter { it.projectId == p.id }.forEach { r ->
                list.addObject().put("repoName", r.name).also { info ->
                    info.putObject("stats").put("size", texts.values.sumOf { it.toByteArray().size }).put("commitsCount", git(r).commits.size)
                        .put("pullRequestsCount", area.reviews.count { it.projectId == p.id && it.repository == r.name })
                    info.putArray("projectsRepoAttachedTo").add(ref(area.record(p)))
                }
            }
        }
    }

    /** RepoDetails: the name, no clone URLs, and the default branch "main" at its commit. */
    private fun details(r: ProjectArea.Repository): TeamApi.Answer {
        val payload = json.createObjectNode().put("name", r.name)
        payload.putObject("urls"); payload.putArray("commits")
        payload.putObject("defaultBranch").put("head", "refs/heads/main").put("ref", commit(r))
        return TeamApi.Answer(payload)
    }

    /**
     * The entries right under the path asked for, whose name holds the file name asked for (all without one), at the
     * commit asked for or a branch's head (every commit holds the same files): files and directories (GitFile).
     */
    private fun listFiles(r: ProjectArea.Repository, payload: JsonNode): TeamApi.Answer? {
        val at = payload["commit"]?.asText().let { git(r).heads[it] ?: it }
        if (at !in git(r).commits) return null
        val dir = payload["path"]?.asText().orEmpty().trim('/')
        val prefix = if (dir.isEmpty()) "" else "$dir/"
        val entries = files.filter { it.startsWith(prefix) }.map { prefix + it.removePrefix(prefix).substringBefore('/') }.distinct()
            .filter { it.substringAfterLast('/').contains(payload["file"]?.asText().orEmpty()) }
        val list = json.createArrayNode()
        entries.forEach { path ->
            list.addObject().put("commit", at).put("path", path).put("blob", blob(r, path))
                .put("type", if (path in files) "FILE" else "DIR")
        }
        return TeamApi.Answer(list)
    }

    /** The branch that a path starts with: its name as written there (the longest that fits) and its head commit; both empty for none. */
    private fun headPrefix(r: ProjectArea.Repository, path: String): TeamApi.Answer {
        val branch = git(r).heads.keys.filter { path == it || path.startsWith("$it/") }.maxByOrNull { it.length }
        return TeamApi.Answer(json.createObjectNode().put("first", branch.orEmpty()).put("second", branch?.let { git(r).heads[it] }.orEmpty()))
    }

    /** FileContent of the file at the path asked for, at the commit asked for: a text file, its lines numbered from 0, with no syntax markup. */
    private fun fileContent(r: ProjectArea.Repository, payload: JsonNode): TeamApi.Answer? {
        val text = texts[payload["path"]?.asText().orEmpty().trim('/')]
        if (payload["commit"]?.asText() !in git(r).commits || text == null) return null
        val content = json.createObjectNode().put("fileType", "TEXT")
        content.putArray("lines").also { lines -> text.removeSuffix("\n").lines().forEachIndexed { i, line -> lines.addObject().put("text", line).put("lineNumber", i).put("indent", 0) } }
        return TeamApi.Answer(content)
    }

    private fun blob(r: ProjectArea.Repository, path: String) =
        "%040x".format(BigInteger(1, MessageDigest.getInstance("SHA-1").digest((commit(r) + path).toByteArray())))

    /** The commits of the repository among [ids] (GitCommitWithMessageUnfurls), without unfurls. */
    private fun commits(r: ProjectArea.Repository, ids: List<String>): TeamApi.Answer {
        val list = json.createArrayNode()
        ids.mapNotNull { git(r).commits[it] }.forEach { list.addObject().also { c -> c.set<JsonNode>("commit", commitInfo(r, it)); c.putArray("commitMessageUnfurls") } }
        return TeamApi.Answer(list)
    }

    /**
     * A page of the commit graph (GitCommitWithGraph) of the repository's commits that match the query
     * (FilterQuery's text: the log of its "head:" branch, of "main" without one, of every branch with
     * "all-refs:"; its words in the message and "author:" the author's email).
     */
    private fun listCommits(r: ProjectArea.Repository, payload: JsonNode): TeamApi.Answer {
        val terms = payload["query"]?.asText().orEmpty().split(' ').filter { it.isNotBlank() }
            .map { if (':' in it) it.substringBefore(':') to it.substringAfter(':') else "" to it }
        val git = git(r)
        val heads = terms.filter { it.first == "head" }.map { git.heads[it.second.removePrefix("refs/heads/")] }
            .ifEmpty { if (terms.any { it.first == "all-refs" }) git.heads.values.toList() else listOf(commit(r)) }
        val all = heads.flatMap { git.log(it) }.distinct().sortedByDescending { it.time }.map { commitInfo(r, it) }.filter { info ->
            terms.all { (field, value) ->
                when (field) {
                    "" -> info["message"].asText().contains(value, ignoreCase = true)
                    "author" -> value.isEmpty() || info["author"]["email"].asText() == value
                    else -> true
                }
            }
        }
        val offset = payload["batchInfo"]?.get("offset")?.asText()?.toIntOrNull() ?: 0
        val page = all.drop(offset).take(payload["batchInfo"]?.get("batchSize")?.asInt() ?: all.size)
        val batch = json.createObjectNode().put("totalCount", all.size).put("next", (offset + page.size).toString())
        batch.putArray("data").also { data ->
            page.forEach { c ->
                data.addObject().put("repositoryName", r.name).put("isMerged", false).also {
                    it.set<JsonNode>("commit", c); it.putArray("commitMessageUnfurls"); it.putArray("reviews")
                    it.putArray("issueIds"); it.putArray("deployments")
                }
            }
        }
        return TeamApi.Answer(batch)
    }

    /** GitCommitInfo of [c], by the signed-in member, with the branches whose head it is. */
    private fun commitInfo(r: ProjectArea.Repository, c: Commit): ObjectNode = json.createObjectNode().apply {
        val me = area.api.data.me
        put("id", c.id); put("message", c.message)
        put("authorDate", c.time); put("committerDate", c.time)
        putObject("author").put("name", "${me.firstName} ${me.lastName}").put("email", "${me.username}@example.com")
        putObject("committer").put("name", "${me.firstName} ${me.lastName}").put("email", "${me.username}@example.com")
        putArray("parents").also { p -> c.parent?.let(p::add) }
        putArray("heads").also { heads -> git(r).heads.filterValues { it == c.id }.keys.forEach { heads.add("refs/heads/$it") } }
    }
}
