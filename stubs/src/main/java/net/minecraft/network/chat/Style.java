// Stand-in for the game's Style: nothing is rendered here, so it carries no attributes.
package net.minecraft.network.chat;

public final class Style {
}
