// Stand-in for Sceneform's ModelRenderable: a 3D model from a GLB file in the app's assets. The
// load runs as a main-looper post: it completes when the asset opens and starts with the GLB magic
// "glTF", and fails otherwise. Nothing is drawn.
package com.google.ar.sceneform.rendering;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.ar.sceneform.assets.RenderableSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CompletableFuture;

public class ModelRenderable extends Renderable {
    private ModelRenderable() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Context context;
        private RenderableSource source;

        public Builder setSource(Context context, RenderableSource source) {
            this.context = context;
            this.source = source;
            return this;
        }

        public Builder setRegistryId(Object registryId) {
            return this;
        }

        public CompletableFuture<ModelRenderable> build() {
            CompletableFuture<ModelRenderable> future = new CompletableFuture<>();
            new Handler(Looper.getMainLooper()).post(() -> {
                byte[] magic = new byte[4];
                try (InputStream in = context.getAssets().open(source.getAssetPath())) {
                    if (in.read(magic) != 4 || !"glTF".equals(new String(magic, "US-ASCII"))) {
                        throw new IOException("Not a GLB file: " + source.getAssetPath());
                    }
                    future.complete(new ModelRenderable());
                } catch (Exception e) {
                    future.completeExceptionally(e);
                }
            });
            return future;
        }
    }
}
