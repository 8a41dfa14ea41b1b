/*
 * Server-ticked gauge that samples the steam network it sits on and publishes one reading, either
 * pressure or temperature, to clients, to Create's goggle tooltip and to threshold switches. Every
 * tenth server tick the static tick method takes a network snapshot and stores the chosen value
 * and the ambiguity flag. It then marks the entity changed and sends a block update, so write and
 * read carry GaugeValue and NetworkAmbiguous across. The inner transport behaviour limits Create
 * fluid flow to the gauge's facing axis, which matches how SteamPipeNetwork enters and leaves a
 * gauge.
 */
package com.belvilix.steamworks.content;

import com.belvilix.steamworks.registry.ModBlockEntities;
import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;
import com.simibubi.create.content.fluids.FluidPropagator;
import com.simibubi.create.content.fluids.FluidTransportBehaviour;
import com.simibubi.create.content.redstone.thresholdSwitch.ThresholdSwitchObservable;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.utility.CreateLang;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class SteamGaugeBlockEntity extends SmartBlockEntity implements IHaveGoggleInformation, ThresholdSwitchObservable {
    private final SteamGaugeBlock.Kind kind;
    private int value;
    /**
     * Ambiguity as last received from the server. The client never refreshes snapshot, so its
     * tooltip depends on this flag.
     */
    private boolean clientAmbiguous;
    /**
     * Set by the first sampling tick and never reset, so the flow rebuild below runs at most once
     * per loaded entity.
     */
    private boolean transportRefreshed;
    private SteamNetworkSnapshot snapshot = SteamNetworkSnapshot.empty();

    public SteamGaugeBlockEntity(BlockPos pos, BlockState state, SteamGaugeBlock.Kind kind) {
        // Anything other than PRESSURE is created with the temperature gauge type.
        super(kind == SteamGaugeBlock.Kind.PRESSURE
                ? ModBlockEntities.STEAM_PRESSURE_GAUGE.get()
                : ModBlockEntities.STEAM_TEMPERATURE_GAUGE.get(), pos, state);
        this.kind = kind;
    }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
        behaviours.add(new GaugeFluidTransportBehaviour(this));
    }

    public static void tick(Level level, BlockPos pos, BlockState state, SteamGaugeBlockEntity gauge) {
        gauge.tick();
        // Client copies stop after the behaviour tick, and so do nine of every ten game ticks. For
        // example, game time 40 samples, while 41 to 49 do not.
        if (level.f_46443_ || level.m_46467_() % 10L != 0L) {
            return;
        }
        // Runs Create's flow caching, flow loading and changed-pipe propagation once for this
        // position. After that, the flag skips this step on later samples.
        if (!gauge.transportRefreshed) {
            FluidTransportBehaviour.cacheFlows(level, pos);
            FluidTransportBehaviour.loadFlows(level, pos);
            FluidPropagator.propagateChangedPipe(level, pos, state);
            gauge.transportRefreshed = true;
        }
        // The network cache is shared per level, so this often reuses a walk already done from
        // another position on the same pipes.
        gauge.snapshot = SteamPipeNetwork.snapshot(level, pos);
        gauge.value = gauge.kind == SteamGaugeBlock.Kind.PRESSURE
                ? gauge.snapshot.effectivePressure()
                : gauge.snapshot.temperature();
        gauge.clientAmbiguous = gauge.snapshot.ambiguous();
        // Marking the entity changed saves the new value, and flag 3 sends the block update that
        // delivers it to clients.
        gauge.m_6596_();
        level.m_7260_(pos, state, state, 3);
    }

    public SteamNetworkSnapshot snapshot() {
        return snapshot;
    }

    public SteamGaugeBlock.Kind kind() {
        return kind;
    }

    @Override
    protected void write(CompoundTag tag, boolean clientPacket) {
        super.write(tag, clientPacket);
        tag.m_128405_("GaugeValue", value);
        // On the server, snapshot holds the latest sample. On the client only clientAmbiguous is
        // set, so the OR gives the right flag on either side.
        tag.m_128379_("NetworkAmbiguous", snapshot.ambiguous() || clientAmbiguous);
    }

    @Override
    protected void read(CompoundTag tag, boolean clientPacket) {
        super.read(tag, clientPacket);
        value = tag.m_128451_("GaugeValue");
        clientAmbiguous = tag.m_128471_("NetworkAmbiguous");
    }

    @Override
    public int getMinValue() {
        // These bounds match SteamNetworkSnapshot's percent scales: 0 to 600 kPa for pressure and
        // 100 to 450 C for temperature.
        return kind == SteamGaugeBlock.Kind.PRESSURE ? 0 : 100;
    }

    @Override
    public int getMaxValue() {
        return kind == SteamGaugeBlock.Kind.PRESSURE ? 600 : 450;
    }

    @Override
    public int getCurrentValue() {
        return value;
    }

    @Override
    public MutableComponent format(int value) {
        // For example, 320 becomes "320 kPa" on a pressure gauge and "320 C" on a temperature
        // gauge.
        return Component.m_237113_(value + (kind == SteamGaugeBlock.Kind.PRESSURE ? " kPa" : " C"));
    }

    @Override
    public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        String label = kind == SteamGaugeBlock.Kind.PRESSURE ? "Pressure" : "Temperature";
        String valueText = value + (kind == SteamGaugeBlock.Kind.PRESSURE ? " kPa" : " C");
        CreateLang.builder()
                .text("Gauge Information")
                .forGoggles(tooltip);
        tooltip.add(Component.m_237113_("  " + label));
        tooltip.add(Component.m_237113_("  Axis: " + m_58900_().m_61143_(SteamGaugeBlock.FACING).m_122434_()));
        tooltip.add(Component.m_237113_("      " + valueText).m_130940_(ChatFormatting.AQUA));
        if (snapshot.ambiguous() || clientAmbiguous) {
            tooltip.add(Component.m_237113_("  NETWORK AMBIGUOUS").m_130940_(ChatFormatting.RED));
        }
        return true;
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return super.getUpdatePacket();
    }

    private static final class GaugeFluidTransportBehaviour extends FluidTransportBehaviour {
        private GaugeFluidTransportBehaviour(SteamGaugeBlockEntity gauge) {
            super(gauge);
        }

        @Override
        public boolean canHaveFlowToward(BlockState state, Direction direction) {
            Direction facing = state.m_61143_(SteamGaugeBlock.FACING);
            // Flow is allowed only along the facing axis: a gauge facing north accepts flow toward
            // north and south, never east, west, up or down.
            return facing.m_122434_() == direction.m_122434_();
        }
    }
}
