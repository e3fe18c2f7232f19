package circlet.client.api

/**
 * Rebase modes: fast-forward, or always create a merge commit.
 */
enum class GitRebaseMode {
    FF, NO_FF
}
