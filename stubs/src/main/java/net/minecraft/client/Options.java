// Stand-in for the game's Options: only the language code, kept in options.txt as "lang:CODE".
package net.minecraft.client;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class Options {
    private final Path file;
    public String f_92075_ = "en_us";

    public Options(Path gameDirectory) {
        file = gameDirectory.resolve("options.txt");
        for (String line : read()) {
            if (line.startsWith("lang:")) {
                f_92075_ = line.substring("lang:".length());
            }
        }
    }

    public void m_92169_() {
        List<String> lines = read();
        lines.removeIf(line -> line.startsWith("lang:"));
        lines.add("lang:" + f_92075_);
        try {
            Files.write(file, lines);
        } catch (IOException error) {
            // A failed read or write throws here, whereas the game's Options logs the failure and
            // goes on.
            throw new UncheckedIOException(error);
        }
    }

    private List<String> read() {
        try {
            return Files.exists(file) ? Files.readAllLines(file) : new ArrayList<>();
        } catch (IOException error) {
            throw new UncheckedIOException(error);
        }
    }
}
