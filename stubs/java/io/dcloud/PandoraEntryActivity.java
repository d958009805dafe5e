// Stand-in for the uni-app runtime's entry activity: the page host, a FragmentActivity as the runtime's is.
package io.dcloud;

import androidx.fragment.app.FragmentActivity;

public class PandoraEntryActivity extends FragmentActivity {
}
