// Stand-in for the game's launcher: loads the mod as Forge does, then shows one item's tooltip.
package net.minecraft.client.main;

import com.mojang.datafixers.util.Either;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;

import ru.renlerex.cte2.Cte2RussianDemoMod;
import ru.renlerex.cte2.TooltipLocalization;

/** Arguments: GAME_DIR ITEM_ID [LINE]... */
public final class Main {
    private Main() {
    }

    /** Loads the mod on the game directory and runs client setup; returns the Forge bus. */
    public static IEventBus load(Path gameDirectory) {
        FMLPaths.loadAbsolutePaths(gameDirectory);
        new Minecraft(FMLPaths.GAMEDIR.get());
        IEventBus modBus = new EventBus();
        IEventBus forgeBus = new EventBus();
        new Cte2RussianDemoMod(new FMLJavaModLoadingContext(modBus));
        // Forge registers each class marked Mod.EventBusSubscriber that it finds by scanning; here
        // only TooltipLocalization is registered, by hand, on the Forge bus.
        forgeBus.register(TooltipLocalization.class);
        // Forge dispatches client setup to mods in parallel; here it runs on the calling thread
        // before load returns.
        modBus.post(new FMLClientSetupEvent());
        return forgeBus;
    }

    public static void main(String[] args) {
        IEventBus forgeBus = load(Path.of(args[0]));
        ItemStack stack = new ItemStack(BuiltInRegistries.f_257033_.register(args[1], new Item()));
        List<Component> lines = new ArrayList<>();
        List<Either<FormattedText, TooltipComponent>> elements = new ArrayList<>();
        for (int i = 2; i < args.length; i++) {
            lines.add(Component.m_237113_(args[i]));
            elements.add(Either.left(Component.m_237113_(args[i])));
        }
        forgeBus.post(new ItemTooltipEvent(stack, lines));
        lines.forEach(line -> System.out.println("tooltip: " + line.getString()));
        forgeBus.post(new RenderTooltipEvent.GatherComponents(stack, elements));
        elements.forEach(element -> System.out.println("render: " + element.left().orElseThrow().getString()));
    }
}
