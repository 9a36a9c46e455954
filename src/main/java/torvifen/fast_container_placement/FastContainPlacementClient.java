/*
 * Fabric client initializer hook whose startup method is empty, so it adds no client-side
 * behavior.
 */
package torvifen.fast_container_placement;

import net.fabricmc.api.ClientModInitializer;

public class FastContainPlacementClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // 客户端初始化代码（如渲染）在此添加，目前不需要特殊处理
    }
}
