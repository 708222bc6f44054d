// Stand-in for ML Kit's model download conditions (a stand-in download has none).
package com.google.mlkit.common.model;

public class DownloadConditions {
    public static class Builder {
        public DownloadConditions build() {
            return new DownloadConditions();
        }
    }
}
