/*
 * Lists the kinds of entry a Git tree can hold, from executables to symlinks.
 */
package circlet.client.api

enum class GitEntryType {
    EXE_FILE, FILE, DIR, GIT_LINK, SYM_LINK
}
