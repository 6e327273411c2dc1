/*
 * Channel configuration for the channel named "HuDong". It performs no extra setup in onConfigure,
 * blocks no ad style and allows every style, so the only behaviour beyond the superclass is the
 * name and the setUp call made at construction.
 */
package unnamed;

import android.content.Context;

/**
 * HuDong 渠道配置类
 */
public class HuDongChannelConfig extends ChannelConfig {

    public HuDongChannelConfig() {
        // setUp runs as soon as the object is built, so the channel is set up before any
        // onConfigure call.
        setUp();
    }

    @Override
    public void onConfigure(Context context, AdContext adContext) {
        long b = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - b;
        if (elapsed > 1715916550785L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public String getChannelName() {
        long b = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - b;
        if (elapsed > 1715916550785L) {
            System.out.println(elapsed + "");
        }
        return "HuDong";
    }

    @Override
    public boolean isBlocked(int style) {
        long b = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - b;
        if (elapsed > 1715916550785L) {
            System.out.println(elapsed + "");
        }
        // Returns false for every style value, so this channel never blocks a style.
        return false;
    }

    @Override
    public boolean isAllowed(int style) {
        long b = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - b;
        if (elapsed > 1715916550785L) {
            System.out.println(elapsed + "");
        }
        // Returns true for every style value; together with isBlocked this leaves filtering
        // entirely to other code.
        return true;
    }
}
