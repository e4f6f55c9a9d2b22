// Stand-in for ARCore's Session: a phone that tracks and sees one floor. Cloud anchors are kept in
// memory for the whole process by id, so an anchor hosted in one session resolves in another; a
// host or resolve task finishes on the next update().
package com.google.ar.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Session {
    private static final Map<String, Pose> CLOUD_ANCHORS = new HashMap<>();

    final Camera camera = new Camera();
    final Plane floor = new Plane();
    int viewWidth;
    int viewHeight;
    private Config config;
    private final List<Anchor> hosting = new ArrayList<>();
    private final List<Anchor> resolving = new ArrayList<>();

    public Session(Context context) {
    }

    public void configure(Config config) {
        this.config = config;
    }

    /**
     * Ignores the rotation, which ARCore uses; only the size reaches Frame.hitTest.
     */
    public void setDisplayGeometry(int displayRotation, int widthPx, int heightPx) {
        viewWidth = widthPx;
        viewHeight = heightPx;
    }

    /**
     * Every pending host or resolve ends on the first update, where ARCore takes many frames; an
     * unknown id fails as not found.
     */
    public Frame update() {
        for (Anchor anchor : hosting) {
            anchor.cloudAnchorId = UUID.randomUUID().toString();
            CLOUD_ANCHORS.put(anchor.cloudAnchorId, anchor.pose);
            anchor.cloudAnchorState = Anchor.CloudAnchorState.SUCCESS;
        }
        for (Anchor anchor : resolving) {
            Pose pose = CLOUD_ANCHORS.get(anchor.cloudAnchorId);
            if (pose != null) {
                anchor.pose = pose;
                anchor.cloudAnchorState = Anchor.CloudAnchorState.SUCCESS;
            } else {
                anchor.cloudAnchorState = Anchor.CloudAnchorState.ERROR_CLOUD_ID_NOT_FOUND;
            }
        }
        hosting.clear();
        resolving.clear();
        return new Frame(this);
    }

    public Anchor hostCloudAnchor(Anchor anchor) {
        Anchor hosted = cloudTask(anchor.getPose());
        hosting.add(hosted);
        return hosted;
    }

    public Anchor resolveCloudAnchor(String cloudAnchorId) {
        Anchor resolved = cloudTask(new Pose(0f, 0f, 0f));
        resolved.cloudAnchorId = cloudAnchorId;
        resolving.add(resolved);
        return resolved;
    }

    private Anchor cloudTask(Pose pose) {
        if (config == null || config.getCloudAnchorMode() != Config.CloudAnchorMode.ENABLED) {
            throw new IllegalStateException("Cloud anchor mode is not enabled");
        }
        Anchor anchor = new Anchor(pose);
        anchor.cloudAnchorState = Anchor.CloudAnchorState.TASK_IN_PROGRESS;
        return anchor;
    }
}
