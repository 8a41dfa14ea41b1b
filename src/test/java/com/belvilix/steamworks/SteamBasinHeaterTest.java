/*
 * Checks the steam basin heater at -2 64 1 against its blaze-burner heat level, light and goggle
 * lines. It is fed through a pipe from a boiler with no burners. Also checks that it keeps its
 * steam when no basin sits above it.
 */
package com.belvilix.steamworks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock.HeatLevel;

import org.junit.jupiter.api.Test;

class SteamBasinHeaterTest extends StandInTest {
    HeatLevel heat() {
        return state(-2, 64, 1).m_61143_(BlazeBurnerBlock.HEAT_LEVEL);
    }

    void heaterOnBoiler() {
        boiler();
        // The heater, under a basin, starts with 100 mB of steam filled in through its west side.
        run("setblock -1 64 1 create:fluid_pipe east=true west=true", "setblock -2 64 1 steamworks:steam_basin_heater",
                "setblock -2 65 1 create:basin", "fill -2 64 1 steamworks:steam 100 west");
    }

    @Test
    void steamUnderABasinHeatsItLikeABlazeBurner() {
        heaterOnBoiler();
        run("tick 10");
        assertEquals(HeatLevel.KINDLED, heat());
        assertEquals(10, state(-2, 64, 1).getLightEmission());
        // Superheating the controller raises the heater to SEETHING while its Create signal reads
        // HEATED; 40 mB are used over the two cycles.
        load(3, 64, 0, "Temperature", 400, "Superheated", true);
        run("tick 10");
        assertEquals(HeatLevel.SEETHING, heat());
        assertEquals(15, state(-2, 64, 1).getLightEmission());
        String goggles = goggles(-2, 64, 1);
        assertTrue(goggles.contains("Internal Steam: 60 / 1000 mB"), goggles);
        assertTrue(goggles.contains("Create signal: HEATED"), goggles);
        run("tick 40");
        assertEquals(HeatLevel.NONE, heat());
    }

    @Test
    void withoutABasinNoSteamIsUsed() {
        heaterOnBoiler();
        // With the basin broken, 50 ticks use none of the 100 mB, and that amount survives a
        // reload.
        run("break -2 65 1", "tick 50");
        assertEquals(HeatLevel.NONE, heat());
        assertTrue(goggles(-2, 64, 1).contains("Internal Steam: 100 / 1000 mB"));
        run("reload -2 64 1");
        assertTrue(goggles(-2, 64, 1).contains("Internal Steam: 100 / 1000 mB"));
    }
}
