package unnamed

/**
 * The binary type of a project.
 */
enum class BinaryType {
  /** Produces library artifacts. */
  Library,

  /** Produces executable binaries. */
  Executable,
}
