// Stand-in for Minecraft's ParticleTypes.
package net.minecraft.core.particles;

public final class ParticleTypes {
    /** the cloud particle */
    public static final ParticleOptions f_123796_ = new ParticleOptions("minecraft:cloud");
}
