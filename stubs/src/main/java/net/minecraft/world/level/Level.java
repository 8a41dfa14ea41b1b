// Stand-in for Minecraft's Level: block states and block entities by position, game time,
// scheduled ticks and neighbour updates. One class serves both sides.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

public class Level implements LevelAccessor {
    /** random source */
    public final RandomSource f_46441_ = new RandomSource();
    /** isClientSide */
    public final boolean f_46443_;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    private long gameTime;

    private record ScheduledTick(BlockPos pos, Block block, long due) {
    }

    public Level(boolean clientSide) {
        f_46443_ = clientSide;
    }

    /** getBlockState */
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = states.get(pos);
        return state == null ? Blocks.AIR.m_49966_() : state;
    }

    /** getBlockEntity */
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** setBlock(pos, state, flags): flag 1 updates neighbours, 2 sends to clients */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        pos = pos.immutable();
        BlockState old = m_8055_(pos);
        if (old.equals(state))
            return false;
        if (state.m_60713_(Blocks.AIR))
            states.remove(pos);
        else
            states.put(pos, state);
        BlockEntity blockEntity = blockEntities.get(pos);
        // Minecraft also calls onRemove on the old state and onPlace on the new one on the server
        // side; this stub has neither hook.
        if (old.m_60734_() != state.m_60734_()) {
            if (blockEntity != null) {
                blockEntities.remove(pos);
                blockEntity.invalidateCaps();
            }
            if (state.m_60734_() instanceof EntityBlock entityBlock)
                setBlockEntity(entityBlock.m_142194_(pos, state));
        } else if (blockEntity != null) {
            blockEntity.setBlockState(state);
        }
        // Only flag 1 is acted on; with flag 2 Minecraft also sends the change to clients, which
        // this stub never does.
        if ((flags & 1) != 0)
            m_6289_(pos, state.m_60734_());
        return true;
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        if (blockEntity == null)
            return;
        blockEntity.setLevel(this);
        BlockEntity old = blockEntities.put(blockEntity.m_58899_(), blockEntity);
        if (old != null && old != blockEntity)
            old.invalidateCaps();
    }

    /** blockUpdated(pos, block): tells the neighbours of pos */
    public void m_6289_(BlockPos pos, Block block) {
        BlockEvent.NeighborNotifyEvent event = new BlockEvent.NeighborNotifyEvent(this, pos, EnumSet.allOf(Direction.class));
        if (MinecraftForge.EVENT_BUS.post(event))
            return;
        for (Direction direction : event.getNotifiedSides()) {
            BlockPos neighbourPos = pos.m_121945_(direction);
            BlockState neighbour = m_8055_(neighbourPos);
            neighbour.m_60734_().m_6861_(neighbour, this, neighbourPos, block, pos, false);
        }
    }

    /** sendBlockUpdated(pos, old, new, flags): client sync, which the stand-in has no use for */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    /** getGameTime */
    public long m_46467_() {
        return gameTime;
    }

    /** hasNeighborSignal(pos): a neighbouring redstone block powers it */
    public boolean m_276867_(BlockPos pos) {
        // Only a redstone block counts, while in Minecraft any neighbour giving a redstone signal,
        // such as a lever, powers pos.
        for (Direction direction : Direction.values())
            if (m_8055_(pos.m_121945_(direction)).m_60713_(Blocks.REDSTONE_BLOCK))
                return true;
        return false;
    }

    /** scheduleTick(pos, block, delay) */
    public void m_186460_(BlockPos pos, Block block, int delay) {
        scheduledTicks.add(new ScheduledTick(pos.immutable(), block, gameTime + delay));
    }

    /** playSound(player, pos, sound, source, volume, pitch) */
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Only prints, where Minecraft plays the sound to players near pos, leaving out the given
        // player.
        System.out.printf("sound %s at %s volume %.2f pitch %.2f%n", sound.name(), pos, volume, pitch);
    }

    /** A game tick: time goes up, due scheduled ticks run, then every block entity's ticker. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void tick() {
        gameTime++;
        List<ScheduledTick> due = scheduledTicks.stream().filter(scheduled -> scheduled.due() <= gameTime).toList();
        scheduledTicks.removeAll(due);
        for (ScheduledTick scheduled : due) {
            BlockState state = m_8055_(scheduled.pos());
            if (state.m_60713_(scheduled.block()))
                scheduled.block().m_213897_(state, (ServerLevel) this, scheduled.pos(), f_46441_);
        }
        for (BlockEntity blockEntity : new ArrayList<>(blockEntities.values())) {
            BlockPos pos = blockEntity.m_58899_();
            BlockState state = m_8055_(pos);
            if (blockEntities.get(pos) != blockEntity || !(state.m_60734_() instanceof EntityBlock entityBlock))
                continue;
            // Asked anew each tick; Minecraft fetches the ticker when the block entity is added or
            // its state changes, and keeps it.
            BlockEntityTicker ticker = entityBlock.m_142354_(this, state, blockEntity.getType());
            if (ticker != null)
                ticker.tick(this, pos, state, blockEntity);
        }
    }
}
