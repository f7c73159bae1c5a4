/*
 * Groups the dashboard's scroll root with the bindings of its header, carousel, main card and
 * power-controls sections, all set once in the constructor. Code reaches each section through its
 * own field.
 */
package bindings;

import androidx.core.widget.NestedScrollView;

import header.HeaderBinding;
import maincard.MainCardBinding;
import sections.CarouselBinding;
import sections.PowerControlsBinding;

/** The dashboard's binding (layout fragment_dashboard) with its four sections. */
public final class ChartLayoutBinding {
    public final NestedScrollView root;
    public final HeaderBinding header;
    public final CarouselBinding carousel;
    public final MainCardBinding mainCard;
    public final PowerControlsBinding powerControls;

    public ChartLayoutBinding(NestedScrollView root, HeaderBinding header, CarouselBinding carousel,
            MainCardBinding mainCard, PowerControlsBinding powerControls) {
        this.root = root;
        this.header = header;
        this.carousel = carousel;
        this.mainCard = mainCard;
        this.powerControls = powerControls;
    }
}
