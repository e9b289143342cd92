/*
 * Loads the mod through the stub launcher's Main.load into a fresh game directory and checks what
 * it leaves behind and how it rewrites tooltips. The install tests hash each file named in the
 * bundled manifest, and check that a second load rewrites neither an untouched file nor a
 * user-edited one. The language tests check that Russian is selected and saved only when it is not
 * already set. The tooltip helpers post events on the Forge bus that Main.load returns, then read
 * back the lists the listeners edited in place.
 */
package ru.renlerex.cte2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.mojang.datafixers.util.Either;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.IEventBus;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Cte2RussianDemoModTest {
    /**
     * Epoch-zero timestamp used as a marker: a file set to it that still shows it after another
     * load was not rewritten.
     */
    private static final FileTime OLD = FileTime.fromMillis(0);
    /**
     * One shared instance, so assertSame can show that a translated line kept the very Style
     * object it was given.
     */
    private static final Style STYLE = new Style();

    /**
     * JUnit makes a new empty directory for each test, so no test sees files or an options.txt
     * left by another.
     */
    @TempDir
    Path game;

    private static List<String[]> manifest() throws IOException {
        // Each row is split on tabs: column 0 is a path relative to the game directory and column
        // 2 is the expected SHA-256 in lowercase hex, the form HexFormat.of gives.
        try (InputStream in = Cte2RussianDemoModTest.class.getResourceAsStream("/cte2_ru_demo/install_manifest.tsv")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).lines().map(row -> row.split("\t")).toList();
        }
    }

    /**
     * Styles every given line with STYLE and posts the event for a stack of the item. It returns
     * the strings of the list as the listeners left it, including lines they added.
     */
    private static List<String> tooltip(IEventBus bus, String itemId, String... texts) {
        List<Component> lines = new ArrayList<>();
        for (String text : texts) {
            lines.add(Component.m_237113_(text).m_130948_(STYLE));
        }
        // The item registry is static and shared by all tests, but each call maps a new Item to
        // itemId, so the stack's item resolves to that id.
        bus.post(new ItemTooltipEvent(new ItemStack(BuiltInRegistries.f_257033_.register(itemId, new Item())), lines));
        lines.forEach(line -> assertSame(STYLE, line.m_7383_()));
        return lines.stream().map(Component::getString).toList();
    }

    private static List<Either<FormattedText, TooltipComponent>> gather(
            IEventBus bus, String itemId, List<Either<FormattedText, TooltipComponent>> given) {
        // Copied into an ArrayList because callers pass List.of, which can't be changed, while
        // listeners replace elements in place.
        List<Either<FormattedText, TooltipComponent>> elements = new ArrayList<>(given);
        bus.post(new RenderTooltipEvent.GatherComponents(
                new ItemStack(BuiltInRegistries.f_257033_.register(itemId, new Item())), elements));
        return elements;
    }

    private static String text(Either<FormattedText, TooltipComponent> element) {
        return element.left().orElseThrow().getString();
    }

    @Test
    void installsTheBundledFiles() throws IOException, NoSuchAlgorithmException {
        Main.load(game);
        List<String[]> rows = manifest();
        assertEquals(2, rows.size());
        for (String[] row : rows) {
            byte[] installed = Files.readAllBytes(game.resolve(row[0]));
            assertEquals(row[2], HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(installed)));
        }
    }

    @Test
    void leavesInstalledAndUserChangedFilesAlone() throws IOException {
        Main.load(game);
        List<String[]> rows = manifest();
        Path installed = game.resolve(rows.get(0)[0]);
        Path changed = game.resolve(rows.get(1)[0]);
        Files.setLastModifiedTime(installed, OLD);
        Files.writeString(changed, "mine");
        Main.load(game);
        assertEquals(OLD, Files.getLastModifiedTime(installed));
        assertEquals("mine", Files.readString(changed));
    }

    @Test
    void selectsRussianOnClientSetup() throws IOException {
        Main.load(game);
        assertEquals("ru_ru", Minecraft.m_91087_().m_91102_().m_264236_());
        assertEquals(List.of("lang:ru_ru"), Files.readAllLines(game.resolve("options.txt")));
    }

    @Test
    void doesNotSaveOptionsWhenRussianIsAlreadySelected() throws IOException {
        Path options = Files.writeString(game.resolve("options.txt"), "lang:ru_ru\n");
        Files.setLastModifiedTime(options, OLD);
        Main.load(game);
        assertEquals(OLD, Files.getLastModifiedTime(options));
    }

    @Test
    void translatesItemTooltipLines() {
        // The formatting prefixes and indentation stay around the translated text, and a line with
        // no known translation, Other, comes back unchanged.
        assertEquals(List.of("§6Обычный заказ (срок истёк)", "§7  Бонус комплекта:", "Недостаточно средств!", "Other"),
                tooltip(Main.load(game), "bountiful:bounty",
                        "§6Common Bounty (Истекший)", "§7  Set Bonus:", "Insufficient funds!", "Other"));
    }

    @Test
    void itemTooltipRules() {
        IEventBus bus = Main.load(game);
        // On minecraft:stick the bounty title stays English while Set Bonus: is still translated,
        // so only the title depends on the item.
        assertEquals(List.of("Common Bounty (Истекший)", "Бонус комплекта:"),
                tooltip(bus, "minecraft:stick", "Common Bounty (Истекший)", "Set Bonus:"));

        // This NORMAL listener is added after the mod's listeners, yet its line comes out as the
        // translation, without the stray space. On this priority-sorted bus, that means the
        // translation runs at a lower priority. The listener stays for the rest of the test.
        bus.addListener((ItemTooltipEvent event) -> event.getToolTip().add(Component.m_237113_("When hit :").m_130948_(STYLE)));
        assertEquals(List.of("При попадании:"), tooltip(bus, "minecraft:stick"));

        Minecraft.m_91087_().m_91102_().m_264110_("en_us");
        assertEquals(List.of("Set Bonus:", "When hit :"), tooltip(bus, "minecraft:stick", "Set Bonus:"));
    }

    @Test
    void translatesGatheredTextComponentsOnly() {
        FormattedText plain = () -> "Set Bonus:";
        TooltipComponent image = new TooltipComponent() {
        };
        List<Either<FormattedText, TooltipComponent>> elements = gather(Main.load(game), "bountiful:bounty", List.of(
                Either.left(Component.m_237113_("§6Common Bounty (Истекший)")),
                Either.left(Component.m_237113_("§7  Set Bonus:").m_130948_(STYLE)),
                Either.left(plain),
                Either.right(image)));

        assertEquals("§6Обычный заказ (срок истёк)", text(elements.get(0)));
        assertEquals("§7  Бонус комплекта:", text(elements.get(1)));
        assertSame(STYLE, ((Component) elements.get(1).left().orElseThrow()).m_7383_());
        // The plain FormattedText comes back as the same object even though its text has a
        // translation, so only Component elements are rewritten.
        assertSame(plain, elements.get(2).left().orElseThrow());
        assertSame(image, elements.get(3).right().orElseThrow());
    }

    @Test
    void gatherRules() {
        IEventBus bus = Main.load(game);
        List<Either<FormattedText, TooltipComponent>> title =
                List.of(Either.left(Component.m_237113_("Common Bounty (Истекший)")));
        assertEquals("Common Bounty (Истекший)", text(gather(bus, "minecraft:stick", title).get(0)));

        // Minecraft.m_91087_ gives the instance that the latest Main.load made, so this switches
        // the game this test just loaded.
        Minecraft.m_91087_().m_91102_().m_264110_("en_us");
        assertEquals("Common Bounty (Истекший)", text(gather(bus, "bountiful:bounty", title).get(0)));
    }
}
