/*
 * Applies the Kotlin Multiplatform Gradle plugin to the project as soon as it is constructed.
 */
import org.gradle.api.Project

/**
 * Kotlin Multiplatform convention: applies `org.jetbrains.kotlin.multiplatform`.
 */
class Com_eygraber_conventions_kotlin_multiplatform_gradle(target: Project, project: Project) {
  init {
    project.pluginManager.apply("org.jetbrains.kotlin.multiplatform")
  }
}
