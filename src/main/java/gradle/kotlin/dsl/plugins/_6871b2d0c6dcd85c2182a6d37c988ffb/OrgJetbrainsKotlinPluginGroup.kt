package gradle.kotlin.dsl.plugins._6871b2d0c6dcd85c2182a6d37c988ffb

import org.gradle.api.Generated
import org.gradle.plugin.use.PluginDependenciesSpec

@Generated
public class OrgJetbrainsKotlinPluginGroup(internal val plugins: PluginDependenciesSpec)
