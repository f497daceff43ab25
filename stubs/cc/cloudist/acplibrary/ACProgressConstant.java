// Stand-in for ACProgressLite (cc.cloudist.acplibrary): only the members this app calls.
package cc.cloudist.acplibrary;

public final class ACProgressConstant {

    /** 顺时针转动；其它值为逆时针 */
    public static final int DIRECT_CLOCKWISE = 100;

    private ACProgressConstant() {
    }
}
