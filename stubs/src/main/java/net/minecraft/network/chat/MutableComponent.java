// Stand-in for the game's MutableComponent: a literal text with its style.
package net.minecraft.network.chat;

public final class MutableComponent implements Component {
    private final String text;
    private Style style = new Style();

    MutableComponent(String text) {
        this.text = text;
    }

    public MutableComponent m_130948_(Style style) {
        this.style = style;
        return this;
    }

    @Override
    public Style m_7383_() {
        return style;
    }

    @Override
    public String getString() {
        return text;
    }
}
