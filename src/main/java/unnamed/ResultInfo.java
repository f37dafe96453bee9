package unnamed;

// The result handed to a ResultCallback; it carries nothing yet.
public class ResultInfo {
}
