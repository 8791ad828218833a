// Stand-in for NeoForge's IConfigSpec: a config file's schema; checks, corrects and accepts the loaded TOML.
package net.neoforged.fml.config;

import java.nio.file.Path;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.UnmodifiableCommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;

public interface IConfigSpec {
    boolean isEmpty();

    void validateSpec(ModConfig config);

    boolean isCorrect(UnmodifiableCommentedConfig config);

    void correct(CommentedConfig config);

    void acceptConfig(ILoadedConfig config);

    /** Host side: reads the file; one the spec finds incorrect is corrected and saved; then hands it to the spec. */
    default void load(Path file) {
        try (CommentedFileConfig config = CommentedFileConfig.builder(file).sync().preserveInsertionOrder().build()) {
            config.load();
            if (!isCorrect(config)) {
                correct(config);
                config.save();
            }
            acceptConfig(() -> config);
        }
    }

    interface ILoadedConfig {
        CommentedConfig config();
    }
}
