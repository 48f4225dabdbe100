/*
 * Subclass of AbstractFlipEvent whose only override reports flip direction value 1.
 */
package man.hairstyle.photo.editor.stickerview;

/**
 * The type Flip event.
 */
public class FlipHorizontallyEvent extends AbstractFlipEvent {


    @Override
    protected int getFlipDirection() {
        return 1;
    }


}
