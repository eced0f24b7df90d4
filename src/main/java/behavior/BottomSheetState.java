/*
 * Keeps an expanded flag and an expanded-component id hint for the View behind an
 * ExpandableWidget. It saves them to a Bundle and restores them from one under the keys "expanded"
 * and "expandedComponentIdHint". When a restore sets the flag to expanded, it tells a
 * CoordinatorLayout parent that the view changed, so dependent siblings can react.
 */
package behavior;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.expandable.ExpandableWidget;

public final class BottomSheetState {
    private boolean expanded = false;
    private int expandedComponentIdHint = 0;
    @NonNull
    private final View view;

    public BottomSheetState(ExpandableWidget widget) {
        // The widget must also be a View, or this cast throws ClassCastException.
        this.view = (View) widget;
    }

    /**
     * Does nothing when the parent is not a CoordinatorLayout, including when the view has no
     * parent, because instanceof is false for null.
     */
    private void updateCoordinatorLayout() {
        ViewParent parent = this.view.getParent();
        if (parent instanceof CoordinatorLayout) {
            ((CoordinatorLayout) parent).dispatchDependentViewsChanged(this.view);
        }
    }

    public int getExpandedComponentIdHint() {
        return this.expandedComponentIdHint;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public void restoreState(@NonNull Bundle bundle) {
        // Missing keys fall back to false and 0, so an empty Bundle restores a collapsed state
        // with hint 0.
        this.expanded = bundle.getBoolean("expanded", false);
        this.expandedComponentIdHint = bundle.getInt("expandedComponentIdHint", 0);
        if (this.expanded) {
            updateCoordinatorLayout();
        }
    }

    @NonNull
    public Bundle saveState() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("expanded", this.expanded);
        bundle.putInt("expandedComponentIdHint", this.expandedComponentIdHint);
        return bundle;
    }

    public void setExpandedComponentIdHint(int hint) {
        this.expandedComponentIdHint = hint;
    }
}
