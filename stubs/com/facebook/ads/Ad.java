// Stand-in for the Facebook Audience Network ad SDK, which cannot run here (it fails the JVM's
// bytecode verifier): the common type of every ad object.
package com.facebook.ads;

public interface Ad {
    void loadAd();
}
