package com.belvilix.steamworks;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import standin.StandInServer;

/** The mod loaded as the stand-in server loads it, and a fresh level with its player for each test. */
abstract class StandInTest {
    static {
        // Runs once, when the class is first initialised, before any server is built.
        StandInServer.loadMod();
    }

    /**
     * JUnit makes a new instance for each test, so every test gets its own server and level.
     */
    final StandInServer server = new StandInServer();
    final ServerLevel level = server.level();

    /** Runs the server's commands and returns what they printed. */
    String run(String... commands) {
        // Commands report by printing, so their output is captured from System.out.
        return printed(() -> {
            for (String command : commands)
                server.run(command);
        });
    }

    static String printed(Runnable action) {
        PrintStream original = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush makes sure everything printed is in the buffer before toString().
        System.setOut(new PrintStream(printed, true));
        try {
            action.run();
        } finally {
            // Restored in finally, so a command that throws does not leave System.out redirected
            // for later tests.
            System.setOut(original);
        }
        return printed.toString();
    }

    /** A 3x3x2 Create tank at 0 64 0 over the given burners, its controller at 3 64 0 with 10,000 mB of water. */
    void boiler(String... burnerLevels) {
        // Burner i goes at i 63 i under the 3-wide tank, so the first is at 0 63 0 and the second
        // at 1 63 1.
        run("tank 0 64 0 3 2", "setblock 3 64 0 steamworks:steam_boiler_controller", "fill 3 64 0 minecraft:water 10000");
        for (int i = 0; i < burnerLevels.length; i++)
            run("setblock " + i + " 63 " + i + " create:blaze_burner blaze=" + burnerLevels[i]);
    }

    BlockState state(int x, int y, int z) {
        return level.m_8055_(new BlockPos(x, y, z));
    }

    @SuppressWarnings("unchecked")
    <T extends BlockEntity> T at(int x, int y, int z) {
        return (T) level.m_7702_(new BlockPos(x, y, z));
    }

    String goggles(int x, int y, int z) {
        List<Component> lines = new ArrayList<>();
        ((IHaveGoggleInformation) at(x, y, z)).addToGoggleTooltip(lines, false);
        return String.join("\n", lines.stream().map(Component::getString).toList());
    }

    /** Loads the block entity's own saved data with some values changed, as a save edited on disk would. */
    void load(int x, int y, int z, Object... keysAndValues) {
        BlockEntity blockEntity = at(x, y, z);
        // Keys that are not listed keep the values the block entity wrote itself.
        CompoundTag tag = blockEntity.m_187482_();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // Keys sit at even indexes with their values after them. Only Boolean and Integer
            // values are handled, and any other type fails the Integer cast.
            if (keysAndValues[i + 1] instanceof Boolean flag)
                tag.m_128379_((String) keysAndValues[i], flag);
            else
                tag.m_128405_((String) keysAndValues[i], (Integer) keysAndValues[i + 1]);
        }
        blockEntity.m_142466_(tag);
    }
}
