package unnamed;

// The view's camera; the game keeps none (getViewCamera returns null).
public class Camera {
}
