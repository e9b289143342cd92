// Stand-in for Forge's IEventBus.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Adds the static {@link SubscribeEvent} methods of the class. */
    void register(Class<?> target);

    <T extends Event> void addListener(Consumer<T> listener);

    void post(Event event);
}
