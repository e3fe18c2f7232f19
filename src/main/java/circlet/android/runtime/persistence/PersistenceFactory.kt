/*
 * Builds the app's cache persistence and removes on-disk data left by earlier layouts.
 * createCachePersistence registers the arena state serializer with Paper and starts a background
 * deletion of user_data entries left in filesDir. It then compares the cache version stored in
 * shared preferences with DB_CACHE_MIN_VERSION and, if they differ, deletes the old version's
 * folder in the background. The returned persistence lives in a folder named after the current
 * version, so it never shares files with an older one.
 */
package circlet.android.runtime.persistence

import android.content.Context
import androidx.core.content.edit
import circlet.android.app.App
import io.paperdb.Paper
import java.io.File
import libraries.klogging.KLogging
import org.jetbrains.anko.doAsync

object PersistenceFactory : KLogging() {

    @Suppress("UsePropertyAccessSyntax")
    fun createCachePersistence(context: App): AndroidCachePersistence {
        Paper.addSerializer(AndroidPaperPersistentArenaStorageState::class.java, AndroidPaperPersistentArenaStorageStateSerializer())

        val pathToCache = context.getCacheDir().path

        // remove the old cache structure from filesDir
        doAsync {
            val path = context.getFilesDir()
            if (logger.isDebugEnabled) {
                logger.debug("Clear filesDir $path for files starts with $USER_DATA_PATH")
            }
            if (path.exists() && path.isDirectory) {
                path.listFiles()?.forEach {
                    if (it.name.startsWith(USER_DATA_PATH)) {
                        deleteRecursively(it)
                    }
                }
            }
        }
        val preferences = context.getSharedPreferences("space.android.dbCache", Context.MODE_PRIVATE)
        val currentVersion = preferences.getInt("space.android.dbCacheVersion", 0)
        // The new version is stored before the old folder is deleted, so a deletion that fails is
        // only logged, and the next launch, seeing a matching version, does not try it again. With
        // no stored value the version reads as 0, so a first run looks for a v0 folder.
        preferences.edit {
            putInt("space.android.dbCacheVersion", DB_CACHE_MIN_VERSION)
        }

        val dbCaches = "$pathToCache${File.separator}$USER_DATA_PATH"
        // With version 24 this is the cache dir followed by user_data/v24.
        val cacheRoot = "$dbCaches${File.separator}v$DB_CACHE_MIN_VERSION"
        if (logger.isDebugEnabled) {
            logger.debug("Current version: $currentVersion. Min version: $DB_CACHE_MIN_VERSION")
        }
        if (currentVersion != DB_CACHE_MIN_VERSION) {
            logger.info { "Clear db cache. Current version: $currentVersion. Min version: $DB_CACHE_MIN_VERSION" }
            doAsync {
                // remove the previous cache version
                try {
                    val cacheToRemove = "$dbCaches${File.separator}v$currentVersion"
                    val dbVersionDirToClear = File(cacheToRemove)
                    logger.info { "Try clear dir $dbVersionDirToClear" }
                    if (dbVersionDirToClear.exists() && dbVersionDirToClear.isDirectory) {
                        deleteRecursively(dbVersionDirToClear)
                    }
                }
                catch (th: Exception) {
                    logger.error("Failed to clear db caches", th)
                }
                logger.info { "Cleared" }
            }
        }


        return AndroidCachePersistence(cacheRoot, "_")
    }


    // Deletes a file, or a directory together with everything in it
    private fun deleteRecursively(fileOrDirectory: File) {
        // Children go first because File.delete removes a directory only when it is empty.
        if (fileOrDirectory.isDirectory)
            for (child in fileOrDirectory.listFiles())
                deleteRecursively(child)
        fileOrDirectory.delete()
    }
}
