import org.gradle.api.Project
import org.jetbrains.kotlin.gradle.dsl.KotlinJvmProjectExtension

/**
 * Kotlin/JVM library convention: applies `org.jetbrains.kotlin.jvm` and turns on strict explicit API mode,
 * so the library declares its public API.
 */
class Com_eygraber_conventions_kotlin_library_gradle(target: Project, project: Project) {
  init {
    project.pluginManager.apply("org.jetbrains.kotlin.jvm")
    // explicitApi() with no argument selects Strict mode. The Kotlin plugin must be applied first
    // for getByType to succeed.
    project.extensions.getByType(KotlinJvmProjectExtension::class.java).explicitApi()
  }
}
