// Stand-in for the game's Minecraft client: the options and language manager the mod uses.
package net.minecraft.client;

import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.resources.language.LanguageManager;

public final class Minecraft {
    private static Minecraft instance;

    public final Options f_91066_;
    private final LanguageManager languageManager;

    public Minecraft(Path gameDirectory) {
        f_91066_ = new Options(gameDirectory);
        languageManager = new LanguageManager(f_91066_.f_92075_);
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public LanguageManager m_91102_() {
        return languageManager;
    }

    /** Reloads resources; nothing is loaded here, so the reload is done at once. */
    public CompletableFuture<Void> m_91391_() {
        return CompletableFuture.completedFuture(null);
    }
}
