/*
 * Shows a game-over screen with the final score, the high score and a title image picked by game
 * type. newInstance packs the three values into the fragment's arguments Bundle, onCreate reads
 * them back into fields, and onCreateView builds the view from those fields. The replay, home and
 * share buttons hand control back to the hosting MainActivity, so the fragment must be attached to
 * that activity.
 */
package com.callevex.gamm.kk.log.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevex.gamm.kk.MainActivity;
import com.callevex.gamm.kk.R;

import java.util.HashMap;

public class FinishDialogFragment extends Fragment {
   public static final String TAG_SCORE = "SCORE_TAG";
   public static final String TAG_HIGH_SCORE = "HIGH_SCORE_TAG";
   public static final String TAG_GAME_TYPE = "GAME_TYPE_TAG";

   View mainView;
   int score;
   int highScore;
   MainActivity.GameType gameType;
   OnDismissListener dismissListener;
   ImageView gameOverTitle;

   /**
    * Static lookup from game type to the drawable shown as the title, filled once when the class
    * loads.
    */
   static HashMap<MainActivity.GameType, Integer> gameOverTitles = new HashMap<>();

   static {
      gameOverTitles.put(MainActivity.GameType.TIMED, R.drawable.tt);
      gameOverTitles.put(MainActivity.GameType.LOOSE, R.drawable.pr);
      gameOverTitles.put(MainActivity.GameType.TIME_RUSH, R.drawable.tc);
   }

   /**
    * Values go through the arguments Bundle rather than a constructor, so they are restored when
    * the system recreates the fragment.
    */
   public static FinishDialogFragment newInstance(int score, int highScore, MainActivity.GameType gameType) {
      FinishDialogFragment dialog = new FinishDialogFragment();

      Bundle arguments = new Bundle();
      arguments.putInt(TAG_SCORE, score);
      arguments.putInt(TAG_HIGH_SCORE, highScore);
      arguments.putSerializable(TAG_GAME_TYPE, gameType);
      dialog.setArguments(arguments);

      return dialog;
   }

   @Override public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // Without arguments the scores stay 0 and gameType stays null.
      if (getArguments() != null) {
         score = getArguments().getInt(TAG_SCORE);
         highScore = getArguments().getInt(TAG_HIGH_SCORE);
         gameType = (MainActivity.GameType) getArguments().getSerializable(TAG_GAME_TYPE);
      }
   }

   public void setOnDismissListener(OnDismissListener onDismissListener) {
      this.dismissListener = onDismissListener;
   }

   @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      mainView = inflater.inflate(R.layout.finish_dialog, container, false);

      gameOverTitle = mainView.findViewById(R.id.gameover_title);
      // gameType must be one of the three mapped types, or get returns null and unboxing it to int
      // throws.
      gameOverTitle.setImageResource(gameOverTitles.get(gameType));

      mainView.findViewById(R.id.replay).setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View v) {
            Intent i = new Intent(getActivity(), MainActivity.class);
            // With CLEAR_TOP, any activities above an existing MainActivity in the task are
            // finished before it is started again.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The game type comes from the activity, not from this fragment's gameType field.
            i.putExtra("game", ((MainActivity) getActivity()).getGameType());
            startActivity(i);
         }
      });

      mainView.findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View v) {
            ((MainActivity) getActivity()).checkShowLeaderBoards();
         }
      });

      mainView.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View v) {
            ((MainActivity) getActivity()).takeAndShareScreenShot(mainView);
         }
      });

      TextView tvScore = mainView.findViewById(R.id.score);
      TextView tvHighScore = mainView.findViewById(R.id.high_score);

      // Concatenating with an empty string makes the number text, since setText(int) would treat
      // it as a resource id.
      tvScore.setText("" + score);
      tvHighScore.setText("" + highScore);

      return mainView;
   }

   public interface OnDismissListener {
      void onDismiss();
   }
}
