/*
 * Drag-and-drop of an image path, in two halves. startDarg arms a source view so that a long press
 * starts a system drag carrying the path as local state. bindDragInZone turns a view into a drop
 * target that reports start, hover and outcome. The singleton holds no state; each listener keeps
 * its own. Both halves report complete with the path: the source uses the system's drop result,
 * and the zone uses whether the drop landed on it.
 */
package com.taltarex.module.rex.common;

import android.content.ClipData;
import android.view.DragEvent;
import android.view.View;

/**
 * 拖拽素材：长按开始拖动，拖动的数据(图片路径)放在 localState 里，放到绑定的区域内即完成
 */
public class DragUtils {
    private static DragUtils instance;

    public static DragUtils getInstance() {
        if (instance == null) {
            instance = new DragUtils();
        }
        return instance;
    }

    public interface StartDragStatus {
        void complete(String obj, boolean isInZone);

        void startDrag();
    }

    public interface DragStatus {
        void startDrag();

        void complete(String obj, boolean isInZone);

        void dragingInZone();
    }

    /**
     * 长按view开始拖动path，拖动结束时回调是否放到了某个区域内
     */
    public void startDarg(View view, final String path, final StartDragStatus status) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The listener is attached only when a long press starts a drag and is removed
                // when that drag ends, so the source view listens only while its own drag runs.
                v.setOnDragListener(new View.OnDragListener() {
                    @Override
                    public boolean onDrag(View v, DragEvent event) {
                        if (event.getAction() == DragEvent.ACTION_DRAG_ENDED) {
                            v.setOnDragListener(null);
                            status.complete(path, event.getResult());
                        }
                        // Returning false for ACTION_DROP refuses a drop on the source view
                        // itself, so getResult is false there. Returning true for the other
                        // actions keeps events coming after ACTION_DRAG_STARTED.
                        return event.getAction() != DragEvent.ACTION_DROP;
                    }
                });
                status.startDrag();
                // The path goes into the clip data and also in as local state; bindDragInZone
                // reads only the local state.
                v.startDrag(ClipData.newPlainText("path", path), new View.DragShadowBuilder(v), path, 0);
                return true;
            }
        });
    }

    /**
     * 把view设为放置区域：每次拖动开始回调startDrag，放在区域内complete(path, true)，否则complete(path, false)
     */
    public void bindDragInZone(View zone, final DragStatus status) {
        zone.setOnDragListener(new View.OnDragListener() {
            private boolean isDrop;

            @Override
            public boolean onDrag(View v, DragEvent event) {
                // Drags without a String local state are declined at ACTION_DRAG_STARTED, so the
                // zone ignores the rest of that drag.
                if (!(event.getLocalState() instanceof String)) {
                    return false;
                }
                String path = (String) event.getLocalState();
                switch (event.getAction()) {
                    case DragEvent.ACTION_DRAG_STARTED:
                        // Reset for each drag, so a drop in an earlier drag cannot suppress this
                        // drag's false report.
                        isDrop = false;
                        status.startDrag();
                        break;
                    // Location events arrive only while the drag is over this zone's bounds.
                    case DragEvent.ACTION_DRAG_LOCATION:
                        status.dragingInZone();
                        break;
                    case DragEvent.ACTION_DROP:
                        isDrop = true;
                        status.complete(path, true);
                        break;
                    case DragEvent.ACTION_DRAG_ENDED:
                        if (!isDrop) status.complete(path, false);
                        break;
                }
                return true;
            }
        });
    }
}
