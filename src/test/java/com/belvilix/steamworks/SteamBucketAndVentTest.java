/*
 * Checks the steam bucket releasing its steam on a block and in the air, and that creative mode
 * keeps the bucket. Also checks the clouds and hiss of steam vented from an open pipe, and that
 * venting counts as consumption.
 */
package com.belvilix.steamworks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SteamBucketAndVentTest extends StandInTest {
    @Test
    void aSteamBucketReleasesItsSteamAndEmpties() {
        // Used on the top face of 0 63 0, the bucket releases its steam above that block and
        // leaves an empty bucket.
        String printed = run("give steamworks:steam_bucket", "use 0 63 0 up");
        assertTrue(printed.contains("particles minecraft:cloud x6 at 0.50 64.85 0.50"), printed);
        assertTrue(printed.contains("sound minecraft:block.fire.extinguish at 0 64 0 volume 0.45 pitch 0.95"), printed);
        assertTrue(run("info 0 64 0").contains("holding 1 minecraft:bucket"));
        // Used from the offhand without a block, it releases at a different point and also
        // empties.
        printed = run("give steamworks:steam_bucket 1 offhand", "useitem offhand");
        assertTrue(printed.contains("particles minecraft:cloud x6 at 0.50 65.50 0.15"), printed);
        assertTrue(printed.contains("holding 1 minecraft:bucket"), printed);
    }

    @Test
    void inCreativeModeTheBucketIsKept() {
        assertTrue(run("creative on", "give steamworks:steam_bucket", "useitem").contains("holding 1 steamworks:steam_bucket"));
        assertTrue(run("use 0 63 0 up", "info 0 0 0").contains("holding 1 steamworks:steam_bucket"));
    }

    @Test
    void steamVentedFromAnOpenPipeHissesAndCountsAsUse() {
        boiler("kindled");
        run("setblock -1 64 1 create:fluid_pipe east=true west=true", "tick 10");
        // Venting 200 mB from the open pipe end at -1 64 1 shows three clouds and counts as 200 mB
        // of consumption on the controller; water only spills.
        String printed = run("vent -1 64 1 steamworks:steam 200");
        assertTrue(printed.contains("particles minecraft:cloud x3 at -0.50 64.50 1.50"), printed);
        assertTrue(printed.contains("volume 0.40 pitch 0.95"), printed);
        assertTrue(run("display 3 64 0").contains("Consumption: 200 mB / 0.5 s"));
        assertEquals("the fluid spills\n", run("vent -1 64 1 minecraft:water 200"));
    }

    @Test
    void superheatedSteamHissesHigherAndLouderSteamIsCapped() {
        boiler("kindled");
        run("setblock -1 64 1 create:fluid_pipe east=true west=true");
        // With the controller loaded as superheated at 400, 600 mB of flowing steam gives four
        // clouds and a louder, higher hiss than the 200 mB case.
        load(3, 64, 0, "Temperature", 400, "Superheated", true);
        String printed = run("vent -1 64 1 steamworks:flowing_steam 600");
        assertTrue(printed.contains("particles minecraft:cloud x4"), printed);
        assertTrue(printed.contains("volume 0.65 pitch 1.15"), printed);
    }
}
