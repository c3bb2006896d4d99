import org.gradle.api.Project

/**
 * Compose Multiplatform convention: applies `org.jetbrains.compose` and, since Compose on Kotlin 2 needs
 * the compose compiler plugin too, the compose convention.
 */
class Com_eygraber_conventions_compose_jetbrains_gradle(target: Project, project: Project) {
  init {
    project.pluginManager.apply("org.jetbrains.compose")
    // Gradle applies each plugin once per project, so a project may also apply this directly.
    project.pluginManager.apply("com.eygraber.conventions-compose")
  }
}
