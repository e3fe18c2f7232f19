/*
 * Lists the two URL scheme prefixes accepted for workspaces: plain HTTP and HTTPS.
 */
package circlet.android.domain.workspace

internal val urlSchemes = arrayOf("http://", "https://")
