/*
 * Supplies display-link text from a steam network snapshot, chosen by the source block: a boiler
 * controller gives the network snapshot at its position, a gauge gives its own snapshot, and
 * anything else gives an empty one. The mode picks either a single pressure or temperature line,
 * or a three-line boiler report.
 */
package com.belvilix.steamworks.content;

import com.simibubi.create.api.behaviour.display.DisplaySource;
import com.simibubi.create.content.redstone.displayLink.DisplayLinkContext;
import com.simibubi.create.content.redstone.displayLink.target.DisplayTargetStats;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class SteamDisplaySource extends DisplaySource {
    private final Mode mode;

    public enum Mode {
        BOILER,
        PRESSURE,
        TEMPERATURE
    }

    public SteamDisplaySource(Mode mode) {
        this.mode = mode;
    }

    @Override
    public List<MutableComponent> provideText(DisplayLinkContext context, DisplayTargetStats stats) {
        BlockEntity source = context.getSourceBlockEntity();
        SteamNetworkSnapshot snapshot = source instanceof SteamBoilerControllerBlockEntity
                ? SteamPipeNetwork.snapshotForController(context.level(), source.m_58899_())
                : source instanceof SteamGaugeBlockEntity gauge ? gauge.snapshot() : SteamNetworkSnapshot.empty();
        List<MutableComponent> lines = new ArrayList<>();
        if (mode == Mode.PRESSURE) {
            lines.add(Component.m_237113_("Pressure: " + snapshot.effectivePressure() + " kPa"));
        } else if (mode == Mode.TEMPERATURE) {
            lines.add(Component.m_237113_("Temperature: " + snapshot.temperature() + " C"));
        } else {
            String status;
            // Checks run in priority order: ambiguity, then no controller, then idle, then
            // starved. Example: production 100 with demand 120 is STARVED, while equal values show
            // ACTIVE.
            if (snapshot.ambiguous())
                status = "NETWORK AMBIGUOUS";
            else if (!snapshot.hasSteamworksController())
                status = "OFFLINE";
            else if (snapshot.production() <= 0 && snapshot.demand() <= 0)
                status = "IDLE";
            else if (snapshot.demand() > snapshot.production())
                status = "STARVED";
            else
                status = "ACTIVE";
            lines.add(Component.m_237113_("Status: " + status));
            lines.add(Component.m_237113_("Production: " + snapshot.production() + " mB / 0.5 s"));
            lines.add(Component.m_237113_("Consumption: " + snapshot.demand() + " mB / 0.5 s"));
        }
        return lines;
    }

    @Override
    protected String getTranslationKey() {
        // The key comes from the lower-cased mode name, so PRESSURE yields "steamworks.pressure".
        return "steamworks." + mode.name().toLowerCase();
    }
}
