/*
 * Subclass of AbstractFlipEvent whose only override reports flip direction value 3.
 */
package man.hairstyle.photo.editor.stickerview;

/**
 * The type Flip event.
 */
public class FlipBothDirectionsEvent extends AbstractFlipEvent {


    @Override
    protected int getFlipDirection() {
        return 3;
    }


}
