// Stand-in for Create's CreateRegistries: the registries Create adds.
package com.simibubi.create.api.registry;

import com.simibubi.create.api.behaviour.display.DisplaySource;

import net.minecraftforge.registries.ForgeRegistry;

public final class CreateRegistries {
    public static final ForgeRegistry<DisplaySource> DISPLAY_SOURCE = new ForgeRegistry<>("create:display_source");
}
