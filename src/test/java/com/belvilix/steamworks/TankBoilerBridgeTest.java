/*
 * Checks that a fluid tank run as a boiler carries SteamworksBoilerData. One steam engine beside
 * the kindled tank drains 10 mB of steam per tick and gives full kinetic output. Engines with no
 * steam show Starved. Superheated steam halves engine use. Save and load of the data keep
 * everything the goggle tooltip shows, as well as the engine efficiency.
 */
package com.belvilix.steamworks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvilix.steamworks.content.SteamworksBoilerData;
import com.simibubi.create.content.fluids.tank.FluidTankBlockEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.Test;

class TankBoilerBridgeTest extends StandInTest {
    FluidTankBlockEntity tank() {
        return at(0, 64, 0);
    }

    @Test
    void steamEnginesBesideTheTankDrainSteamAndRun() {
        boiler("kindled");
        // A hundred ticks let the boiler make steam. The engine then gets one tick before the
        // amount is read, so the next tick's drain is measured alone.
        run("tick 100", "setblock 0 65 -1 create:steam_engine", "tick 1");
        int steam = tank().getTankInventory().getFluidAmount();
        run("tick 1");
        assertEquals(steam - 10, tank().getTankInventory().getFluidAmount());
        assertInstanceOf(SteamworksBoilerData.class, tank().boiler);
        String goggles = goggles(1, 65, 1);
        assertTrue(goggles.contains("Status: Running"), goggles);
        assertTrue(goggles.contains("Engines: 1"), goggles);
        assertTrue(goggles.contains("Steam use: 10 mB/t (drained 10)"), goggles);
        // 1024 SU is the capacity this test setup registers for one steam engine.
        assertTrue(goggles.contains("Kinetic output: 1024 / 1024 SU"), goggles);
        // With an engine attached the tank's fluid handler is the boiler's: steam only.
        assertTrue(run("fill 2 65 2 minecraft:water 100").contains("accepted 0 mB"));
        assertTrue(run("fill 2 65 2 steamworks:steam 100").contains("accepted 100 mB"));
    }

    @Test
    void superheatedSteamHalvesEngineUseAndNoSteamStarvesTheEngine() {
        boiler();
        // Two engines on a boiler with no burners and no steam report Starved.
        run("setblock 0 65 -1 create:steam_engine", "setblock 1 65 -1 create:steam_engine", "tick 100");
        assertTrue(goggles(0, 64, 0).contains("Status: Starved"));
        run("fill 0 64 0 steamworks:steam 1000");
        load(3, 64, 0, "Pressure", 300, "Superheated", true);
        run("tick 1");
        String goggles = goggles(0, 64, 0);
        assertTrue(goggles.contains("Grade: SUPERHEATED"), goggles);
        // One engine alone uses 10 mB/t, as the first test shows, so two engines on superheated
        // steam reading 10 is half their normal 20.
        assertTrue(goggles.contains("Steam use: 10 mB/t (drained 10)"), goggles);
    }

    @Test
    void boilerDataSavesAndLoadsItsSteamState() {
        // The source data is filled with engines, steam state, diagnostics and efficiency, then
        // written and read into a fresh object. The same 18 is passed to read, to both tooltips
        // and to getEngineEfficiency.
        SteamworksBoilerData saved = new SteamworksBoilerData();
        saved.attachedEngines = 2;
        saved.setSteamState(true, true, 450, 380);
        saved.setConsumptionDiagnostics(10, 7);
        saved.setSteamEfficiency(0.7f);
        SteamworksBoilerData loaded = new SteamworksBoilerData();
        loaded.read(saved.write(), 18);
        List<Component> expected = new ArrayList<>();
        List<Component> actual = new ArrayList<>();
        saved.addToGoggleTooltip(expected, false, 18);
        loaded.addToGoggleTooltip(actual, false, 18);
        // Comparing tooltip text, not fields, checks every shown value in one assertion.
        assertEquals(expected.stream().map(Component::getString).toList(), actual.stream().map(Component::getString).toList());
        assertEquals(0.7f, loaded.getEngineEfficiency(18));
    }
}
