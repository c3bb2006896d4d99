/*
 * Checks that the Kotlin/JVM library convention applies the JVM plugin in strict explicit API
 * mode. Also checks that the multiplatform convention applies its plugin.
 */
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import org.gradle.testfixtures.ProjectBuilder
import org.jetbrains.kotlin.gradle.dsl.ExplicitApiMode
import org.jetbrains.kotlin.gradle.dsl.KotlinJvmProjectExtension

class KotlinConventionsTest {
  @Test
  fun kotlinLibraryAppliesKotlinJvmWithStrictExplicitApi() {
    val project = ProjectBuilder.builder().build()
    project.pluginManager.apply("com.eygraber.conventions-kotlin-library")

    assertTrue(project.pluginManager.hasPlugin("org.jetbrains.kotlin.jvm"))
    val kotlin = project.extensions.getByType(KotlinJvmProjectExtension::class.java)
    // `explicitApi()` with no argument sets the mode to `Strict`, not `Warning`.
    assertEquals(ExplicitApiMode.Strict, kotlin.explicitApi)
  }

  @Test
  fun kotlinMultiplatformAppliesTheMultiplatformPlugin() {
    val project = ProjectBuilder.builder().build()
    project.pluginManager.apply("com.eygraber.conventions-kotlin-multiplatform")

    assertTrue(project.pluginManager.hasPlugin("org.jetbrains.kotlin.multiplatform"))
  }
}
