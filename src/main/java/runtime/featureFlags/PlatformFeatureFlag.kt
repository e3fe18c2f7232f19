/*
 * Catalogue of platform flags, each a singleton FeatureFlag, so code can pass the object rather
 * than spelling its name.
 */
package runtime.featureFlags

/**
 * Acts only as a namespace; it has no members of its own beyond the nested objects.
 */
class PlatformFeatureFlag {

  /**
   * The proxy looks flags up by this name string, so renaming it changes which stored value is
   * read.
   */
  object CacheApiArenaStorage : FeatureFlag(
    "CACHE_API_ARENA_STORAGE",
    "Use Cache API to store arena data",
    FeatureFlagStatus.INTERNAL,
    "Dana Fields",
    FeatureFlagDate(2021, 12, 3),
    7616
  )

  /**
   * A separate flag from CacheApiArenaStorage, checked on its own name; nothing here stops both
   * being on.
   */
  object IndexedDBArenaStorage : FeatureFlag(
    "INDEXEDDB_ARENA_STORAGE",
    "Use IndexedDB to store arena data",
    FeatureFlagStatus.INTERNAL,
    "Robin Hale",
    FeatureFlagDate(2023, 6, 30),
    7616
  )

  /**
   * Shares status, owner and since with PictureEditorRevisited but is a distinct flag.
   */
  object LogoUploadUi : FeatureFlag(
    "LOGO_UPLOAD_UI",
    "New project / application logo upload UI",
    FeatureFlagStatus.WIP,
    "Robin Hale",
    FeatureFlagDate(2022, 10, 31),
    12183
  )

  object NewRepoEmptyState : FeatureFlag(
    "NEW_REPO_EMPTY_STATE",
    "New empty screen for repository page",
    FeatureFlagStatus.WIP,
    "Robin Hale",
    FeatureFlagDate(2023, 6, 23),
    23420
  )

  object PictureEditorRevisited : FeatureFlag(
    "PICTURE_EDITOR_REVISITED",
    "New Image Upload UI",
    FeatureFlagStatus.WIP,
    "Robin Hale",
    FeatureFlagDate(2022, 10, 31),
    12183
  )

  /**
   * WIP status is metadata only; no code here reads status to gate anything.
   */
  object SpnV2 : FeatureFlag(
    "SPN_V2",
    "New sidebar view for the Single project navigation",
    FeatureFlagStatus.WIP,
    "Casey Moor",
    FeatureFlagDate(2023, 5, 2),
    25017
  )

  /**
   * The description embeds a non-ASCII character as a UTF-16 surrogate pair escape.
   */
  object UnicornTheme : FeatureFlag(
    "UNICORN_THEME",
    "Unicorn theme \uD83E\uDD84",
    FeatureFlagStatus.WIP,
    "Jamie Stone",
    FeatureFlagDate(2022, 9, 6),
    13965
  )
}
