// Stand-in for the game's Component: styled text.
package net.minecraft.network.chat;

public interface Component extends FormattedText {
    Style m_7383_();

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }
}
