/*
 * Delivers an image URL; CertDetailActivity loads non-empty ones into its header.
 */
package com.welrirel.callback;

public interface LevelImageCallback {
    void onLevelImage(String imageUrl);
}
