// A stand-in for the team server, which can't be had here: the Git side of the projects' repositories.
// Each repository holds one commit by the signed-in member, the head of its default branch, "main", and
// of a topic branch; its files are listed a directory at a time, its commits read by id or listed a page
// at a time, and its branches listed a page at a time.
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.math.BigInteger
import java.security.MessageDigest

class Repositories(private val area: ProjectArea) {
    private val json get() = area.api.json

    /** The files of every repository, by path from its root. */
    val files = listOf("README.md", "src/Main.kt")

    /** The id of the repository's one commit, the head of "main": a SHA-1 of its name. */
    fun commit(r: ProjectArea.Repository): String =
        "%040x".format(BigInteger(1, MessageDigest.getInstance("SHA-1").digest((r.projectId + "/" + r.name).toByteArray())))

    /** The repository that a call names by {"project": {"key"}, and [field]: name}, or null. */
    private fun repository(payload: JsonNode, field: String): ProjectArea.Repository? {
        val project = area.projects.find { it.key.equals(payload["project"]?.get("key")?.asText(), ignoreCase = true) } ?: return null
        return area.repositories.find { it.projectId == project.id && it.name == payload[field]?.asText() }
    }

    fun answer(path: String, payload: JsonNode): TeamApi.Answer? = when (path) {
        "RepositoryService/repositoryDetails" -> repository(payload, "repo")?.let { details(it) }
        "CodeViewService/listFiles" -> repository(payload, "repository")?.let { listFiles(it, payload) }
        "CodeViewInternalService/getCommits" -> repository(payload, "repository")?.let { commits(it, payload["commits"].map { c -> c.asText() }) }
        "CodeViewInternalService/listCommits" -> repository(payload, "repository")?.let { listCommits(it, payload) }
        "CodeViewService/getBranches" -> repository(payload, "repository")?.let { branches(it, payload) }
        else -> null
    }

    /** The branches of every repository: the default "main" and a topic branch, both at its one commit. */
    val branches = listOf("main", "add-login")

    /**
     * A page of the repository's branches (BranchDetails) whose name holds the query, of the kind asked
     * for: Merged (no commits ahead of main), My (with commits of the member: all here), Active (all), Stale (none).
     */
    private fun branches(r: ProjectArea.Repository, payload: JsonNode): TeamApi.Answer {
        val query = payload["query"]?.asText().orEmpty()
        val found = branches.filter { it.contains(query, ignoreCase = true) }.filter {
            when (payload["kind"]?.asText()) {
                "Merged" -> it != "main"
                "Stale" -> false
                else -> true
            }
        }
        val offset = payload["batchInfo"]?.get("offset")?.asText()?.toIntOrNull() ?: 0
        val page = found.drop(offset).take(payload["batchInfo"]?.get("batchSize")?.asInt() ?: found.size)
        val batch = json.createObjectNode().put("totalCount", found.size).put("next", (offset + page.size).toString())
        batch.putArray("data").also { data ->
            page.forEach { name ->
                data.addObject().put("isDefaultBranch", name == "main").also {
                    it.putObject("branchInfo").put("head", "refs/heads/$name").put("ref", commit(r))
                    it.set<JsonNode>("lastCommit", commitInfo(r))
                    it.putObject("stats").put("ahead", 0).put("hasMyCommits", true).put("behind", 0)
                }
            }
        }
        return TeamApi.Answer(batch)
    }

    /** RepoDetails: the name, no clone URLs, and the default branch "main" at its commit. */
    private fun details(r: ProjectArea.Repository): TeamApi.Answer {
        val payload = json.createObjectNode().put("name", r.name)
        payload.putObject("urls"); payload.putArray("commits")
        payload.putObject("defaultBranch").put("head", "refs/heads/main").put("ref", commit(r))
        return TeamApi.Answer(payload)
    }

    /** The entries right under the path asked for, at the commit asked for: files and directories (GitFile). */
    private fun listFiles(r: ProjectArea.Repository, payload: JsonNode): TeamApi.Answer? {
        if (payload["commit"]?.asText() != commit(r)) return null
        val dir = payload["path"]?.asText().orEmpty().trim('/')
        val prefix = if (dir.isEmpty()) "" else "$dir/"
        val entries = files.filter { it.startsWith(prefix) }.map { prefix + it.removePrefix(prefix).substringBefore('/') }.distinct()
        val list = json.createArrayNode()
        entries.forEach { path ->
            list.addObject().put("commit", commit(r)).put("path", path).put("blob", blob(r, path))
                .put("type", if (path in files) "FILE" else "DIR")
        }
        return TeamApi.Answer(list)
    }

    private fun blob(r: ProjectArea.Repository, path: String) =
        "%040x".format(BigInteger(1, MessageDigest.getInstance("SHA-1").digest((commit(r) + path).toByteArray())))

    /** The commits of the repository among [ids] (GitCommitWithMessageUnfurls), without unfurls. */
    private fun commits(r: ProjectArea.Repository, ids: List<String>): TeamApi.Answer {
        val list = json.createArrayNode()
        ids.filter { it == commit(r) }.forEach { list.addObject().also { c -> c.set<JsonNode>("commit", commitInfo(r)); c.putArray("commitMessageUnfurls") } }
        return TeamApi.Answer(list)
    }

    /**
     * A page of the commit graph (GitCommitWithGraph) of the repository's commits that match the query
     * (FilterQuery's text: its words in the message, "head:" and "author:" among the commit's heads and author's email).
     */
    private fun listCommits(r: ProjectArea.Repository, payload: JsonNode): TeamApi.Answer {
        val info = commitInfo(r)
        val terms = payload["query"]?.asText().orEmpty().split(' ').filter { it.isNotBlank() }
        val matches = terms.all { term ->
            val (field, value) = if (':' in term) term.substringBefore(':') to term.substringAfter(':') else "" to term
            when (field) {
                "" -> info["message"].asText().contains(value, ignoreCase = true)
                "head" -> value.isEmpty() || info["heads"].any { it.asText().removePrefix("refs/heads/") == value.removePrefix("refs/heads/") }
                "author" -> value.isEmpty() || info["author"]["email"].asText() == value
                else -> true
            }
        }
        val all = if (matches) listOf(info) else emptyList()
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

    private fun commitInfo(r: ProjectArea.Repository): ObjectNode = json.createObjectNode().apply {
        val me = area.api.data.me
        put("id", commit(r)); put("message", "Initial commit")
        put("authorDate", 1_765_000_000_000); put("committerDate", 1_765_000_000_000)
        putObject("author").put("name", "${me.firstName} ${me.lastName}").put("email", "${me.username}@example.com")
        putObject("committer").put("name", "${me.firstName} ${me.lastName}").put("email", "${me.username}@example.com")
        putArray("parents"); putArray("heads").also { heads -> branches.forEach { heads.add("refs/heads/$it") } }
    }
}
