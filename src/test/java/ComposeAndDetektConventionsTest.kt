/*
 * Applies the Compose, Compose Multiplatform and Detekt conventions to fresh projects and checks
 * which plugins each one brings in. It also checks the settings those conventions make.
 */
import io.gitlab.arturbosch.detekt.extensions.DetektExtension
import kotlin.test.Test
import kotlin.test.assertNotNull
import kotlin.test.assertTrue
import org.gradle.testfixtures.ProjectBuilder
import org.jetbrains.kotlin.compose.compiler.gradle.ComposeCompilerGradlePluginExtension

class ComposeAndDetektConventionsTest {
  @Test
  fun composeAppliesTheComposeCompilerPlugin() {
    val project = ProjectBuilder.builder().build()
    project.pluginManager.apply("com.eygraber.conventions-compose")

    assertTrue(project.pluginManager.hasPlugin("org.jetbrains.kotlin.plugin.compose"))
    // Finding the compiler extension shows the plugin really configured the project, not just that
    // the id was recorded.
    assertNotNull(project.extensions.findByType(ComposeCompilerGradlePluginExtension::class.java))
  }

  @Test
  fun composeJetbrainsAppliesComposeMultiplatformAndTheComposeConvention() {
    val project = ProjectBuilder.builder().build()
    project.pluginManager.apply("com.eygraber.conventions-compose-jetbrains")

    assertTrue(project.pluginManager.hasPlugin("org.jetbrains.compose"))
    // The JetBrains convention must pull in the plain Compose convention by its own plugin id.
    assertTrue(project.pluginManager.hasPlugin("com.eygraber.conventions-compose"))
  }

  @Test
  fun detektBuildsUponTheDefaultConfig() {
    val project = ProjectBuilder.builder().build()
    project.pluginManager.apply("com.eygraber.conventions-detekt")

    assertTrue(project.pluginManager.hasPlugin("io.gitlab.arturbosch.detekt"))
    // The flag must be true, so the project's own Detekt config only overrides the default rules.
    assertTrue(project.extensions.getByType(DetektExtension::class.java).buildUponDefaultConfig)
  }
}
