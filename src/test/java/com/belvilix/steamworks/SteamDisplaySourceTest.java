/*
 * Checks the text that display links read from the boiler controller and from the two gauges. Also
 * checks the order in which the boiler status chooses among its states.
 */
package com.belvilix.steamworks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvilix.steamworks.content.SteamDisplaySource;
import com.simibubi.create.content.redstone.displayLink.DisplayLinkContext;
import com.simibubi.create.content.redstone.displayLink.target.DisplayTargetStats;

import org.junit.jupiter.api.Test;

class SteamDisplaySourceTest extends StandInTest {
    @Test
    void displayLinksReadTheBoilerAndTheGauges() {
        boiler("kindled");
        run("setblock -1 64 1 steamworks:steam_pressure_gauge facing=east", "setblock -2 64 1 steamworks:steam_temperature_gauge facing=east", "tick 10");
        assertEquals("  [display] Status: ACTIVE\n  [display] Production: 50 mB / 0.5 s\n  [display] Consumption: 0 mB / 0.5 s\n", run("display 3 64 0"));
        assertEquals("  [display] Pressure: 1 kPa\n", run("display -1 64 1"));
        assertEquals("  [display] Temperature: 100 C\n", run("display -2 64 1"));
    }

    String boilerStatus(int x, int y, int z) {
        // Builds a BOILER-mode source, reads the block entity at the given spot with a 4 by 32
        // target, and returns the first line.
        return new SteamDisplaySource(SteamDisplaySource.Mode.BOILER)
                .provideText(new DisplayLinkContext(level, at(x, y, z)), new DisplayTargetStats(4, 32)).get(0).getString();
    }

    @Test
    void statusPutsAmbiguityBeforeOfflineBeforeIdleBeforeStarved() {
        // A gauge with no boiler reads OFFLINE, and a controller with no tank reads IDLE.
        run("setblock 20 64 20 steamworks:steam_pressure_gauge", "setblock 30 64 30 steamworks:steam_boiler_controller", "tick 10");
        assertEquals("Status: OFFLINE", boilerStatus(20, 64, 20));
        assertEquals("Status: IDLE", boilerStatus(30, 64, 30));
        boiler("kindled");
        run("tick 10");
        assertEquals("Status: ACTIVE", boilerStatus(3, 64, 0));
        // Venting 60 mB from the lit boiler's tank turns ACTIVE into STARVED, and a second
        // controller then outranks that with NETWORK AMBIGUOUS.
        run("vent 0 64 0 steamworks:steam 60");
        assertEquals("Status: STARVED", boilerStatus(3, 64, 0));
        run("setblock 0 64 3 steamworks:steam_boiler_controller");
        assertEquals("Status: NETWORK AMBIGUOUS", boilerStatus(3, 64, 0));
    }
}
