/*
 * Checks the single-block steam boiler and steam tanks. Covers a boiler feeding tanks on both its
 * sides, the PRESSURE_TIER state following tank pressure, and m_6596_ being called on fill and on
 * draw. Also checks that both blocks keep their state over a reload.
 */
package com.belvilix.steamworks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvilix.steamworks.content.SteamTankBlock;
import com.belvilix.steamworks.content.SteamTankBlockEntity;
import com.belvilix.steamworks.registry.ModBlocks;
import com.belvilix.steamworks.registry.ModFluids;

import net.minecraft.core.BlockPos;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;

import org.junit.jupiter.api.Test;

class StandaloneBoilerTest extends StandInTest {
    int tier(int x) {
        return state(x, 64, 0).m_61143_(SteamTankBlock.PRESSURE_TIER);
    }

    SteamTankBlockEntity tank(int x) {
        return at(x, 64, 0);
    }

    @Test
    void aBoilerFeedsTheSteamTanksBesideIt() {
        // Boiler at 0 64 0 with steam tanks east of it at 1 64 0 and west of it at -1 64 0.
        run("setblock 0 64 0 steamworks:steam_boiler", "setblock 1 64 0 steamworks:steam_tank", "setblock -1 64 0 steamworks:steam_tank", "tick 130");
        // Pressure reaches 80 on the 27th cycle (tick 135): nothing is fed before.
        assertEquals(0, tank(1).tank().getFluidAmount());
        run("tick 70");
        // Each feed costs 2 of the boiler's 3 a cycle, so the west tank, fed first, is fed every
        // cycle and the east one every other.
        assertEquals(350, tank(-1).tank().getFluidAmount());
        // The east tank holds 175 mB, half of the west tank's 350, and sits at 14 kPa and tier 1.
        assertEquals(175, tank(1).tank().getFluidAmount());
        assertEquals(14, tank(1).pressure());
        assertEquals(1, tier(1));
        // The tank takes 100 mB more, and drawing 40 mB returns all 40 and lowers the pressure to
        // 13.
        assertTrue(run("fill 1 64 0 steamworks:steam 100").contains("accepted 100 mB"));
        assertEquals(40, tank(1).drawSteam(40).getAmount());
        assertEquals(13, tank(1).pressure());
    }

    @Test
    void theTierFollowsPressureAndAnEmptyTankBleedsIt() {
        run("setblock 0 64 0 steamworks:steam_tank", "fill 0 64 0 steamworks:steam 1000");
        // Pairs of loaded pressure and expected tier: tier 3 starts at 450, tier 2 at 250, and 1
        // kPa still gives tier 1.
        int[][] cases = { { 449, 2 }, { 450, 3 }, { 250, 2 }, { 249, 1 }, { 1, 1 } };
        for (int[] c : cases) {
            load(0, 64, 0, "Pressure", c[0]);
            run("tick 10");
            assertEquals(c[1], tier(0), c[0] + " kPa");
        }
        run("setblock 2 64 0 steamworks:steam_tank");
        // An empty tank loaded at 5 kPa drops to tier 0 within one cycle, and its temperature goes
        // from 300 to 295.
        load(2, 64, 0, "Pressure", 5, "Temperature", 300);
        run("tick 10");
        assertEquals(0, tier(2));
        assertEquals(295, tank(2).temperature());
    }

    @Test
    void fillingAndDrawingMarkTheTankForSaving() {
        int[] marks = { 0 };
        // An anonymous subclass counts m_6596_ calls instead of running them, and one fill plus
        // one draw must give exactly two.
        SteamTankBlockEntity tank = new SteamTankBlockEntity(new BlockPos(0, 64, 0), ModBlocks.STEAM_TANK.get().m_49966_()) {
            @Override
            public void m_6596_() {
                marks[0]++;
            }
        };
        tank.tank().fill(new FluidStack(ModFluids.STEAM.get(), 100), IFluidHandler.FluidAction.EXECUTE);
        tank.drawSteam(40);
        assertEquals(2, marks[0]);
    }

    @Test
    void boilerAndTankStateSurviveAReload() {
        run("setblock 0 64 0 steamworks:steam_boiler", "setblock 1 64 0 steamworks:steam_tank", "tick 200");
        // The info output of both blocks must read the same before and after each is reloaded.
        String boiler = run("info 0 64 0");
        String tank = run("info 1 64 0");
        run("reload 0 64 0", "reload 1 64 0");
        assertEquals(boiler, run("info 0 64 0"));
        assertEquals(tank, run("info 1 64 0"));
    }
}
