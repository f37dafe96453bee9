package unnamed;

import android.content.res.Resources;

import jp.ne.sk_mine.util.andr_applet.game.ScoreFrameActivity;

// Thread that sends the score and builds the ranking message from the reply.


public final class ScoreSubmitter extends Thread {
  public final ScoreFrameActivity activity;

  public ScoreSubmitter(ScoreFrameActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    ScoreFrameActivity activity = this.activity;
    // Paired with the post at the end that passes true; both use 2, so the two posts bracket the
    // whole submission.
    activity.handler.post(new FlagRunnable(activity, false, 2));
    //encoding score.

    String argc = ScoreFrameActivity.argc;
    String message = ScoreFrameActivity.scoreText;

    Resources resources = activity.getApplicationContext().getResources();
    String encodingScore = null;
    int scoreLevel = activity.encodeLevel;
    if (scoreLevel == 1) {
      String key = activity.encodeKey;
      if (message == null || key == null) {
        encodingScore = null;
      } else if (message.length() == 0) //length is 0. don't encode.
      {
        encodingScore = message;
      } else {
        // The first key character's code modulo 12 picks the option string, so keyOptions needs at
        // least 12 entries.
        String option = KeyTables.keyOptions[(int) key.charAt(0) % 12];
        int optionlength = option.length();
        int keylength = key.length();
        int msglength = message.length();
        StringBuilder base64 = new StringBuilder();
        int sum = 0;
        for (int i = 0; i < msglength; i++) {
          char ch = message.charAt(i);
          char ch2 = option.charAt(i % optionlength);
          // A character missing from the key keeps index 0.
          int k0 = 0, k1 = 0;
          // last positions of both characters in the key
          for (int j = 0; j < keylength; j++) {
            if (key.charAt(j) == ch2) {
              k0 = j;
            }
            if (key.charAt(j) == ch) {
              k1 = j;
            }
          }
          // Each output character is the key character at the summed indices, wrapped to the key
          // length, so the body is as long as the message.
          char ch3 = key.charAt((k0 + k1) % keylength);
          base64.append(ch3);
          // Even positions add and odd positions subtract the output code; for example 'A','B'
          // gives 65 - 66 = -1.
          sum += i % 2 != 0 ? -(int) ch3 : (int) ch3;
        }
        int g = (sum < 0) ? sum * -1 : sum;
        // The two inserts leave the result as key[g % keylength], then the first message
        // character, then the body: two characters longer than the message.
        base64.insert(0, message.charAt(0));
        base64.insert(0, key.charAt(g % keylength));
        encodingScore = base64.toString();
      }
    }
    else if (scoreLevel == 2) {
      if (!message.equals("")) {
        String ex = activity.encodeKey;
        // encodeKey must hold two integers separated by a dot, or parsing throws.
        String exary[] = ex.split("\\.");
        int rn = Integer.parseInt(exary[0]);
        int cn = Integer.parseInt(exary[1]);
        encodingScore = ScoreScrambler.scramble(message, rn, cn);
      } else {
        encodingScore = message;
      }
    } else {
      encodingScore = message;
    }
    // Fields are tab-separated, in this order.
    String buf = "argc=" + argc + "\t" + encodingScore + "\t" + activity.score + "\t" + activity.playTime;
    //append the login name if one was entered.
    if (activity.loginEnabled) {
      String loginname = activity.loginNameField.getText().toString();
      if (loginname.length() != 0) {
        // A tab is added only if the buffer does not already end in one, so no empty field appears
        // before the login name.
        if (!"\t".equals("" + buf.charAt(buf.length() - 1))) {
          buf += "\t";
        }
        buf += loginname;
      }
    }
    String response = activity.scoreClient.send(buf.toString());
    int rank;
    if (response == null) {
      // Local codes are never positive, so they share the error path with ranks of zero or less.
      rank = -10;//no response
    } else {
      try {
        rank = Integer.parseInt(response);
      } catch (Exception e) {
        rank = -3;//unparsable response
      }
    }
    if (rank <= 0) {
      activity.rankMessage = ErrorMessages.forCode(rank);
    } else if (rank == 1) {
      activity.rankMessage = resources.getString(2131689828);
    } else if (rank < 11) {
      //best 10
      activity.rankMessage = resources.getString(2131689827);
      activity.rankMessage = activity.rankMessage.replace("$rank", (rank + ""));
    } else {
      activity.rankMessage = resources.getString(2131689826);
      activity.rankMessage = activity.rankMessage.replace("$rank", (rank + ""));
    }
    //english ordinal suffixes.
    if (activity.rankMessage.indexOf("are") != -1) {
      if (rank % 10 == 1 && rank % 100 != 11) {
        activity.rankMessage = activity.rankMessage.replace(" place", "st place");
      } else if (rank % 10 == 2 && rank % 100 != 12) {
        activity.rankMessage = activity.rankMessage.replace(" place", "nd place");
      } else if (rank % 10 == 3 && rank % 100 != 13) {
        activity.rankMessage = activity.rankMessage.replace(" place", "rd place");
      } else {
        activity.rankMessage = activity.rankMessage.replace(" place", "th place");
      }
    }
    // Only a real rank of 1 or more updates the stored rank and the last submitted values and
    // time.
    if (1 <= rank) {
      activity.rank = rank;
      ScoreFrameActivity.lastSubmittedValue = activity.score + activity.playTime;
      ScoreFrameActivity.lastSubmitTime = System.currentTimeMillis();
    }
    activity.handler.post(new ActivityRunnable(activity, 14));
    // Cleared before the final post, so the flag change runs after submitting is false.
    activity.submitting = false;
    activity.handler.post(new FlagRunnable(activity, true, 2));
  }

}
