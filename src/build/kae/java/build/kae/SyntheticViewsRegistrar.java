package build.kae;

import com.intellij.mock.MockProject;
import org.jetbrains.kotlin.android.synthetic.AndroidComponentRegistrar;
import org.jetbrains.kotlin.compiler.plugin.ComponentRegistrar;
import org.jetbrains.kotlin.config.CompilerConfiguration;

/**
 * Build-time shim: registers the kotlin-android-extensions view synthetics (kotlinx.android.synthetic)
 * without the plugin's own registrar, which since Kotlin 1.8 only reports that the plugin is no longer supported.
 */
public class SyntheticViewsRegistrar implements ComponentRegistrar {

    @Override
    public void registerProjectComponents(MockProject project, CompilerConfiguration configuration) {
        AndroidComponentRegistrar.Companion.registerViewExtensions(configuration, false, project);
    }

    @Override
    public boolean getSupportsK2() {
        return false;
    }
}
