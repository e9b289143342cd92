// Stand-in for the game's LanguageManager: the selected language code.
package net.minecraft.client.resources.language;

public final class LanguageManager {
    private String selected;

    public LanguageManager(String selected) {
        this.selected = selected;
    }

    public void m_264110_(String code) {
        selected = code;
    }

    public String m_264236_() {
        return selected;
    }
}
