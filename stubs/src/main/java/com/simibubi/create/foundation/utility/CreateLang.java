// Stand-in for Create's CreateLang: builds the heading line of a goggle tooltip.
package com.simibubi.create.foundation.utility;

import java.util.List;

import net.minecraft.network.chat.Component;

public final class CreateLang {
    public static LangBuilder builder() {
        return new LangBuilder();
    }

    public static final class LangBuilder {
        private final StringBuilder text = new StringBuilder();

        public LangBuilder text(String added) {
            text.append(added);
            return this;
        }

        public void forGoggles(List<Component> tooltip) {
            // Create indents this line; this stub adds the text unindented.
            tooltip.add(Component.m_237113_(text.toString()));
        }
    }
}
