/*
 * Checks what starting the mod leaves behind: a config, the items under the mod id, the coins tab,
 * and a coins balance command that returns 1 for an operator.
 */
package com.fentatra.coinsmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class CoinsModTest {

    @Test
    void startRegistersConfigItemsTabAndCommand() throws Exception {
        ServerPlayer operator = ModHost.join("StartOp", true);

        assertNotNull(CoinsMod.getConfig());
        // 37 matches ModItemsTest's count: 18 coins, their 18 piles, and the dirt coin.
        assertEquals(37, BuiltInRegistries.ITEM.keySet().stream()
                .filter(id -> id.namespace().equals(CoinsMod.MOD_ID)).count());
        assertNotNull(BuiltInRegistries.CREATIVE_MODE_TAB.getValue(Identifier.fromNamespaceAndPath(CoinsMod.MOD_ID, "coins_tab")));
        assertEquals(1, ModHost.run(operator, "coins balance"));
    }
}
