// Stand-in for Forge's Capability: a kind of interface a block entity can offer.
package net.minecraftforge.common.capabilities;

public final class Capability<T> {
}
