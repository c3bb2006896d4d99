import org.gradle.api.Project

/**
 * Common project convention: adds the repositories that every project of these conventions resolves from,
 * `google()` and `mavenCentral()`.
 */
class Com_eygraber_conventions_project_common_gradle(target: Project, project: Project) {
  init {
    // Gradle names these Google and MavenRepo and searches them in this order.
    project.repositories.google()
    project.repositories.mavenCentral()
  }
}
