// Stand-in for RollingText (com.yy.mobile.rollingtextview): only the members this app calls.
package com.yy.mobile.rollingtextview.strategy;

/**
 * 字符滚动策略
 */
public final class Strategy {

    /** 固定的滚动方向 */
    public final Direction direction;

    private Strategy(Direction direction) {
        this.direction = direction;
    }

    /**
     * 每一位都按字符表向前（到表尾后回到表头）滚到新字符，且都朝同一方向滚动
     */
    public static Strategy SameDirectionAnimation(Direction direction) {
        // Only stores the direction; RollingText's strategy also works out each character's
        // rolling sequence.
        return new Strategy(direction);
    }
}
