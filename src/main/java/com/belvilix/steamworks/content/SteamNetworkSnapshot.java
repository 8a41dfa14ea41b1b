package com.belvilix.steamworks.content;

import com.simibubi.create.content.fluids.tank.FluidTankBlockEntity;

/**
 * Server-produced view of the contiguous steam network connected to a consumer.
 * The tank, when present, is the Create tank controller found on the network.
 */
public record SteamNetworkSnapshot(
        int pressure,
        int temperature,
        int steamAmount,
        int steamCapacity,
        int effectivePressure,
        boolean superheated,
        int production,
        int demand,
        int controllerCount,
        boolean ambiguous,
        FluidTankBlockEntity tank,
        SteamBoilerControllerBlockEntity controller) {
    /**
     * Temperature defaults to 100, the bottom of the temperature scale, so an empty snapshot reads
     * 0 percent.
     */
    public static SteamNetworkSnapshot empty() {
        return new SteamNetworkSnapshot(0, 100, 0, 0, 0, false, 0, 0, 0, false, null, null);
    }

    public boolean hasSteamworksController() {
        return controller != null;
    }

    /**
     * 300 kPa effective pressure gives 50; values outside 0 to 600 are clamped.
     */
    public int pressurePercent() {
        return Math.max(0, Math.min(100, Math.round(effectivePressure * 100.0f / 600.0f)));
    }

    /**
     * 275 C gives round(175 * 100 / 350) = 50; values below 100 or above 450 are clamped.
     */
    public int temperaturePercent() {
        return Math.max(0, Math.min(100, Math.round((temperature - 100) * 100.0f / 350.0f)));
    }
}
