package unnamed;

// What the device offers: mouseMode turns on once a mouse has been seen (GenericMotionListener).
public final class Platform {
    public static boolean mouseMode;

    private Platform() {
    }

    public static boolean isMouseMode() {
        return mouseMode;
    }
}
