// Stand-in for Sceneform's RenderableSource: names a model file in the app's assets.
package com.google.ar.sceneform.assets;

import android.content.Context;
import android.net.Uri;

public class RenderableSource {
    public enum SourceType { GLB }

    public enum RecenterMode { ROOT }

    private final Uri uri;

    private RenderableSource(Uri uri) {
        this.uri = uri;
    }

    /** The asset path, e.g. "Cat_GLB.glb". */
    public String getAssetPath() {
        return uri.toString();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Uri uri;

        public Builder setSource(Context context, Uri uri, SourceType type) {
            this.uri = uri;
            return this;
        }

        /**
         * Scale and recenter mode are ignored here, whereas Sceneform applies both to the loaded
         * model.
         */
        public Builder setScale(float scale) {
            return this;
        }

        public Builder setRecenterMode(RecenterMode mode) {
            return this;
        }

        public RenderableSource build() {
            return new RenderableSource(uri);
        }
    }
}
