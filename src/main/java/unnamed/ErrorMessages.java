package unnamed;

// Messages for the score submission's codes of zero or less: the server's (-1 malformed
// submission, -2 invalid score) and the local ones (-3 unreadable answer, -10 no answer).
public final class ErrorMessages {
    public static String forCode(int code) {
        switch (code) {
            case -1:
                return "The server could not read the submission.";
            case -2:
                return "The server did not accept this score.";
            case -3:
                return "The server's answer was not a rank.";
            case -10:
                return "No answer from the server. Check the connection.";
            default:
                return "The score was not registered (error " + code + ").";
        }
    }
}
