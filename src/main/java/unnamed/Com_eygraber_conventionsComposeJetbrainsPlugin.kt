package unnamed

import java.lang.reflect.InvocationTargetException

import org.gradle.api.Plugin
import org.gradle.api.Project

/**
 * Applies the matching precompiled script by instantiating its class reflectively,
 * passing the target project for both constructor parameters.
 */
public class Com_eygraber_conventionsComposeJetbrainsPlugin : Plugin<Project> {
  public override fun apply(target: Project) {
    try {
      // The class is looked up by name at runtime, so renaming the script breaks this only when
      // the plugin is applied, with a ClassNotFoundException.
      val clazz = Class.forName("Com_eygraber_conventions_compose_jetbrains_gradle")
      val constructor = clazz.getDeclaredConstructor(Project::class.java, Project::class.java)

      constructor.newInstance(target, target)
    } catch (e: InvocationTargetException) {
      // Rethrowing the cause surfaces the script's own failure instead of the reflective wrapper.
      throw e.targetException
    }
  }
}
