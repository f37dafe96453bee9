package unnamed;

import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

// Mouse input: the first mouse event turns on mouse mode; button presses and releases then come as touches,
// and hovering as moves.
public class GenericMotionListener implements View.OnGenericMotionListener {
    public final BaseGameView view;

    public GenericMotionListener(BaseGameView view) {
        this.view = view;
    }

    @Override
    public boolean onGenericMotion(View v, MotionEvent event) {
        if (!event.isFromSource(InputDevice.SOURCE_MOUSE)) {
            return false;
        }
        Platform.mouseMode = view.mouseMode = true;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_BUTTON_PRESS:
                view.onTouchDown(event);
                break;
            case MotionEvent.ACTION_BUTTON_RELEASE:
                view.onTouchUp(event);
                break;
            case MotionEvent.ACTION_HOVER_MOVE:
                view.onTouchMove(event);
                break;
        }
        return true;
    }
}
