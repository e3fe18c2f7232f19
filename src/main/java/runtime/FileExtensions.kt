/*
 * Lookup sets of lowercase file extensions, without dots, and MIME types used to sort files by
 * kind. Because setOf matching is case-sensitive, callers must lowercase an extension first, or
 * for example "PDF" will not match. The sets overlap, so one extension can belong to several
 * kinds.
 */
package runtime

val pdfExtensions: Set<String> = setOf("pdf")
val notebookExtensions: Set<String> = setOf("ipynb")
val markdownExtensions: Set<String> = setOf("md")
/**
 * Includes "md" and "ipynb", which also appear in markdownExtensions and notebookExtensions, so
 * check the narrower sets first when the kind matters.
 */
val textExtensions: Set<String> = setOf(
  "txt",
  "xml",
  "xsd",
  "dtd",
  "md",
  "java",
  "c",
  "cpp",
  "cxx",
  "h",
  "hpp",
  "hxx",
  "kt",
  "kts",
  "py",
  "rb",
  "js",
  "jsp",
  "cs",
  "php",
  "r",
  "swift",
  "go",
  "scala",
  "htm",
  "html",
  "json",
  "sh",
  "bat",
  "properties",
  "gradle",
  "svg",
  "ignore",
  "lock",
  "npmrc",
  "ipynb"
)

val imageMimeTypes: Set<String> = setOf(
  "image/apng",
  "image/avif",
  "image/gif",
  "image/jpeg",
  "image/png",
  "image/webp",
  "image/bmp",
)

/**
 * The result contains the SVG type plus every raster type from imageMimeTypes.
 */
val imageMimeTypesWithSvg: Set<String> = setOf(
  "image/svg+xml"
).plus(
  imageMimeTypes
)

val csvExtensions = setOf(
  "csv"
)

/**
 * Several extensions share one MIME type: jpg, jpeg, jfif, pjpeg and pjp all map to image/jpeg.
 * The "ico" type, image/x-icon, is not in imageMimeTypes.
 */
val fileFormats = setOf(
  FileFormat("apng", "image/apng"),
  FileFormat("avif", "image/avif"),
  FileFormat("gif", "image/gif"),
  FileFormat("jpg", "image/jpeg"),
  FileFormat("jpeg", "image/jpeg"),
  FileFormat("jfif", "image/jpeg"),
  FileFormat("pjpeg", "image/jpeg"),
  FileFormat("pjp", "image/jpeg"),
  FileFormat("png", "image/png"),
  FileFormat("svg", "image/svg+xml"),
  FileFormat("webp", "image/webp"),
  FileFormat("bmp", "image/bmp"),
  FileFormat("ico", "image/x-icon"),
)

val videoFormats = setOf(
  FileFormat("mp4", "video/mp4"),
  FileFormat("m4v", "video/mp4"),
  FileFormat("m4p", "video/mp4"),
  FileFormat("mpg", "video/mpeg"),
  FileFormat("mpeg", "video/mpeg"),
  FileFormat("mov", "video/quicktime"),
  FileFormat("avi", "video/x-msvideo"),
  FileFormat("ogg", "video/ogg"),
  FileFormat("ogv", "video/ogg"),
  FileFormat("mkv", "video/x-matroska"),
  FileFormat("wmv", "video/x-ms-wmv"),
  FileFormat("mxf", "application/mxf"),
  FileFormat("flv", "video/x-flv"),
  FileFormat("m2ts", "video/MP2T"),
  FileFormat("mts", "video/MP2T"),
)

/**
 * Both getters return the same set instances as fileFormats and videoFormats.
 */
val imageFileFormats: Set<FileFormat> get() = fileFormats

val videoFileFormats: Set<FileFormat> get() = videoFormats

/**
 * Overlaps other sets, for example mp4, avi, mkv and ogg with videoFormats and pdf with
 * pdfExtensions.
 */
val binaryExtensions: Set<String> = setOf(
  "bin", "class", "dll", "exe", "so", "netmodule", "jnilib", "dylib", "lib", "obj", "pdb",
  "apk", "cab", "deb", "dmg", "ear", "iso", "jar", "msi", "rpm", "war", "gem", "swf", "swc", "nupkg",
  "7z", "ace", "bz2", "gz", "rar", "sit", "tar", "tgz", "xz", "zip", "wav", "mp3", "mp4",
  "avi", "mkv", "ogg", "ttf", "eot", "woff", "woff2", "pdf", "psd", "keystore"
)
