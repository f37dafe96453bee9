/*
 * Runs on its own thread. It posts a FlagRunnable with false, encodes the score text according to
 * encodeLevel, builds a tab-separated line and sends it through scoreClient. It then turns the
 * reply into rankMessage and writes the results into the activity's fields. At the end it posts an
 * ActivityRunnable, clears submitting and posts a FlagRunnable with true.
 */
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
    activity.handler.post(new FlagRunnable(activity, false, 2));
    //encoding score.

    String argc = ScoreFrameActivity.argc;
    String message = ScoreFrameActivity.scoreText;

    Resources resources = activity.getApplicationContext().getResources();
    String encodingScore = null;
    int encodeLevel = activity.encodeLevel;
    if (encodeLevel == 1) {
      String key = activity.encodeKey;
      // A null message or key leaves encodingScore null, which the concatenation below writes as
      // the text null.
      if (message == null || key == null) {
        encodingScore = null;
      } else if (message.length() == 0) //length is 0. don't encode.
      {
        encodingScore = message;
      } else {
        // The key's first character modulo 12 picks the option string, which is then cycled over
        // the message positions.
        String option = KeyTables.keyOptions[key.charAt(0) % 12];
        int optionlength = option.length();
        int keylength = key.length();
        int msglength = message.length();
        StringBuilder encoded = new StringBuilder();
        int sum = 0;
        for (int i = 0; i < msglength; i++) {
          char msgChar = message.charAt(i);
          char optionChar = option.charAt(i % optionlength);
          // A character missing from the key keeps index 0.
          int optionIndex = 0, msgIndex = 0;
          // last positions of both characters in the key
          for (int j = 0; j < keylength; j++) {
            if (key.charAt(j) == optionChar) {
              optionIndex = j;
            }
            if (key.charAt(j) == msgChar) {
              msgIndex = j;
            }
          }
          // With key length 10, indexes 7 and 5 give key[(7+5)%10], which is key[2].
          char outChar = key.charAt((optionIndex + msgIndex) % keylength);
          encoded.append(outChar);
          // Even positions add the output character code and odd positions subtract it.
          sum += i % 2 != 0 ? -outChar : outChar;
        }
        int absSum = (sum < 0) ? sum * -1 : sum;
        // The two inserts leave the result as key[absSum % keylength], then the first message
        // character, then the body: two characters longer than the message.
        encoded.insert(0, message.charAt(0));
        encoded.insert(0, key.charAt(absSum % keylength));
        encodingScore = encoded.toString();
      }
    }
    else if (encodeLevel == 2) {
      if (!message.equals("")) {
        // encodeKey must be two integers separated by a dot, e.g. 3.4 gives rows 3 and cols 4, or
        // parsing throws and ends the thread.
        String keyParts[] = activity.encodeKey.split("\\.");
        int rows = Integer.parseInt(keyParts[0]);
        int cols = Integer.parseInt(keyParts[1]);
        encodingScore = ScoreScrambler.scramble(message, rows, cols);
      } else {
        encodingScore = message;
      }
    } else {
      encodingScore = message;
    }
    // The fields are argc=..., the encoded score, score and playTime, in that order.
    String line = "argc=" + argc + "\t" + encodingScore + "\t" + activity.score + "\t" + activity.playTime;
    //append the login name if one was entered.
    if (activity.loginEnabled) {
      String loginName = activity.loginNameField.getText().toString();
      if (loginName.length() != 0) {
        // A tab is added only if the line does not already end in one, so no empty field appears
        // before the login name.
        if (!"\t".equals("" + line.charAt(line.length() - 1))) {
          line += "\t";
        }
        line += loginName;
      }
    }
    String response = activity.scoreClient.send(line);
    int rank;
    // A null reply becomes -10 and a non-numeric one becomes -3, so both fall into the error
    // branch below.
    if (response == null) {
      rank = -10;//no response
    } else {
      try {
        rank = Integer.parseInt(response);
      } catch (Exception e) {
        rank = -3;//unparsable response
      }
    }
    // Zero or negative ranks take an error text. Rank 1 gets its own text, 2 to 10 the top-ten
    // text, and 11 up the lower text, both with $rank filled in.
    if (rank <= 0) {
      activity.rankMessage = ErrorMessages.forCode(rank);
    } else if (rank == 1) {
      activity.rankMessage = resources.getString(R.string.rank_first);
    } else if (rank < 11) {
      //best 10
      activity.rankMessage = resources.getString(R.string.rank_top10);
      activity.rankMessage = activity.rankMessage.replace("$rank", (rank + ""));
    } else {
      activity.rankMessage = resources.getString(R.string.rank_lower);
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
    // Only a positive rank is stored and updates the last-submission value and time.
    if (1 <= rank) {
      activity.rank = rank;
      ScoreFrameActivity.lastSubmittedValue = activity.score + activity.playTime;
      ScoreFrameActivity.lastSubmitTime = System.currentTimeMillis();
    }
    activity.handler.post(new ActivityRunnable(activity, 14));
    activity.submitting = false;
    activity.handler.post(new FlagRunnable(activity, true, 2));
  }

}
