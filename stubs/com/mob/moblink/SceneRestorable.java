// Stand-in for MobLink (com.mob.moblink): only the members this app calls.
package com.mob.moblink;

public interface SceneRestorable {
    void onReturnSceneData(Scene scene);
}
