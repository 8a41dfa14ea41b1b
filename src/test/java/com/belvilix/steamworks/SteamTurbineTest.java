/*
 * Checks a steam turbine placed against a pipe from a boiler with three burners. Steam enters only
 * through the side a pipe joins. The turbine turns at 256 scaled by the pipe network's pressure
 * percent, reports its use and stops once fed no more. When the pipe moves, the input side follows
 * it, and both the side and the stored steam survive a reload.
 */
package com.belvilix.steamworks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvilix.steamworks.content.SteamPipeNetwork;
import com.belvilix.steamworks.content.SteamTurbineBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import org.junit.jupiter.api.Test;

class SteamTurbineTest extends StandInTest {
    SteamTurbineBlockEntity turbine() {
        return at(-2, 64, 1);
    }

    /** A turbine placed against a pipe from the boiler, its shaft running north-south. */
    void turbineOnBoiler() {
        boiler("seething", "seething", "seething");
        // Using the turbine item on the pipe's west face places it at -2 64 1. The one tick lets
        // it pick up the pipe, so its input is east.
        run("setblock -1 64 1 create:fluid_pipe east=true west=true", "give steamworks:steam_turbine", "use -1 64 1 west", "tick 1");
    }

    @Test
    void aPipedTurbineTurnsWhileFedAndReportsItsUse() {
        turbineOnBoiler();
        assertEquals(Direction.EAST, turbine().getInputDirection());
        // Only the input side has a fluid handler, so a fill from the north is refused outright.
        assertTrue(run("fill -2 64 1 steamworks:steam 500 north").contains("no fluid handler"));
        assertTrue(run("fill -2 64 1 steamworks:steam 500 east").contains("accepted 500 mB"));
        run("tick 99");
        int percent = SteamPipeNetwork.snapshot(level, new BlockPos(-2, 64, 1)).pressurePercent();
        assertTrue(percent > 0);
        // Speed is 256 times the network's pressure percent, in integer division. For example, 50
        // percent gives 128.
        assertEquals(256 * percent / 100, turbine().getSpeed());
        assertTrue(run("display 3 64 0").contains("Consumption: 20 mB / 0.5 s"));
        run("tick 200");
        assertEquals(0, turbine().getSpeed());
    }

    @Test
    void theInputFollowsThePipesAndSurvivesAReload() {
        turbineOnBoiler();
        // Breaking the only pipe leaves no input side.
        run("break -1 64 1", "tick 1");
        assertNull(turbine().getInputDirection());
        // A vertical pipe above the turbine becomes its new input after one tick.
        run("setblock -2 65 1 create:fluid_pipe down=true up=true", "tick 1");
        assertEquals(Direction.UP, turbine().getInputDirection());
        run("fill -2 64 1 steamworks:steam 300 up", "reload -2 64 1");
        assertEquals(Direction.UP, turbine().getInputDirection());
        // Of the 1000 mB offered, 700 are accepted after the 300 filled before the reload. The
        // stored steam outlasts the reload and caps the total at 1000 mB.
        assertTrue(run("fill -2 64 1 steamworks:steam 1000 up").contains("accepted 700 mB"));
    }
}
