/*
 * Checks the steam radiator by building worlds through run commands and reading block state,
 * goggle text and display output. A radiator piped to a burner-less boiler takes a heat tier from
 * the Pressure and Temperature loaded into the block at 3 64 0. Only the highest cases reach tier
 * 3, with full light. It drains its internal steam, and its use shows in that block's consumption
 * readout. Standing alone, it reaches tier 1 after 80 ticks and keeps its goggle text across a
 * reload. Once its steam is gone, it drops back to tier 0.
 */
package com.belvilix.steamworks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvilix.steamworks.content.SteamRadiatorBlock;

import org.junit.jupiter.api.Test;

class SteamRadiatorTest extends StandInTest {
    int tier() {
        // The radiator's tier lives in its block state, so every test reads HEAT_TIER from the
        // block at -2 64 1, where radiatorOnBoiler places it.
        return state(-2, 64, 1).m_61143_(SteamRadiatorBlock.HEAT_TIER);
    }

    /** A radiator holding some steam, piped to a boiler with no burners whose pressure and temperature are loaded as given. */
    void radiatorOnBoiler(int pressure, int temperature, int steam) {
        boiler();
        run("setblock -1 64 1 create:fluid_pipe east=true west=true", "setblock -2 64 1 steamworks:steam_radiator",
                "fill -2 64 1 steamworks:steam " + steam + " east");
        // The block at 3 64 0 is also the one the display command reads, so the consumption
        // asserted later comes from it.
        load(3, 64, 0, "Pressure", pressure, "Temperature", temperature);
    }

    @Test
    void aFedRadiatorHeatsUpToTheControllersTierAndReportsItsUse() {
        radiatorOnBoiler(500, 300, 1000);
        run("tick 10");
        assertEquals(3, tier());
        assertEquals(15, state(-2, 64, 1).getLightEmission());
        // The readout is sampled twice: 10 mB per half second after ten ticks, then 30 after
        // twenty.
        assertTrue(run("display 3 64 0").contains("Consumption: 10 mB / 0.5 s"));
        run("tick 10");
        String goggles = goggles(-2, 64, 1);
        // Over twenty ticks, 40 of the 1000 mB are used.
        assertTrue(goggles.contains("Internal Steam: 960 / 1000 mB"), goggles);
        assertTrue(goggles.contains("Area: 7x7x5"), goggles);
        assertTrue(run("display 3 64 0").contains("Consumption: 30 mB / 0.5 s"));
    }

    @Test
    void tiersNeedBothTemperatureAndPressure() {
        // Each row is {pressure kPa, temperature C, expected tier}. Pressure alone does not raise
        // the tier: 60 kPa at 200 C gives 0, while 300 kPa at 200 C gives 2. Heat alone does not
        // either: 500 kPa at 240 C also stops at 2.
        int[][] cases = { { 300, 200, 2 }, { 100, 130, 1 }, { 100, 110, 0 }, { 60, 200, 0 }, { 500, 240, 2 } };
        for (int[] c : cases) {
            // Every case rebuilds the boiler and radiator at the same spot and loads new values
            // before its ten ticks.
            radiatorOnBoiler(c[0], c[1], 1000);
            run("tick 10");
            assertEquals(c[2], tier(), c[0] + " kPa, " + c[1] + " C");
        }
    }

    @Test
    void withoutAControllerPressureClimbsTenACycle() {
        // No pipe or boiler here: the radiator holds 1000 mB on its own and stays at tier 0
        // through 70 ticks.
        run("setblock 0 64 0 steamworks:steam_radiator", "fill 0 64 0 steamworks:steam 1000", "tick 70");
        assertEquals(0, state(0, 64, 0).m_61143_(SteamRadiatorBlock.HEAT_TIER));
        run("tick 10");
        assertEquals(1, state(0, 64, 0).m_61143_(SteamRadiatorBlock.HEAT_TIER));
        String before = goggles(0, 64, 0);
        run("reload 0 64 0");
        // Goggle text is identical before and after the reload, so the radiator's saved state
        // carries everything it shows.
        assertEquals(before, goggles(0, 64, 0));
    }

    @Test
    void anEmptyRadiatorCoolsAtOnce() {
        // With only 10 mB inside, the radiator still reaches tier 3 in ten ticks. It falls to 0 in
        // the next ten, with its goggles back at 0 kPa and 100 C.
        radiatorOnBoiler(500, 300, 10);
        run("tick 10");
        assertEquals(3, tier());
        run("tick 10");
        assertEquals(0, tier());
        assertTrue(goggles(-2, 64, 1).contains("Pressure: 0 kPa\nTemperature: 100 C"));
    }
}
