/*
 * Build tool, run by the pom (antrun) before the AARs are unpacked: rewrites the AARs that were
 * built against the pre-AndroidX support library (android.support.*) to AndroidX with Google's
 * Jetifier, as the Android Gradle plugin does with android.enableJetifier=true.
 * Usage: java Jetify.java <aar> [<aar> ...]   (each file is replaced by its jetified copy)
 */
import com.android.tools.build.jetifier.core.config.Config;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;

public class Jetify {
    /**
     * Files are handled in argument order, and an exception from one file ends the run and leaves
     * every later file as it was.
     */
    public static void main(String[] args) throws Exception {
        // The default config is loaded once, and the one processor built from it serves every
        // file.
        Config config = ConfigParser.INSTANCE.loadDefaultConfig();
        // reversedMode, rewritingSupportLib, useFallbackIfTypeIsMissing, allowAmbiguousPackages,
        // stripSignatures, dataBindingVersion: Jetifier's defaults
        Processor processor = Processor.Companion.createProcessor3(
                config, false, false, true, false, false, null);
        for (String arg : args) {
            File aar = new File(arg);
            // The copy is written beside the input, e.g. libs/foo.aar becomes
            // libs/jetified-foo.aar; for a bare name the parent is null, and File then resolves
            // the copy against the working directory.
            File out = new File(aar.getParentFile(), "jetified-" + aar.getName());
            // The mapping is a singleton set, so each call transforms exactly one archive into
            // out.
            processor.transform2(Collections.singleton(new FileMapping(aar, out)), true, false);
            // REPLACE_EXISTING is required because the input still exists at this point; without
            // it the move throws FileAlreadyExistsException.
            Files.move(out.toPath(), aar.toPath(), StandardCopyOption.REPLACE_EXISTING);
            System.out.println("jetified " + aar.getName());
        }
    }
}
