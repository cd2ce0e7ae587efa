/*
 * Shows the player's game record as three text blocks for Hoola, Go-Stop and overall, each giving
 * games, wins and an integer win rate, plus a back button that closes the hosting activity. Like
 * the menu view, it scales a fixed board to fit the display, centres an absolute-layout canvas
 * inside itself, and places widgets at scaled base coordinates. Construction order matters:
 * setScreen computes scale and creates the canvas, the context is kept as the level activity, then
 * setInit adds the widgets and finally calls updateStats to fill them from the record preferences.
 */
package app.ui2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltedor.pockethoolaxd.ZLevelActivity;

import widget.ImageButton;

// -------------------------------------------------
/**
 * 게임 통계 화면
 */
public class LevelStatsView extends LinearLayout {
    /**
     * Placeholder; getScale overwrites it before anything is sized.
     */
    double scale = 2;
    int screenWidth, screenHeight;
    int offsetX, offsetY; // 메인뷰의 시작위치 좌표

    AbsoluteLayout canvas;

    public int baseTextSize = 80;
    public int textSize; // 설정된 텍스트 크기
    /**
     * Created in setInit and written only by updateStats, so updateStats must not run before
     * setInit.
     */
    TextView hoolaStatsView, gostopStatsView, totalStatsView;

    /**
     * The context cast to its hosting activity; used for the preferences lookup and by
     * finishListener to close the screen.
     */
    ZLevelActivity levelActivity;

    // -------------------------------------------------
    /**
     * 생성자
     */
    public LevelStatsView(Context context) {
        super(context);

        this.setGravity(Gravity.CENTER);
        this.setBackgroundColor(Color.BLACK);

        // 크기 파악 - SCALE 얻기
        this.setScreen(context);

        // Assigned before setInit because setInit ends with updateStats, which reads preferences
        // through this field.
        this.levelActivity = (ZLevelActivity) context;

        setInit(context);
    }

    // -------------------------------------------------
    /**
     * 소프트메뉴 얻기 *
     */
    private int getSoftMenuHeight() {
        int softMenuHeight = 0;

        Resources resources = this.getResources();
        int resourceID = resources.getIdentifier("navigation_bar_height", "dimen", "android");

        // SystemUI가 위치한 height
        if (resourceID > 0) {
            softMenuHeight = resources.getDimensionPixelSize(resourceID);
        }

        return softMenuHeight;
    }

    // -------------------------------------------------
    /**
     * 텍스트 크기 업데이트
     */
    public void updateTextSize() {
        this.textSize = (int) ((this.baseTextSize * this.scale));
    }

    // -------------------------------------------------
    /**
     * 통계 업데이트
     */
    public void updateStats() {
        // Reads six counters that all default to 0 and builds one two-line string per category,
        // such as "훌라 :" then "20판 / 7승 / 승률 : 35%". It can be called again to refresh the text
        // after the counts change.
        SharedPreferences pref = levelActivity.getSharedPreferences(GameConfig.RECORD_PREFS, Context.MODE_PRIVATE);

        int hoolaGameCount = pref.getInt("HOOLAGAMECOUNT", 0);
        int hoolaWinCount = pref.getInt("HOOLAWINCOUNT", 0);

        int gostopGameCount = pref.getInt("GOSTOPGAMECOUNT", 0);
        int gostopWinCount = pref.getInt("GOSTOPWINCOUNT", 0);

        int gameCount = pref.getInt("GAMECOUNT", 0);
        int winCount = pref.getInt("WINCOUNT", 0);

        int rate;

        String statsText = "";

        // -------------------------------------------------------------------
        // 홀라 통계
        rate = 0;
        statsText = "";
        statsText += "훌라 :" + '\n';
        statsText += hoolaGameCount + "판";
        statsText += (" / ");
        statsText += hoolaWinCount + "승";
        statsText += (" / ");
        statsText += "승률 : ";
        // The guard avoids dividing by zero when no games were played; integer division truncates,
        // so 7 wins of 20 gives 700 / 20 = 35 and 2 of 3 gives 66.
        if ((hoolaWinCount > 0) && (hoolaGameCount > 0)) {
            rate = (hoolaWinCount * 100) / hoolaGameCount;
        }
        statsText += rate + "%"; // 승률
        this.hoolaStatsView.setText(statsText);

        // -------------------------------------------------------------------
        // 고스톱 통계
        rate = 0;
        statsText = "";
        statsText += "고스톱 :" + '\n';
        statsText += gostopGameCount + "판";
        statsText += (" / ");
        statsText += gostopWinCount + "승";
        statsText += (" / ");
        statsText += "승률 : ";
        if ((gostopWinCount > 0) && (gostopGameCount > 0)) {
            rate = (gostopWinCount * 100) / gostopGameCount;
        }
        statsText += rate + "%"; // 승률
        this.gostopStatsView.setText(statsText);
        // -------------------------------------------------------------------
        // 전체 통계
        rate = 0;
        statsText = "";
        statsText += "전체 :" + '\n';
        statsText += gameCount + "판";
        statsText += (" / ");
        statsText += winCount + "승";
        statsText += (" / ");
        statsText += "승률 : ";
        // The overall numbers come from their own GAMECOUNT and WINCOUNT keys, not from adding the
        // two categories, so they can differ from that sum.
        if ((winCount > 0) && (gameCount > 0)) {
            rate = (winCount * 100) / gameCount;
        }
        statsText += rate + "%"; // 승률
        this.totalStatsView.setText(statsText);
        // -------------------------------------------------------------------

    }

    // -------------------------------------------------
    /**
     * 크기 얻기
     */
    public void getScale() {
        // Uses the raw display width and height without swapping sides or adding a navigation bar,
        // so the result depends on the current orientation; the smaller ratio keeps the whole
        // board visible.
        WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;

        double _scale1 = this.screenWidth * 1.0 / GameConfig.BOARD_WIDTH;
        double _scale2 = this.screenHeight * 1.0 / GameConfig.BOARD_HEIGHT;

        // On a tie both ratios are equal, so taking _scale2 gives the same result.
        if (_scale1 < _scale2) {
            this.scale = _scale1;
        }
        else {
            this.scale = _scale2;
        }

    }

    // -------------------------------------------------
    /**
     * 화면 얻기
     */
    public void getScreen() {
        // Centres the scaled board; since scale is the smaller ratio, the offsets are zero or
        // positive, e.g. a 2400-pixel width with a 2200-pixel board gives offsetX 100.
        int sw = (int) (GameConfig.BOARD_WIDTH * scale);
        int sh = (int) (GameConfig.BOARD_HEIGHT * scale);
        this.offsetX = (this.screenWidth - sw) / 2;
        this.offsetY = (this.screenHeight - sh) / 2;
    }

    // -------------------------------------------------
    /**
     * 화면 구성 초기화
     */
    public void setInit(Context context) {
        // 배경그림
        canvas.setBackgroundResource(DrawableRes.statsBackground);

        // 폰트적용
        this.updateTextSize();

        // 메인메뉴 돌아가기 버튼
        ImageButton backButton = new ImageButton(context);
        // Back button in the top-right area of the board at base (2110, 50), 240 units square.
        backButton.setImages(DrawableRes.back_button, DrawableRes.back_button_pressed);
        backButton.setOnClickListener(finishListener);
        canvas.addView(backButton,
                new AbsoluteLayout.LayoutParams(
                        (int) (240 * scale),
                        (int) (240 * scale),
                        (int) (2110 * scale), (int) (50 * scale)));

        // 홀라 통계뷰
        this.hoolaStatsView = new TextView(context);
        // Size is in raw pixels from updateTextSize, e.g. 80 at scale 0.5 gives 40 px.
        this.hoolaStatsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
        this.hoolaStatsView.setTextColor(Color.WHITE);
        canvas.addView(this.hoolaStatsView,
                new AbsoluteLayout.LayoutParams(
                        (int) (2100 * scale),
                        (int) (360 * scale),
                        (int) (150 * scale), (int) (330 * scale)));

        // 고스톱 통계뷰
        this.gostopStatsView = new TextView(context);
        this.gostopStatsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
        this.gostopStatsView.setTextColor(Color.WHITE);
        canvas.addView(this.gostopStatsView,
                new AbsoluteLayout.LayoutParams(
                        (int) (2100 * scale),
                        (int) (360 * scale),
                        (int) (150 * scale), (int) (570 * scale)));

        // 전체 통계뷰
        this.totalStatsView = new TextView(context);
        this.totalStatsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
        this.totalStatsView.setTextColor(Color.WHITE);
        // The three stat blocks share x 150 and a 2100 by 360 size, stacked at y 330, 570 and 840.
        canvas.addView(this.totalStatsView,
                new AbsoluteLayout.LayoutParams(
                        (int) (2100 * scale),
                        (int) (360 * scale),
                        (int) (150 * scale), (int) (840 * scale)));

        // 통계를 업데이트
        this.updateStats();

    }

    // -------------------------------------------------
    /**
     * 네비게이션 이벤트 - 메인메뉴로 돌아가기
     */
    public View.OnClickListener finishListener = v -> {
        // 현재 액티비티 종료
        LevelStatsView.this.levelActivity.finish();
    };

    // -------------------------------------------------
    /**
     * 보기 설정
     */
    public void setScreen(Context context) {
        // 메인 레이아웃 --------------------------------------------------------
        // ** 크기 얻기
        this.getScale();
        this.getScreen();

        // 메인 레이아웃 초기화
        canvas = new AbsoluteLayout(context);
        // The canvas takes the full scaled board size at the centring offsets and is the only
        // child of this view.
        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
                (int) (GameConfig.BOARD_WIDTH * scale),
                (int) (GameConfig.BOARD_HEIGHT * scale),
                this.offsetX, this.offsetY);
        this.addView(canvas, params);
        // -----------------------------------------------------------------------------

    }

}
