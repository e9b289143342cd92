/*
 * Replaces known English tooltip text with Russian while the client language string reads ru_ru.
 * Two client-side Forge handlers cover the item-tooltip line list and the gathered render
 * elements. Each handler first rewrites the expired-bounty title on the first line for the
 * bountiful:bounty item, then looks each text line up in EXACT. Matching ignores legacy §
 * formatting codes and surrounding whitespace. A replacement keeps the original style and any
 * leading prefix.
 */
package ru.renlerex.cte2;

import com.mojang.datafixers.util.Either;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = Cte2RussianDemoMod.MOD_ID,
        bus = Mod.EventBusSubscriber.Bus.FORGE,
        value = Dist.CLIENT)
public final class TooltipLocalization {
    private static final String BOUNTY_ITEM_ID = "bountiful:bounty";
    /**
     * This is compared with the stripped, trimmed title, so its mixed English and Russian text
     * must match the displayed title character for character.
     */
    private static final String BOUNTY_TITLE_EN = "Common Bounty (Истекший)";
    private static final String BOUNTY_TITLE_RU = "Обычный заказ (срок истёк)";
    /**
     * Keys are whole lines after stripping and trimming, spelled exactly as they appear; a line
     * with extra words does not match. Map.ofEntries throws on duplicate keys when the class
     * initializes.
     */
    private static final Map<String, String> EXACT = Map.ofEntries(
            Map.entry("Insufficient funds!", "Недостаточно средств!"),
            Map.entry("This is an example block from TinyMultiblockLib",
                    "Это пример блока из TinyMultiblockLib"),
            Map.entry("This is an example item from TinyMultiblockLib",
                    "Это пример предмета из TinyMultiblockLib"),
            Map.entry("Some of its functions may be disabled outside dev env",
                    "Некоторые функции могут быть отключены вне среды разработки"),
            Map.entry("Errored Gate Pearl, file a bug report detailing how you obtained this.",
                    "Повреждённая жемчужина врат. Сообщите об ошибке и опишите, как вы её получили."),
            Map.entry("This is a testing item, you should not have this in normal gameplay.",
                    "Тестовый предмет — в обычной игре его быть не должно."),
            Map.entry("Mine and Slash Training Dummy", "Тренировочный манекен Mine and Slash"),
            Map.entry("When hit :", "При попадании:"),
            Map.entry("Clear all effect of ennemy", "Снимает с противника все эффекты"),
            Map.entry("Shoot Awful Ghast fire ball", "Стреляет огненным шаром жуткого гаста"),
            Map.entry("Brun and Smelt the Block", "Сжигает и переплавляет блок"),
            Map.entry("Imunise you to Burning and Wither Effect", "Даёт невосприимчивость к горению и иссушению"),
            Map.entry("Imunise you to Spore and Wither Effect", "Даёт невосприимчивость к спорам и иссушению"),
            Map.entry("Imunise you to Levitation Effect", "Даёт невосприимчивость к левитации"),
            Map.entry("+Gain 80% of your Intelligence as Health (Full)",
                    "+80% интеллекта к здоровью (полный комплект)"),
            Map.entry("+Gain 1% of your Health as Weapon Damage (Full)",
                    "+1% здоровья к урону оружия (полный комплект)"),
            Map.entry("+15% Protection from Magic Damage", "+15% защиты от магического урона"),
            Map.entry("Summons Crystal Spikes from the ground when you hit enemies",
                    "При попадании по врагу призывает кристальные шипы из земли"),
            Map.entry("Summons Crystal Spikes from the ground when thrown",
                    "При броске призывает кристальные шипы из земли"),
            Map.entry("Summons Crystal Spikes from the ground in the place where it hits",
                    "В месте попадания призывает кристальные шипы из земли"),
            Map.entry("Set Bonus:", "Бонус комплекта:"),
            Map.entry("+20% Heal Strength (3/4)", "+20% силы исцеления (3/4)"),
            Map.entry("A dagger dripping with poison is probably unsafe for the wielder too...",
                    "Кинжал истекает ядом и опасен даже для владельца..."),
            Map.entry("A magical staff with blades sharpened by lightning.",
                    "Магический посох с клинками, заточенными молнией."),
            Map.entry("A sword forged from blood..", "Меч, выкованный из крови..."),
            Map.entry("A sword shaped like that of a key.", "Меч в форме ключа."),
            Map.entry("Cursed by the wielders before; you shouldn't hold this too long.",
                    "Проклят прежними владельцами — не держите его слишком долго."),
            Map.entry("Harnessing the sun's rays into a magnificent magic aura.",
                    "Преобразует солнечные лучи в могучую магическую ауру."),
            Map.entry("The glow this staff emits is void of all things good...",
                    "Сияние этого посоха лишено всего доброго..."),
            Map.entry("This dagger looks like it would really hurt.",
                    "Один вид этого кинжала предвещает сильную боль.")
    );

    private TooltipLocalization() {
    }

    /**
     * LOWEST priority makes this run after other listeners have added or changed lines, so their
     * text is also checked.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onItemTooltip(ItemTooltipEvent event) {
        // The language string is read on every event; any value other than ru_ru leaves the list
        // as it is.
        if (!"ru_ru".equals(Minecraft.m_91087_().m_91102_().m_264236_())) {
            return;
        }

        List<Component> lines = event.getToolTip();
        // The title is handled before the loop; the Russian title is not a key in EXACT, so the
        // loop passes it by unchanged.
        translateBountyTitle(event.getItemStack(), lines);
        // Lines are replaced in place with set, so the list size never changes while indexing.
        for (int i = 0; i < lines.size(); i++) {
            Component translated = translate(lines.get(i));
            if (translated != null) {
                lines.set(i, translated);
            }
        }
    }

    @SubscribeEvent
    public static void onGatherTooltip(RenderTooltipEvent.GatherComponents event) {
        if (!"ru_ru".equals(Minecraft.m_91087_().m_91102_().m_264236_())) {
            return;
        }

        List<Either<FormattedText, TooltipComponent>> elements = event.getTooltipElements();
        // The isEmpty guard protects the get(0) below; the registry id is compared as a string.
        if (!elements.isEmpty() && BOUNTY_ITEM_ID.equals(BuiltInRegistries.f_257033_
                .m_7981_(event.getItemStack().m_41720_()).toString())) {
            // Only Either.left entries carry text, and only those that are Components can be
            // rewritten; tooltip components on the right side are skipped.
            FormattedText first = elements.get(0).left().orElse(null);
            if (first instanceof Component component) {
                Component translated = translateBountyTitle(component);
                if (translated != null) {
                    elements.set(0, Either.left(translated));
                }
            }
        }
        for (int i = 0; i < elements.size(); i++) {
            FormattedText text = elements.get(i).left().orElse(null);
            if (text instanceof Component component) {
                Component translated = translate(component);
                if (translated != null) {
                    elements.set(i, Either.left(translated));
                }
            }
        }
    }

    /**
     * The list must be non-empty and the stack must resolve to bountiful:bounty; only the first
     * line is considered.
     */
    private static void translateBountyTitle(ItemStack stack, List<Component> lines) {
        if (lines.isEmpty()
                || !BOUNTY_ITEM_ID.equals(BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString())) {
            return;
        }

        Component translated = translateBountyTitle(lines.get(0));
        if (translated != null) {
            lines.set(0, translated);
        }
    }

    private static Component translateBountyTitle(Component original) {
        String raw = original.getString();
        // Compare without legacy formatting codes
        String normalized = raw.replaceAll("§[0-9A-FK-ORa-fk-or]", "").trim();
        // Null tells callers to keep the line as it is.
        if (!BOUNTY_TITLE_EN.equals(normalized)) {
            return null;
        }

        // Leading formatting codes or spaces before the title are kept as a prefix; codes inside
        // the text make indexOf return -1, which leaves no prefix.
        int start = raw.indexOf(normalized);
        String prefix = start > 0 ? raw.substring(0, start) : "";
        return Component.m_237113_(prefix + BOUNTY_TITLE_RU).m_130948_(original.m_7383_());
    }

    /**
     * Returns null for unlisted lines so callers keep the original. getString flattens the
     * component together with its siblings, so a line split across siblings is still matched as a
     * whole.
     */
    private static Component translate(Component original) {
        String raw = original.getString();
        String normalized = raw.replaceAll("§[0-9A-FK-ORa-fk-or]", "").trim();
        String translated = EXACT.get(normalized);
        if (translated == null) {
            return null;
        }

        // Example: raw "§6 Set Bonus:" normalizes to "Set Bonus:" found at index 3, so the prefix
        // is "§6 " and the result is "§6 Бонус комплекта:". Trailing codes are dropped, and the
        // output is one flat string carrying the original component's style.
        int start = raw.indexOf(normalized);
        String prefix = start > 0 ? raw.substring(0, start) : "";
        return Component.m_237113_(prefix + translated).m_130948_(original.m_7383_());
    }
}
