/*
 * Mod entry point. The constructor runs the bundled interface installer at once, then registers a
 * client-setup listener. On the main thread, through enqueueWork, that listener switches the
 * stored language option to ru_ru, unless it already holds that value.
 */
package ru.renlerex.cte2;

import com.mojang.logging.LogUtils;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(Cte2RussianDemoMod.MOD_ID)
public final class Cte2RussianDemoMod {
    public static final String MOD_ID = "cte2_ru_demo";

    private static final Logger LOGGER = LogUtils.getLogger();

    public Cte2RussianDemoMod(FMLJavaModLoadingContext context) {
        // install() runs synchronously inside the constructor, before any setup event; it logs its
        // IOExceptions itself rather than throwing them.
        InterfaceInstaller.install();
        context.getModEventBus().addListener(this::onClientSetup);
    }

    private void onClientSetup(final FMLClientSetupEvent event) {
        event.enqueueWork(() -> {
            Minecraft minecraft = Minecraft.m_91087_();
            // When the option already reads ru_ru, nothing below runs, so the value is not set,
            // saved or applied a second time.
            if ("ru_ru".equals(minecraft.f_91066_.f_92075_)) {
                return;
            }

            minecraft.f_91066_.f_92075_ = "ru_ru";
            minecraft.m_91102_().m_264110_("ru_ru");
            minecraft.f_91066_.m_92169_();
            minecraft.m_91391_().thenRun(
                    () -> LOGGER.info("Selected Russian as the client language")
            );
        });
    }
}
