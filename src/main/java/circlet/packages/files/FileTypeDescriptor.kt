/*
 * Gives the files package type its display colors by taking the orange shades from the common
 * light and dark themes when the descriptor is built.
 */
package circlet.packages.files

import circlet.client.api.packages.PackageTypeDescriptor
import platform.common.themes.CommonDarkTheme
import platform.common.themes.CommonTheme

class FileTypeDescriptor : PackageTypeDescriptor {
    private val theme = CommonTheme.instance
    private val darkTheme = CommonDarkTheme.instance
    override val darkColor = darkTheme.orange
    override val lightColor = theme.orange
}
