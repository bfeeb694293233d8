package unnamed;

import android.app.job.JobParameters;
import android.content.Intent;

/**
 * Hooks for job-based work: allow jobs by work type, handle intents, and report completion.
 */
public interface JobHandler {
  boolean isJobAllowed(int jobWorkType);

  void handleIntent(Intent intent);

  void onJobFinished(JobParameters params, boolean needsReschedule);
}
