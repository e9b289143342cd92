/*
 * Copies bundled localized interface files into the game directory, following a tab-separated
 * manifest resource. Each manifest row gives a relative path, the expected original SHA-256 and
 * the localized SHA-256. install reads the rows in order and passes each one to installOne.
 * installOne overwrites a target only when its current hash equals the original hash, or when the
 * file is absent and the original is "-", and it hashes the result again after writing. Any
 * IOException stops the remaining rows and is logged, while files from earlier rows stay
 * installed.
 */
package ru.renlerex.cte2;

import com.mojang.logging.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

import net.minecraftforge.fml.loading.FMLPaths;

import org.slf4j.Logger;

final class InterfaceInstaller {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final String MANIFEST = "/cte2_ru_demo/install_manifest.tsv";

    private InterfaceInstaller() {
    }

    static void install() {
        Path game = FMLPaths.GAMEDIR.get().toAbsolutePath().normalize();
        try (InputStream raw = InterfaceInstaller.class.getResourceAsStream(MANIFEST)) {
            if (raw == null) {
                throw new IOException("Bundled UI manifest is missing");
            }

            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(raw, StandardCharsets.UTF_8))) {
                for (String line; (line = reader.readLine()) != null;) {
                    if (line.isBlank()) {
                        continue;
                    }

                    // A limit of -1 keeps trailing empty fields, so "a\tb\t" still yields three
                    // fields, and a row with an extra tab yields four and is rejected.
                    String[] fields = line.split("\\t", -1);
                    if (fields.length != 3) {
                        throw new IOException("Invalid UI manifest row: " + line);
                    }

                    installOne(game, fields[0], fields[1], fields[2]);
                }
            }
        } catch (IOException error) {
            LOGGER.error("Could not install the CTE2 Russian interface layer", error);
        }
    }

    private static void installOne(Path game,
                                   String relative,
                                   String originalHash,
                                   String localizedHash) throws IOException {
        // Normalizing before the startsWith check collapses "..", so a path such as "../x"
        // resolves outside game and is refused.
        Path target = game.resolve(relative).normalize();
        if (!target.startsWith(game)) {
            throw new IOException("Unsafe UI path: " + relative);
        }

        // The current hash decides what happens: the localized hash means the file is already
        // installed and nothing is copied, and any hash other than the original leaves the file
        // untouched with a warning.
        if (Files.isRegularFile(target)) {
            String current = sha256(Files.readAllBytes(target));
            if (current.equals(localizedHash)) {
                return;
            }
            if (!current.equals(originalHash)) {
                LOGGER.warn("Skipping modified UI file {}; expected CTE2 2.1.4 source", target);
                return;
            }
        } else if (!"-".equals(originalHash)) {
            // An original hash of "-" marks a file that is expected to be absent
            LOGGER.warn("Skipping missing CTE2 UI file {}", target);
            return;
        }

        // Backslashes in the manifest path become slashes, because classpath resource names are
        // separated by "/".
        String resource = "/cte2_ru_demo/install/" + relative.replace('\\', '/');
        try (InputStream source = InterfaceInstaller.class.getResourceAsStream(resource)) {
            if (source == null) {
                throw new IOException("Bundled UI file is missing: " + resource);
            }

            Files.createDirectories(target.getParent());
            Files.copy(source, target, StandardCopyOption.REPLACE_EXISTING);
        }

        // The written file is read back and hashed, so a copy that does not match the localized
        // hash throws and halts the manifest rows that follow.
        if (!sha256(Files.readAllBytes(target)).equals(localizedHash)) {
            throw new IOException("Installed UI file failed SHA-256 verification: " + target);
        }

        LOGGER.info("Installed CTE2 Russian UI file {}", relative);
    }

    private static String sha256(byte[] data) throws IOException {
        try {
            // HexFormat.of() produces lowercase hex, so manifest hashes must be lowercase to pass
            // the case-sensitive equals checks.
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(data));
        } catch (NoSuchAlgorithmException impossible) {
            throw new IOException("SHA-256 unavailable", impossible);
        }
    }
}
