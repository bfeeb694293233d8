/*
 * Places a barrier line from the positions of the widgets it references, within a graph of
 * DependencyNode objects. addDependencies links each referenced widget's matching anchor node into
 * this run's start node and makes the barrier's own run endpoints depend on it. resolve then sets
 * start to the smallest (left or top) or largest (right or bottom) dependency value plus the
 * barrier margin. applyDimensions copies that value to the widget on the matching axis: types 0
 * and 1 are horizontal, 2 and 3 vertical.
 */
package unnamed;

public class BarrierRun extends WidgetRun {
    public BarrierRun(LayoutWidget widget) {
        super(widget);
    }

    @Override
    public void resolve(RunContext context) {
        Barrier barrier = (Barrier) widget;
        int type = barrier.getBarrierType();
        // x1 starts at -1 as an unset marker and takes the minimum, while x2 starts at 0 and takes
        // the maximum. With no dependencies, the left or top case resolves to the margin minus one
        // and the right or bottom case to the margin.
        int x1 = -1;
        int x2 = 0;
        for (DependencyNode node : start.dependencies) {
            int x = node.value;
            if (x1 == -1) {
                x1 = x;
            } else {
                x1 = Math.min(x1, x);
            }
            x2 = Math.max(x2, x);
        }
        // Types 0 and 2 use the minimum and the others the maximum. Example: dependency values 10,
        // 30 and 20 with margin 5 give 15 for type 0 and 35 for type 1.
        if (type == 0 || type == 2) {
            start.resolve(x1 + barrier.getMargin());
        } else {
            start.resolve(x2 + barrier.getMargin());
        }
    }

    @Override
    public void addDependencies() {
        if (!(widget instanceof Barrier)) return;
        // The start node is flagged resolved before any links are made; a type outside 0 to 3
        // leaves it with no dependencies or targets.
        start.resolved = true;
        Barrier barrier = (Barrier) widget;
        int type = barrier.getBarrierType();
        boolean allowsGoneWidget = barrier.allowsGoneWidgets();
        switch (type) {
            case 0:
                start.type = DependencyNode.AnchorType.LEFT;
                for (int i = 0; i < barrier.widgetCount; i++) {
                    LayoutWidget widget = barrier.widgets[i];
                    // A referenced widget whose visibility is 8 gets no link unless the barrier
                    // allows gone widgets, so it cannot move the barrier.
                    if (allowsGoneWidget || widget.getVisibility() != 8) {
                        DependencyNode node = widget.horizontalRun.start;
                        node.targets.add(start);
                        start.dependencies.add(node);
                    }
                }
                // Both ends of the barrier's own run become targets, so they are updated when the
                // barrier position resolves.
                addTarget(this.widget.horizontalRun.start);
                addTarget(this.widget.horizontalRun.end);
                break;
            case 1:
                start.type = DependencyNode.AnchorType.RIGHT;
                for (int i = 0; i < barrier.widgetCount; i++) {
                    LayoutWidget widget = barrier.widgets[i];
                    if (allowsGoneWidget || widget.getVisibility() != 8) {
                        DependencyNode node = widget.horizontalRun.end;
                        node.targets.add(start);
                        start.dependencies.add(node);
                    }
                }
                addTarget(this.widget.horizontalRun.start);
                addTarget(this.widget.horizontalRun.end);
                break;
            case 2:
                start.type = DependencyNode.AnchorType.TOP;
                for (int i = 0; i < barrier.widgetCount; i++) {
                    LayoutWidget widget = barrier.widgets[i];
                    if (allowsGoneWidget || widget.getVisibility() != 8) {
                        DependencyNode node = widget.verticalRun.start;
                        node.targets.add(start);
                        start.dependencies.add(node);
                    }
                }
                addTarget(this.widget.verticalRun.start);
                addTarget(this.widget.verticalRun.end);
                break;
            case 3:
                start.type = DependencyNode.AnchorType.BOTTOM;
                for (int i = 0; i < barrier.widgetCount; i++) {
                    LayoutWidget widget = barrier.widgets[i];
                    if (allowsGoneWidget || widget.getVisibility() != 8) {
                        DependencyNode node = widget.verticalRun.end;
                        node.targets.add(start);
                        start.dependencies.add(node);
                    }
                }
                addTarget(this.widget.verticalRun.start);
                addTarget(this.widget.verticalRun.end);
                break;
        }
    }

    @Override
    public void applyDimensions() {
        if (widget instanceof Barrier) {
            Barrier barrier = (Barrier) widget;
            int type = barrier.getBarrierType();
            if (type == 0 || type == 1) {
                widget.setFinalHorizontal(start.value);
            } else {
                widget.setFinalVertical(start.value);
            }
        }
    }

    @Override
    public void reset() {
        runGroup = null;
        start.reset();
    }

    @Override
    public boolean canResolveEarly() {
        return false;
    }

    /**
     * Links both ways: the node becomes a target of start and also lists start among its
     * dependencies.
     */
    public final void addTarget(DependencyNode node) {
        start.targets.add(node);
        node.dependencies.add(start);
    }
}
