import com.android.build.gradle.LibraryExtension
import org.gradle.api.Project

/**
 * Android library convention: applies `com.android.library`, runs instrumented tests with the AndroidX runner,
 * and ships the project's `consumer-rules.pro`, when it has one, to its consumers.
 */
class Com_eygraber_conventions_android_library_gradle(target: Project, project: Project) {
  /**
   * The convention applies the library plugin first because getByType fails until the Android
   * extension exists.
   */
  init {
    project.pluginManager.apply("com.android.library")
    project.extensions.getByType(LibraryExtension::class.java).defaultConfig.apply {
      testInstrumentationRunner = "androidx.test.runner.AndroidJUnitRunner"
      val consumerRules = project.file("consumer-rules.pro")
      // The check happens only when the convention is applied, so a consumer-rules.pro created
      // later is not picked up. With no file, nothing is added.
      if(consumerRules.exists()) {
        consumerProguardFiles(consumerRules)
      }
    }
  }
}
