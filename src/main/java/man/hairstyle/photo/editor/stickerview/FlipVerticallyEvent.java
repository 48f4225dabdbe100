/*
 * Subclass of AbstractFlipEvent whose only override reports flip direction value 2.
 */
package man.hairstyle.photo.editor.stickerview;

/**
 * The type Flip event.
 */
public class FlipVerticallyEvent extends AbstractFlipEvent {


    @Override
    protected int getFlipDirection() {
        return 2;
    }


}
