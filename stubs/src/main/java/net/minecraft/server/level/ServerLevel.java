// Stand-in for Minecraft's ServerLevel: the server side of a level; particles are printed.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel() {
        super(false);
    }

    /** sendParticles(type, x, y, z, count, dx, dy, dz, speed) */
    public int m_8767_(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        System.out.printf("particles %s x%d at %.2f %.2f %.2f%n", type.name(), count, x, y, z);
        // Returns the count here; Minecraft returns how many players the particles were sent to.
        return count;
    }
}
