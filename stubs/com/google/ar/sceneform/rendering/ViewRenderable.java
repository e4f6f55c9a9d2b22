// Stand-in for Sceneform's ViewRenderable: an Android view shown in the scene. The layout is
// inflated in a main-looper post, which completes the future (or fails it). Nothing is drawn.
package com.google.ar.sceneform.rendering;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import java.util.concurrent.CompletableFuture;

public class ViewRenderable extends Renderable {
    /**
     * Sceneform also offers TOP; this stub has only BOTTOM and CENTER.
     */
    public enum VerticalAlignment { BOTTOM, CENTER }

    /**
     * Kept without a getView accessor, unlike Sceneform's ViewRenderable.
     */
    private final View view;
    private VerticalAlignment verticalAlignment = VerticalAlignment.BOTTOM;

    private ViewRenderable(View view) {
        this.view = view;
    }

    public VerticalAlignment getVerticalAlignment() {
        return verticalAlignment;
    }

    public void setVerticalAlignment(VerticalAlignment alignment) {
        verticalAlignment = alignment;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Context context;
        private int layoutResId;

        public Builder setView(Context context, int layoutResId) {
            this.context = context;
            this.layoutResId = layoutResId;
            return this;
        }

        public CompletableFuture<ViewRenderable> build() {
            CompletableFuture<ViewRenderable> future = new CompletableFuture<>();
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    future.complete(new ViewRenderable(LayoutInflater.from(context).inflate(layoutResId, null)));
                } catch (Exception e) {
                    future.completeExceptionally(e);
                }
            });
            return future;
        }
    }
}
