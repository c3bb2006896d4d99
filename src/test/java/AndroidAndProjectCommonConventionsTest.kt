/*
 * Checks on throwaway Gradle projects that the Android library convention sets the AndroidX runner
 * and adds consumer rules only when the file exists. Also checks that the common convention adds
 * Google and Maven Central.
 */
import com.android.build.api.dsl.LibraryDefaultConfig
import com.android.build.api.dsl.LibraryExtension
import kotlin.test.Test
import kotlin.test.assertEquals
import org.gradle.testfixtures.ProjectBuilder

class AndroidAndProjectCommonConventionsTest {
  private fun androidLibrary(withConsumerRules: Boolean): LibraryDefaultConfig {
    val project = ProjectBuilder.builder().build()
    // The file must exist before the plugin is applied, since the convention checks for it at
    // apply time.
    if(withConsumerRules) project.file("consumer-rules.pro").writeText("-keep class Foo")
    project.pluginManager.apply("com.eygraber.conventions-android-library")
    return project.extensions.getByType(LibraryExtension::class.java).defaultConfig
  }

  @Test
  fun androidLibrarySetsTheAndroidxRunnerAndAddsConsumerRulesOnlyWhenPresent() {
    val withRules = androidLibrary(withConsumerRules = true)
    assertEquals("androidx.test.runner.AndroidJUnitRunner", withRules.testInstrumentationRunner)
    assertEquals(listOf("consumer-rules.pro"), withRules.consumerProguardFiles.map { it.name })
    assertEquals(emptyList(), androidLibrary(withConsumerRules = false).consumerProguardFiles)
  }

  @Test
  fun projectCommonAddsGoogleAndMavenCentral() {
    val project = ProjectBuilder.builder().build()
    project.pluginManager.apply("com.eygraber.conventions-project-common")

    // These are the names Gradle gives `google()` and `mavenCentral()`, in the order they were
    // added.
    assertEquals(listOf("Google", "MavenRepo"), project.repositories.names.toList())
  }
}
