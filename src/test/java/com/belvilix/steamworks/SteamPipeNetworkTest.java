/*
 * Checks SteamPipeNetwork.snapshot taken from the far end of a pipe line running west from a
 * boiler. Covers the controller and tank it finds, which blocks let the network through, and the
 * ambiguous case with two controllers. Also checks that the cached result is dropped when a block
 * changes.
 */
package com.belvilix.steamworks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvilix.steamworks.content.SteamNetworkSnapshot;
import com.belvilix.steamworks.content.SteamPipeNetwork;

import java.util.Map;

import net.minecraft.core.BlockPos;
import org.junit.jupiter.api.Test;

class SteamPipeNetworkTest extends StandInTest {
    /** A boiler with a line of pipes running west from the tank: -1 64 1 to -3 64 1. */
    void pipeLine() {
        boiler("kindled");
        for (int x = -1; x >= -3; x--)
            run("setblock " + x + " 64 1 create:fluid_pipe east=true west=true");
    }

    SteamNetworkSnapshot fromPipeEnd() {
        return SteamPipeNetwork.snapshot(level, new BlockPos(-3, 64, 1));
    }

    @Test
    void aPipeEndReadsTheControllerAndTankItIsJoinedTo() {
        pipeLine();
        run("tick 50");
        SteamNetworkSnapshot snapshot = fromPipeEnd();
        assertSame(at(3, 64, 0), snapshot.controller());
        assertSame(at(0, 64, 0), snapshot.tank());
        assertEquals(snapshot.controller().pressure(), snapshot.pressure());
        // After 50 ticks, five cycles of 50 mB from one kindled burner make 250 mB.
        assertEquals(250, snapshot.steamAmount());
        assertEquals(1, snapshot.controllerCount());
    }

    @Test
    void valvesGaugesAndTurbinesJoinOnlyAlongTheirWay() {
        pipeLine();
        // A turbine joins only when its shaft runs off the pipe's X axis, as when facing north,
        // and a gauge joins only along that axis.
        Map<String, Boolean> joins = Map.of(
                "create:fluid_valve axis=x enabled=true", true,
                "create:fluid_valve axis=x enabled=false", false,
                "steamworks:steam_pressure_gauge facing=east", true,
                "steamworks:steam_pressure_gauge facing=north", false,
                "steamworks:steam_turbine facing=north", true,
                "steamworks:steam_turbine facing=west", false,
                "create:mechanical_pump", true,
                "minecraft:redstone_block", false);
        // Each block replaces the one before it at -2 64 1, so the unordered iteration of Map.of
        // does not matter.
        joins.forEach((block, joined) -> {
            run("setblock -2 64 1 " + block);
            assertEquals(joined, fromPipeEnd().tank() != null, block);
        });
    }

    @Test
    void twoControllersMakeTheNetworkAmbiguous() {
        pipeLine();
        run("setblock 0 64 3 steamworks:steam_boiler_controller", "tick 50");
        SteamNetworkSnapshot snapshot = fromPipeEnd();
        assertTrue(snapshot.ambiguous());
        assertEquals(2, snapshot.controllerCount());
        // With two controllers the snapshot names no controller and reports 0 pressure.
        assertNull(snapshot.controller());
        assertEquals(0, snapshot.pressure());
    }

    @Test
    void theCachedNetworkIsDroppedWhenABlockChanges() {
        pipeLine();
        assertSame(at(0, 64, 0), fromPipeEnd().tank());
        // Breaking a pipe cuts the tank off at once, with no tick in between, and putting the pipe
        // back joins the tank again.
        run("break -1 64 1");
        assertNull(fromPipeEnd().tank());
        run("setblock -1 64 1 create:fluid_pipe east=true west=true");
        assertSame(at(0, 64, 0), fromPipeEnd().tank());
    }
}
