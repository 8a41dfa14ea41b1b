// Stand-in for Minecraft's Player: abilities and chat messages, which are printed.
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();

    public Player(Level level, BlockPos position) {
        super(level, position);
    }

    /** getAbilities() */
    public Abilities m_150110_() {
        return abilities;
    }

    /** displayClientMessage(component, actionBar) */
    public void m_5661_(Component message, boolean actionBar) {
        // The actionBar flag is ignored; Minecraft shows such messages above the hotbar.
        System.out.println("[chat] " + message.getString());
    }
}
