/*
 * Drives boilers built by StandInTest.boiler, a 3x3x2 Create tank at 0 64 0 with its controller at
 * 3 64 0, through ticks. Each test then reads the steam in the tank and the controller's goggle,
 * threshold or chat output. Covers burner output, the low-water floor, the tank-width rule, the
 * superheat thresholds and saving.
 */
package com.belvilix.steamworks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvilix.steamworks.content.SteamBoilerControllerBlockEntity;
import com.simibubi.create.content.fluids.tank.FluidTankBlockEntity;

import org.junit.jupiter.api.Test;

class BoilerControllerTest extends StandInTest {
    int steam() {
        return ((FluidTankBlockEntity) at(0, 64, 0)).getTankInventory().getFluidAmount();
    }

    SteamBoilerControllerBlockEntity controller() {
        return at(3, 64, 0);
    }

    @Test
    void litBurnersTurnWaterIntoSteamAndBuildPressure() {
        boiler("kindled");
        // The controller refuses steam and accepts 0 mB of the 10 offered.
        assertTrue(run("fill 3 64 0 steamworks:steam 10").contains("accepted 0 mB"));
        run("tick 10");
        // One cycle: 50 mB from one heated burner; pressure 5 / thermal mass 1 + 14/12.
        assertEquals(50, steam());
        String goggles = goggles(3, 64, 0);
        assertTrue(goggles.contains("Water: 9950 / 10000 mB"), goggles);
        assertTrue(goggles.contains("Pressure: 2 kPa"), goggles);
        assertTrue(goggles.contains("Burners: 1 heated, 0 superheated"), goggles);
        run("tick 190");
        // After 200 ticks in all, the threshold must be a positive whole number in the 0..600
        // range.
        assertTrue(run("threshold 3 64 0").matches("threshold value [1-9]\\d* in 0\\.\\.600: \\d+ kPa\\s*"));
        assertTrue(controller().temperature() > 100);
        // Water left plus steam made stays at 10,000 mB, so every millibucket of steam came out of
        // the water.
        assertTrue(goggles(3, 64, 0).contains("Water: " + (10000 - steam()) + " / 10000 mB"));
    }

    @Test
    void rightClickReportsTheTankOrItsAbsence() {
        boiler("seething");
        assertTrue(run("use 3 64 0 up").contains("[chat] Steamworks: tank width=3, height=2, size=18, lit burner=true"));
        run("setblock 20 64 20 steamworks:steam_boiler_controller");
        assertTrue(run("use 20 64 20 north").contains("[chat] Steamworks: no adjacent Create tank controller found"));
    }

    @Test
    void aBoilerAtOrBelow100mBOfWaterMakesNoSteam() {
        // Same tank and controller as boiler(), but with only 100 mB of water; at that level no
        // steam is made and production reads 0.
        run("tank 0 64 0 3 2", "setblock 0 63 0 create:blaze_burner blaze=kindled",
                "setblock 3 64 0 steamworks:steam_boiler_controller", "fill 3 64 0 minecraft:water 100", "tick 100");
        assertEquals(0, steam());
        assertTrue(goggles(3, 64, 0).contains("Production: 0 mB / 0.5 s"));
        // A second 100 mB brings the water to 200 mB, and one cycle then yields 1 mB.
        run("fill 3 64 0 minecraft:water 100", "tick 10");
        assertEquals(1, steam());
    }

    @Test
    void steamAFullTankRefusedIsNotMadeUpLater() {
        boiler("kindled");
        // The tank is filled with 144,000 mB of steam and left for 400 ticks, then a steam engine
        // placed at 0 64 -1 gets 200 ticks.
        run("fill 0 64 0 steamworks:steam 144000", "tick 400", "setblock 0 64 -1 create:steam_engine", "tick 200");
        // Twenty cycles of 50 mB once the engine makes room, however long the tank was full.
        assertTrue(goggles(3, 64, 0).contains("Water: 9000 / 10000 mB"));
    }

    @Test
    void aTankNarrowerThanThreeGetsNoSteam() {
        run("tank 0 64 0 2 2", "setblock 0 63 0 create:blaze_burner blaze=seething",
                "setblock 2 64 0 steamworks:steam_boiler_controller", "fill 2 64 0 minecraft:water 10000", "tick 100");
        assertEquals(0, steam());
        // Pressure still rises in the two-wide tank even though it makes no steam.
        assertTrue(((SteamBoilerControllerBlockEntity) at(2, 64, 0)).pressure() > 0);
    }

    @Test
    void superheatStartsAt350AndEndsAt325() {
        boiler("seething", "seething");
        // Starting at 340 with two seething burners, superheat must be on in exactly those cycles
        // where the temperature is at least 350.
        load(3, 64, 0, "Temperature", 340);
        for (int cycle = 0; cycle < 8; cycle++) {
            run("tick 10");
            assertEquals(controller().temperature() >= 350, controller().superheated());
        }
        run("break 0 63 0", "break 1 63 1");
        // With both burners broken and superheat loaded as on at 330, it must stay on while above
        // 325 and go off once the temperature falls below.
        load(3, 64, 0, "Temperature", 330, "Superheated", true);
        for (int cycle = 0; cycle < 15; cycle++) {
            run("tick 10");
            assertEquals(controller().temperature() > 325, controller().superheated());
        }
        assertTrue(controller().temperature() < 325);
    }

    @Test
    void pressureTemperatureAndWaterSurviveAReload() {
        boiler("kindled", "seething");
        run("tick 100");
        String before = goggles(3, 64, 0);
        run("reload 3 64 0");
        assertEquals(before, goggles(3, 64, 0));
    }
}
