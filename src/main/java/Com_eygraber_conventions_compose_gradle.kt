import org.gradle.api.Project

/**
 * Compose convention: applies the Kotlin Compose compiler plugin, `org.jetbrains.kotlin.plugin.compose`.
 */
class Com_eygraber_conventions_compose_gradle(target: Project, project: Project) {
  init {
    // This registers ComposeCompilerGradlePluginExtension, which the compose test looks up.
    project.pluginManager.apply("org.jetbrains.kotlin.plugin.compose")
  }
}
