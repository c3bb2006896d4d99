import io.gitlab.arturbosch.detekt.extensions.DetektExtension
import org.gradle.api.Project

/**
 * Detekt convention: applies `io.gitlab.arturbosch.detekt` and builds upon its default config, so a
 * project's own config only overrides the rules it names.
 */
class Com_eygraber_conventions_detekt_gradle(target: Project, project: Project) {
  init {
    project.pluginManager.apply("io.gitlab.arturbosch.detekt")
    // This must follow the apply, because getByType fails until the detekt extension exists.
    project.extensions.getByType(DetektExtension::class.java).buildUponDefaultConfig = true
  }
}
