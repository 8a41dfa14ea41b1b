/*
 * Checks a Create steam whistle mounted on the open end of a pipe instead of a tank. Its saved
 * data holds a SteamworksInputBuffer that takes only steam, only from the pipe side. The buffer is
 * drained only in full batches, while the whistle is powered and the pipe has pressure and flow,
 * and SteamworksSupplied records whether it was fed. Other tests cover whistles on pipes, gauges
 * and tanks surviving neighbour updates, and an input handler that stops once its whistle is
 * broken. A client copy of a supplied whistle plays the whistle sound.
 */
package com.belvilix.steamworks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvilix.steamworks.registry.ModFluids;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.decoration.steamWhistle.WhistleBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import org.junit.jupiter.api.Test;

class SteamWhistleTest extends StandInTest {
    /** A powered whistle placed on the open end of a pipe from a running boiler, with steam flowing to it. */
    void whistleOnPipe(int steam) {
        boiler("kindled");
        // The redstone block above -2 64 1 powers the whistle, which is placed by using the item
        // on the pipe's west face. Steam is filled from the pipe side, and the pipe's west end is
        // then given flow.
        run("setblock -1 64 1 create:fluid_pipe east=true west=true", "setblock -2 65 1 minecraft:redstone_block",
                "give create:steam_whistle", "use -1 64 1 west", "tick 20",
                "fill -2 64 1 steamworks:steam " + steam + " east", "flow -1 64 1 west on");
    }

    CompoundTag whistleData() {
        // The whistle's saved tag; buffered reads Amount from its SteamworksInputBuffer compound.
        return ((BlockEntity) at(-2, 64, 1)).m_187482_();
    }

    int buffered() {
        return whistleData().m_128469_("SteamworksInputBuffer").m_128451_("Amount");
    }

    @Test
    void aPoweredWhistleOnAPipeBlowsOnPipedSteam() {
        whistleOnPipe(100);
        assertEquals("create:steam_whistle[facing=east,wall=true,powered=true]", state(-2, 64, 1).toString());
        assertEquals(100, buffered());
        run("tick 20");
        // Twenty ticks take 20 mB, matching the 10 mB per half second shown at 3 64 0, since half
        // a second is ten ticks.
        assertEquals(80, buffered());
        assertTrue(whistleData().m_128471_("SteamworksSupplied"));
        assertTrue(run("display 3 64 0").contains("Consumption: 10 mB / 0.5 s"));
        // Water is offered on the pipe side but accepted at 0 mB, and the west side has no handler
        // at all.
        assertTrue(run("fill -2 64 1 minecraft:water 10 east").contains("accepted 0 mB"));
        assertTrue(run("fill -2 64 1 steamworks:steam 10 west").contains("no fluid handler"));
    }

    @Test
    void onlyAFullBatchWithPressureAndFlowIsDrained() {
        whistleOnPipe(5);
        run("tick 20");
        // 5 mB is too little for a batch, so nothing is drained and SteamworksSupplied stays
        // false.
        assertEquals(5, buffered());
        assertFalse(whistleData().m_128471_("SteamworksSupplied"));
        // Topping up to 100 mB with the flow off still drains nothing.
        run("fill -2 64 1 steamworks:steam 95 east", "flow -1 64 1 west off", "tick 20");
        assertEquals(100, buffered());
        // Flow back on but the redstone block removed: the whistle is unpowered, and the 100 mB
        // stay through the reload.
        run("flow -1 64 1 west on", "break -2 65 1", "tick 20");
        assertEquals(100, buffered());
        assertFalse(state(-2, 64, 1).m_61143_(WhistleBlock.POWERED));
        run("reload -2 64 1");
        assertEquals(100, buffered());
    }

    @Test
    void whistlesHeldByPipesTanksAndGaugesSurviveNeighbourUpdates() {
        // Whistles are set on a pipe, a pressure gauge, a one-block tank and a plain redstone
        // block.
        run("setblock 0 64 0 create:fluid_pipe", "setblock 0 65 0 create:steam_whistle", "setblock 5 64 0 steamworks:steam_pressure_gauge",
                "setblock 5 65 0 create:steam_whistle", "tank 10 64 0 1 1", "setblock 10 65 0 create:steam_whistle",
                "setblock 15 64 0 minecraft:redstone_block", "setblock 15 65 0 create:steam_whistle");
        // Redstone placed above each whistle sends the neighbour update that powers it or checks
        // its support.
        run("setblock 0 66 0 minecraft:redstone_block", "setblock 5 66 0 minecraft:redstone_block",
                "setblock 10 66 0 minecraft:redstone_block", "setblock 15 66 0 minecraft:redstone_block");
        for (int x : new int[] { 0, 5, 10 })
            assertTrue(state(x, 65, 0).m_61143_(WhistleBlock.POWERED), "whistle at " + x);
        // The whistle on the redstone block has no support and is removed.
        assertFalse(AllBlocks.STEAM_WHISTLE.has(state(15, 65, 0)));
    }

    @Test
    void theWhistleInputStopsWithTheWhistle() {
        whistleOnPipe(0);
        // The handler is taken before the whistle is broken, so the last fill reaches a handler
        // whose whistle is gone.
        IFluidHandler input = ((BlockEntity) at(-2, 64, 1)).getCapability(ForgeCapabilities.FLUID_HANDLER, null).resolve().orElseThrow();
        assertEquals(10, input.fill(new FluidStack(ModFluids.STEAM.get(), 10), IFluidHandler.FluidAction.EXECUTE));
        // The input only fills: a drain of what it just took comes back empty.
        assertTrue(input.drain(10, IFluidHandler.FluidAction.EXECUTE).isEmpty());
        run("break -2 64 1");
        assertEquals(0, input.fill(new FluidStack(ModFluids.STEAM.get(), 10), IFluidHandler.FluidAction.EXECUTE));
    }

    @Test
    void onTheClientASuppliedWhistleSounds() {
        whistleOnPipe(100);
        run("tick 20");
        // This second level gets only what the next two lines copy in: the whistle's block state
        // and its update tag.
        Level client = new Level(true);
        BlockPos pos = new BlockPos(-2, 64, 1);
        client.m_7731_(pos, state(-2, 64, 1), 0);
        client.m_7702_(pos).handleUpdateTag(((BlockEntity) at(-2, 64, 1)).m_5995_());
        // The client level's tick output is captured, and the sound line must appear at the
        // whistle's position.
        assertTrue(printed(client::tick).contains("sound create:whistle at -2 64 1"));
    }
}
