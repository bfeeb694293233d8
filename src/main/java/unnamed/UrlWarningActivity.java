package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.telnolin.android.internal.utils.Log;

/** Shows a warning for a malicious or dangerous website. */
public abstract class UrlWarningActivity extends ThemedActivity {

  /**
   * Shared by every subclass. It is set by the first onCreate and cleared only by launch, so a
   * second fresh create (not a recreation from saved state) without launch redirects to the main
   * screen.
   */
  public static boolean warningShown = false;

  public Frame webPageEvent;

  public static void launch(
      Context context,
      Class<? extends UrlWarningActivity> activityClass,
      Frame webPageFoundEvent) {
    // Reset static flag
    warningShown = false;

    Intent intent = new Intent(context, activityClass);
    intent.putExtra("WebPageFoundEvent", webPageFoundEvent);
    // NEW_TASK lets launch start the screen from a non-activity context; CLEAR_TOP drops
    // activities above an existing instance.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

    context.startActivity(intent);
  }

  public abstract String getWarningText(Frame webPageFoundEvent);

  public abstract String getExtraText(Frame webPageFoundEvent);

  public abstract String getLearnMoreUrl(Frame webPageFoundEvent);

  public abstract void onWarningShown();

  public abstract String getSubtitle();

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (warningShown && savedInstanceState == null) {
      // A warning is already showing: bring the main screen to the front instead.
      Intent intent = new Intent(this, MainScreenActivity.getActivityClass());
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
      return;
    }

    warningShown = true;

    // Expects the event that launch stores under this same key.
    webPageEvent = getIntent().getParcelableExtra("WebPageFoundEvent");

    setContentView(LayoutResources.url_warning_screen);

    // Display URL
    TextView urlTextView = findViewById(ViewIds.textViewUrl);
    urlTextView.setText(webPageEvent.getUrl());

    // Display warning message
    String warningText = getWarningText(webPageEvent);
    TextView warningTextView = findViewById(ViewIds.textViewWarning);
    warningTextView.setText(warningText);

    // Display notice
    TextView noticeTextView = findViewById(ViewIds.textViewNotice);
    noticeTextView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            String learnMoreUrl = getLearnMoreUrl(webPageEvent);
            if (learnMoreUrl != null) {
              BrowserLauncher.openUrl(UrlWarningActivity.this, learnMoreUrl);
            }
          }
        });
    int extraTextVisibility;
    String extraText = getExtraText(webPageEvent);

    // getExtraText must not return null. An empty string hides the notice, which also hides its
    // learn-more click target.
    if (extraText.equals("")) {
      extraTextVisibility = View.GONE;
    } else {
      noticeTextView.setText(extraText);
      // Makes links inside the extra text respond to taps.
      noticeTextView.setMovementMethod(LinkMovementMethod.getInstance());
      extraTextVisibility = View.VISIBLE;
    }

    noticeTextView.setVisibility(extraTextVisibility);

    Log.i("Showing web-filtering warning screen: " + webPageEvent.getUrl());

    ActionBar actionBar = getSupportActionBar();
    actionBar.setTitle("    " + getSubtitle());
    actionBar.setHomeButtonEnabled(true);
    actionBar.setIcon(AppBase.getStartMode());

    // Runs only after the screen is filled, and never on the redirect path above.
    onWarningShown();
  }

  /** Called when the user clicks the button to block the page. */
  public final void onBlockClicked(View view) {
    webPageEvent.block();
    finish();
  }

  /** Called when the user clicks the button to go to the page anyway. */
  public final void onGoThereAnywayClicked(View view) {
    webPageEvent.proceed();
    finish();
  }
}
