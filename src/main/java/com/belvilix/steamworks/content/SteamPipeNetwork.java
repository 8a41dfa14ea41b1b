/*
 * Walks breadth-first from a position through Create pipes, pumps, open valves, tanks and this
 * mod's steam blocks to find the connected tank and boiler controllers, then turns the result into
 * a SteamNetworkSnapshot. resolve does the walk and stores one shared CachedNetwork under every
 * visited position in a per-level map, so later lookups from any of those positions skip the walk.
 * Entries persist until invalidate clears that level's whole map. A controller is used only when
 * exactly one is found; zero or several give neutral values.
 */
package com.belvilix.steamworks.content;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.fluids.pipes.valve.FluidValveBlock;
import com.simibubi.create.content.fluids.tank.FluidTankBlockEntity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Cached breadth-first lookup of the Create tank and the
 * {@link SteamBoilerControllerBlockEntity} controllers connected through Create pipes.
 */
public final class SteamPipeNetwork {
    /**
     * The limit is checked before each dequeue, so the walk can overshoot it. For example, with
     * 127 positions visited, one expansion adding up to six neighbours can leave 133 before the
     * loop stops.
     */
    private static final int MAX_VISITED = 128;
    /**
     * Weak keys keep a cache from holding its level reachable once nothing else refers to that
     * level.
     */
    private static final Map<Level, LevelCache> CACHES = new WeakHashMap<>();

    private SteamPipeNetwork() {}

    public static FluidTankBlockEntity findTank(Level level, BlockPos start) {
        CachedNetwork network = resolve(level, start);
        return network.tank;
    }

    public static SteamBoilerControllerBlockEntity findController(Level level, FluidTankBlockEntity tank) {
        // Resolves from the tank's multiblock controller position when there is one, so every
        // segment of a tank shares one lookup. Returns null for zero or several controllers.
        CachedNetwork network = resolve(level, tank.getControllerBE() == null
                ? tank.m_58899_() : tank.getControllerBE().m_58899_());
        return network.controllers.size() == 1 ? network.controllers.get(0) : null;
    }

    public static SteamNetworkSnapshot snapshot(Level level, BlockPos start) {
        if (level == null || start == null) return SteamNetworkSnapshot.empty();
        CachedNetwork network = resolve(level, start);
        SteamBoilerControllerBlockEntity controller =
                network.controllers.size() == 1 ? network.controllers.get(0) : null;
        FluidTankBlockEntity tank = network.tank;
        int amount = tank == null ? 0 : tank.getTankInventory().getFluidAmount();
        int capacity = tank == null ? 0 : tank.getTankInventory().getCapacity();
        if (controller == null) {
            // Zero or several controllers: neutral values, flagged ambiguous when several.
            return new SteamNetworkSnapshot(0, 100, amount, capacity, 0, false,
                    0, 0, network.controllers.size(), network.controllers.size() > 1, tank, null);
        }
        // With no tank, amount and capacity are both 0, and the controller's effective pressure is
        // computed from those zeros.
        return new SteamNetworkSnapshot(controller.pressure(), controller.temperature(),
                amount, capacity, controller.effectivePressure(amount, capacity),
                controller.superheated(), controller.productionRate(), controller.reportedDemand(),
                network.controllers.size(), network.controllers.size() > 1, tank, controller);
    }

    public static SteamNetworkSnapshot snapshotForController(Level level, BlockPos controllerPos) {
        if (level == null || controllerPos == null) return SteamNetworkSnapshot.empty();
        CachedNetwork network = resolve(level, controllerPos);
        // Returns the empty snapshot when the position holds no controller, even though resolve
        // has already cached a network there.
        if (!(level.m_7702_(controllerPos) instanceof SteamBoilerControllerBlockEntity controller)) {
            return SteamNetworkSnapshot.empty();
        }
        // Unlike snapshot, the tank here comes from the controller's own attachedTank.
        // controllerCount and the ambiguous flag still come from the network walk.
        FluidTankBlockEntity tank = controller.attachedTank();
        int amount = tank == null ? 0 : tank.getTankInventory().getFluidAmount();
        int capacity = tank == null ? 0 : tank.getTankInventory().getCapacity();
        return new SteamNetworkSnapshot(controller.pressure(), controller.temperature(),
                amount, capacity, controller.effectivePressure(amount, capacity),
                controller.superheated(), controller.productionRate(), controller.reportedDemand(),
                network.controllers.size(), network.controllers.size() > 1, tank, controller);
    }

    public static void invalidate(Level level, BlockPos changedPos) {
        if (level == null) return;
        // Drops the whole per-level cache; the changed position itself is not used.
        CACHES.remove(level);
    }

    public static void invalidate(Level level) {
        if (level != null) CACHES.remove(level);
    }

    private static CachedNetwork resolve(Level level, BlockPos start) {
        LevelCache cache = CACHES.computeIfAbsent(level, ignored -> new LevelCache());
        // Any position stored by an earlier walk, whether member or start, returns that shared
        // result without rechecking the blocks.
        CachedNetwork cached = cache.byMember.get(start);
        if (cached != null) return cached;

        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        HashSet<BlockPos> visited = new HashSet<>();
        queue.add(start);
        // Positions are marked visited when queued rather than when processed, so each one enters
        // the queue at most once.
        visited.add(start);
        FluidTankBlockEntity foundTank = null;
        ArrayList<SteamBoilerControllerBlockEntity> foundControllers = new ArrayList<>();

        while (!queue.isEmpty() && visited.size() <= MAX_VISITED) {
            BlockPos current = queue.removeFirst();
            BlockEntity currentBlockEntity = level.m_7702_(current);
            // Only the first tank reached is kept, stored as its multiblock controller. If that
            // controller lookup gives null, foundTank stays null and a later tank can fill it.
            if (currentBlockEntity instanceof FluidTankBlockEntity fluidTankBlockEntity && foundTank == null) {
                foundTank = fluidTankBlockEntity.getControllerBE();
            }
            if (currentBlockEntity instanceof SteamBoilerControllerBlockEntity controller
                    && !foundControllers.contains(controller)) {
                foundControllers.add(controller);
            }
            // The start is always expanded, even when it is not traversable. Any other position is
            // in the queue only because it passed isTraversable.
            if (!current.equals(start) && !isTraversable(level, current, currentBlockEntity)) continue;
            for (Direction direction : connectionDirections(level, current)) {
                BlockPos next = current.m_121945_(direction);
                if (visited.contains(next)) continue;
                BlockEntity nextBlockEntity = level.m_7702_(next);
                // Neighbours that are not traversable are neither visited nor cached, so blocks
                // next to the network stay outside it.
                if (isTraversable(level, next, nextBlockEntity)) {
                    visited.add(next);
                    queue.addLast(next);
                }
            }
        }

        CachedNetwork result = new CachedNetwork(visited, foundTank, foundControllers);
        // Every visited position maps to this result, including positions that were queued but
        // never expanded because the cap was hit.
        for (BlockPos member : visited) cache.byMember.put(member, result);
        return result;
    }

    private static boolean isTraversable(Level level, BlockPos pos, BlockEntity blockEntity) {
        BlockState state = level.m_8055_(pos);
        // Block state checks cover Create's pipe kinds, and block entity checks cover Create tanks
        // and this mod's steam blocks.
        return isCreatePipe(state)
                || blockEntity instanceof FluidTankBlockEntity
                || blockEntity instanceof SteamBoilerControllerBlockEntity
                || blockEntity instanceof SteamGaugeBlockEntity
                || blockEntity instanceof SteamTurbineBlockEntity;
    }

    private static boolean isCreatePipe(BlockState state) {
        return AllBlocks.FLUID_PIPE.has(state)
                || AllBlocks.ENCASED_FLUID_PIPE.has(state)
                || AllBlocks.GLASS_FLUID_PIPE.has(state)
                || AllBlocks.SMART_FLUID_PIPE.has(state)
                || AllBlocks.MECHANICAL_PUMP.has(state)
                || AllBlocks.FLUID_VALVE.has(state);
    }

    /**
     * Chooses which faces the walk may leave through. For example, a turbine whose FACING is up
     * has a Y shaft, so the walk leaves only north, south, east and west.
     */
    private static Direction[] connectionDirections(Level level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        BlockEntity blockEntity = level.m_7702_(pos);
        if (blockEntity instanceof SteamTurbineBlockEntity turbine) {
            Direction.Axis shaftAxis = turbine.m_58900_().m_61143_(SteamTurbineBlock.FACING).m_122434_();
            return Arrays.stream(Direction.values())
                    .filter(direction -> direction.m_122434_() != shaftAxis)
                    .toArray(Direction[]::new);
        }
        // Gauges link only along their facing axis, matching GaugeFluidTransportBehaviour. Every
        // other non-valve position, pipes included, offers all six faces and leaves it to
        // isTraversable to reject neighbours.
        if (!AllBlocks.FLUID_VALVE.has(state)) {
            if (state.m_60734_() instanceof SteamGaugeBlock) {
                Direction.Axis axis = state.m_61143_(SteamGaugeBlock.FACING).m_122434_();
                return switch (axis) {
                    case X -> new Direction[] { Direction.EAST, Direction.WEST };
                    case Y -> new Direction[] { Direction.UP, Direction.DOWN };
                    case Z -> new Direction[] { Direction.SOUTH, Direction.NORTH };
                };
            }
            return Direction.values();
        }
        // A closed valve ends the walk at that position, while an open one passes only along its
        // pipe axis.
        if (!state.m_61143_(FluidValveBlock.ENABLED)) return new Direction[0];
        Direction.Axis axis = FluidValveBlock.getPipeAxis(state);
        return switch (axis) {
            case X -> new Direction[] { Direction.EAST, Direction.WEST };
            case Y -> new Direction[] { Direction.UP, Direction.DOWN };
            case Z -> new Direction[] { Direction.SOUTH, Direction.NORTH };
        };
    }

    private static final class CachedNetwork {
        private final Set<BlockPos> members;
        private final FluidTankBlockEntity tank;
        private final List<SteamBoilerControllerBlockEntity> controllers;

        private CachedNetwork(Set<BlockPos> members, FluidTankBlockEntity tank,
                              List<SteamBoilerControllerBlockEntity> controllers) {
            // The copies keep the shared result unchangeable, because one instance is handed out
            // for every member position.
            this.members = Collections.unmodifiableSet(new HashSet<>(members));
            this.tank = tank;
            this.controllers = Collections.unmodifiableList(new ArrayList<>(controllers));
        }
    }

    /** Maps every visited position to the network it was resolved into. */
    private static final class LevelCache {
        private final Map<BlockPos, CachedNetwork> byMember = new HashMap<>();
    }
}
