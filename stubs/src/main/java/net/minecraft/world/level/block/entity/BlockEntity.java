// Stand-in for Minecraft's BlockEntity, with Forge's capability hooks.
package net.minecraft.world.level.block.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public class BlockEntity implements ICapabilityProvider {
    private final BlockEntityType<?> type;
    /** level */
    protected Level f_58857_;
    /** worldPosition */
    protected final BlockPos f_58858_;
    private BlockState blockState;
    private final List<ICapabilityProvider> attachedProviders = new ArrayList<>();
    private final List<Runnable> invalidationListeners = new ArrayList<>();

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.f_58858_ = pos.immutable();
        this.blockState = state;
        AttachCapabilitiesEvent<BlockEntity> event = new AttachCapabilitiesEvent<>(BlockEntity.class, this);
        MinecraftForge.EVENT_BUS.post(event);
        attachedProviders.addAll(event.getCapabilities().values());
        invalidationListeners.addAll(event.getListeners());
    }

    public BlockEntityType<?> getType() {
        return type;
    }

    /** getBlockPos */
    public BlockPos m_58899_() {
        return f_58858_;
    }

    /** getBlockState */
    public BlockState m_58900_() {
        return blockState;
    }

    /** getLevel */
    public Level m_58904_() {
        return f_58857_;
    }

    public void setLevel(Level level) {
        f_58857_ = level;
    }

    public void setBlockState(BlockState state) {
        blockState = state;
    }

    /** setChanged: marks the chunk for saving */
    public void m_6596_() {
    }

    /** saveAdditional(tag) */
    protected void m_183515_(CompoundTag tag) {
    }

    /** load(tag) */
    public void m_142466_(CompoundTag tag) {
    }

    /** saveWithoutMetadata(): a tag with what saveAdditional writes */
    public CompoundTag m_187482_() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }

    /** getUpdateTag */
    public CompoundTag m_5995_() {
        return new CompoundTag();
    }

    /** getUpdatePacket */
    public Packet<ClientGamePacketListener> m_58483_() {
        return null;
    }

    public void handleUpdateTag(CompoundTag tag) {
        m_142466_(tag);
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side) {
        // Minecraft Forge answers empty once invalidateCaps has run; here the providers are still
        // asked afterwards.
        for (ICapabilityProvider provider : attachedProviders) {
            LazyOptional<T> answer = provider.getCapability(capability, side);
            if (answer.isPresent())
                return answer;
        }
        return LazyOptional.empty();
    }

    public void invalidateCaps() {
        invalidationListeners.forEach(Runnable::run);
    }
}
