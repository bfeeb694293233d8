/*
 * Abstract UssdActivity screen that shows a received control code in an editable field and
 * relabels the call button so that it runs copyNumberToClipboard. That button stays disabled until
 * the user ticks the checkbox, and cancel finishes the activity.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

public abstract class UssdConfirmActivity extends UssdActivity {

    public static void performUssd(UssdConfirmActivity activity) {
        activity.copyNumberToClipboard();
    }

    @Override
    public final int getLayoutId() {
        return LayoutResources.ussd;
    }

    @Override
    public final void onControlCode(String controlCode) {
        EditText ussdView = findViewById(ViewIds.ussd_number);
        ussdView.setText(controlCode);

        final Button callButton = findViewById(ViewIds.ussd_callbutton);
        Button cancelButton = findViewById(ViewIds.ussd_cancelbutton);
        final CheckBox useWithoutRegard = findViewById(ViewIds.ussd_checkbox);
        Drawable copyIcon = getResources().getDrawable(android.R.drawable.ic_menu_save);

        callButton.setText(AppStringIds.ussd_clipboard);
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performUssd(UssdConfirmActivity.this);
            }
        });

        useWithoutRegard.setVisibility(View.VISIBLE);
        // Resetting the box each time a code arrives keeps the button disabled until the user
        // ticks it again.
        useWithoutRegard.setChecked(false);
        useWithoutRegard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unticking the box disables the button again, so the button's state always
                // follows the checkbox.
                callButton.setEnabled(useWithoutRegard.isChecked());
            }
        });
        callButton.setCompoundDrawablesWithIntrinsicBounds(copyIcon, null, null, null);
        // Sets the initial state, since the click listener reacts only to later taps.
        callButton.setEnabled(useWithoutRegard.isChecked());

        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }
}
