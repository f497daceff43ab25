// Stand-in for MobLink (com.mob.moblink): only the members this app calls.
package com.mob.moblink;

/**
 * 场景还原数据（应用不读取其成员）
 */
public class Scene {
}
