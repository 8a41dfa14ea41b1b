/*
 * Checks steam gauges placed from items onto a pipe, along with their threshold ranges and goggle
 * lines. Also checks that flow passes through a gauge only along its facing axis. The last test
 * checks how the ambiguity flag and the gauge value come back after a reload.
 */
package com.belvilix.steamworks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvilix.steamworks.content.SteamBoilerControllerBlockEntity;
import com.belvilix.steamworks.content.SteamGaugeBlock;
import com.belvilix.steamworks.content.SteamPipeNetwork;
import com.simibubi.create.content.fluids.FluidPropagator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import org.junit.jupiter.api.Test;

class SteamGaugeTest extends StandInTest {
    @Test
    void gaugesPlacedOnAPipeReadTheNetwork() {
        boiler("kindled", "seething");
        // The pressure gauge is placed by clicking the south face of the pipe at -1 64 1, and the
        // temperature gauge by clicking its west face.
        run("setblock -1 64 1 create:fluid_pipe east=true west=true", "give steamworks:steam_pressure_gauge", "use -1 64 1 south",
                "give steamworks:steam_temperature_gauge", "use -1 64 1 west");
        // Both gauges lie along the pipe's axis, whichever face was clicked.
        assertEquals(Direction.EAST, state(-1, 64, 2).m_61143_(SteamGaugeBlock.FACING));
        assertEquals(Direction.WEST, state(-2, 64, 1).m_61143_(SteamGaugeBlock.FACING));
        run("tick 100");
        int pressure = SteamPipeNetwork.snapshot(level, new BlockPos(-1, 64, 1)).effectivePressure();
        assertTrue(pressure > 0);
        // The pressure gauge's threshold equals the network's effective pressure within 0..600,
        // and the temperature gauge shows the controller's temperature within 100..450.
        assertTrue(run("threshold -1 64 2").contains("threshold value " + pressure + " in 0..600: " + pressure + " kPa"));
        String goggles = goggles(-2, 64, 1);
        assertTrue(goggles.contains("Temperature\n  Axis: X\n      " + ((SteamBoilerControllerBlockEntity) at(3, 64, 0)).temperature() + " C"), goggles);
        assertTrue(run("threshold -2 64 1").contains(" in 100..450: "));
    }

    @Test
    void aGaugeCarriesFlowOnlyAlongItsAxis() {
        run("setblock 0 64 0 steamworks:steam_pressure_gauge facing=up", "tick 1");
        // Facing up, the gauge connects downward along its axis but not to the east.
        assertNotNull(FluidPropagator.getPipe(level, new BlockPos(0, 64, 0)).getConnection(Direction.DOWN));
        assertNull(FluidPropagator.getPipe(level, new BlockPos(0, 64, 0)).getConnection(Direction.EAST));
    }

    @Test
    void valueAndAmbiguitySurviveAReload() {
        boiler("kindled");
        run("setblock 0 64 3 steamworks:steam_boiler_controller", "setblock -1 64 1 steamworks:steam_pressure_gauge facing=east", "tick 10");
        assertTrue(goggles(-1, 64, 1).contains("NETWORK AMBIGUOUS"));
        run("break 0 64 3", "reload -1 64 1");
        // After the second controller is removed and the gauge reloaded, the saved flag still
        // reads ambiguous until the next cycle clears it.
        assertTrue(goggles(-1, 64, 1).contains("NETWORK AMBIGUOUS"));
        run("tick 10");
        assertFalse(goggles(-1, 64, 1).contains("NETWORK AMBIGUOUS"));
        // A loaded GaugeValue of 321 is what the threshold then reports.
        load(-1, 64, 1, "GaugeValue", 321);
        assertTrue(run("threshold -1 64 1").contains("threshold value 321"));
    }
}
