// Stand-in for Create's SmartBlockEntity: a block entity made of behaviours, which other mods may
// add to through BlockEntityBehaviourEvent.
package com.simibubi.create.foundation.blockEntity;

import com.simibubi.create.api.event.BlockEntityBehaviourEvent;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;

public abstract class SmartBlockEntity extends BlockEntity {
    private final Map<BehaviourType<?>, BlockEntityBehaviour> behaviours = new LinkedHashMap<>();
    private boolean behavioursGathered;
    private boolean initialized;

    protected SmartBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** The ticker of a block whose block entity is a SmartBlockEntity. */
    public static <T extends BlockEntity> BlockEntityTicker<T> ticker() {
        return (level, pos, state, blockEntity) -> ((SmartBlockEntity) blockEntity).tick();
    }

    public abstract void addBehaviours(List<BlockEntityBehaviour> behaviours);

    private void gatherBehaviours() {
        if (behavioursGathered)
            return;
        behavioursGathered = true;
        List<BlockEntityBehaviour> own = new ArrayList<>();
        addBehaviours(own);
        own.forEach(this::attachBehaviour);
        MinecraftForge.EVENT_BUS.post(new BlockEntityBehaviourEvent<>(this));
    }

    public void attachBehaviour(BlockEntityBehaviour behaviour) {
        behaviours.put(behaviour.getType(), behaviour);
    }

    @SuppressWarnings("unchecked")
    public <T extends BlockEntityBehaviour> T getBehaviour(BehaviourType<T> type) {
        return (T) behaviours.get(type);
    }

    public void tick() {
        gatherBehaviours();
        if (!initialized && f_58857_ != null) {
            initialized = true;
            behaviours.values().forEach(BlockEntityBehaviour::initialize);
        }
        List.copyOf(behaviours.values()).forEach(BlockEntityBehaviour::tick);
    }

    protected void write(CompoundTag tag, boolean clientPacket) {
        behaviours.values().forEach(behaviour -> behaviour.write(tag, clientPacket));
    }

    protected void read(CompoundTag tag, boolean clientPacket) {
        behaviours.values().forEach(behaviour -> behaviour.read(tag, clientPacket));
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        write(tag, false);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        gatherBehaviours();
        read(tag, false);
    }

    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = new CompoundTag();
        write(tag, true);
        return tag;
    }

    @Override
    public void handleUpdateTag(CompoundTag tag) {
        gatherBehaviours();
        read(tag, true);
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return getUpdatePacket();
    }

    /** Saves and sends the block entity to clients. */
    public void notifyUpdate() {
        m_6596_();
        if (f_58857_ != null)
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
    }
}
