/*
 * Client-side entry point whose only work is logging that the client has started.
 */
package com.fentatra.coinsmod;

import net.fabricmc.api.ClientModInitializer;

public class CoinsModClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        CoinsMod.LOGGER.info("Coins Mod Client initialized!");
    }
}
