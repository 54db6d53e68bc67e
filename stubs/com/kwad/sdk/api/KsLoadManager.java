// Stand-in for the Kuaishou ad SDK, which no registry serves: loads a content page for a scene,
// without any network call.
package com.kwad.sdk.api;

public class KsLoadManager {
    KsLoadManager() {
    }

    public KsContentPage loadContentPage(KsScene scene) {
        return new KsContentPage(scene);
    }
}
