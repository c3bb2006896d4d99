import com.android.build.gradle.LibraryExtension
import kotlin.test.Test
import kotlin.test.assertEquals
import org.gradle.api.Project
import org.gradle.testfixtures.ProjectBuilder

class AndroidAndProjectCommonConventionsTest {
  private fun androidLibrary(withConsumerRules: Boolean): Pair<Project, LibraryExtension> {
    val project = ProjectBuilder.builder().build()
    if(withConsumerRules) project.file("consumer-rules.pro").writeText("-keep class Foo\n")
    project.pluginManager.apply("com.eygraber.conventions-android-library")
    return project to project.extensions.getByType(LibraryExtension::class.java)
  }

  @Test
  fun androidLibrarySetsTheAndroidxRunnerAndAddsConsumerRulesOnlyWhenPresent() {
    val (project, android) = androidLibrary(withConsumerRules = true)
    assertEquals("androidx.test.runner.AndroidJUnitRunner", android.defaultConfig.testInstrumentationRunner)
    assertEquals(listOf(project.file("consumer-rules.pro")), android.defaultConfig.consumerProguardFiles)

    val (_, withoutRules) = androidLibrary(withConsumerRules = false)
    assertEquals(emptyList(), withoutRules.defaultConfig.consumerProguardFiles)
  }

  @Test
  fun projectCommonAddsGoogleAndMavenCentral() {
    val project = ProjectBuilder.builder().build()
    project.pluginManager.apply("com.eygraber.conventions-project-common")

    assertEquals(listOf("Google", "MavenRepo"), project.repositories.names.toList())
  }
}
