package unnamed;

// The view's timer; the game runs on frame counts and keeps none.
public class GameTimer {
}
