// Stand-in for Create's ThresholdSwitchObservable: a value a threshold switch can watch.
package com.simibubi.create.content.redstone.thresholdSwitch;

import net.minecraft.network.chat.MutableComponent;

public interface ThresholdSwitchObservable {
    int getMinValue();

    int getMaxValue();

    int getCurrentValue();

    MutableComponent format(int value);
}
